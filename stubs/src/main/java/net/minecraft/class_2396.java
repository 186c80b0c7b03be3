// Stand-in for Minecraft's ParticleType: only the members that eb2 calls.
package net.minecraft;

public class class_2396<T extends class_2394> {
    public com.mojang.serialization.MapCodec method_29138() { return null; } // getCodec
    public class_9139 method_56179() { return null; } // getPacketCodec
}
