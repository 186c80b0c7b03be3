// Stand-in for Minecraft's Perspective: only the members that eb2 calls.
package net.minecraft;

public enum class_5498 {
    field_26664;
}
