// Stand-in for Minecraft's DynamicRegistryManager: hands out every registry by its key (static ones from class_7923, data-driven ones made empty on first use).
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public interface class_5455 extends class_7225.class_7874 {
    /** Stand-in: every registry made so far, by key (each class_2370 adds itself). */
    Map<class_5321<?>, class_2378<?>> REGISTRIES = new ConcurrentHashMap<>();

    /** Stand-in: the one manager the worlds hand out. */
    class_5455 STAND_IN = new class_5455() { };

    @SuppressWarnings("unchecked")
    default <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) { // get
        Object touch = class_7923.field_41175;
        class_2378<?> registry = REGISTRIES.get(key);
        // Here an unknown key gets a new empty registry, while Minecraft's manager throws for a
        // missing registry.
        if (registry == null) {
            new class_2370<>((class_5321<? extends class_2378<E>>) key);
            registry = REGISTRIES.get(key);
        }
        return (class_2378<E>) registry;
    }
}
