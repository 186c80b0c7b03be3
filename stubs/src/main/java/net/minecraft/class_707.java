// Stand-in for Minecraft's ParticleFactory: only the members that eb2 calls.
package net.minecraft;

public interface class_707<T extends class_2394> {
    default class_703 method_3090(class_2394 p0, class_638 p1, double p2, double p3, double p4, double p5, double p6, double p7) { return null; } // createParticle
}
