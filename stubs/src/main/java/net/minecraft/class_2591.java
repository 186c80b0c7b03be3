// Stand-in for Minecraft's BlockEntityType: only the members that eb2 calls.
package net.minecraft;

public class class_2591<T extends class_2586> {
}
