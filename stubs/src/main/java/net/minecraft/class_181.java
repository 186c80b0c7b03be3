// Stand-in for Minecraft's LootContextParameters: the loot context keys eb2 reads.
package net.minecraft;

public class class_181 {
    public static final class_169<class_2586> field_1228 = new class_169<>(class_2960.method_60655("minecraft", "block_entity")); // BLOCK_ENTITY
}
