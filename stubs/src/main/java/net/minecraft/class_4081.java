// Stand-in for Minecraft's StatusEffectCategory: only the members that eb2 calls.
package net.minecraft;

public enum class_4081 {
    field_18272, field_18273;
}
