/*
 * Exposes the infuser inventory as a recipe input of at most MAX_INPUTS slots. Reading any slot
 * outside that window, including a negative index, returns the empty stack instead of failing.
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
		return slot >= 0 && slot < method_59983() ? inventory.get(slot) : class_1799.field_8037;
	}

	@Override
	public int method_59983() {
		return Math.min(ElementalInfuserRecipe.MAX_INPUTS, inventory.size());
	}
}
