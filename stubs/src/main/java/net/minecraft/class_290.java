// Stand-in for Minecraft's VertexFormats: only the members that eb2 calls.
package net.minecraft;

public class class_290 {
    public static class_293 field_1576; // POSITION_COLOR
}
