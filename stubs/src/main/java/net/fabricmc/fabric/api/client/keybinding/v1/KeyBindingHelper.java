// Stand-in for Fabric API's KeyBindingHelper: keeps the mod's key bindings so the client can update and list them.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> KEY_BINDINGS = new ArrayList<>();

    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        // Duplicates are kept here, while Fabric API rejects a repeated translation key.
        KEY_BINDINGS.add(keyBinding);
        return keyBinding;
    }

    /** Every registered binding, in registration order. */
    public static List<class_304> getRegisteredKeyBindings() {
        return Collections.unmodifiableList(KEY_BINDINGS);
    }
}
