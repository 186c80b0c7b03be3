/*
 * Keeps one looping operating sound per nearby lit charging station, using a client tick callback
 * that register installs once. Every tenth tick the manager gathers charging station block
 * entities in the 5 by 5 chunks around the player. It keeps those within 16 blocks whose block
 * state is lit, starts a loop where none is playing, then stops each tracked loop the scan did not
 * confirm. The map, counter and last seen world are shared static state that a world change
 * resets.
 */
package net.zalreren.eb2.client.sound;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.zalreren.eb2.block.EtherealChargingStationBlock;
import net.zalreren.eb2.block.entity.custom.EtherealChargingStationBlockEntity;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_310;
import net.minecraft.class_638;

public final class ChargingStationSoundManager {
    /**
     * With 10, the counter climbs 1 to 10 and the scan runs when it hits 10, then restarts from 0.
     */
    private static final int SCAN_INTERVAL_TICKS = 10;

    /**
     * Squared so no square root is needed: 256 means a 16-block radius from the player's block.
     */
    private static final double MAX_SOUND_DISTANCE_SQUARED = 16.0 * 16.0;

    /**
     * One loop per station position; removed when a scan misses it or the world changes.
     */
    private static final Map<class_2338, ChargingStationOperatingLoopSoundInstance> ACTIVE_LOOPS =
            new HashMap<>();

    private static class_638 previousWorld = null;
    private static int scanTimer = 0;
    private static boolean registered = false;

    private ChargingStationSoundManager() {
    }

    public static void register() {
        // Keeps a repeated call from adding a second callback, which would double the scan rate.
        if (registered) {
            return;
        }
        ClientTickEvents.END_CLIENT_TICK.register(ChargingStationSoundManager::onClientTick);
        registered = true;
    }

    private static void onClientTick(class_310 client) {
        // World change is handled before the null check, so leaving a world also stops its loops.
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

        // Chunk index by shift: z = -17 gives chunk -2, since the shift floors negative values.
        int playerChunkX = playerPos.method_10263() >> 4;
        int playerChunkZ = playerPos.method_10260() >> 4;

        // Two chunks each way give at least 32 blocks of reach, covering the 16-block sound range
        // in every direction.
        for (int chunkX = playerChunkX - 2; chunkX <= playerChunkX + 2; chunkX++) {
            for (int chunkZ = playerChunkZ - 2; chunkZ <= playerChunkZ + 2; chunkZ++) {
                class_2338 chunkCheckPos = new class_2338(chunkX << 4, playerPos.method_10264(), chunkZ << 4);
                // Skips chunks that are not loaded instead of fetching them.
                if (!world.method_22340(chunkCheckPos)) continue;

                class_2818 chunk = world.method_8497(chunkX, chunkZ);
                for (class_2586 entity : chunk.method_12214().values()) {
                    // The block entity only marks a candidate; whether it plays is decided by the
                    // block state below.
                    if (!(entity instanceof EtherealChargingStationBlockEntity)) continue;

                    class_2338 pos = entity.method_11016();
                    if (pos.method_10262(playerPos) > MAX_SOUND_DISTANCE_SQUARED) continue;

                    class_2680 state = world.method_8320(pos);
                    // Uses the same test as the loop instance; a looser test here would start
                    // loops that end on their next tick and restart every scan.
                    if (!(state.method_26204() instanceof EtherealChargingStationBlock)
                            || !state.method_11654(EtherealChargingStationBlock.LIT)) continue;

                    validPositions.add(pos);
                    ChargingStationOperatingLoopSoundInstance existing = ACTIVE_LOOPS.get(pos);
                    if (existing == null || !client.method_1483().method_4877(existing)) {
                        ChargingStationOperatingLoopSoundInstance loop =
                                new ChargingStationOperatingLoopSoundInstance(world, pos);
                        ACTIVE_LOOPS.put(pos, loop);
                        client.method_1483().method_4873(loop);
                    }
                }
            }
        }

        // Anything not confirmed this scan, whether out of range, unlit, removed or in an unloaded
        // chunk, is stopped and dropped.
        ACTIVE_LOOPS.entrySet().removeIf(entry -> {
            if (validPositions.contains(entry.getKey())) return false;
            entry.getValue().stopLoop();
            return true;
        });
    }

    /**
     * Stops every loop before clearing the map, so none keeps playing untracked.
     */
    private static void clearAll() {
        for (ChargingStationOperatingLoopSoundInstance loop : ACTIVE_LOOPS.values()) {
            loop.stopLoop();
        }
        ACTIVE_LOOPS.clear();
    }
}
