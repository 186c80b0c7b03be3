// Stand-in for Minecraft's ItemConvertible: only the members that eb2 calls.
package net.minecraft;

public interface class_1935 {
    default class_1792 method_8389() { return null; } // asItem
}
