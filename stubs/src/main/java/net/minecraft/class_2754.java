// Stand-in for Minecraft's EnumProperty: only the members that eb2 calls.
package net.minecraft;

public class class_2754<T extends Enum<T>> extends class_2769<T> {
}
