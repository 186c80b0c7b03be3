// Stand-in for Minecraft's BlockState: only the members that eb2 calls.
package net.minecraft;

public class class_2680 extends class_4970.class_4971 {
    public Comparable method_11654(class_2769 p0) { return null; } // get
    public Object method_11657(class_2769 p0, Comparable p1) { return null; } // with
    public class_2248 method_26204() { return null; } // getBlock
    public boolean method_26206(class_1922 p0, class_2338 p1, class_2350 p2) { return false; } // isSideSolidFullSquare
    public boolean method_26215() { return false; } // isAir
    public class_3610 method_26227() { return null; } // getFluidState
    public boolean method_27852(class_2248 p0) { return false; } // isOf
    public boolean method_28498(class_2769 p0) { return false; } // contains
}
