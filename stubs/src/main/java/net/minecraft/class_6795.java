// Stand-in for Minecraft's HeightRangePlacementModifier: only the members that eb2 calls.
package net.minecraft;

public class class_6795 extends class_6797 {
    public static class_6795 method_39634(class_5843 p0, class_5843 p1) { return null; } // uniform
    public static class_6795 method_39637(class_5843 p0, class_5843 p1) { return null; } // trapezoid
}
