/*
 * Changes only the displayed name: the name from super.method_7864 is copied with method_27661 and
 * restyled to color 0xFA003F, leaving all other behavior to class_1743.
 */
package net.zalreren.eb2.item;

import net.minecraft.class_1743;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1832;
import net.minecraft.class_2561;

public class UltriniumAxeItem extends class_1743 {
    public UltriniumAxeItem(class_1832 material, class_1792.class_1793 settings) {
        super(material, settings);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return super.method_7864(stack).method_27661()
                .method_27694(style -> style.method_36139(0xFA003F));
    }
}
