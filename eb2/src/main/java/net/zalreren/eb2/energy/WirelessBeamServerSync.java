/*
 * Tracks when energy last moved along each wireless link and periodically tells nearby players
 * which links exist and which are active. recordTransfer stamps the world time for a dimension,
 * source and target. Every 10 ticks, syncConnections sends a WirelessBeamPayload per valid target
 * to players within 64 blocks of either end, marking it active if a transfer was stamped in the
 * last 12 ticks. Every 200 ticks it also prunes same-dimension stamps older than 200 ticks. The
 * map is static and shared across worlds, so keys carry the dimension.
 */
package net.zalreren.eb2.energy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.zalreren.eb2.network.WirelessBeamPayload;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

public final class WirelessBeamServerSync {

    /**
     * The active window is longer than the sync spacing, so a transfer made between two syncs
     * still shows as active at the next one.
     */
    private static final int SYNC_INTERVAL_TICKS = 10;
    private static final int ACTIVE_WINDOW_TICKS = 12;
    private static final int ACTIVITY_TIMEOUT_TICKS = 200;

    private static final double VIEW_DISTANCE = 64.0D;

    /**
     * Distances are compared squared, which avoids a square root per player.
     */
    private static final double VIEW_DISTANCE_SQUARED =
            VIEW_DISTANCE * VIEW_DISTANCE;

    private WirelessBeamServerSync() {
    }

    /**
     * As a record it gets value-based equals and hashCode, so a freshly built key finds an entry
     * stamped earlier.
     */
    private record TransferKey(
            class_5321<class_1937> dimension,
            class_2338 source,
            class_2338 target
    ) {
    }

    private static final Map<TransferKey, Long> LAST_TRANSFERS = new HashMap<>();

    public static void recordTransfer(
            class_3218 world,
            class_2338 source,
            class_2338 target
    ) {
        if (world == null || source == null || target == null) {
            return;
        }

        LAST_TRANSFERS.put(
                new TransferKey(world.method_27983(), source.method_10062(), target.method_10062()),
                world.method_8510()
        );
    }

    public static void syncConnections(
            class_3218 world,
            class_2338 source,
            List<class_2338> targets,
            int tierIndex
    ) {
        if (world == null || source == null || targets == null || targets.isEmpty()) {
            return;
        }

        long time = world.method_8510();

        // Only world times divisible by 10 do any work; for example, times 20 and 30 sync, while
        // 25 returns at once.
        if (time % SYNC_INTERVAL_TICKS != 0) {
            return;
        }

        // Targets are skipped when they equal the source or fail the same method_22340 check used
        // on the source.
        if (!world.method_22340(source)) {
            return;
        }

        for (class_2338 target : targets) {
            if (target == null || target.equals(source) || !world.method_22340(target)) {
                continue;
            }

            TransferKey key = new TransferKey(world.method_27983(), source, target);
            Long lastTransfer = LAST_TRANSFERS.get(key);

            // Requiring time >= lastTransfer ignores stamps from a later time. For example, a
            // stamp at 95 is active at time 100 (gap 5) but not at 110 (gap 15).
            boolean active = lastTransfer != null
                    && time >= lastTransfer
                    && time - lastTransfer <= ACTIVE_WINDOW_TICKS;

            WirelessBeamPayload payload = new WirelessBeamPayload(
                    source,
                    target,
                    Math.max(0, Math.min(2, tierIndex)),
                    active
            );

            for (class_3222 player : world.method_18456()) {
                if (!isPlayerNearConnection(player, source, target)) {
                    continue;
                }

                // Players whose client cannot receive this payload type are skipped.
                if (!ServerPlayNetworking.canSend(player, WirelessBeamPayload.ID)) {
                    continue;
                }

                ServerPlayNetworking.send(player, payload);
            }
        }

        // Cleanup runs only when a sync tick is also a multiple of 200 and the earlier returns did
        // not fire. Entries from other dimensions are left for their own world's call.
        if (time % ACTIVITY_TIMEOUT_TICKS == 0) {
            Iterator<Map.Entry<TransferKey, Long>> iterator =
                    LAST_TRANSFERS.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<TransferKey, Long> entry = iterator.next();

                if (!entry.getKey().dimension().equals(world.method_27983())) {
                    continue;
                }

                if (time - entry.getValue() > ACTIVITY_TIMEOUT_TICKS) {
                    iterator.remove();
                }
            }
        }
    }

    private static boolean isPlayerNearConnection(
            class_3222 player,
            class_2338 source,
            class_2338 target
    ) {
        // Compares squared distances from the player to each block centre (+0.5) against 64² =
        // 4096, so being near either endpoint is enough.
        return player.method_5649(
                source.method_10263() + 0.5D,
                source.method_10264() + 0.5D,
                source.method_10260() + 0.5D
        ) <= VIEW_DISTANCE_SQUARED
                || player.method_5649(
                target.method_10263() + 0.5D,
                target.method_10264() + 0.5D,
                target.method_10260() + 0.5D
        ) <= VIEW_DISTANCE_SQUARED;
    }
}
