// Stand-in for Minecraft's Registry: only the members that eb2 calls.
package net.minecraft;

public interface class_2378<T> {
    default class_2960 method_10221(Object p0) { return null; } // getId
    static Object method_10230(class_2378 p0, class_2960 p1, Object p2) { return null; } // register
    default Object method_29107(class_5321 p0) { return null; } // get
    static class_6880.class_6883 method_47985(class_2378 p0, class_2960 p1, Object p2) { return null; } // registerReference
}
