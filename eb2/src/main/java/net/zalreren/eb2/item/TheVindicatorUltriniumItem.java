/*
 * Reuses all TheVindicatorItem charge, firing, tooltip and bar behaviour, and replaces only the
 * display name with an Ultrinium-grade label in the same 0x00C97A colour.
 */
package net.zalreren.eb2.item;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

public class TheVindicatorUltriniumItem extends TheVindicatorItem {

    public TheVindicatorUltriniumItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("The Vindicator - [Ultrinium Grade]")
            .method_27694(style -> style.method_36139(0x00C97A));
    }
}
