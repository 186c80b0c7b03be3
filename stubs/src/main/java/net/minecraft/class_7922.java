// Stand-in for Minecraft's DefaultedRegistry: a registry that answers unknown ids with its default entry.
package net.minecraft;

/**
 * Declares nothing beyond class_2378, unlike Minecraft's DefaultedRegistry, which adds methods
 * such as getDefaultId.
 */
public interface class_7922<T> extends class_2378<T> {
}
