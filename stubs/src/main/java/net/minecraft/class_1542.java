// Stand-in for Minecraft's ItemEntity: only the members that eb2 calls.
package net.minecraft;

public class class_1542 extends class_1297 {
}
