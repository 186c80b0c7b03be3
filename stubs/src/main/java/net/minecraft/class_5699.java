// Stand-in for Minecraft's Codecs: only the members that eb2 calls.
package net.minecraft;

public class class_5699 {
    public static com.mojang.serialization.Codec field_40723; // VECTOR_3F
}
