/*
 * Server-side driver for exploration tracking. On ticks where method_3780 is a multiple of 20, it
 * records each listed player's dimension and biome in ElythraExplorationMemory and sends a
 * discovery payload for each new entry. It then calls sync, which serializes the stored ids into
 * one sorted string and sends it only when it differs from what that player last received.
 * register must run once so the payload types are registered before any send.
 */
package net.zalreren.eb2.client.epda.exploration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.zalreren.eb2.client.epda.initialization.ElythraInitializationServer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ElythraExplorationServer {
    private static final Logger LOGGER = LoggerFactory.getLogger("ETHERION/ELYTHRA");

    /**
     * Last snapshot sent to each player UUID, used to suppress identical resends.
     */
    private static final Map<UUID, String> LAST_SYNC = new HashMap<>();
    /**
     * Players already warned about an oversized snapshot, so the warning is logged once for each
     * unbroken run of oversized snapshots.
     */
    private static final Set<UUID> OVERSIZED_SNAPSHOT_WARNINGS = new HashSet<>();

    private static boolean registered = false;

    private ElythraExplorationServer() {}

    public static void register() {
        if (registered) return;
        registered = true;

        PayloadTypeRegistry.playS2C().register(ElythraExplorationPayload.ID, ElythraExplorationPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ElythraExplorationDiscoveryPayload.ID, ElythraExplorationDiscoveryPayload.CODEC);

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.field_14140;
            // Clearing the cache on join forces the next sync to send, even if the data matches
            // what an earlier session received.
            LAST_SYNC.remove(player.method_5667());
            OVERSIZED_SNAPSHOT_WARNINGS.remove(player.method_5667());
            // The initial sync is deferred to server.execute. It is skipped if, by then, the
            // player list no longer maps this UUID to this exact player object.
            server.execute(() -> {
                if (server.method_3760().method_14602(player.method_5667()) != player) {
                    return;
                }
                sync(player);
            });
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (server.method_3780() % 20 != 0) return;
            for (class_3222 player : server.method_3760().method_14571()) {
                tickPlayer(player);
            }
        });

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            UUID playerId = handler.field_14140.method_5667();
            LAST_SYNC.remove(playerId);
            OVERSIZED_SNAPSHOT_WARNINGS.remove(playerId);
        });
    }

    private static void tickPlayer(class_3222 player) {
        if (player == null) return;

        // A player that cannot operate records nothing new but still receives the snapshot of what
        // is already stored.
        if (!ElythraInitializationServer.canOperate(player)) {
            sync(player);
            return;
        }

        class_5321<class_1937> dimension = player.method_37908().method_27983();
        class_5321<class_1959> biome = player.method_37908().method_23753(player.method_24515()).method_40230().orElse(null);

        // The dimension is recorded before the biome, and a discovery message goes out only when
        // the discover call reports a new entry.
        boolean newDimension = ElythraExplorationMemory.discoverDimension(player, dimension);
        if (newDimension) sendDiscovery(player, "DIMENSION", dimension.method_29177().toString());

        // When the position has no biome key, only the dimension is recorded on this pass.
        if (biome != null) {
            boolean newBiome = ElythraExplorationMemory.discoverBiome(player, biome);
            if (newBiome) sendDiscovery(player, "BIOME", biome.method_29177().toString());
        }

        sync(player);
    }

    private static void sendDiscovery(class_3222 player, String type, String id) {
        if (player == null || type == null || id == null) return;
        if (!ElythraInitializationServer.canOperate(player)) return;
        // If the client cannot receive this payload type, nothing is sent, but the discovery stays
        // stored.
        if (!ServerPlayNetworking.canSend(player, ElythraExplorationDiscoveryPayload.ID)) return;
        ServerPlayNetworking.send(player, new ElythraExplorationDiscoveryPayload(type, id));
    }

    /**
     * Example: biomes {"x"} and dimensions {"y"} give "B|x;D|y". Sorting makes the string
     * independent of set iteration order, which the LAST_SYNC equality check depends on, and
     * because "B|" sorts before "D|", biomes always come first.
     */
    private static String buildExplorationData(class_3222 player) {
        List<String> entries = new ArrayList<>();

        for (String biome : ElythraExplorationMemory.getDiscoveredBiomes(player)) {
            entries.add("B|" + biome);
        }

        for (String dimension : ElythraExplorationMemory.getDiscoveredDimensions(player)) {
            entries.add("D|" + dimension);
        }

        Collections.sort(entries);

        return String.join(";", entries);
    }

    public static void sync(class_3222 player) {
        if (player == null) return;

        if (!ServerPlayNetworking.canSend(player, ElythraExplorationPayload.ID)) return;

        String currentData = buildExplorationData(player);
        UUID playerId = player.method_5667();

        // 32767 matches the payload codec's string cap. A longer snapshot is not sent at all, and
        // LAST_SYNC keeps the older value.
        if (currentData.length() > 32767) {
            if (OVERSIZED_SNAPSHOT_WARNINGS.add(playerId)) {
                LOGGER.warn(
                        "ELYTHRA exploration snapshot exceeded the synchronization limit ({} characters). Synchronization skipped.",
                        currentData.length()
                );
            }

            return;
        }

        // A snapshot that fits re-arms the warning, so a later oversized snapshot is logged again.
        OVERSIZED_SNAPSHOT_WARNINGS.remove(playerId);

        String previousData = LAST_SYNC.get(playerId);

        if (currentData.equals(previousData)) {
            return;
        }

        // LAST_SYNC is updated only after a send, so a skipped or oversized snapshot never counts
        // as delivered.
        ServerPlayNetworking.send(player, new ElythraExplorationPayload(currentData));
        LAST_SYNC.put(playerId, currentData);
    }
}
