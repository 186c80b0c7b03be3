// Stand-in for Minecraft's RecipeSerializer: only the members that eb2 calls.
package net.minecraft;

public interface class_1865<T extends class_1860<?>> {
    default com.mojang.serialization.MapCodec method_53736() { return null; } // codec
    default class_9139 method_56104() { return null; } // packetCodec
}
