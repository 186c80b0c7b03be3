// Stand-in for Minecraft's Property: only the members that eb2 calls.
package net.minecraft;

public abstract class class_2769<T extends Comparable<T>> {
}
