// Stand-in for Minecraft's State: an owner plus one value per property; with/cycle look the neighbouring state up in the owner's state table.
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public abstract class class_2688<O, S> {
    protected final O field_24739; // owner
    private final Map<class_2769<?>, Comparable<?>> entries;
    private Map<Map<class_2769<?>, Comparable<?>>, S> table;

    protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> entries) {
        this.field_24739 = owner;
        this.entries = Collections.unmodifiableMap(new LinkedHashMap<>(entries));
    }

    /** Called by the state manager once every state of the owner exists. */
    void setTable(Map<Map<class_2769<?>, Comparable<?>>, S> table) {
        this.table = table;
    }

    public boolean method_28498(class_2769<?> property) { return entries.containsKey(property); } // contains

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) { // get
        Comparable<?> value = entries.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + field_24739);
        }
        return (T) value;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> java.util.Optional<T> method_28500(class_2769<T> property) { // getOrEmpty
        return java.util.Optional.ofNullable((T) entries.get(property));
    }

    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) { // with
        if (!entries.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + field_24739);
        }
        if (!property.method_11898().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + field_24739 + ", it is not an allowed value");
        }
        Map<class_2769<?>, Comparable<?>> wanted = new LinkedHashMap<>(entries);
        wanted.put(property, value);
        return table.get(wanted);
    }

    public <T extends Comparable<T>> S method_11572(class_2769<T> property) { // cycle
        return method_11657(property, property.next(method_11654(property)));
    }

    public Collection<class_2769<?>> method_28501() { return entries.keySet(); } // getProperties

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public String toString() {
        String values = entries.entrySet().stream()
                .map(e -> e.getKey().method_11899() + "=" + ((class_2769) e.getKey()).method_11901((Comparable) e.getValue()))
                .collect(Collectors.joining(","));
        return field_24739 + (values.isEmpty() ? "" : "[" + values + "]");
    }
}
