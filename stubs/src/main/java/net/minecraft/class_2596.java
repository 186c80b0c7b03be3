// Stand-in for Minecraft's Packet: only the members that eb2 calls.
package net.minecraft;

public class class_2596 {
}
