// Stand-in for Minecraft's StateManager: builds every combination of an owner's property values as states.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2689<O, S extends class_2688<O, S>> {
    private final O owner;
    private final Map<String, class_2769<?>> properties;
    private final List<S> states;

    protected class_2689(O owner, class_2689.class_2691<O, S> factory, Map<String, class_2769<?>> properties) {
        this.owner = owner;
        // States follow the order in which the properties were added, whereas Minecraft's
        // StateManager sorts the properties by name, which sets the order that getStates returns.
        this.properties = Collections.unmodifiableMap(new LinkedHashMap<>(properties));
        List<Map<class_2769<?>, Comparable<?>>> combinations = new ArrayList<>();
        combinations.add(new LinkedHashMap<>());
        for (class_2769<?> property : properties.values()) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> partial : combinations) {
                for (Comparable<?> value : property.method_11898()) {
                    Map<class_2769<?>, Comparable<?>> extended = new LinkedHashMap<>(partial);
                    extended.put(property, value);
                    next.add(extended);
                }
            }
            combinations = next;
        }
        Map<Map<class_2769<?>, Comparable<?>>, S> table = new LinkedHashMap<>();
        for (Map<class_2769<?>, Comparable<?>> combination : combinations) {
            table.put(combination, factory.create(owner, combination));
        }
        Map<Map<class_2769<?>, Comparable<?>>, S> shared = Collections.unmodifiableMap(table);
        for (S state : table.values()) state.setTable(shared);
        this.states = List.copyOf(table.values());
    }

    public S method_11664() { return states.get(0); } // getDefaultState

    public List<S> method_11662() { return states; } // getStates

    /** Stand-in for Minecraft's StateManager$Factory (class_2689.class_2691): makes one state from its property values. */
    public interface class_2691<O, S> {
        S create(O owner, Map<class_2769<?>, Comparable<?>> entries);
    }

    /** Stand-in for Minecraft's StateManager$Builder (class_2689.class_2690): collects the properties of an owner. */
    public static class class_2690<O, S extends class_2688<O, S>> {
        private final O owner;
        private final Map<String, class_2769<?>> properties = new LinkedHashMap<>();

        public class_2690(O owner) {
            this.owner = owner;
        }

        public class_2689.class_2690<O, S> method_11667(class_2769<?>... added) { // add
            for (class_2769<?> property : added) {
                // Only duplicate names are rejected here, whereas Minecraft's builder also checks
                // the name pattern and requires more than one value.
                if (properties.containsKey(property.method_11899())) {
                    throw new IllegalArgumentException(owner + " has duplicate property: " + property.method_11899());
                }
                properties.put(property.method_11899(), property);
            }
            return this;
        }

        public class_2689<O, S> method_11668(class_2689.class_2691<O, S> factory) { // build
            return new class_2689<>(owner, factory, properties);
        }
    }
}
