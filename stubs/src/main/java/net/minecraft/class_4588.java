// Stand-in for Minecraft's VertexConsumer: receives vertices (position, then colour) of what is drawn.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface class_4588 {
    /** Stand-in core: adds a vertex at an already transformed position. */
    class_4588 vertex(float x, float y, float z);

    class_4588 method_1336(int red, int green, int blue, int alpha); // color

    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) { // vertex
        Vector3f pos = matrix.transformPosition(x, y, z, new Vector3f());
        return vertex(pos.x, pos.y, pos.z);
    }
}
