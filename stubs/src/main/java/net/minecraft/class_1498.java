// Stand-in for Minecraft's HorseEntity: only the members that eb2 calls.
package net.minecraft;

public class class_1498 extends class_1308 {
}
