// Stand-in for Minecraft's Style: only the members that eb2 calls.
package net.minecraft;

public class class_2583 {
    public static class_2583 field_24360; // EMPTY
    public class_2583 method_10978(Boolean p0) { return null; } // withItalic
    public class_2583 method_10982(Boolean p0) { return null; } // withBold
    public class_2583 method_36139(int p0) { return null; } // withColor
}
