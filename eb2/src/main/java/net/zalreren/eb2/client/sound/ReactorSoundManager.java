/*
 * Drives reactor sounds from a scan of every block in a cube around the player, run every fifth
 * client tick. For each reactor found, the manager records whether it is active, plays a one-shot
 * startup or shutdown sound when that flag changes between scans, and keeps a loop running only
 * while it is active. knownStates and loops are shared static maps; every loop key is also in
 * knownStates, so pruning knownStates also stops loops for reactors that left the cube.
 */
package net.zalreren.eb2.client.sound;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.zalreren.eb2.block.custom.PhotonicResonanceReactorBlock;
import net.zalreren.eb2.sound.ModSounds;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1144;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;

public final class ReactorSoundManager {
    /**
     * The cube spans 25 by 17 by 25 = 10,625 positions per scan.
     */
    private static final int HORIZONTAL_RANGE = 12;
    private static final int VERTICAL_RANGE = 8;
    /**
     * A scan runs when the counter reaches 5, so every fifth tick.
     */
    private static final int SCAN_INTERVAL = 5;

    /**
     * Active flag per reactor seen in the last scan; a missing entry means the next sighting
     * counts as first seen.
     */
    private static final Map<class_2338, Boolean> knownStates = new HashMap<>();
    private static final Map<class_2338, ReactorLoopSoundInstance> loops = new HashMap<>();
    private static class_1937 previousWorld;
    private static int tickCounter = 0;

    private ReactorSoundManager() {
    }

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(ReactorSoundManager::tick);
    }

    private static void tick(class_310 client) {
        // Clears on every tick without a world or player, which also resets the counter and the
        // last seen world.
        if (client.field_1687 == null || client.field_1724 == null) {
            clear(client);
            return;
        }

        // After a null spell previousWorld is already null, so this clears again; that is harmless
        // since the maps are empty.
        if (previousWorld != client.field_1687) {
            clear(client);
            previousWorld = client.field_1687;
        }

        tickCounter++;
        if (tickCounter < SCAN_INTERVAL) {
            return;
        }
        tickCounter = 0;

        class_2338 playerPos = client.field_1724.method_24515();
        class_1937 world = client.field_1687;
        class_1144 soundManager = client.method_1483();
        Set<class_2338> visibleReactors = new HashSet<>();

        // One mutable cursor is reused for the whole cube; positions are copied before they are
        // stored.
        class_2338.class_2339 mutable = new class_2338.class_2339();
        for (int dx = -HORIZONTAL_RANGE; dx <= HORIZONTAL_RANGE; dx++) {
            for (int dy = -VERTICAL_RANGE; dy <= VERTICAL_RANGE; dy++) {
                for (int dz = -HORIZONTAL_RANGE; dz <= HORIZONTAL_RANGE; dz++) {
                    mutable.method_10103(playerPos.method_10263() + dx, playerPos.method_10264() + dy,
                            playerPos.method_10260() + dz);
                    if (!world.method_22340(mutable)) {
                        continue;
                    }

                    class_2680 state = world.method_8320(mutable);
                    if (!(state.method_26204() instanceof PhotonicResonanceReactorBlock)) {
                        continue;
                    }

                    class_2338 reactorPos = mutable.method_10062();
                    visibleReactors.add(reactorPos);

                    // A state without ACTIVE counts as inactive rather than being read.
                    boolean active = state.method_28498(PhotonicResonanceReactorBlock.ACTIVE)
                            && state.method_11654(PhotonicResonanceReactorBlock.ACTIVE);

                    Boolean previous = knownStates.put(reactorPos, active);
                    // A startup or shutdown sound plays only on a change from a recorded state:
                    // false then true plays startup. A reactor first seen, or seen again after
                    // leaving the cube, plays neither.
                    if (previous != null && previous != active) {
                        if (active) {
                            playOneShot(world, reactorPos, ModSounds.REACTOR_STARTUP);
                        } else {
                            playOneShot(world, reactorPos, ModSounds.REACTOR_SHUTDOWN);
                        }
                    }

                    if (active) {
                        ReactorLoopSoundInstance loop = loops.get(reactorPos);
                        // Replaces a loop that has ended, e.g. after the loop's own tick check
                        // stopped it.
                        if (loop == null || !soundManager.method_4877(loop)) {
                            ReactorLoopSoundInstance newLoop = new ReactorLoopSoundInstance(world, reactorPos);
                            loops.put(reactorPos, newLoop);
                            soundManager.method_4873(newLoop);
                        }
                    } else {
                        stopLoop(soundManager, reactorPos);
                    }
                }
            }
        }

        // Iterates a copy of the keys because entries are removed inside the loop.
        for (class_2338 pos : new HashSet<>(knownStates.keySet())) {
            if (!visibleReactors.contains(pos)) {
                knownStates.remove(pos);
                stopLoop(soundManager, pos);
            }
        }
    }

    private static void playOneShot(class_1937 world, class_2338 pos, class_3414 sound) {
        // Volume 0.75 and pitch 1.0 at the reactor position, with the client player as the first
        // argument.
        world.method_8396(class_310.method_1551().field_1724, pos, sound, class_3419.field_15245, 0.75f, 1.0f);
    }

    private static void stopLoop(class_1144 soundManager, class_2338 pos) {
        // Removing first means a second stop for the same position finds nothing and does nothing.
        ReactorLoopSoundInstance loop = loops.remove(pos);
        if (loop != null) {
            soundManager.method_4870(loop);
        }
    }

    /**
     * Stops every loop and forgets all states, so sounds from a previous world stop and no
     * transition sound fires on first sight in a new one.
     */
    private static void clear(class_310 client) {
        class_1144 soundManager = client.method_1483();
        for (ReactorLoopSoundInstance loop : loops.values()) {
            soundManager.method_4870(loop);
        }
        loops.clear();
        knownStates.clear();
        previousWorld = null;
        tickCounter = 0;
    }
}
