// Stand-in for Minecraft's UniformIntProvider: only the members that eb2 calls.
package net.minecraft;

public class class_6019 {
    public static class_6019 method_35017(int p0, int p1) { return null; } // create
}
