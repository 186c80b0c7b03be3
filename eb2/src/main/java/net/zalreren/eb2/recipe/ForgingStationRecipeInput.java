/*
 * Wraps a class_2371 of stacks together with a width and height, keeping the list itself rather
 * than a copy. Slots are read by index through method_59984 and counted through method_59983. The
 * two dimensions are only stored and returned, never checked against the list size.
 */
package net.zalreren.eb2.recipe;

import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_9695;

public class ForgingStationRecipeInput implements class_9695 {
    private final class_2371<class_1799> inventory;
    private final int width;
    private final int height;

    public ForgingStationRecipeInput(class_2371<class_1799> inventory, int width, int height) {
        this.inventory = inventory;
        this.width = width;
        this.height = height;
    }

    public class_1799 method_59984(int slot) {
        return inventory.get(slot);
    }

    public int method_59983() {
        return inventory.size();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
