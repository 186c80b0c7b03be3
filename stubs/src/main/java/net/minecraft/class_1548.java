// Stand-in for Minecraft's CreeperEntity: only the members that eb2 calls.
package net.minecraft;

public class class_1548 extends class_1588 {
    public boolean method_6872() { return false; } // shouldRenderOverlay
    public void method_7004() { } // ignite
    public void method_7005(int p0) { } // setFuseSpeed
}
