package net.zalreren.eb2.client.epda;

import net.zalreren.eb2.client.epda.initialization.ElythraInitializationClient;
import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Central availability gate for client-side E.P.D.A. functionality.
 *
 * <p>Callers should use this instead of checking the device and Elythra link separately.</p>
 */
public final class ElythraDeviceAccess {
    /**
     * Static-only holder; not meant to be instantiated.
     */
    private ElythraDeviceAccess() {
    }

    /** Returns true when the local client is carrying an E.P.D.A. item in its inventory. */
    public static boolean hasEPDA(class_310 client) {
        // A missing client or either of these fields counts as no device, so callers may check
        // before anything is loaded without guarding against null themselves.
        if (client == null || client.field_1724 == null || client.field_1687 == null) {
            return false;
        }

        class_746 player = client.field_1724;
        // Every slot the inventory reports is scanned, and the first matching stack ends the
        // search.
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (stack.method_31574(ModItems.ETHEREAL_PERSONAL_ASSISTANT_DEVICE)) {
                return true;
            }
        }
        return false;
    }

    /** Returns true only when a client-side E.P.D.A. operation should be allowed to run. */
    public static boolean canOperate(class_310 client) {
        // The inventory check runs first; initialization state is read only when a device is
        // carried.
        return hasEPDA(client) && ElythraInitializationClient.isInitialized();
    }

    /** Convenience overload using the active Minecraft client instance. */
    public static boolean canOperate() {
        return canOperate(class_310.method_1551());
    }
}
