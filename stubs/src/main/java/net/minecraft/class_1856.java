// Stand-in for Minecraft's Ingredient: only the members that eb2 calls.
package net.minecraft;

public class class_1856 {
    public static com.mojang.serialization.Codec field_46096; // DISALLOW_EMPTY_CODEC
    public static class_9139 field_48355; // PACKET_CODEC
    public static class_1856 method_8091(class_1935[] p0) { return null; } // ofItems
}
