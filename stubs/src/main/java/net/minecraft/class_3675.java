// Stand-in for Minecraft's InputUtil: only the members that eb2 calls.
package net.minecraft;

public class class_3675 {
    public static boolean method_15987(long p0, int p1) { return false; } // isKeyPressed
    /** Stand-in for Minecraft's InputUtil$Type (class_3675.class_307). */
    public enum class_307 {
        field_1668;
    }
}
