// Stand-in for Minecraft's ItemActionResult: only the members that eb2 calls.
package net.minecraft;

public enum class_9062 {
    field_47733, field_47728;
}
