// Stand-in for Minecraft's Structure: only the members that eb2 calls.
package net.minecraft;

public abstract class class_3195 {
}
