/*
 * Runs the Arcanite horse armor's Resonant Barrier ability. activate() starts a timed barrier with
 * three charges on a horse; damage handlers ask protectsEntity or getProtectedHorse whether a hit
 * is covered and spend charges through consumeCharge. A server end-tick loop counts down barriers,
 * recharges and short-lived projectile-block marks. All state sits in three static maps keyed by
 * UUID. A barrier ends by timeout, by losing its last charge, or when the rider dismounts or the
 * armor comes off; each of these starts a 300-tick recharge, during which activate() refuses and
 * reports the time left.
 */
package net.zalreren.eb2.event.horsearmor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.zalreren.eb2.advancement.ModCriteria;
import net.zalreren.eb2.item.ModItems;
import net.zalreren.eb2.particle.ModParticles;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1498;
import net.minecraft.class_2390;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

import org.joml.Vector3f;

public class ArcaniteHorseArmorAbilityHandler {

    private static final int BARRIER_DURATION_TICKS = 1200; // 60 seconds
    private static final int MAX_BARRIER_CHARGES = 3;
    private static final int RECHARGE_TICKS = 300; // 15 seconds

    private static final int ARCANITE_PURPLE_COLOR = 0xD13CFF;
    /**
     * Dust colour as red, green and blue fractions from 0 to 1, used at size 1.0 for the rings and
     * shatter. It is a slightly different shade from ARCANITE_PURPLE_COLOR (0xD13CFF is about
     * 0.82, 0.24, 1.0), which is used for text.
     */
    private static final Vector3f ARCANITE_PURPLE = new Vector3f(0.72f, 0.10f, 1.00f);
    private static final class_2390 ARCANITE_BARRIER_DUST = new class_2390(ARCANITE_PURPLE, 1.0f);

