/*
 * Holds the given class_2371 list itself rather than a copy, exposing slot i through method_59984
 * and the slot count through method_59983 for EtherealChargingStationRecipe matching.
 */
package net.zalreren.eb2.recipe;

import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_9695;

public class EtherealChargingStationRecipeInput implements class_9695 {
    private final class_2371<class_1799> inventory;

    public EtherealChargingStationRecipeInput(class_2371<class_1799> inventory) {
        this.inventory = inventory;
    }

    public class_1799 method_59984(int slot) {
        return inventory.get(slot);
    }

    public int method_59983() {
        return inventory.size();
    }
}
