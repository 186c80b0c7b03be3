// Stand-in for Minecraft's SlotActionType: only the members that eb2 calls.
package net.minecraft;

public enum class_1713 {
    field_7789, field_7790, field_7793, field_7794;
}
