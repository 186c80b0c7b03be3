// Stand-in for Minecraft's Inventories: only the members that eb2 calls.
package net.minecraft;

public class class_1262 {
    public static class_2487 method_5426(class_2487 p0, class_2371 p1, class_7225.class_7874 p2) { return null; } // writeNbt
    public static void method_5429(class_2487 p0, class_2371 p1, class_7225.class_7874 p2) { } // readNbt
}
