// Stand-in for Minecraft's OrderedText: a sequence of styled code points handed to a visitor.
package net.minecraft;

import java.util.List;

@FunctionalInterface
public interface class_5481 {
    class_5481 field_26385 = visitor -> true; // EMPTY

    /** Visits every code point in order; stops and returns false when the visitor returns false. */
    boolean accept(class_5224 visitor);

    static class_5481 method_30749(List<class_5481> parts) { // concat
        List<class_5481> copy = List.copyOf(parts);
        return visitor -> {
            for (class_5481 part : copy) {
                if (!part.accept(visitor)) return false;
            }
            return true;
        };
    }
}
