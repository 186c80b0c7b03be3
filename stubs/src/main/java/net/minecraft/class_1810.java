// Stand-in for Minecraft's PickaxeItem: only the members that eb2 calls.
package net.minecraft;

public class class_1810 extends class_1766 {
}
