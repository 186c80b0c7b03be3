// Stand-in for Minecraft's CrossbowItem: only the members that eb2 calls.
package net.minecraft;

public class class_1764 extends class_1792 {
}
