// Stand-in for Minecraft's BufferBuilder: collects the vertices (position and colour) written to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_287 implements class_4588 {
    private final class_293.class_5596 drawMode;
    private final class_293 format;
    private final List<class_9801.Vertex> vertices = new ArrayList<>();
    private boolean ended;

    public class_287(class_293.class_5596 drawMode, class_293 format) {
        this.drawMode = drawMode;
        this.format = format;
    }

    @Override
    public class_4588 vertex(float x, float y, float z) {
        if (ended) throw new IllegalStateException("Not building!");
        // A vertex that is given no colour stays opaque white in this stub, where the game rejects
        // a vertex that is missing an element of its format.
        vertices.add(new class_9801.Vertex(x, y, z, 0xFFFFFFFF));
        return this;
    }

    @Override
    public class_4588 method_1336(int red, int green, int blue, int alpha) { // color
        class_9801.Vertex last = vertices.remove(vertices.size() - 1);
        int argb = (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF);
        vertices.add(new class_9801.Vertex(last.x(), last.y(), last.z(), argb));
        return this;
    }

    public class_9801 method_60794() { // endNullable
        ended = true;
        return vertices.isEmpty() ? null : new class_9801(drawMode, format, List.copyOf(vertices));
    }
}
