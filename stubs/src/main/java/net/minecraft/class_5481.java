// Stand-in for Minecraft's OrderedText: only the members that eb2 calls.
package net.minecraft;

public interface class_5481 {
    class_5481 field_26385 = null; // EMPTY
    static class_5481 method_30749(java.util.List p0) { return null; } // concat
}
