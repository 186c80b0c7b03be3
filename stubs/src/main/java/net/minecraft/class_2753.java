// Stand-in for Minecraft's DirectionProperty: only the members that eb2 calls.
package net.minecraft;

public class class_2753 extends class_2754<class_2350> {
}