    /**
     * Live barriers by horse UUID; the stored rider is the player who called activate().
     */
    private static final Map<UUID, BarrierState> ACTIVE_BARRIERS = new HashMap<>();
    /**
     * Cooldowns by horse UUID. Entries move from ACTIVE_BARRIERS to RECHARGES in the same step, so
     * a horse is in at most one of the two maps.
     */
    private static final Map<UUID, RechargeState> RECHARGES = new HashMap<>();
    /**
     * Entity UUID mapped to ticks left on a projectile-block mark; set by markProjectileBlocked
     * and counted down at the end of every tick.
     */
    private static final Map<UUID, Integer> BLOCKED_PROJECTILE_DAMAGE = new HashMap<>();

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register((MinecraftServer server) -> {
            // The checks below run in a fixed order, and the first match removes the entry. A
            // barrier that has both timed out and lost its rider is therefore handled as a
            // dismount, with shatter and recharge, not as a timeout.
            Iterator<Map.Entry<UUID, BarrierState>> barrierIterator = ACTIVE_BARRIERS.entrySet().iterator();

            while (barrierIterator.hasNext()) {
                var entry = barrierIterator.next();
                var state = entry.getValue();
                var horse = state.horse;
                var rider = state.rider;

                // A dead horse or dead rider drops the barrier with no effects and no recharge, so
                // the ability is usable again at once.
                if (!horse.method_5805()) {
                    barrierIterator.remove();
                    continue;
                }

                if (!rider.method_5805()) {
                    barrierIterator.remove();
                    continue;
                }

                // The rider's vehicle is compared by reference with the stored horse, so riding
                // nothing or any other entity ends the barrier with shatter, sound and a cooldown.
                if (rider.method_5854() != horse) {
                    if (horse.method_37908() instanceof class_3218 serverWorld) {
                        spawnBarrierShatter(serverWorld, horse);
                        playBarrierDeactivationSound(serverWorld, horse);
                    }

                    startRecharge(rider, horse);
                    barrierIterator.remove();
                    continue;
                }

                // Taking the Arcanite armor off the horse ends the barrier the same way as a
                // dismount.
                if (!horse.method_56676().method_31574(ModItems.ARCANITE_HORSE_ARMOR)) {
                    if (horse.method_37908() instanceof class_3218 serverWorld) {
                        spawnBarrierShatter(serverWorld, horse);
                        playBarrierDeactivationSound(serverWorld, horse);
                    }

                    startRecharge(rider, horse);
                    barrierIterator.remove();
                    continue;
                }

                // Timeout plays only the sound, with no shatter. ticksRemaining reaches 0 on the
                // 1200th decrement, and the entry is removed on the following tick;
                // hasActiveBarrier already reports false in between.
                if (state.ticksRemaining <= 0) {
                    if (horse.method_37908() instanceof class_3218 serverWorld) {
                        playBarrierDeactivationSound(serverWorld, horse);
                    }

                    startRecharge(rider, horse);
                    barrierIterator.remove();
                    continue;
                }

                // consumeCharge normally removes the entry when charges reach zero; this path
                // drops it without effects or a recharge.
                if (state.chargesRemaining <= 0) {
                    barrierIterator.remove();
                    continue;
                }

                // The decrement comes after all checks. Field particles are drawn only on even
                // values (1199 is skipped, 1198 draws), so the % 8 check inside spawnBarrierField
                // fires on every fourth draw.
                state.ticksRemaining--;

                if (state.ticksRemaining % 2 == 0) {
                    spawnBarrierField(horse, state.chargesRemaining, state.ticksRemaining);
                }
            }

            // Recharges are counted after barriers in the same tick. A recharge started above is
            // therefore decremented once right away (300 to 299) and ends on the 300th tick,
            // counting the one it began in.
            Iterator<Map.Entry<UUID, RechargeState>> rechargeIterator = RECHARGES.entrySet().iterator();

            while (rechargeIterator.hasNext()) {
                var entry = rechargeIterator.next();
                var state = entry.getValue();

                state.ticksRemaining--;

                if (state.ticksRemaining <= 0) {
                    var rider = state.rider;
                    var horse = state.horse;

                    // Only a living rider gets the ready notice, but the entry is removed either
                    // way, so the barrier is free for the next activate().
                    if (rider.method_5805()) {
                        if (rider.method_37908() instanceof class_3218 serverWorld) {
                            notifyBarrierReady(serverWorld, rider, horse);
                        }
                    }

                    rechargeIterator.remove();
                }
            }

            // A mark set to 2 before this loop runs drops to 1 at the end of that tick and is
            // removed at the end of the next one, unless consumeProjectileBlock removed it first.
            Iterator<Map.Entry<UUID, Integer>> blockedProjectileIterator = BLOCKED_PROJECTILE_DAMAGE.entrySet().iterator();

            while (blockedProjectileIterator.hasNext()) {
                var entry = blockedProjectileIterator.next();
                int ticksRemaining = entry.getValue() - 1;

                if (ticksRemaining <= 0) {
                    blockedProjectileIterator.remove();
                } else {
                    entry.setValue(ticksRemaining);
                }
            }
        });
    }

    /**
     * The outcomes are tested in order: a barrier already on this horse, then a horse still
     * recharging, and otherwise a new 1200-tick, 3-charge barrier. Mounting and armor aren't
     * checked here; if either is missing, the next tick's dismount or armor check ends the barrier
     * and starts a recharge.
     */
    public static void activate(class_3222 player, class_1498 horse) {
        UUID horseUuid = horse.method_5667();

        if (ACTIVE_BARRIERS.containsKey(horseUuid)) {
            player.method_7353(
                    class_2561.method_43470("Resonant Barrier — Already Active")
                            .method_27694(style -> style.method_36139(ARCANITE_PURPLE_COLOR)),
                    true
            );

            if (player.method_37908() instanceof class_3218 serverWorld) {
                serverWorld.method_43128(
                        null,
                        player.method_23317(),
                        player.method_23318(),
                        player.method_23321(),
                        class_3417.field_14624.comp_349(),
                        class_3419.field_15248,
                        0.35f,
                        0.8f
                );
            }

            return;
        }

        RechargeState rechargeState = RECHARGES.get(horseUuid);

        if (rechargeState != null) {
            // Half the ticks, rounded up, gives tenths of a second. For example, 299 ticks gives
            // ceil(149.5) = 150, shown as "15.0s"; 37 ticks gives ceil(18.5) = 19, shown as
            // "1.9s".
            double secondsRemaining = Math.ceil(rechargeState.ticksRemaining / 2.0) / 10.0;

            player.method_7353(
                    class_2561.method_43470("Resonant Barrier — " + secondsRemaining + "s remaining")
                            .method_27694(style -> style.method_36139(ARCANITE_PURPLE_COLOR)),
                    true
            );

            if (player.method_37908() instanceof class_3218 serverWorld) {
                serverWorld.method_43128(
                        null,
                        player.method_23317(),
                        player.method_23318(),
                        player.method_23321(),
                        class_3417.field_14624.comp_349(),
                        class_3419.field_15248,
                        0.35f,
                        0.8f
                );
            }

            return;
        }

        // hasActiveBarrier is true as soon as this is stored; field particles begin on the next
        // end tick.
        ACTIVE_BARRIERS.put(horseUuid, new BarrierState(player, horse, BARRIER_DURATION_TICKS, MAX_BARRIER_CHARGES));
        sendBarrierChargeIndicator(player, MAX_BARRIER_CHARGES);

        if (horse.method_37908() instanceof class_3218 serverWorld) {
            serverWorld.method_14199(
                    ModParticles.RESONANT_BOOM_PARTICLE,
                    horse.method_23317(),
                    horse.method_23318() + horse.method_17682() * 0.65,
                    horse.method_23321(),
                    30,
                    0.75,
                    0.85,
                    0.75,
                    0.1
            );

            serverWorld.method_43128(
                    null,
                    horse.method_23317(),
                    horse.method_23318(),
                    horse.method_23321(),
                    class_3417.field_14891,
                    class_3419.field_15248,
                    1.0f,
                    1.15f
            );
        }
    }

    /**
     * Both counters must be positive, so an entry that has timed out but not yet been removed no
     * longer counts.
     */
    public static boolean hasActiveBarrier(class_1498 horse) {
        var state = ACTIVE_BARRIERS.get(horse.method_5667());
        return state != null && state.ticksRemaining > 0 && state.chargesRemaining > 0;
    }

    /**
     * A horse is covered by its own barrier. A player is covered only while riding a horse with a
     * barrier and being the same player object that activated it; any other entity gets false.
     */
    public static boolean protectsEntity(class_1297 entity) {
        if (entity instanceof class_1498 horse) {
            return hasActiveBarrier(horse);
        }

        if (entity instanceof class_3222 player && player.method_5854() instanceof class_1498 mountedHorse) {
            var state = ACTIVE_BARRIERS.get(mountedHorse.method_5667());

            return state != null
                    && state.rider == player
                    && state.ticksRemaining > 0
                    && state.chargesRemaining > 0;
        }

        return false;
    }

    /**
     * Uses the same rules as protectsEntity but returns the horse whose barrier applies, so the
     * caller can pass it to consumeCharge. Returns null when no barrier covers the entity.
     */
    public static class_1498 getProtectedHorse(class_1297 entity) {
        if (entity instanceof class_1498 horse) {
            if (hasActiveBarrier(horse)) {
                return horse;
            }

            return null;
        }

        if (entity instanceof class_3222 player && player.method_5854() instanceof class_1498 mountedHorse) {
            var state = ACTIVE_BARRIERS.get(mountedHorse.method_5667());

            if (state != null
                    && state.rider == player
                    && state.ticksRemaining > 0
                    && state.chargesRemaining > 0) {
                return mountedHorse;
            }
        }

        return null;
    }

    public static void markProjectileBlocked(class_1297 entity) {
        // Kept for two server ticks; checked and cleared by consumeProjectileBlock.
        BLOCKED_PROJECTILE_DAMAGE.put(entity.method_5667(), 2);
    }

    /**
     * One-shot: the first call after a mark returns true and removes the mark, so later checks in
     * the same window see false.
     */
    public static boolean consumeProjectileBlock(class_1297 entity) {
        UUID entityUuid = entity.method_5667();

        if (!BLOCKED_PROJECTILE_DAMAGE.containsKey(entityUuid)) {
            return false;
        }

        BLOCKED_PROJECTILE_DAMAGE.remove(entityUuid);
        return true;
    }

    /**
     * Returns true when a charge was spent. Going from 3 to 2 shows 16 impact particles and "◆ ◆".
     * Going from 2 to 1 shows 24 particles and "◆". Going from 1 to 0 shatters the barrier, starts
     * the recharge and removes the entry. The action-bar indicator is sent only when the horse's
     * world is a server world.
     */
    public static boolean consumeCharge(class_1498 horse) {
        BarrierState state = ACTIVE_BARRIERS.get(horse.method_5667());

        if (state == null) {
            return false;
        }

        if (state.chargesRemaining <= 0) {
            ACTIVE_BARRIERS.remove(horse.method_5667());
            return false;
        }

        state.chargesRemaining--;

        if (horse.method_37908() instanceof class_3218 serverWorld) {
            if (state.chargesRemaining <= 0) {
                spawnBarrierShatter(serverWorld, horse);
                playBarrierDeactivationSound(serverWorld, horse);
            } else {
                spawnChargeImpact(serverWorld, horse, state.chargesRemaining);
                sendBarrierChargeIndicator(state.rider, state.chargesRemaining);
            }
        }

        if (state.chargesRemaining <= 0) {
            startRecharge(state.rider, horse);
            ACTIVE_BARRIERS.remove(horse.method_5667());
        }

        return true;
    }

    /**
     * Reads the rider from the live barrier. After consumeCharge removes the barrier on its last
     * charge, this does nothing, so it must run before consumeCharge to credit that final block.
     */
    public static void triggerBarrierBlockAdvancement(class_1498 horse) {
        BarrierState state = ACTIVE_BARRIERS.get(horse.method_5667());

        if (state == null) {
            return;
        }

        ModCriteria.RESONANT_BARRIER_BLOCK.trigger(state.rider);
    }

    /**
     * Returns 0 both when no barrier exists and when one has run out of charges.
     */
    public static int getChargesRemaining(class_1498 horse) {
        BarrierState state = ACTIVE_BARRIERS.get(horse.method_5667());

        if (state == null) {
            return 0;
        }

        return state.chargesRemaining;
    }

    /**
     * put replaces any earlier recharge for the same horse and restarts the 300-tick count.
     */
    private static void startRecharge(class_3222 rider, class_1498 horse) {
        RECHARGES.put(horse.method_5667(), new RechargeState(rider, horse, RECHARGE_TICKS));
    }

    /**
     * Three or more charges show three diamonds; 0 or fewer send nothing.
     */
    private static void sendBarrierChargeIndicator(class_3222 rider, int chargesRemaining) {
        String charges;

        if (chargesRemaining >= 3) {
            charges = "◆ ◆ ◆";
        } else if (chargesRemaining == 2) {
            charges = "◆ ◆";
        } else if (chargesRemaining == 1) {
            charges = "◆";
        } else {
            return;
        }

        rider.method_7353(
                class_2561.method_43470("Resonant Barrier: " + charges)
                        .method_27694(style -> style.method_36139(ARCANITE_PURPLE_COLOR)),
                true
        );
    }

    /**
     * Draws two rings of dust around the horse. There are 12, 9 or 6 points per ring for 3, 2 or 1
     * charges, so the field visibly thins as charges are spent.
     */
    private static void spawnBarrierField(class_1498 horse, int chargesRemaining, int ticksRemaining) {
        if (!(horse.method_37908() instanceof class_3218 serverWorld)) {
            return;
        }

        int ringParticles;

        if (chargesRemaining >= 3) {
            ringParticles = 12;
        } else if (chargesRemaining == 2) {
            ringParticles = 9;
        } else {
            ringParticles = 6;
        }

        // The rings turn 0.12 radians per tick; at 1000 ticks left, the rotation is 120 radians.
        // The points sit at equal steps: with 12 points and rotation 0, point 3 lies at π/2.
        double rotation = ticksRemaining * 0.12;
        double lowerRadius = 1.15;
        double upperRadius = 0.90;

        double lowerY = horse.method_23318() + horse.method_17682() * 0.45;
        double upperY = horse.method_23318() + horse.method_17682() * 1.05;

        for (int i = 0; i < ringParticles; i++) {
            double angle = rotation + (Math.PI * 2.0 * i / ringParticles);
            double x = horse.method_23317() + Math.cos(angle) * lowerRadius;
            double z = horse.method_23321() + Math.sin(angle) * lowerRadius;

            serverWorld.method_14199(
                    ARCANITE_BARRIER_DUST,
                    x,
                    lowerY,
                    z,
                    1,
                    0.0,
                    0.0,
                    0.0,
                    0.0
            );
        }

        for (int i = 0; i < ringParticles; i++) {
            // Negating the rotation turns the upper ring the opposite way to the lower one.
            double angle = - rotation + (Math.PI * 2.0 * i / ringParticles);
            double x = horse.method_23317() + Math.cos(angle) * upperRadius;
            double z = horse.method_23321() + Math.sin(angle) * upperRadius;

            serverWorld.method_14199(
                    ARCANITE_BARRIER_DUST,
                    x,
                    upperY,
                    z,
                    1,
                    0.0,
                    0.0,
                    0.0,
                    0.0
            );
        }

        // The field is drawn only on even ticks, so this adds one boom particle every 8 ticks
        // while the last charge remains.
        if (chargesRemaining == 1 && ticksRemaining % 8 == 0) {
            serverWorld.method_14199(
                    ModParticles.RESONANT_BOOM_PARTICLE,
                    horse.method_23317(),
                    horse.method_23318() + horse.method_17682() * 0.75,
                    horse.method_23321(),
                    1,
                    0.70,
                    0.75,
                    0.70,
                    0.02
            );
        }
    }

    /**
     * consumeCharge calls this with 2 or 1 charges left: 2 gives 16 particles, and 1 (or any other
     * value) gives 24.
     */
    private static void spawnChargeImpact(class_3218 serverWorld, class_1498 horse, int chargesRemaining) {
        int particleCount = chargesRemaining == 2 ? 16 : 24;

        serverWorld.method_14199(
                ModParticles.RESONANT_BOOM_PARTICLE,
                horse.method_23317(),
                horse.method_23318() + horse.method_17682() * 0.65,
                horse.method_23321(),
                particleCount,
                0.80,
                0.90,
                0.80,
                0.1
        );
    }

    private static void spawnBarrierShatter(class_3218 serverWorld, class_1498 horse) {
        serverWorld.method_14199(
                ModParticles.RESONANT_BOOM_PARTICLE,
                horse.method_23317(),
                horse.method_23318() + horse.method_17682() * 0.70,
                horse.method_23321(),
                55,
                1.20,
                1.20,
                1.20,
                0.18
        );

        serverWorld.method_14199(
                ARCANITE_BARRIER_DUST,
                horse.method_23317(),
                horse.method_23318() + horse.method_17682() * 0.70,
                horse.method_23321(),
                45,
                1.10,
                1.10,
                1.10,
                0.15
        );
    }

    private static void spawnReadyParticles(class_3218 serverWorld, class_1498 horse) {
        serverWorld.method_14199(
                ARCANITE_BARRIER_DUST,
                horse.method_23317(),
                horse.method_23318() + horse.method_17682() * 0.65,
                horse.method_23321(),
                16,
                0.55,
                0.65,
                0.55,
                0.03
        );

        serverWorld.method_14199(
                ModParticles.RESONANT_BOOM_PARTICLE,
                horse.method_23317(),
                horse.method_23318() + horse.method_17682() * 0.65,
                horse.method_23321(),
                3,
                0.40,
                0.50,
                0.40,
                0.02
        );
    }

    private static void playBarrierDeactivationSound(class_3218 serverWorld, class_1498 horse) {
        serverWorld.method_43128(
                null,
                horse.method_23317(),
                horse.method_23318(),
                horse.method_23321(),
                class_3417.field_19344,
                class_3419.field_15248,
                1.0f,
                1.0f
        );
    }

    private static void notifyBarrierReady(class_3218 serverWorld, class_3222 rider, class_1498 horse) {
        if (!rider.method_5805()) {
            return;
        }

        rider.method_7353(
                class_2561.method_43470("Resonant Barrier can now be used again!")
                        .method_27694(style -> style.method_36139(ARCANITE_PURPLE_COLOR)),
                true
        );

        serverWorld.method_43128(
                null,
                rider.method_23317(),
                rider.method_23318(),
                rider.method_23321(),
                class_3417.field_14627,
                class_3419.field_15248,
                1.0f,
                1.4f
        );

        // Particles are spawned into the rider's world, so they appear only if the horse is alive
        // and is in that same world object.
        if (horse.method_5805() && horse.method_37908() == serverWorld) {
            spawnReadyParticles(serverWorld, horse);
        }
    }

    /**
     * Holds live entity references rather than UUIDs. The tick loop and consumeCharge change
     * ticksRemaining and chargesRemaining in place.
     */
    private static class BarrierState {
        private final class_3222 rider;
        private final class_1498 horse;
        private int ticksRemaining;
        private int chargesRemaining;

        private BarrierState(class_3222 rider, class_1498 horse, int ticksRemaining, int chargesRemaining) {
            this.rider = rider;
            this.horse = horse;
            this.ticksRemaining = ticksRemaining;
            this.chargesRemaining = chargesRemaining;
        }
    }

    /**
     * Keeps the rider so the ready notice can reach the player who used the barrier, and the horse
     * so the ready particles can be placed around it.
     */
    private static class RechargeState {
        private final class_3222 rider;
        private final class_1498 horse;
        private int ticksRemaining;

        private RechargeState(class_3222 rider, class_1498 horse, int ticksRemaining) {
            this.rider = rider;
            this.horse = horse;
            this.ticksRemaining = ticksRemaining;
        }
    }
}
