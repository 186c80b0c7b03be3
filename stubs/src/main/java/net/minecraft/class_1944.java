// Stand-in for Minecraft's LightType: only the members that eb2 calls.
package net.minecraft;

public enum class_1944 {
    field_9284;
}
