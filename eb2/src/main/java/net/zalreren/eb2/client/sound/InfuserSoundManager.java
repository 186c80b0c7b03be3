/*
 * Keeps one looping operating sound per nearby infuser whose operating sound flag is on, through a
 * client tick callback that register installs once. Every tenth tick, the block entities of the 5
 * by 5 chunks around the player are checked, and infusers within 16 blocks with the flag set are
 * collected. A loop is started for each such infuser with none playing, and every other tracked
 * loop is stopped. The map, counter and last seen world are shared static state reset on a world
 * change.
 */
package net.zalreren.eb2.client.sound;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.zalreren.eb2.block.entity.custom.ElementalInfuserBlockEntity;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2818;
import net.minecraft.class_310;
import net.minecraft.class_638;

public final class InfuserSoundManager {
    /**
     * A scan runs when the counter reaches this value, i.e. on every tenth tick after a reset.
     */
    private static final int SCAN_INTERVAL_TICKS = 10;

    /**
     * 16 * 16 = 256; comparing squared distances keeps the 16-block radius without a square root.
     */
    private static final double MAX_SOUND_DISTANCE_SQUARED = 16.0 * 16.0;

    /**
     * One entry per infuser position, removed when a scan misses it or the world changes.
     */
    private static final Map<class_2338, InfuserOperatingLoopSoundInstance> ACTIVE_LOOPS =
            new HashMap<>();

    private static class_638 previousWorld = null;
    private static int scanTimer = 0;
    private static boolean registered = false;

    private InfuserSoundManager() {
    }

    public static void register() {
        // A second registration would add another callback and double the scan rate.
        if (registered) {
            return;
        }
        ClientTickEvents.END_CLIENT_TICK.register(InfuserSoundManager::onClientTick);
        registered = true;
    }

    private static void onClientTick(class_310 client) {
        // Checked before the null test so leaving a world also stops its loops and restarts the
        // countdown.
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

        // Shift by 4 floors to the chunk index: x = 15 gives 0, x = 16 gives 1, x = -16 gives -1.
        int playerChunkX = playerPos.method_10263() >> 4;
        int playerChunkZ = playerPos.method_10260() >> 4;

        // A 5 by 5 chunk square reaches at least 32 blocks each way, enough for the 16-block
        // range.
        for (int chunkX = playerChunkX - 2; chunkX <= playerChunkX + 2; chunkX++) {
            for (int chunkZ = playerChunkZ - 2; chunkZ <= playerChunkZ + 2; chunkZ++) {
                class_2338 chunkCheckPos = new class_2338(chunkX << 4, playerPos.method_10264(), chunkZ << 4);
                // Loaded check before the chunk is fetched.
                if (!world.method_22340(chunkCheckPos)) continue;

                class_2818 chunk = world.method_8497(chunkX, chunkZ);
                for (class_2586 entity : chunk.method_12214().values()) {
                    if (!(entity instanceof ElementalInfuserBlockEntity infuser)) continue;

                    class_2338 pos = infuser.method_11016();
                    if (pos.method_10262(playerPos) > MAX_SOUND_DISTANCE_SQUARED) continue;
                    if (!infuser.isOperatingSoundActive()) continue;

                    validPositions.add(pos);
                    // One loop per position; later scans confirm it or replace one that has ended.
                    InfuserOperatingLoopSoundInstance existing = ACTIVE_LOOPS.get(pos);
                    if (existing == null || !client.method_1483().method_4877(existing)) {
                        InfuserOperatingLoopSoundInstance loop =
                                new InfuserOperatingLoopSoundInstance(world, pos);
                        ACTIVE_LOOPS.put(pos, loop);
                        client.method_1483().method_4873(loop);
                    }
                }
            }
        }

        // Stops and drops loops for infusers that left range, went idle, vanished or were in
        // unloaded chunks this scan.
        ACTIVE_LOOPS.entrySet().removeIf(entry -> {
            if (validPositions.contains(entry.getKey())) return false;
            entry.getValue().stopLoop();
            return true;
        });
    }

    /**
     * Each loop is stopped before the map is cleared.
     */
    private static void clearAll() {
        for (InfuserOperatingLoopSoundInstance loop : ACTIVE_LOOPS.values()) {
            loop.stopLoop();
        }
        ACTIVE_LOOPS.clear();
    }
}
