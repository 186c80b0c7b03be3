// Stand-in for Minecraft's DimensionType: only the members that eb2 calls.
package net.minecraft;

public class class_2874 {
}
