/*
 * Tracks the client's side of the Elythra initialization handshake in static flags shared by the
 * whole client. A server sync sets initialized and clears any pending attempt, and a disconnect
 * resets every flag. beginInitialization must succeed, which sends the start payload, before
 * completeInitialization can send the complete payload. Each sends only once until a sync or
 * cancelInitialization clears the pending flags.
 */
package net.zalreren.eb2.client.epda.initialization;

import net.zalreren.eb2.client.epda.ElythraDeviceAccess;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ElythraInitializationClient {
    private static boolean registered = false;
    private static boolean initialSyncReceived = false;
    private static boolean initialized = false;
    private static boolean initializing = false;
    private static boolean completionRequested = false;

    private ElythraInitializationClient() {
    }

    public static void register() {
        if (registered) {
            return;
        }

        registered = true;

        ClientPlayNetworking.registerGlobalReceiver(
                ElythraInitializationPayload.ID,
                (payload, context) -> {
                    class_310 client = context.client();
                    // Captured on the network thread so that the client-thread task can compare it
                    // with the handler current at that time.
                    class_634 sourceHandler = context.player().field_3944;

                    client.execute(() -> {
                        // Ignore syncs that arrive after the connection has changed
                        if (client.method_1562() != sourceHandler) {
                            return;
                        }

                        // Any sync ends a pending attempt. After a completion, the server's sync
                        // carrying true clears both pending flags and makes isInitialized return
                        // true.
                        initialSyncReceived = true;
                        initialized = payload.initialized();
                        initializing = false;
                        completionRequested = false;
                    });
                }
        );

        ClientPlayConnectionEvents.DISCONNECT.register(
                (handler, client) -> reset()
        );
    }

    public static boolean hasReceivedInitialSync() {
        return initialSyncReceived;
    }

    public static boolean isInitialized() {
        return initialSyncReceived && initialized;
    }

    public static boolean isInitializing() {
        return initializing;
    }

    public static boolean isCompletionRequested() {
        return completionRequested;
    }

    public static boolean requiresInitialization() {
        return initialSyncReceived && !initialized;
    }

    /**
     * Sends the start payload only when a sync has reported the player uninitialized, nothing is
     * pending, an EPDA is present and the channel accepts it. Setting initializing makes repeat
     * calls return false until a sync or a cancel.
     */
    public static boolean beginInitialization() {
        class_310 client = class_310.method_1551();

        if (
                !initialSyncReceived
                        || initialized
                        || initializing
                        || completionRequested
                        || !ElythraDeviceAccess.hasEPDA(client)
        ) {
            return false;
        }

        if (!ClientPlayNetworking.canSend(ElythraInitializationStartPayload.ID)) {
            return false;
        }

        ClientPlayNetworking.send(new ElythraInitializationStartPayload());
        initializing = true;
        return true;
    }

    /**
     * Needs initializing to be set by an earlier beginInitialization. Success sets
     * completionRequested, so a second call returns false until the server's sync clears it.
     */
    public static boolean completeInitialization() {
        class_310 client = class_310.method_1551();

        if (
                !initialSyncReceived
                        || initialized
                        || !initializing
                        || completionRequested
                        || !ElythraDeviceAccess.hasEPDA(client)
        ) {
            return false;
        }

        if (!ClientPlayNetworking.canSend(ElythraInitializationCompletePayload.ID)) {
            return false;
        }

        ClientPlayNetworking.send(new ElythraInitializationCompletePayload());
        completionRequested = true;
        return true;
    }

    /**
     * Leaves the sync flags alone so that a new attempt can begin without waiting for another
     * sync.
     */
    public static void cancelInitialization() {
        initializing = false;
        completionRequested = false;
    }

    public static void reset() {
        initialSyncReceived = false;
        initialized = false;
        initializing = false;
        completionRequested = false;
    }
}
