// Stand-in for Minecraft's AttributeModifiersComponent: only the members that eb2 calls.
package net.minecraft;

public class class_9285 {
}
