// Stand-in for Minecraft's BooleanProperty: only the members that eb2 calls.
package net.minecraft;

public class class_2746 extends class_2769<Boolean> {
    public static class_2746 method_11825(String p0) { return null; } // of
}
