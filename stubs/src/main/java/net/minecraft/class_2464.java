// Stand-in for Minecraft's BlockRenderType: how a block is drawn.
package net.minecraft;

public enum class_2464 {
    field_11455, // INVISIBLE
    field_11456, // ENTITYBLOCK_ANIMATED
    field_11458; // MODEL
}
