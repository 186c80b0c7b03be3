// Stand-in for Minecraft's ParticleEffect: only the members that eb2 calls.
package net.minecraft;

public interface class_2394 {
    default class_2396 method_10295() { return null; } // getType
}
