// Stand-in for Minecraft's RecipeInput: only the members that eb2 calls.
package net.minecraft;

public interface class_9695 {
    default int method_59983() { return 0; } // getSize
    default class_1799 method_59984(int p0) { return null; } // getStackInSlot
}
