// Stand-in for Minecraft's ArrowEntity: only the members that eb2 calls.
package net.minecraft;

public class class_1667 extends class_1676 {
}
