// Stand-in for Minecraft's ModelTransformationMode: only the members that eb2 calls.
package net.minecraft;

public enum class_811 {
    field_4318;
}
