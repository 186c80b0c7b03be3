/*
 * Defines an item whose getRecipeRemainder returns a copy of the stack it is given.
 */
package net.zalreren.eb2.item;

import net.minecraft.class_1792;
import net.minecraft.class_1799;

public class EtherealForgingHammer extends class_1792 {

    public EtherealForgingHammer(class_1792.class_1793 settings) {
        super(settings);
    }

    public class_1799 getRecipeRemainder(class_1799 stack) {
        return stack.method_7972();
    }

}
