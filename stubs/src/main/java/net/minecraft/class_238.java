// Stand-in for Minecraft's Box: only the members that eb2 calls.
package net.minecraft;

public class class_238 {
    public boolean method_1006(class_243 p0) { return false; } // contains
    public class_238 method_1009(double p0, double p1, double p2) { return null; } // expand
    public class_238 method_1014(double p0) { return null; } // expand
    public class_238 method_18804(class_243 p0) { return null; } // stretch
    public java.util.Optional method_992(class_243 p0, class_243 p1) { return null; } // raycast
}
