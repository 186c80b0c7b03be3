// Stand-in for Minecraft's Registry: values by id and key, in registration order (one implementation: class_2370).
package net.minecraft;

import java.util.Optional;
import java.util.Set;

public interface class_2378<T> extends Iterable<T> {
    class_5321<? extends class_2378<T>> method_30517(); // getKey

    class_2960 method_10221(T value); // getId

    Optional<class_5321<T>> method_29113(T value); // getKey

    int method_10206(T value); // getRawId

    T method_10223(class_2960 id); // get

    T method_29107(class_5321<T> key); // get

    T method_10200(int rawId); // get

    boolean method_10250(class_2960 id); // containsId

    Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key); // getEntry

    class_6880<T> method_47983(T value); // getEntry

    /** Stand-in hook: adds a value (what the static register methods call). */
    class_6880.class_6883<T> add(class_5321<T> key, T value);

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) { // register
        registry.add(class_5321.method_29179(registry.method_30517(), id), value);
        return value;
    }

    static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T value) { // register
        registry.add(key, value);
        return value;
    }

    static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T value) { // registerReference
        return registry.add(class_5321.method_29179(registry.method_30517(), id), value);
    }
}
