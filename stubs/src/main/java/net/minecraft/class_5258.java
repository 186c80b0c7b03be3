// Stand-in for Minecraft's LootContextPredicate: only the members that eb2 calls.
package net.minecraft;

public class class_5258 {
    public static com.mojang.serialization.Codec field_47234; // CODEC
}
