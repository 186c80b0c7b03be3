// Stand-in for Minecraft's EntityModel: only the members that eb2 calls.
package net.minecraft;

public class class_583<T extends class_1297> {
}
