/*
 * Keeps one looping transfer sound per nearby accumulator whose transfer sound flag is on, driven
 * by a client tick callback that register installs once. On every tenth tick, onClientTick walks
 * the block entities of the 5 by 5 chunks around the player. It starts a loop for each accumulator
 * within range that has none playing, then stops each tracked loop that the scan did not confirm.
 * ACTIVE_LOOPS, the counter and the last seen world are shared static state, and a world change
 * wipes them before any scan.
 */
package net.zalreren.eb2.client.sound;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.zalreren.eb2.block.entity.custom.ResoniteAccumulatorBlockEntity;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2818;
import net.minecraft.class_310;
import net.minecraft.class_638;

public final class AccumulatorSoundManager {
    /**
     * The counter must reach this value before a scan runs, so with 10 a scan runs on every tenth
     * tick after the last reset.
     */
    private static final int SCAN_INTERVAL_TICKS = 10;

    /**
     * Kept squared so it can be compared with squared distances directly: 16 * 16 = 256, so only
     * accumulators within 16 blocks of the player's block get a loop.
     */
    private static final double MAX_SOUND_DISTANCE_SQUARED = 16.0 * 16.0;

    /**
     * At most one entry per position; an entry lives only until a scan misses its position or the
     * world changes.
     */
    private static final Map<class_2338, AccumulatorTransferLoopSoundInstance> ACTIVE_LOOPS =
            new HashMap<>();

    private static class_638 previousWorld = null;
    private static int scanTimer = 0;
    private static boolean registered = false;

    private AccumulatorSoundManager() {
    }

    public static void register() {
        // Registering twice would add a second callback that advances the shared counter, so scans
        // would run twice as often.
        if (registered) {
            return;
        }
        ClientTickEvents.END_CLIENT_TICK.register(AccumulatorSoundManager::onClientTick);
        registered = true;
    }

    private static void onClientTick(class_310 client) {
        // Runs before the null check, so leaving a world also stops every loop from that world and
        // restarts the scan countdown.
        if (client.field_1687 != previousWorld) {
            clearAll();
            previousWorld = client.field_1687;
            scanTimer = 0;
        }
        if (client.field_1687 == null || client.field_1724 == null) return;

        scanTimer++;
        if (scanTimer < SCAN_INTERVAL_TICKS) return;
        scanTimer = 0;

        class_638 world = client.field_1687;
        class_2338 playerPos = client.field_1724.method_24515();

        Set<class_2338> validPositions = new HashSet<>();

        // Arithmetic shift floors toward negative infinity, so x = 37 gives chunk 2 and x = -1
        // gives chunk -1, not 0.
        int playerChunkX = playerPos.method_10263() >> 4;
        int playerChunkZ = playerPos.method_10260() >> 4;

        // Two chunks on each side reach at least 32 blocks from the player horizontally, so the
        // whole 16-block range is always inside the scanned chunks.
        for (int chunkX = playerChunkX - 2; chunkX <= playerChunkX + 2; chunkX++) {
            for (int chunkZ = playerChunkZ - 2; chunkZ <= playerChunkZ + 2; chunkZ++) {
                class_2338 chunkCheckPos = new class_2338(chunkX << 4, playerPos.method_10264(), chunkZ << 4);
                // The chunk is fetched only after this check on its corner at the player's height
                // confirms it is loaded.
                if (!world.method_22340(chunkCheckPos)) continue;

                class_2818 chunk = world.method_8497(chunkX, chunkZ);
                for (class_2586 entity : chunk.method_12214().values()) {
                    if (!(entity instanceof ResoniteAccumulatorBlockEntity accumulator)) continue;

                    class_2338 pos = accumulator.method_11016();
                    if (pos.method_10262(playerPos) > MAX_SOUND_DISTANCE_SQUARED) continue;
                    if (!accumulator.isTransferSoundActive()) continue;

                    validPositions.add(pos);
                    // Loops are keyed by position, so repeated scans never start a second loop for
                    // the same accumulator while its loop still plays; one that has ended is replaced.
                    AccumulatorTransferLoopSoundInstance existing = ACTIVE_LOOPS.get(pos);
                    if (existing == null || !client.method_1483().method_4877(existing)) {
                        AccumulatorTransferLoopSoundInstance loop =
                                new AccumulatorTransferLoopSoundInstance(world, pos);
                        ACTIVE_LOOPS.put(pos, loop);
                        client.method_1483().method_4873(loop);
                    }
                }
            }
        }

        // Stops loops for accumulators that went out of range, turned their flag off, vanished or
        // sat in chunks that were not loaded this scan.
        ACTIVE_LOOPS.entrySet().removeIf(entry -> {
            if (validPositions.contains(entry.getKey())) return false;
            entry.getValue().stopLoop();
            return true;
        });
    }

    /**
     * Stops each loop before dropping it, so no sound outlives the map entry that tracked it.
     */
    private static void clearAll() {
        for (AccumulatorTransferLoopSoundInstance loop : ACTIVE_LOOPS.values()) {
            loop.stopLoop();
        }
        ACTIVE_LOOPS.clear();
    }
}
