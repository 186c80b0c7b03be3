// Stand-in for Minecraft's RecipeType: a marker object that groups recipes (registered in Registries.RECIPE_TYPE).
package net.minecraft;

public interface class_3956<T extends class_1860<?>> {
}
