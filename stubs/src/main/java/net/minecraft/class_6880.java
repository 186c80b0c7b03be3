// Stand-in for Minecraft's RegistryEntry: a value, with its registry key when it is registered (Reference) or without (Direct).
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
    T comp_349(); // value

    Optional<class_5321<T>> method_40230(); // getKey

    default boolean method_40225(class_5321<T> key) { // matchesKey
        return method_40230().map(k -> k == key).orElse(false);
    }

    static <T> class_6880<T> method_40223(T value) { // of
        return new class_6880.class_6881<>(value);
    }

    /** Stand-in for Minecraft's RegistryEntry$Direct (class_6880.class_6881): a value outside any registry. */
    record class_6881<T>(T comp_349) implements class_6880<T> {
        @Override
        public Optional<class_5321<T>> method_40230() { return Optional.empty(); } // getKey
    }

    /** Stand-in for Minecraft's RegistryEntry$Reference (class_6880.class_6883): a registered value with its key. */
    class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        public class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public class_5321<T> method_40237() { return key; } // registryKey

        @Override
        public T comp_349() { return value; } // value

        @Override
        public Optional<class_5321<T>> method_40230() { return Optional.of(key); } // getKey

        @Override
        public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
