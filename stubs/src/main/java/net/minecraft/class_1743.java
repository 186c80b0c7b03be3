// Stand-in for Minecraft's AxeItem: only the members that eb2 calls.
package net.minecraft;

public class class_1743 extends class_1766 {
}
