// Stand-in for Minecraft's Identifier: only the members that eb2 calls.
package net.minecraft;

public class class_2960 {
    public static class_2960 method_12829(String p0) { return null; } // tryParse
    public String method_12832() { return null; } // getPath
    public String method_12836() { return null; } // getNamespace
    public static class_2960 method_60655(String p0, String p1) { return null; } // of
}
