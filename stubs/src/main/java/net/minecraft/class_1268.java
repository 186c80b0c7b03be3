// Stand-in for Minecraft's Hand: only the members that eb2 calls.
package net.minecraft;

public enum class_1268 {
    field_5808;
}
