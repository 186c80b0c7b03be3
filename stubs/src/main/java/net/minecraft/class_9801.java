// Stand-in for Minecraft's BuiltBuffer: the finished vertices of one BufferBuilder, released by close().
package net.minecraft;

import java.util.List;

public class class_9801 implements AutoCloseable {
    /** One vertex: transformed position and ARGB colour. */
    public record Vertex(float x, float y, float z, int color) { }

    private final class_293.class_5596 drawMode;
    private final class_293 format;
    private final List<Vertex> vertices;
    private boolean closed;

    public class_9801(class_293.class_5596 drawMode, class_293 format, List<Vertex> vertices) {
        this.drawMode = drawMode;
        this.format = format;
        this.vertices = vertices;
    }

    /** Stand-in accessors. */
    public class_293.class_5596 getDrawMode() { return drawMode; }
    public class_293 getFormat() { return format; }
    public List<Vertex> getVertices() { return vertices; }
    public boolean isClosed() { return closed; }

    @Override
    public void close() {
        // This only marks the buffer closed, unlike Minecraft, where close() releases the buffer's
        // vertex memory.
        closed = true;
    }
}
