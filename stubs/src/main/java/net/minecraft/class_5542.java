// Stand-in for Minecraft's AmethystClusterBlock: only the members that eb2 calls.
package net.minecraft;

public class class_5542 extends class_2248 implements class_3737 {
    public static class_2753 field_27087; // FACING
}
