/*
 * A pickaxe-type item that passes its material and settings straight to the parent; its one change
 * copies the parent's name text and restyles that copy with a packed RGB colour.
 */
package net.zalreren.eb2.item;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1810;
import net.minecraft.class_1832;
import net.minecraft.class_2561;

public class UltriniumPickaxeItem extends class_1810 {

    public UltriniumPickaxeItem(class_1832 material, class_1792.class_1793 settings) {
        super(material, settings);
    }

    // Tints the item name
    @Override
    public class_2561 method_7864(class_1799 stack) {
        return super.method_7864(stack).method_27661().method_27694(style -> style.method_36139(0xFA003F));
    }
}
