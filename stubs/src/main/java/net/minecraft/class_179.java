// Stand-in for Minecraft's Criterion: only the members that eb2 calls.
package net.minecraft;

public interface class_179<T> {
    default com.mojang.serialization.Codec method_54937() { return null; } // getConditionsCodec
}
