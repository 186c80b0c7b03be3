// Stand-in for Minecraft's ValueFirstEncoder: only the members that eb2 calls.
package net.minecraft;

public interface class_9142<O, T> {
}
