// Stand-in for Minecraft's SimpleInventory: only the members that eb2 calls.
package net.minecraft;

public class class_1277 implements class_1263 {
}
