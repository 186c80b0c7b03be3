// Stand-in for Minecraft's Rarity: only the members that eb2 calls.
package net.minecraft;

public enum class_1814 {
    field_8903, field_8904;
}
