// Stand-in for Minecraft's RedstoneLampBlock: only the members that eb2 calls.
package net.minecraft;

public class class_2453 extends class_2248 {
    public static class_2746 field_11413; // LIT
}
