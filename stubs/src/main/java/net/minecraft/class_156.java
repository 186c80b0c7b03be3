// Stand-in for Minecraft's Util: only the members that eb2 calls.
package net.minecraft;

public class class_156 {
    public static Object method_654(Object p0, java.util.function.Consumer p1) { return null; } // make
    public static long method_658() { return 0L; } // getMeasuringTimeMs
}
