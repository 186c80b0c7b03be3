/*
 * Passes the parent pickaxe's name through method_27661 and restyles it to 0xB6DE inline, instead
 * of through ColoredItemUtil as the other tools do.
 */
package net.zalreren.eb2.item;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1810;
import net.minecraft.class_1832;
import net.minecraft.class_2561;

public class EtherionPickaxeItem extends class_1810 {

    public EtherionPickaxeItem(class_1832 material, class_1792.class_1793 settings) {
        super(material, settings);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return super.method_7864(stack).method_27661().method_27694(style -> style.method_36139(0xB6DE));
    }
}
