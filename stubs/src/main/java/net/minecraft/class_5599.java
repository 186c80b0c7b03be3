// Stand-in for Minecraft's EntityModelLoader: only the members that eb2 calls.
package net.minecraft;

public class class_5599 {
    public class_630 method_32072(class_5601 p0) { return null; } // getModelPart
}
