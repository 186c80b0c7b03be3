// Stand-in for Minecraft's Waterloggable: a block that can hold water in its WATERLOGGED property.
package net.minecraft;

/**
 * Has none of Minecraft's default fill and drain methods.
 */
public interface class_3737 {
}
