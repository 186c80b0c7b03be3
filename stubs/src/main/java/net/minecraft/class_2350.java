// Stand-in for Minecraft's Direction: only the members that eb2 calls.
package net.minecraft;

public enum class_2350 {
    field_11036, field_11033, field_11043, field_11035, field_11039, field_11034;
    public int method_10148() { return 0; } // getOffsetX
    public class_2350 method_10153() { return null; } // getOpposite
    public static class_2350 method_10162(class_5819 p0) { return null; } // random
    public int method_10164() { return 0; } // getOffsetY
    public int method_10165() { return 0; } // getOffsetZ
}
