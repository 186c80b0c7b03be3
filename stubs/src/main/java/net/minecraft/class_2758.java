// Stand-in for Minecraft's IntProperty: only the members that eb2 calls.
package net.minecraft;

public class class_2758 extends class_2769<Integer> {
    public static class_2758 method_11867(String p0, int p1, int p2) { return null; } // of
}
