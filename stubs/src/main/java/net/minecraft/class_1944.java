// Stand-in for Minecraft's LightType: sky light or block light.
package net.minecraft;

public enum class_1944 {
    field_9284, // SKY
    field_9282; // BLOCK
}
