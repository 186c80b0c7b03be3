// Stand-in for Minecraft's NbtElement: only the members that eb2 calls.
package net.minecraft;

public interface class_2520 {
    default class_2520 method_10707() { return null; } // copy
}
