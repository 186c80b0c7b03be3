// Stand-in for Minecraft's BlockRenderType: only the members that eb2 calls.
package net.minecraft;

public enum class_2464 {
    field_11458;
}
