/*
 * Keeps, per server world, the game tick at which each living entity's shield disruption ends, and
 * runs the per-tick follow-up. disrupt writes an expiry keyed by entity UUID. isDisrupted and
 * getRemainingTicks compare that expiry with the world's current time. tick drops dead, removed or
 * expired targets and spawns residual and recovery effects. tick should run every world tick,
 * because residual effects fire only when the remaining count lands on an exact multiple of ten;
 * clear, clearWorld and clearAll remove records early, and a world's inner map is discarded once
 * empty.
 */
package net.zalreren.eb2.ammunition;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_3218;

/**
 * Tracks temporary shield disruption of living entities, keyed by their server world.
 * State is held in memory only and is not serialized or synced.
 */
public final class BlasterShieldDisruptionHandler {
    /**
     * Five seconds at 20 ticks per second; tick also uses it to skip the residual effect on the
     * very tick a disruption starts.
     */
    public static final int DISRUPTION_DURATION_TICKS = 100;
    private static final int RESIDUAL_EFFECT_INTERVAL = 10;

    /**
     * Weak keys let an unloaded world's records be collected; each inner map holds entity UUID to
     * absolute expiry tick and exists only while it is non-empty.
     */
    private static final Map<class_3218, Map<UUID, Long>> DISRUPTED_ENTITIES = new WeakHashMap<>();

    private BlasterShieldDisruptionHandler() {}

    /** Applies the fixed five-second disruption, replacing any existing disruption for the target. */
    public static void disrupt(class_1309 target) {
        if (target == null || !(target.method_37908() instanceof class_3218 world)) {
            return;
        }

        // Re-disrupting overwrites rather than stacks: a hit at tick 1000 gives expiry 1100, and a
        // second hit at 1060 moves it to 1160.
        long expirationTick = world.method_8510() + DISRUPTION_DURATION_TICKS;
        DISRUPTED_ENTITIES.computeIfAbsent(world, key -> new HashMap<>()).put(target.method_5667(), expirationTick);
    }

    /** Returns whether the target is still disrupted in the world it is currently in. */
    public static boolean isDisrupted(class_1309 target) {
        if (target == null || !(target.method_37908() instanceof class_3218 world)) {
            return false;
        }

        Map<UUID, Long> records = DISRUPTED_ENTITIES.get(world);
        if (records == null) {
            return false;
        }

        Long expirationTick = records.get(target.method_5667());
        if (expirationTick == null) {
            return false;
        }

        // At exactly the expiry tick this already reports false, even if tick has not yet removed
        // the record.
        return world.method_8510() < expirationTick;
    }

    public static int getRemainingTicks(class_1309 target) {
        if (!isDisrupted(target)) {
            return 0;
        }

        // isDisrupted returned true only after finding a server world and a record for this UUID,
        // so the cast and the unboxing below cannot fail.
        class_3218 world = (class_3218) target.method_37908();
        long expirationTick = DISRUPTED_ENTITIES.get(world).get(target.method_5667());
        return (int) Math.max(0L, expirationTick - world.method_8510());
    }

    public static void tick(class_3218 world) {
        Map<UUID, Long> records = DISRUPTED_ENTITIES.get(world);
        if (records == null || records.isEmpty()) {
            return;
        }

        long currentTick = world.method_8510();
        Iterator<Map.Entry<UUID, Long>> iterator = records.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Long> entry = iterator.next();
            UUID targetId = entry.getKey();
            long expirationTick = entry.getValue();
            long remainingTicks = expirationTick - currentTick;

            // A target not found in this world keeps its record until expiry, but it gets no
            // effects and no early removal.
            class_1297 entity = world.method_14190(targetId);
            class_1309 target = entity instanceof class_1309 livingEntity ? livingEntity : null;
            if (target != null && (!target.method_5805() || target.method_31481())) {
                iterator.remove();
                continue;
            }

            if (remainingTicks <= 0L) {
                iterator.remove();
                if (target != null && target.method_37908() == world) {
                    BlasterDisruptorEffects.spawnRecoveryEffect(world, target);
                }
                continue;
            }

            // With expiry 1100, remaining 100 is skipped and 90 down to 10 match, giving nine
            // residual effects at ticks 1010 through 1090.
            if (target != null
                    && target.method_37908() == world
                    && remainingTicks < DISRUPTION_DURATION_TICKS
                    && remainingTicks % RESIDUAL_EFFECT_INTERVAL == 0) {
                BlasterDisruptorEffects.spawnResidualEffect(world, target);
            }
        }

        if (records.isEmpty()) {
            DISRUPTED_ENTITIES.remove(world);
        }
    }

    public static void clear(class_1309 target) {
        if (target == null || !(target.method_37908() instanceof class_3218 world)) {
            return;
        }

        Map<UUID, Long> records = DISRUPTED_ENTITIES.get(world);
        if (records != null) {
            records.remove(target.method_5667());
            if (records.isEmpty()) {
                DISRUPTED_ENTITIES.remove(world);
            }
        }
    }

    public static void clearWorld(class_3218 world) {
        DISRUPTED_ENTITIES.remove(world);
    }

    public static void clearAll() {
        DISRUPTED_ENTITIES.clear();
    }
}
