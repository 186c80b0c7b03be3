// Stand-in for Minecraft's RecipeSerializer: how a recipe type is read from JSON (map codec) and sent in packets.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public interface class_1865<T extends class_1860<?>> {
    MapCodec<T> method_53736(); // codec

    class_9139<class_9129, T> method_56104(); // packetCodec
}
