// Stand-in for Minecraft's Registerable: what a worldgen bootstrap registers into, with lookups of the other registries.
package net.minecraft;

public interface class_7891<T> {
    class_6880.class_6883<T> method_46838(class_5321<T> key, T value); // register

    <S> class_7871<S> method_46799(class_5321<? extends class_2378<? extends S>> registryKey); // getRegistryLookup

    /** Stand-in hook: a Registerable that writes into the registry of that key and looks others up, all through the manager. */
    static <T> class_7891<T> of(class_5455 manager, class_5321<? extends class_2378<T>> target) {
        return new class_7891<T>() {
            @Override
            public class_6880.class_6883<T> method_46838(class_5321<T> key, T value) {
                return manager.<T>method_30530(target).add(key, value);
            }

            @Override
            @SuppressWarnings("unchecked")
            public <S> class_7871<S> method_46799(class_5321<? extends class_2378<? extends S>> registryKey) {
                return (class_7871<S>) manager.method_30530(registryKey);
            }
        };
    }
}
