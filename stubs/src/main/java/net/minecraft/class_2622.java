// Stand-in for Minecraft's BlockEntityUpdateS2CPacket: only the members that eb2 calls.
package net.minecraft;

public class class_2622 {
    public static class_2622 method_38585(class_2586 p0) { return null; } // create
}
