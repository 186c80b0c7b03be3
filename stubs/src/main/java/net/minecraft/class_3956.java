// Stand-in for Minecraft's RecipeType: only the members that eb2 calls.
package net.minecraft;

public interface class_3956<T extends class_1860<?>> {
}
