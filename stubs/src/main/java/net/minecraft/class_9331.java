// Stand-in for Minecraft's ComponentType: only the members that eb2 calls.
package net.minecraft;

public class class_9331<T> {
}
