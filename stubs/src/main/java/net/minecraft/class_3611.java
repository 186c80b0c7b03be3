// Stand-in for Minecraft's Fluid: only the members that eb2 calls.
package net.minecraft;

public class class_3611 {
    public int method_15789(class_4538 p0) { return 0; } // getTickRate
}
