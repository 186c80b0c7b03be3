// Stand-in for Minecraft's AbstractClientPlayerEntity: only the members that eb2 calls.
package net.minecraft;

public abstract class class_742 extends class_1657 {
}
