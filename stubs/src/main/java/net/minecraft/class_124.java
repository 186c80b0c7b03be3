// Stand-in for Minecraft's Formatting: only the members that eb2 calls.
package net.minecraft;

public enum class_124 {
    field_1054, field_1065, field_1061, field_1060, field_1067, field_1080, field_1062, field_1056, field_1076, field_1075, field_1068, field_1063;
}
