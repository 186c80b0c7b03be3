// Stand-in for Minecraft's SimpleRegistry: id <-> value maps in insertion order, a reference per entry.
package net.minecraft;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_2370<T> implements class_2378<T>, class_7871<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();
    private final List<T> byRawId = new ArrayList<>();

    public class_2370(class_5321<? extends class_2378<T>> key) {
        this.key = key;
        class_5455.REGISTRIES.putIfAbsent(key, this);
    }

    @Override
    public class_6880.class_6883<T> add(class_5321<T> entryKey, T value) {
        class_2960 id = entryKey.method_29177();
        // Adds are accepted at any time: there is no freezing here, unlike vanilla registries,
        // which reject additions once frozen.
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration of " + id + " in " + key.method_29177());
        }
        if (byValue.containsKey(value)) {
            throw new IllegalStateException("Value registered twice in " + key.method_29177() + ": " + id);
        }
        class_6880.class_6883<T> reference = new class_6880.class_6883<>(entryKey, value);
        byId.put(id, reference);
        byValue.put(value, reference);
        byRawId.add(value);
        return reference;
    }

    @Override
    public class_5321<? extends class_2378<T>> method_30517() { return key; } // getKey

    @Override
    public class_2960 method_10221(T value) { // getId
        class_6880.class_6883<T> reference = byValue.get(value);
        return reference == null ? null : reference.method_40237().method_29177();
    }

    @Override
    public Optional<class_5321<T>> method_29113(T value) { // getKey
        return Optional.ofNullable(byValue.get(value)).map(class_6880.class_6883::method_40237);
    }

    @Override
    public int method_10206(T value) { // getRawId
        // This finds the value with equals() in the list in linear time, while vanilla keeps an
        // identity-keyed map, so values with their own equals() can get a different raw id here.
        return byRawId.indexOf(value);
    }

    @Override
    public T method_10223(class_2960 id) { // get
        class_6880.class_6883<T> reference = byId.get(id);
        return reference == null ? null : reference.comp_349();
    }

    @Override
    public T method_29107(class_5321<T> entryKey) { // get
        return entryKey == null ? null : method_10223(entryKey.method_29177());
    }

    @Override
    public T method_10200(int rawId) { // get
        return rawId >= 0 && rawId < byRawId.size() ? byRawId.get(rawId) : null;
    }

    @Override
    public boolean method_10250(class_2960 id) { return byId.containsKey(id); } // containsId

    @Override
    public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> entryKey) { // getEntry
        return Optional.ofNullable(byId.get(entryKey.method_29177()));
    }

    @Override
    public class_6880<T> method_47983(T value) { // getEntry
        class_6880.class_6883<T> reference = byValue.get(value);
        return reference != null ? reference : class_6880.method_40223(value);
    }

    @Override
    public Iterator<T> iterator() { return java.util.Collections.unmodifiableList(byRawId).iterator(); }

    @Override
    public Optional<class_6880.class_6883<T>> method_46746(class_5321<T> entryKey) { // getOptional
        return method_40264(entryKey);
    }

    @Override
    public String toString() { return "Registry[" + key.method_29177() + "]"; }
}
