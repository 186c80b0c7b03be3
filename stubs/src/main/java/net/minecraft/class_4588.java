// Stand-in for Minecraft's VertexConsumer: only the members that eb2 calls.
package net.minecraft;

public interface class_4588 {
    default class_4588 method_1336(int p0, int p1, int p2, int p3) { return null; } // color
    default class_4588 method_22918(org.joml.Matrix4f p0, float p1, float p2, float p3) { return null; } // vertex
}
