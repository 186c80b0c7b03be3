// Stand-in for Minecraft's BuiltinModelItemRenderer: only the members that eb2 calls.
package net.minecraft;

public class class_756 {
}
