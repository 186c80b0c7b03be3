// Stand-in for Minecraft's BlockFace: only the members that eb2 calls.
package net.minecraft;

public enum class_2738 {
    ;
}
