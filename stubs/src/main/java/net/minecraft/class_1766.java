// Stand-in for Minecraft's MiningToolItem: only the members that eb2 calls.
package net.minecraft;

public class class_1766 extends class_1792 {
    public class_9285 method_57346(class_1832 p0, float p1, float p2) { return null; } // createAttributeModifiers
}
