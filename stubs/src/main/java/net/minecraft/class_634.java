// Stand-in for Minecraft's ClientPlayNetworkHandler: only the members that eb2 calls.
package net.minecraft;

public class class_634 {
}
