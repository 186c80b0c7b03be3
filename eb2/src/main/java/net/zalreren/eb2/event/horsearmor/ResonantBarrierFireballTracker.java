package net.zalreren.eb2.event.horsearmor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.zalreren.eb2.advancement.ModCriteria;
import net.minecraft.class_1297;
import net.minecraft.class_1571;
import net.minecraft.class_1674;
import net.minecraft.class_3222;

/**
 * Tracks Ghast fireballs deflected by the Resonant Barrier.
 *
 * <p>A deflected fireball is linked back to the Ghast that originally spawned it.
 * If that Ghast is hit by the fireball and is no longer alive, the rider's
 * Resonant Barrier ghast kill criterion is triggered.</p>
 */
public class ResonantBarrierFireballTracker {

    /**
     * Keyed by the fireball's UUID. An entry is removed only in handleCollision.
     */
    private static final Map<UUID, ReflectedFireballData> REFLECTED_FIREBALLS = new HashMap<>();

    /**
     * Registers a deflected Ghast fireball so it can be matched with any Ghast it hits later.
     *
     * @param fireball     the deflected fireball created by the Resonant Barrier ability
     * @param originalGhast the Ghast that originally spawned the fireball
     * @param rider        the player who activated the Resonant Barrier
     */
    public static void track(class_1674 fireball, class_1571 originalGhast, class_3222 rider) {
        // Tracking the same fireball again replaces the earlier ghast and rider.
        REFLECTED_FIREBALLS.put(fireball.method_5667(), new ReflectedFireballData(originalGhast.method_5667(), rider));
    }

    /**
     * Called when a fireball hits an entity. Stops tracking the fireball either way.
     *
     * @param fireball   the fireball that hit something
     * @param hitEntity  the entity it struck
     */
    public static void handleCollision(class_1674 fireball, class_1297 hitEntity) {
        // Removed before any check, so a fireball counts only on its first hit, even when that hit
        // is not on its own ghast.
        ReflectedFireballData data = REFLECTED_FIREBALLS.remove(fireball.method_5667());

        if (data == null) {
            return;
        }

        if (!(hitEntity instanceof class_1571 ghast)) {
            return;
        }

        // Only the ghast that fired it counts, matched by UUID because only the UUID is kept.
        if (!ghast.method_5667().equals(data.originalGhastUuid)) {
            return;
        }

        // The ghast must already be dead right after the hit; if it survives, nothing is
        // triggered.
        if (ghast.method_5805()) {
            return;
        }

        // A rider who has died since the deflection gets no criterion.
        if (!data.rider.method_5805()) {
            return;
        }

        ModCriteria.RESONANT_BARRIER_GHAST_KILL.trigger(data.rider);
    }

    private static class ReflectedFireballData {
        private final UUID originalGhastUuid;
        private final class_3222 rider;

        private ReflectedFireballData(UUID originalGhastUuid, class_3222 rider) {
            this.originalGhastUuid = originalGhastUuid;
            this.rider = rider;
        }
    }
}
