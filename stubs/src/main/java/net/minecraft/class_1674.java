// Stand-in for Minecraft's FireballEntity: only the members that eb2 calls.
package net.minecraft;

public class class_1674 extends class_1676 {
}
