// Stand-in for Minecraft's ShieldItem: only the members that eb2 calls.
package net.minecraft;

public class class_1819 extends class_1792 {
}
