// Stand-in for Minecraft's StatusEffectInstance: only the members that eb2 calls.
package net.minecraft;

public class class_1293 {
    public int method_5578() { return 0; } // getAmplifier
    public int method_5584() { return 0; } // getDuration
}
