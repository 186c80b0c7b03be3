// Stand-in for Minecraft's HoeItem: only the members that eb2 calls.
package net.minecraft;

public class class_1794 extends class_1766 {
}
