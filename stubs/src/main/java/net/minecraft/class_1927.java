// Stand-in for Minecraft's Explosion: only the members that eb2 calls.
package net.minecraft;

public class class_1927 {
}
