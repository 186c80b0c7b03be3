// Stand-in for Minecraft's ItemUsageContext: only the members that eb2 calls.
package net.minecraft;

public class class_1838 {
    public class_2338 method_8037() { return null; } // getBlockPos
    public class_2350 method_8038() { return null; } // getSide
    public class_2350 method_8042() { return null; } // getHorizontalPlayerFacing
    public class_1937 method_8045() { return null; } // getWorld
}
