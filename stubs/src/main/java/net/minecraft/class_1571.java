// Stand-in for Minecraft's GhastEntity: only the members that eb2 calls.
package net.minecraft;

public class class_1571 extends class_1308 {
}
