// Stand-in for Minecraft's ConfiguredFeature: only the members that eb2 calls.
package net.minecraft;

public class class_2975<FC extends class_3037, F extends class_3031<FC>> {
}
