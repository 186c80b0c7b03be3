// Stand-in for Minecraft's BowItem: only the members that eb2 calls.
package net.minecraft;

public class class_1753 extends class_1792 {
}
