// Stand-in for Minecraft's ServerScoreboard: only the members that eb2 calls.
package net.minecraft;

public class class_2995 extends class_269 {
}
