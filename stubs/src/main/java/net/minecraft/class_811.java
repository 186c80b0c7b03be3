// Stand-in for Minecraft's ModelTransformationMode: where an item model is shown.
package net.minecraft;

/**
 * Only FIXED exists, unlike Minecraft's enum, which lists every display context.
 */
public enum class_811 {
    field_4318; // FIXED
}
