// Stand-in for Minecraft's Vec3d: only the members that eb2 calls.
package net.minecraft;

public class class_243 {
    public double field_1350; // z
    public double field_1351; // y
    public double field_1352; // x
    public class_243 method_1019(class_243 p0) { return null; } // add
    public class_243 method_1020(class_243 p0) { return null; } // subtract
    public class_243 method_1021(double p0) { return null; } // multiply
    public double method_1022(class_243 p0) { return 0.0D; } // distanceTo
    public double method_1025(class_243 p0) { return 0.0D; } // squaredDistanceTo
    public double method_1026(class_243 p0) { return 0.0D; } // dotProduct
    public double method_1027() { return 0.0D; } // lengthSquared
    public class_243 method_1029() { return null; } // normalize
    public class_243 method_1031(double p0, double p1, double p2) { return null; } // add
    public double method_1033() { return 0.0D; } // length
    public class_243 method_1036(class_243 p0) { return null; } // crossProduct
    public static class_243 method_24953(class_2382 p0) { return null; } // ofCenter
    public class_243 method_35590(class_243 p0, double p1) { return null; } // lerp
}
