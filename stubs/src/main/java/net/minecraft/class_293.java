// Stand-in for Minecraft's VertexFormat: a named vertex layout.
package net.minecraft;

public class class_293 {
    private final String name;

    public class_293(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** Stand-in for Minecraft's VertexFormat$DrawMode (class_293.class_5596). */
    public enum class_5596 {
        field_27382(4); // QUADS

        /** Vertices per primitive. */
        public final int vertexCount;

        class_5596(int vertexCount) {
            this.vertexCount = vertexCount;
        }
    }
}
