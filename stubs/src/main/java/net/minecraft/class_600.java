// Stand-in for Minecraft's ShieldEntityModel: only the members that eb2 calls.
package net.minecraft;

public class class_600 {
    public class_630 method_23774() { return null; } // getPlate
    public class_630 method_23775() { return null; } // getHandle
}
