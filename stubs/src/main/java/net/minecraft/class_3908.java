// Stand-in for Minecraft's NamedScreenHandlerFactory: only the members that eb2 calls.
package net.minecraft;

public interface class_3908 {
    default class_2561 method_5476() { return null; } // getDisplayName
}
