// Stand-in for Minecraft's Property: a named block-state property with its finite list of values.
package net.minecraft;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected class_2769(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public String method_11899() { return name; } // getName

    public abstract Collection<T> method_11898(); // getValues

    public abstract String method_11901(T value); // name

    /** The value after this one, wrapping around (what cycle uses). */
    T next(T value) {
        List<T> values = List.copyOf(method_11898());
        return values.get((values.indexOf(value) + 1) % values.size());
    }

    @Override
    public String toString() { return name; }
}
