/*
 * Keeps each player's activity scores in step between server and client, and awards exploration
 * points from client reports. register wires the payload types, receiver and lifecycle hooks once.
 * An exploration report goes through handleExploration, which checks the reported
 * dimension-and-biome key against the player's real position before calling award. award stores
 * points through ElythraOperatorProfileMemory and then syncs. sync sends the four scores only when
 * they differ from the last snapshot sent, and a tick hook repeats sync every 20 ticks; join and
 * disconnect hooks clear the three UUID-keyed maps.
 */
package net.zalreren.eb2.client.epda.intelligence;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.zalreren.eb2.client.epda.initialization.ElythraInitializationServer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1959;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

public final class ElythraOperatorProfileServer {
    /**
     * Makes register idempotent, so repeated calls add no duplicate payload types, receivers or
     * event hooks.
     */
    private static boolean registered = false;
    /**
     * Holds the last snapshot string sent to each player; sync sends nothing while it still
     * matches.
     */
    private static final Map<UUID, String> LAST_SYNC = new HashMap<>();
    /**
     * Holds the dimension|biome keys already rewarded to each player during the current
     * connection.
     */
    private static final Map<UUID, Set<String>> EXPLORATION_AWARDS = new HashMap<>();
    /**
     * Holds the tick counter at each player's last rewarded report, for the 200-tick limit in
     * handleExploration.
     */
    private static final Map<UUID, Long> LAST_EXPLORATION_TICK = new HashMap<>();

    private ElythraOperatorProfileServer() {
    }

    public static void register() {
        if (registered) {
            return;
        }

        registered = true;

        PayloadTypeRegistry.playS2C().register(
                ElythraOperatorProfilePayload.ID,
                ElythraOperatorProfilePayload.CODEC
        );

        PayloadTypeRegistry.playC2S().register(
                ElythraExplorationActivityPayload.ID,
                ElythraExplorationActivityPayload.CODEC
        );


        ServerPlayNetworking.registerGlobalReceiver(
                ElythraExplorationActivityPayload.ID,
                (payload, context) -> {
                    class_3222 player = context.player();
                    // Handling moves onto the server thread and looks the player up again by UUID;
                    // if the lookup no longer returns this same object, the report is dropped.
                    context.server().execute(() -> {
                        if (context.server().method_3760().method_14602(player.method_5667()) != player) {
                            return;
                        }

                        handleExploration(player, payload.environmentKey());
                    });
                }
        );

        ServerPlayConnectionEvents.JOIN.register(
                (handler, sender, server) -> {
                    class_3222 player = handler.field_14140;
                    // Clearing the snapshot forces the first sync after joining to send, even when
                    // the scores equal what a previous connection received.
                    LAST_SYNC.remove(player.method_5667());

                    server.execute(() -> {
                        if (server.method_3760().method_14602(player.method_5667()) != player) {
                            return;
                        }

                        sync(player);
                    });
                }
        );

        // Empties all three per-player maps, so rewarded biomes and the rate limit start over on
        // the next connection.
        ServerPlayConnectionEvents.DISCONNECT.register(
                (handler, server) -> {
                    UUID id = handler.field_14140.method_5667();
                    LAST_SYNC.remove(id);
                    EXPLORATION_AWARDS.remove(id);
                    LAST_EXPLORATION_TICK.remove(id);
                }
        );

        ServerTickEvents.END_SERVER_TICK.register(
                server -> {
                    // Runs on every 20th tick only; sync's snapshot check means players whose
                    // scores have not changed are sent nothing.
                    if (server.method_3780() % 20 != 0) {
                        return;
                    }

                    for (class_3222 player : server.method_3760().method_14571()) {
                        sync(player);
                    }
                }
        );
    }

    public static boolean hasEPDA(class_3222 player) {
        return ElythraInitializationServer.hasEPDA(player);
    }

    public static void award(class_3222 player, ElythraOperatorProfile.Activity activity, int points) {
        if (player == null || !ElythraInitializationServer.canOperate(player)
                || player.method_7325()
                || player.method_31549().field_7477) {
            return;
        }

        if (activity == null || points <= 0) {
            return;
        }

        // addScore's boolean decides whether to sync; a false result sends nothing.
        if (ElythraOperatorProfileMemory.addScore(player, activity, points)) {
            sync(player);
        }
    }

    private static void handleExploration(class_3222 player, String reportedKey) {
        // Rejects null input and keys longer than 256 characters before doing any world lookups.
        if (player == null || reportedKey == null || reportedKey.length() > 256) {
            return;
        }

        if (!ElythraInitializationServer.canOperate(player)
                || player.method_7325()
                || player.method_31549().field_7477) {
            return;
        }

        class_5321<class_1959> biome = player.method_37908()
                .method_23753(player.method_24515())
                .method_40230()
                .orElse(null);

        if (biome == null) {
            return;
        }

        // Builds the key as the dimension id, a pipe, then the biome id at the player's block
        // position; the client must report exactly this string.
        String actualKey = player.method_37908().method_27983().method_29177()
                + "|"
                + biome.method_29177();

        if (!actualKey.equals(reportedKey)) {
            return;
        }

        UUID id = player.method_5667();
        long now = player.method_5682().method_3780();

        long previous = LAST_EXPLORATION_TICK.getOrDefault(id, Long.MIN_VALUE);
        // With a reward at tick 1000, a report at 1150 is dropped (150 < 200) and one at 1200
        // passes. The limit is skipped if the counter went backwards. Because this check runs
        // before the set insert, a dropped report does not use up its key.
        if (previous != Long.MIN_VALUE && now >= previous && now - previous < 200L) {
            return;
        }

        Set<String> awarded = EXPLORATION_AWARDS.computeIfAbsent(id, ignored -> new HashSet<>());

        // Each key pays out once per connection; add returns false for a repeat.
        if (!awarded.add(actualKey)) {
            return;
        }

        LAST_EXPLORATION_TICK.put(id, now);
        award(player, ElythraOperatorProfile.Activity.EXPLORATION, 2);
    }

    public static void sync(class_3222 player) {
        if (player == null || !ServerPlayNetworking.canSend(player, ElythraOperatorProfilePayload.ID)) {
            return;
        }

        int exploration = ElythraOperatorProfileMemory.getScore(player, ElythraOperatorProfile.Activity.EXPLORATION);
        int combat = ElythraOperatorProfileMemory.getScore(player, ElythraOperatorProfile.Activity.COMBAT);
        int research = ElythraOperatorProfileMemory.getScore(player, ElythraOperatorProfile.Activity.RESEARCH);
        int survival = ElythraOperatorProfileMemory.getScore(player, ElythraOperatorProfile.Activity.SURVIVAL);

        // The scores are joined as, for example, 4:0:2:0 and compared with the last string sent to
        // this player.
        String snapshot = exploration + ":" + combat + ":" + research + ":" + survival;
        UUID id = player.method_5667();

        if (snapshot.equals(LAST_SYNC.get(id))) {
            return;
        }

        ServerPlayNetworking.send(
                player,
                new ElythraOperatorProfilePayload(
                        exploration,
                        combat,
                        research,
                        survival
                )
        );

        // Records the snapshot only after a send, so a player who could not yet receive the
        // payload is retried on a later call.
        LAST_SYNC.put(id, snapshot);
    }
}
