// Stand-in for Minecraft's StatusEffect: only the members that eb2 calls.
package net.minecraft;

public class class_1291 {
    public boolean method_5552(int p0, int p1) { return false; } // canApplyUpdateEffect
    public boolean method_5572(class_1309 p0, int p1) { return false; } // applyUpdateEffect
}
