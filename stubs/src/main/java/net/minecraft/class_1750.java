// Stand-in for Minecraft's ItemPlacementContext: only the members that eb2 calls.
package net.minecraft;

public class class_1750 extends class_1838 {
}
