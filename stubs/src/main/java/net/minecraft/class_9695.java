// Stand-in for Minecraft's RecipeInput: the stacks a recipe is matched against.
package net.minecraft;

public interface class_9695 {
    class_1799 method_59984(int slot); // getStackInSlot

    /**
     * Unlike Minecraft's RecipeInput, no default isEmpty() follows these two methods here.
     */
    int method_59983(); // getSize
}
