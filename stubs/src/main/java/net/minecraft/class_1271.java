// Stand-in for Minecraft's TypedActionResult: only the members that eb2 calls.
package net.minecraft;

public class class_1271<T> {
    public static class_1271 method_22430(Object p0) { return null; } // pass
    public static class_1271 method_22431(Object p0) { return null; } // fail
    public static class_1271 method_29237(Object p0, boolean p1) { return null; } // success
}
