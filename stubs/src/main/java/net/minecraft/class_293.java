// Stand-in for Minecraft's VertexFormat: only the members that eb2 calls.
package net.minecraft;

public class class_293 {
    /** Stand-in for Minecraft's VertexFormat$DrawMode (class_293.class_5596). */
    public enum class_5596 {
        field_27382;
    }
}
