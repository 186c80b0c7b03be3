// Stand-in for Minecraft's CraftingRecipeInput: the stacks of a crafting grid, row by row.
package net.minecraft;

import java.util.List;

public class class_9694 implements class_9695 {
    private final List<class_1799> stacks;

    private class_9694(List<class_1799> stacks) {
        this.stacks = List.copyOf(stacks);
    }

    /** The grid's width and height are not kept: only shapeless recipes, which ignore them, are loaded. */
    public static class_9694 method_59986(int width, int height, List<class_1799> stacks) { // create
        return new class_9694(stacks);
    }

    @Override
    public class_1799 method_59984(int slot) { return stacks.get(slot); } // getStackInSlot

    @Override
    public int method_59983() { return stacks.size(); } // getSize
}
