// Stand-in for Minecraft's DynamicRegistryManager: only the members that eb2 calls.
package net.minecraft;

public interface class_5455 {
    default class_2378 method_30530(class_5321 p0) { return null; } // get
}
