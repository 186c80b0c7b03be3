/*
 * Inherits all SonorousShotblasterItem firing, ammo, cooldown and queue code unchanged, and
 * replaces only the display name with an Ultrinium-grade label in the parent's 0xD6C48A colour.
 */
package net.zalreren.eb2.item;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

public class SonorousShotblasterUltriniumItem extends SonorousShotblasterItem {

    public SonorousShotblasterUltriniumItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("Sonorous Shotblaster - [Ultrinium Grade]")
                .method_27694(style -> style.method_36139(0xD6C48A));
    }
    // Hides the parent's static tick method; ticks nothing itself
    public static void tickTasks() {
    }
}
