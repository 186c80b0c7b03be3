// Stand-in for Minecraft's SidedInventory: only the members that eb2 calls.
package net.minecraft;

public interface class_1278 extends class_1263 {
    default boolean method_5492(int p0, class_1799 p1, class_2350 p2) { return false; } // canInsert
    default boolean method_5493(int p0, class_1799 p1, class_2350 p2) { return false; } // canExtract
    default int[] method_5494(class_2350 p0) { return null; } // getAvailableSlots
}
