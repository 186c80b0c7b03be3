/*
 * Adapts a class_2371 list of class_1799 values to class_9695. method_59984 reads the list at the
 * given slot, and method_59983 always reports a count of 4 whatever the list's size.
 */
package net.zalreren.eb2.recipe;

import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_9695;

public class ElementalInfuserRecipeInput implements class_9695 {
    private final class_2371<class_1799> inventory;

    public ElementalInfuserRecipeInput(class_2371<class_1799> inventory) {
        this.inventory = inventory;
    }

    @Override
    public class_1799 method_59984(int slot) {
        return this.inventory.get(slot);
    }

    @Override
    public int method_59983() {
        return 4;
    }
}
