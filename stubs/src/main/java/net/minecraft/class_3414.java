// Stand-in for Minecraft's SoundEvent: only the members that eb2 calls.
package net.minecraft;

public class class_3414 {
    public static class_3414 method_47908(class_2960 p0) { return null; } // of
}
