// Stand-in for Minecraft's DoubleBlockHalf: only the members that eb2 calls.
package net.minecraft;

public enum class_2756 {
    field_12609;
}
