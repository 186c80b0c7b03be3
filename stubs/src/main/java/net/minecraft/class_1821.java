// Stand-in for Minecraft's ShovelItem: only the members that eb2 calls.
package net.minecraft;

public class class_1821 extends class_1766 {
}
