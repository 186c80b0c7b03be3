// Stand-in for Minecraft's DimensionType: whether the dimension has sky light.
package net.minecraft;

/**
 * This stub has only the sky-light component; the game's DimensionType record has many more.
 */
public record class_2874(boolean comp_642) { // hasSkyLight
}
