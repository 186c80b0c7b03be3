// Stand-in for Minecraft's FlowableFluid: only the members that eb2 calls.
package net.minecraft;

public class class_3609 extends class_3611 {
    public class_3610 method_15729(boolean p0) { return null; } // getStill
}
