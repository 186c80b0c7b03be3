// Stand-in for Minecraft's Block: only the members that eb2 calls.
package net.minecraft;

public abstract class class_2248 extends class_4970 implements class_1935 {
    public class_2689 field_10647; // stateManager
    public void method_9496(class_2680 p0, class_1937 p1, class_2338 p2, class_5819 p3) { } // randomDisplayTick
    public void method_9515(class_2689.class_2690 p0) { } // appendProperties
    public class_5250 method_9518() { return null; } // getName
    public static class_265 method_9541(double p0, double p1, double p2, double p3, double p4, double p5) { return null; } // createCuboidShape
    public class_2680 method_9564() { return null; } // getDefaultState
    public void method_9567(class_1937 p0, class_2338 p1, class_2680 p2, class_1309 p3, class_1799 p4) { } // onPlaced
    public class_2680 method_9576(class_1937 p0, class_2338 p1, class_2680 p2, class_1657 p3) { return null; } // onBreak
    public void method_9590(class_2680 p0) { } // setDefaultState
    public class_2689 method_9595() { return null; } // getStateManager
    public class_2680 method_9605(class_1750 p0) { return null; } // getPlacementState
}
