// Stand-in for Minecraft's RecipeSerializer: how a recipe type is read from JSON (map codec) and sent in packets.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public interface class_1865<T extends class_1860<?>> {
    class_1865<class_1867> field_9031 = class_2378.method_10230(class_7923.field_41189, class_2960.method_60656("crafting_shapeless"), new class_1867.class_1868()); // SHAPELESS

    MapCodec<T> method_53736(); // codec

    class_9139<class_9129, T> method_56104(); // packetCodec
}
