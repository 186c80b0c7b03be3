// Stand-in for Minecraft's FluidState: only the members that eb2 calls.
package net.minecraft;

public class class_3610 {
    public boolean method_15767(class_6862 p0) { return false; } // isIn
    public class_3611 method_15772() { return null; } // getFluid
}
