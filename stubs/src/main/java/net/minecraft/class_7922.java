// Stand-in for Minecraft's DefaultedRegistry: only the members that eb2 calls.
package net.minecraft;

public interface class_7922<T> extends class_2378<T> {
}
