/*
 * Runs the server side of the handshake. It registers the three payload types, handles start and
 * complete requests in server tasks, and answers with a sync of the player's stored state. A start
 * records the player in INITIALIZING_PLAYERS. A later complete from that same player object writes
 * the tag through ElythraInitializationMemory, removes the entry and syncs. Join, disconnect and
 * player copying clear stale entries, copying also carries the initialized tag to the new object,
 * and join and respawn push a fresh sync.
 */
package net.zalreren.eb2.client.epda.initialization;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.zalreren.eb2.item.ModItems;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

public final class ElythraInitializationServer {
    private static boolean registered = false;

    /**
     * Keyed by UUID but holding the player object, so a request from a different object with the
     * same UUID does not match. The two-argument remove calls drop an entry only when it holds
     * that exact object.
     */
    private static final Map<UUID, class_3222> INITIALIZING_PLAYERS = new HashMap<>();

    private ElythraInitializationServer() {
    }

    public static void register() {
        if (registered) {
            return;
        }

        registered = true;

        PayloadTypeRegistry.playS2C().register(
                ElythraInitializationPayload.ID,
                ElythraInitializationPayload.CODEC
        );

        PayloadTypeRegistry.playC2S().register(
                ElythraInitializationStartPayload.ID,
                ElythraInitializationStartPayload.CODEC
        );

        PayloadTypeRegistry.playC2S().register(
                ElythraInitializationCompletePayload.ID,
                ElythraInitializationCompletePayload.CODEC
        );

        ServerPlayNetworking.registerGlobalReceiver(
                ElythraInitializationStartPayload.ID,
                (payload, context) -> {
                    class_3222 player = context.player();

                    context.server().execute(() -> {
                        // Drops the request when the player list no longer maps this UUID to the
                        // sending object.
                        if (context.server().method_3760().method_14602(player.method_5667()) != player) {
                            return;
                        }

                        startInitialization(player);
                    });
                }
        );

        ServerPlayNetworking.registerGlobalReceiver(
                ElythraInitializationCompletePayload.ID,
                (payload, context) -> {
                    class_3222 player = context.player();

                    context.server().execute(() -> {
                        if (context.server().method_3760().method_14602(player.method_5667()) != player) {
                            return;
                        }

                        completeInitialization(player);
                    });
                }
        );

        ServerPlayConnectionEvents.JOIN.register(
                (handler, sender, server) -> {
                    class_3222 player = handler.field_14140;

                    // A join removes any entry for the UUID, whichever object it holds, so a
                    // half-finished attempt from before cannot be completed.
                    INITIALIZING_PLAYERS.remove(player.method_5667());
                    server.execute(() -> {
                        if (server.method_3760().method_14602(player.method_5667()) != player) {
                            return;
                        }

                        sync(player);
                    });
                }
        );

        ServerPlayConnectionEvents.DISCONNECT.register(
                (handler, server) -> {
                    class_3222 player = handler.field_14140;

                    // Removes the entry only if it still holds this object.
                    INITIALIZING_PLAYERS.remove(player.method_5667(), player);
                }
        );

        ServerPlayerEvents.COPY_FROM.register(
                (oldPlayer, newPlayer, alive) -> {
                    // The new object starts with no pending attempt, so the client has to send a
                    // new start before a complete can succeed.
                    INITIALIZING_PLAYERS.remove(oldPlayer.method_5667(), oldPlayer);

                    if (ElythraInitializationMemory.isInitialized(oldPlayer)) {
                        ElythraInitializationMemory.initialize(newPlayer);
                    }
                }
        );

        ServerPlayerEvents.AFTER_RESPAWN.register(
                (oldPlayer, newPlayer, alive) -> sync(newPlayer)
        );
    }

    /**
     * Scans every slot below method_5439 and returns true on the first stack that matches the
     * device item.
     */
    public static boolean hasEPDA(class_3222 player) {
        if (player == null) {
            return false;
        }

        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            if (player.method_31548().method_5438(slot).method_31574(ModItems.ETHEREAL_PERSONAL_ASSISTANT_DEVICE)) {
                return true;
            }
        }

        return false;
    }

    public static boolean canOperate(class_3222 player) {
        return player != null
                && hasEPDA(player)
                && ElythraInitializationMemory.isInitialized(player);
    }

    private static void startInitialization(class_3222 player) {
        if (player == null) {
            return;
        }

        // An already initialized player gets a sync instead, which clears the client's pending
        // flags.
        if (ElythraInitializationMemory.isInitialized(player)) {
            sync(player);
            return;
        }

        // These requests are ignored with no reply, so a client that carries on and sends a
        // complete is ignored too, and its screen reaches the confirmation timeout.
        if (
                !hasEPDA(player)
                        || player.method_7325()
        ) {
            return;
        }

        // put replaces any earlier object for the UUID, so only the latest instance can complete.
        INITIALIZING_PLAYERS.put(player.method_5667(), player);
    }

    private static void completeInitialization(class_3222 player) {
        if (player == null) {
            return;
        }

        if (ElythraInitializationMemory.isInitialized(player)) {
            INITIALIZING_PLAYERS.remove(player.method_5667(), player);
            sync(player);
            return;
        }

        if (
                !hasEPDA(player)
                        || player.method_7325()
        ) {
            return;
        }

        // Only complete for the player instance that started the initialization
        if (INITIALIZING_PLAYERS.get(player.method_5667()) != player) {
            return;
        }

        // The tag is written before the sync, so the payload built in sync reports true.
        ElythraInitializationMemory.initialize(player);
        INITIALIZING_PLAYERS.remove(player.method_5667(), player);
        sync(player);
    }

    public static void sync(class_3222 player) {
        if (player == null) {
            return;
        }

        // Nothing is sent if the client cannot receive this payload.
        if (!ServerPlayNetworking.canSend(player, ElythraInitializationPayload.ID)) {
            return;
        }

        ServerPlayNetworking.send(
                player,
                new ElythraInitializationPayload(ElythraInitializationMemory.isInitialized(player))
        );
    }
}
