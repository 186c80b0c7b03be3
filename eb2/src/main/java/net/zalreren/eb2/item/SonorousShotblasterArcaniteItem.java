/*
 * Renames the Sonorous Shotblaster as its Arcanite grade in a separate RGB color; firing, ammo and
 * every other behavior are inherited unchanged from the parent item.
 */
package net.zalreren.eb2.item;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

/**
 * Arcanite grade of the Sonorous Shotblaster; only the display name differs.
 */
public class SonorousShotblasterArcaniteItem extends SonorousShotblasterItem {

    public SonorousShotblasterArcaniteItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("Sonorous Shotblaster - [Arcanite Grade]").method_27694(style -> style.method_36139(0xD6C48A));
    }

    public static void tickTasks() {}
}
