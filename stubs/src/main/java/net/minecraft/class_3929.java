// Stand-in for Minecraft's HandledScreens: the screen provider registered for each ScreenHandlerType, and opening one.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) { // register
        // A second registration for a type silently replaces the first here; Minecraft throws
        // IllegalStateException on a duplicate.
        PROVIDERS.put(type, provider);
    }

    /**
     * Stand-in hook (the client side of an open-screen packet): builds the screen registered for the
     * handler's type and shows it. Returns null, opening nothing, when no provider is registered.
     */
    @SuppressWarnings("unchecked")
    public static <T extends class_1703> class_437 open(class_3917<T> type, T handler, class_310 client, class_2561 title) {
        class_3930<T, ?> provider = (class_3930<T, ?>) PROVIDERS.get(type);
        // Minecraft logs a warning for an unregistered type; this stub just returns null.
        if (provider == null) return null;
        class_437 screen = provider.create(handler, client.field_1724.method_31548(), title);
        client.method_1507(screen);
        return screen;
    }

    /** Stand-in for Minecraft's HandledScreens$Provider (class_3929.class_3930). */
    @FunctionalInterface
    public interface class_3930<T extends class_1703, U extends class_437> {
        U create(T handler, class_1661 playerInventory, class_2561 title);
    }
}
