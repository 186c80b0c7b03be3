// Stand-in for Minecraft's RegistryEntryLookup: only the members that eb2 calls.
package net.minecraft;

public interface class_7871<T> {
    default class_6880.class_6883 method_46747(class_5321 p0) { return null; } // getOrThrow
}
