// Stand-in for Minecraft's IronGolemEntity: only the members that eb2 calls.
package net.minecraft;

public class class_1439 extends class_1308 {
}
