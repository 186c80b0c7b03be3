// Stand-in for Minecraft's SoundCategory: only the members that eb2 calls.
package net.minecraft;

public enum class_3419 {
    field_15245, field_15248;
}
