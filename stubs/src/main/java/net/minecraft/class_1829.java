// Stand-in for Minecraft's SwordItem: only the members that eb2 calls.
package net.minecraft;

public class class_1829 extends class_1792 {
}
