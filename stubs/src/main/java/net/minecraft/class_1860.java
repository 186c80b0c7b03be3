// Stand-in for Minecraft's Recipe: only the members that eb2 calls.
package net.minecraft;

public interface class_1860<T extends class_9695> {
    default class_3956 method_17716() { return null; } // getType
    default class_1799 method_8110(class_7225.class_7874 p0) { return null; } // getResult
    default boolean method_8113(int p0, int p1) { return false; } // fits
    default boolean method_8115(class_9695 p0, class_1937 p1) { return false; } // matches
    default class_1799 method_8116(class_9695 p0, class_7225.class_7874 p1) { return null; } // craft
    default class_1865 method_8119() { return null; } // getSerializer
}
