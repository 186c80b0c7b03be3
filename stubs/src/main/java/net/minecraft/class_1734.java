// Stand-in for Minecraft's CraftingResultSlot: only the members that eb2 calls.
package net.minecraft;

public class class_1734 extends class_1735 {
}
