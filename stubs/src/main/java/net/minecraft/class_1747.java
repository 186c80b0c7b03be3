// Stand-in for Minecraft's BlockItem: only the members that eb2 calls.
package net.minecraft;

public class class_1747 extends class_1792 {
    public class_2248 method_7711() { return null; } // getBlock
}
