// Stand-in for Minecraft's RenderLayer: only the members that eb2 calls.
package net.minecraft;

public class class_1921 {
    public static class_1921 method_23572(class_2960 p0) { return null; } // getEntitySolid
    public static class_1921 method_23581() { return null; } // getCutout
}
