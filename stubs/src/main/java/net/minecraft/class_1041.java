// Stand-in for Minecraft's Window: only the members that eb2 calls.
package net.minecraft;

public class class_1041 {
    public int method_4486() { return 0; } // getScaledWidth
    public long method_4490() { return 0L; } // getHandle
}
