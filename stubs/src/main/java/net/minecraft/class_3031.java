// Stand-in for Minecraft's Feature: only the members that eb2 calls.
package net.minecraft;

public abstract class class_3031<FC extends class_3037> {
}
