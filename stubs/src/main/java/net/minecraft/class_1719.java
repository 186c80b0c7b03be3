// Stand-in for Minecraft's FurnaceOutputSlot: only the members that eb2 calls.
package net.minecraft;

public class class_1719 extends class_1735 {
}
