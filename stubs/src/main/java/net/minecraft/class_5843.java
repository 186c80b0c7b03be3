// Stand-in for Minecraft's YOffset: only the members that eb2 calls.
package net.minecraft;

public class class_5843 {
    public static class_5843 method_33841(int p0) { return null; } // fixed
}
