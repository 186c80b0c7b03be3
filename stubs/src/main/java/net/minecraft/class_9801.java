// Stand-in for Minecraft's BuiltBuffer: only the members that eb2 calls.
package net.minecraft;

public class class_9801 {
}
