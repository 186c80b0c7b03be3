/*
 * Extends class_1794 and changes only method_7864, which takes the inherited name, applies
 * method_27661, then restyles it with 0xFF00FF; material and settings go straight to the
 * superclass.
 */
package net.zalreren.eb2.item;

import net.minecraft.class_1792;
import net.minecraft.class_1794;
import net.minecraft.class_1799;
import net.minecraft.class_1832;
import net.minecraft.class_2561;

public class ArcaniteHoeItem extends class_1794 {

    public ArcaniteHoeItem(class_1832 material, class_1792.class_1793 settings) {
        super(material, settings);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return super.method_7864(stack)
                .method_27661()
                .method_27694(style -> style.method_36139(0xFF00FF));
    }
}
