// Stand-in for Minecraft's PlacedFeature: only the members that eb2 calls.
package net.minecraft;

public class class_6796 {
}
