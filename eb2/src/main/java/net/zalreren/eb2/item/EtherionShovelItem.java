/*
 * Recolors the parent shovel's name to 0xB6DE through ColoredItemUtil.colorName, the same hue used
 * by the other Etherion tools here.
 */
package net.zalreren.eb2.item;

import net.zalreren.eb2.item.util.ColoredItemUtil;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1821;
import net.minecraft.class_1832;
import net.minecraft.class_2561;

public class EtherionShovelItem extends class_1821 {

    public EtherionShovelItem(class_1832 material, class_1792.class_1793 settings) {
        super(material, settings);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return ColoredItemUtil.colorName(super.method_7864(stack), 0xB6DE);
    }
}
