// Stand-in for Minecraft's PlacementModifier: only the members that eb2 calls.
package net.minecraft;

public abstract class class_6797 {
}
