/*
 * Runs the Seismic Leap ability for horses wearing ultrinium horse armor on the server. activate
 * starts a leap, and the end-of-tick handler installed by register advances three static maps
 * keyed by horse UUID. ACTIVE_LEAPS follows each leap from takeoff through its highest point to
 * landing, COOLDOWNS counts down until the ability can be used again, and FALL_PROTECTION holds a
 * short window open after landing. On landing, createSeismicImpact sorts the fall into standard,
 * heavy or cataclysmic tiers that scale particles and sound, then damages and pushes nearby living
 * entities. The two public queries report whether a horse, or the player riding one, is inside a
 * leap or that window.
 */
package net.zalreren.eb2.event.horsearmor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.zalreren.eb2.advancement.ModCriteria;
import net.zalreren.eb2.item.ModItems;
import net.zalreren.eb2.particle.ModParticles;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1309;
import net.minecraft.class_1498;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2388;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.joml.Vector3f;

public class UltriniumHorseArmorAbilityHandler {
    private static final int COOLDOWN_TICKS = 200; // 10 seconds
    private static final int MAX_LEAP_TICKS = 200; // 10 seconds
    private static final int FALL_PROTECTION_TICKS = 5;

    private static final double UPWARD_VELOCITY = 1.35;
    private static final double FORWARD_VELOCITY = 0.65;

    private static final double SHOCKWAVE_RADIUS = 8.0;
    private static final float SHOCKWAVE_DAMAGE = 12.0F;
    private static final double SHOCKWAVE_KNOCKBACK = 2.25;
    private static final double SHOCKWAVE_UPWARD_KNOCKBACK = 0.55;

    /**
     * Fall distances at or above this and below CATACLYSMIC_IMPACT_DISTANCE form the heavy tier;
     * anything shorter is standard.
     */
    private static final double HEAVY_IMPACT_DISTANCE = 6.0;
    private static final double CATACLYSMIC_IMPACT_DISTANCE = 12.0;

    private static final int ULTRINIUM_RED = 0xFA003F;

    // Bright trail color.
    private static final class_2390 BRIGHT_RED_TRAIL = new class_2390(
            new Vector3f(0.98039216F, 0.0F, 0.24705882F),
            1.15F
    );

    // Darker trail color.
    private static final class_2390 DARK_RED_TRAIL = new class_2390(
            new Vector3f(0.39607844F, 0.0F, 0.09411765F),
            1.0F
    );

    /**
     * All three maps are keyed by the horse's UUID, not the player's, so the cooldown belongs to
     * the horse and is shared by anyone who rides it.
     */
    private static final Map<UUID, LeapState> ACTIVE_LEAPS = new HashMap<>();
    private static final Map<UUID, CooldownState> COOLDOWNS = new HashMap<>();
    private static final Map<UUID, Integer> FALL_PROTECTION = new HashMap<>();

    /**
     * Each call adds another tick handler, so calling this twice would advance every leap and
     * countdown twice per tick.
     */
    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // The three loops run in this order on purpose: a landing handled here puts a
            // FALL_PROTECTION entry that the third loop starts counting down in the same tick.
            for (Iterator<Map.Entry<UUID, LeapState>> iterator = ACTIVE_LEAPS.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<UUID, LeapState> entry = iterator.next();

                LeapState state = entry.getValue();
                class_1498 horse = state.horse;
                class_3222 rider = state.rider;

                // The count grows before any exit check, so the tick on which a leap is dropped
                // also counts toward MAX_LEAP_TICKS.
                state.ticksActive++;

                // Each exit below ends the leap without an impact and also clears any fall
                // protection for the horse. Exits happen when the horse or rider dies, the rider
                // is no longer on this horse, or the horse's armor stack is no longer ultrinium
                // horse armor.
                if (!horse.method_5805()) {
                    FALL_PROTECTION.remove(horse.method_5667());
                    iterator.remove();
                    continue;
                }

                if (!rider.method_5805()) {
                    FALL_PROTECTION.remove(horse.method_5667());
                    iterator.remove();
                    continue;
                }

                if (rider.method_5854() != horse) {
                    FALL_PROTECTION.remove(horse.method_5667());
                    iterator.remove();
                    continue;
                }

                if (!horse.method_56676().method_31574(ModItems.ULTRINIUM_HORSE_ARMOR)) {
                    FALL_PROTECTION.remove(horse.method_5667());
                    iterator.remove();
                    continue;
                }

                // Caps a leap that never lands, or never leaves the ground, at 200 ticks. After
                // that it is simply dropped with no shockwave.
                if (state.ticksActive >= MAX_LEAP_TICKS) {
                    FALL_PROTECTION.remove(horse.method_5667());
                    iterator.remove();
                    continue;
                }

                // A leap starts out grounded because the upward velocity takes effect only after
                // activation. On the first tick the horse is off the ground, highestY is reset to
                // its current height, and the landing check and trail are skipped for that tick.
                if (!state.airborne) {
                    if (!horse.method_24828()) {
                        state.airborne = true;
                        state.highestY = horse.method_23318();

                    }

                    continue;
                }

                if (horse.method_23318() > state.highestY) {
                    state.highestY = horse.method_23318();
                }

                // Touching the ground after being airborne counts as the landing. Because the
                // countdown loop runs later in this same tick, the 5 set here drops to 4 at once
                // and the entry is removed four ticks later.
                if (horse.method_24828()) {
                    FALL_PROTECTION.put(horse.method_5667(), FALL_PROTECTION_TICKS);

                    // The fall is measured from the peak, not from the takeoff height. For
                    // example, a peak of 70.0 and a landing at 62.5 give 7.5, which is the heavy
                    // tier. The max keeps the value from going negative when the horse lands
                    // higher than its peak.
                    double fallDistance = Math.max(0.0, state.highestY - horse.method_23318());

                    createSeismicImpact(horse, rider, fallDistance);

                    iterator.remove();

                    continue;
                }

                spawnAirborneTrail(horse);
            }

            for (Iterator<Map.Entry<UUID, CooldownState>> iterator = COOLDOWNS.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<UUID, CooldownState> entry = iterator.next();

                CooldownState state = entry.getValue();
                // Starts at COOLDOWN_TICKS and loses one per server tick. The 200 ticks equal 10
                // seconds at the standard 20 ticks per second.
                state.ticksRemaining--;

                if (state.ticksRemaining <= 0) {
                    class_3222 player = state.rider;
                    class_1498 horse = state.horse;

                    // The ready message, sound and particles go only to the player who started the
                    // leap, and only if that player is alive. The entry is removed either way.
                    if (player.method_5805()) {
                        player.method_7353(
                                class_2561.method_43470("Seismic Leap can now be used again!")
                                        .method_27694(style -> style.method_36139(ULTRINIUM_RED)),
                                true
                        );

                        if (player.method_37908() instanceof class_3218 level) {
                            level.method_43128(
                                    null,
                                    player.method_23317(),
                                    player.method_23318(),
                                    player.method_23321(),
                                    class_3417.field_14627,
                                    class_3419.field_15248,
                                    1.0F,
                                    1.4F
                            );

                            spawnReadyParticles(level, player, horse);
                        }
                    }

                    iterator.remove();
                }
            }

            for (Iterator<Map.Entry<UUID, Integer>> iterator = FALL_PROTECTION.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<UUID, Integer> entry = iterator.next();

                // Counts down in place and drops the entry once it reaches zero.
                // isSeismicLeapActive and isSeismicLeapRiderProtected stay true only while the
                // entry exists.
                int ticksRemaining = entry.getValue() - 1;

                if (ticksRemaining <= 0) {
                    iterator.remove();
                } else {
                    entry.setValue(ticksRemaining);
                }
            }
        });
    }

    /**
     * Starts a leap unless the horse is still on cooldown, in which case it only tells the player
     * how long remains. A successful start replaces any earlier leap or protection window for this
     * horse and sets a full cooldown.
     */
    public static void activate(class_3222 player, class_1498 horse) {
        UUID horseUuid = horse.method_5667();

        CooldownState cooldownState = COOLDOWNS.get(horseUuid);

        if (cooldownState != null) {
            // Remaining ticks shown in seconds, rounded up to a tenth.
            double secondsRemaining = Math.ceil(cooldownState.ticksRemaining / 2.0) / 10.0;

            player.method_7353(
                    class_2561.method_43470("Seismic Leap — " + secondsRemaining + "s remaining")
                            .method_27694(style -> style.method_36139(ULTRINIUM_RED)),
                    true
            );

            if (player.method_37908() instanceof class_3218 level) {
                level.method_43128(
                        null,
                        player.method_23317(),
                        player.method_23318(),
                        player.method_23321(),
                        class_3417.field_14624.comp_349(),
                        class_3419.field_15248,
                        0.35F,
                        0.8F
                );
            }

            return;
        }

        // Clears any leftover state for this horse so the new LeapState starts grounded with a
        // fresh tick count and no carried-over protection.
        ACTIVE_LEAPS.remove(horseUuid);
        FALL_PROTECTION.remove(horseUuid);

        class_243 look = player.method_5828(1.0F);
        // Only the horizontal part of the player's look direction steers the leap. Looking
        // straight up or down leaves a zero vector, which is not normalised (that would divide by
        // zero), so the leap then goes straight up apart from existing motion.
        class_243 horizontal = new class_243(look.field_1352, 0.0, look.field_1350);

        if (horizontal.method_1027() > 0.0) {
            horizontal = horizontal.method_1029();
        }

        class_243 velocity = horse.method_18798();

        // The horse's current horizontal motion is kept and a 0.65 push is added along the look
        // direction. The vertical speed is replaced outright by 1.35, whatever it was before.
        horse.method_18800(
                velocity.field_1352 + horizontal.field_1352 * FORWARD_VELOCITY,
                UPWARD_VELOCITY,
                velocity.field_1350 + horizontal.field_1350 * FORWARD_VELOCITY
        );

        // Marks the horse's velocity as changed so the new motion is sent out instead of being
        // overwritten on the next sync.
        horse.field_6037 = true;

        ACTIVE_LEAPS.put(horseUuid, new LeapState(player, horse));
        COOLDOWNS.put(horseUuid, new CooldownState(player, horse, COOLDOWN_TICKS));

        player.method_7353(
                class_2561.method_43470("Seismic Leap")
                        .method_27694(style -> style.method_36139(ULTRINIUM_RED)),
                true
        );

        if (horse.method_37908() instanceof class_3218 level) {
            level.method_14199(
                    ModParticles.PULSAR_BOOM_PARTICLE,
                    horse.method_23317(),
                    horse.method_23318() + 0.15,
                    horse.method_23321(),
                    12,
                    0.45,
                    0.10,
                    0.45,
                    0.04
            );

            level.method_43128(
                    null,
                    horse.method_23317(),
                    horse.method_23318(),
                    horse.method_23321(),
                    class_3417.field_14831,
                    class_3419.field_15248,
                    1.0F,
                    0.75F
            );
        }
    }

    /**
     * Returns true from activation until landing and through the short protection window
     * afterwards.
     */
    public static boolean isSeismicLeapActive(class_1498 horse) {
        UUID horseUuid = horse.method_5667();

        return ACTIVE_LEAPS.containsKey(horseUuid)
                || FALL_PROTECTION.containsKey(horseUuid);
    }

    /**
     * Requires the player to be riding a horse right now. An active leap counts only if this
     * player started it, but the post-landing window counts for whoever is riding that horse.
     */
    public static boolean isSeismicLeapRiderProtected(class_3222 player) {
        if (!(player.method_5854() instanceof class_1498 horse)) {
            return false;
        }

        LeapState state = ACTIVE_LEAPS.get(horse.method_5667());

        if (state != null && state.rider == player) {
            return true;
        }

        return FALL_PROTECTION.containsKey(horse.method_5667());
    }

    private static void spawnAirborneTrail(class_1498 horse) {
        if (!(horse.method_37908() instanceof class_3218 level)) {
            return;
        }

        class_243 velocity = horse.method_18798();

        double horizontalSpeed = Math.sqrt(velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350);

        double trailX = horse.method_23317();
        double trailZ = horse.method_23321();

        // Place the trail slightly behind the direction of travel.
        if (horizontalSpeed > 0.001) {
            trailX -= (velocity.field_1352 / horizontalSpeed) * 0.45;
            trailZ -= (velocity.field_1350 / horizontalSpeed) * 0.45;
        }

        double trailY = horse.method_23318() + 0.75;

        level.method_14199(
                BRIGHT_RED_TRAIL,
                trailX,
                trailY,
                trailZ,
                4,
                0.45,
                0.55,
                0.45,
                0.015
        );

        level.method_14199(
                DARK_RED_TRAIL,
                trailX,
                trailY - 0.15,
                trailZ,
                4,
                0.55,
                0.45,
                0.55,
                0.01
        );
    }

    private static void spawnGroundDebris(
            class_3218 level,
            double x,
            double y,
            double z,
            double fallDistance
    ) {
        // Samples the block just under the landing point. If that is air it tries one block lower,
        // and with air there too it spawns no debris, since there is no block to take the
        // particle's look from.
        class_2338 groundPos = class_2338.method_49637(x, y - 0.1, z);
        class_2680 groundState = level.method_8320(groundPos);

        if (groundState.method_26215()) {
            groundPos = groundPos.method_10074();
            groundState = level.method_8320(groundPos);
        }

        if (groundState.method_26215()) {
            return;
        }

        class_2388 debrisParticle = new class_2388(
                class_2398.field_11217,
                groundState
        );

        int debrisCount;

        // Debris count depends on the fall tier: 36 for standard, 52 for heavy and 72 for
        // cataclysmic, spread at even angles (10 degrees apart for 36).
        if (fallDistance >= CATACLYSMIC_IMPACT_DISTANCE) {
            debrisCount = 72;
        } else if (fallDistance >= HEAVY_IMPACT_DISTANCE) {
            debrisCount = 52;
        } else {
            debrisCount = 36;
        }

        for (int i = 0; i < debrisCount; i++) {
            double angle = (Math.PI * 2.0 * i) / debrisCount;
            // Each piece starts 0.35 to 1.2 blocks out from the centre and flies outward along its
            // own angle. Heavier tiers scale both the outward and the upward speed.
            double offset = 0.35 + level.field_9229.method_43058() * 0.85;

            double dx = x + Math.cos(angle) * offset;
            double dz = z + Math.sin(angle) * offset;

            double outwardSpeed = 0.20 + level.field_9229.method_43058() * 0.30;
            double yVelocity = 0.20 + level.field_9229.method_43058() * 0.35;

            if (fallDistance >= CATACLYSMIC_IMPACT_DISTANCE) {
                outwardSpeed *= 1.45;
                yVelocity *= 1.55;
            } else if (fallDistance >= HEAVY_IMPACT_DISTANCE) {
                outwardSpeed *= 1.20;
                yVelocity *= 1.25;
            }

            double xVelocity = Math.cos(angle) * outwardSpeed;
            double zVelocity = Math.sin(angle) * outwardSpeed;

            // A count of 0 makes the offsets act as the particle's velocity.
            level.method_14199(
                    debrisParticle,
                    dx,
                    y + 0.10,
                    dz,
                    0,
                    xVelocity,
                    yVelocity,
                    zVelocity,
                    1.0
            );
        }
    }

    private static void spawnReadyParticles(class_3218 level, class_3222 player, class_1498 horse) {
        double x;
        double y;
        double z;

        // Centres the particles on the horse if it is alive and in this same level; otherwise they
        // appear on the player.
        if (horse.method_5805() && horse.method_37908() == level) {
            x = horse.method_23317();
            y = horse.method_23323(0.5);
            z = horse.method_23321();
        } else {
            x = player.method_23317();
            y = player.method_23323(0.5);
            z = player.method_23321();
        }

        level.method_14199(
                BRIGHT_RED_TRAIL,
                x,
                y,
                z,
                12,
                0.45,
                0.50,
                0.45,
                0.025
        );

        level.method_14199(
                DARK_RED_TRAIL,
                x,
                y,
                z,
                8,
                0.35,
                0.40,
                0.35,
                0.020
        );

        level.method_14199(
                ModParticles.PULSAR_BOOM_PARTICLE,
                x,
                y,
                z,
                2,
                0.25,
                0.30,
                0.25,
                0.01
        );
    }

    /**
     * Builds the landing effect from the fall distance: advancement triggers, a central burst,
     * extra red bursts from the heavy tier up, ground debris, and concentric rings. It then
     * damages and pushes nearby entities and plays three layered sounds. It does nothing outside a
     * server level.
     */
    private static void createSeismicImpact(
            class_1498 horse,
            class_3222 rider,
            double fallDistance
    ) {
        if (!(horse.method_37908() instanceof class_3218 level)) {
            return;
        }

        if (fallDistance >= CATACLYSMIC_IMPACT_DISTANCE) {
            ModCriteria.CATACLYSMIC_IMPACT.trigger(rider);
        }

        if (fallDistance >= 200.0) {
            ModCriteria.SEISMIC_LEAP_200_BLOCKS.trigger(rider);
        }

        double impactX = horse.method_23317();
        double impactY = horse.method_23318();
        double impactZ = horse.method_23321();

        int centralBurstCount;

        if (fallDistance >= CATACLYSMIC_IMPACT_DISTANCE) {
            centralBurstCount = 80;
        } else if (fallDistance >= HEAVY_IMPACT_DISTANCE) {
            centralBurstCount = 58;
        } else {
            centralBurstCount = 40;
        }

        level.method_14199(
                ModParticles.PULSAR_BOOM_PARTICLE,
                impactX,
                impactY + 0.20,
                impactZ,
                centralBurstCount,
                0.75,
                0.20,
                0.75,
                0.15
        );

        if (fallDistance >= HEAVY_IMPACT_DISTANCE) {
            int extraBurstCount = fallDistance >= CATACLYSMIC_IMPACT_DISTANCE ? 36 : 18;

            level.method_14199(
                    BRIGHT_RED_TRAIL,
                    impactX,
                    impactY + 0.35,
                    impactZ,
                    extraBurstCount,
                    1.15,
                    0.55,
                    1.15,
                    0.10
            );

            level.method_14199(
                    DARK_RED_TRAIL,
                    impactX,
                    impactY + 0.25,
                    impactZ,
                    extraBurstCount,
                    1.00,
                    0.45,
                    1.00,
                    0.08
            );
        }

        spawnGroundDebris(level, impactX, impactY, impactZ, fallDistance);

        int rings;
        int particlesPerRing;

        if (fallDistance >= CATACLYSMIC_IMPACT_DISTANCE) {
            rings = 6;
            particlesPerRing = 48;
        } else if (fallDistance >= HEAVY_IMPACT_DISTANCE) {
            rings = 5;
            particlesPerRing = 40;
        } else {
            rings = 4;
            particlesPerRing = 32;
        }

        // Rings are evenly spaced out to SHOCKWAVE_RADIUS. For example, 4 rings sit at radii 2, 4,
        // 6 and 8.
        for (int ring = 1; ring <= rings; ring++) {
            double radius = SHOCKWAVE_RADIUS * ring / rings;

            for (int i = 0; i < particlesPerRing; i++) {
                double angle = (Math.PI * 2.0 * i) / particlesPerRing;

                double particleX = impactX + Math.cos(angle) * radius;
                double particleZ = impactZ + Math.sin(angle) * radius;

                level.method_14199(
                        ModParticles.PULSAR_BOOM_PARTICLE,
                        particleX,
                        impactY + 0.15,
                        particleZ,
                        1,
                        0.0,
                        0.0,
                        0.0,
                        0.0
                );
            }
        }

        // The box reaches 8 blocks sideways and 3 vertically around the horse's own box. The
        // horizontal-distance check below then trims its corners to a circle of radius 8 around
        // the impact point.
        class_238 impactArea = horse.method_5829().method_1009(SHOCKWAVE_RADIUS, 3.0, SHOCKWAVE_RADIUS);

        List<class_1309> targets = level.method_8390(
                class_1309.class,
                impactArea,
                target -> target.method_5805()
                        && target != horse
                        && target != rider
        );

        for (class_1309 target : targets) {
            double dx = target.method_23317() - impactX;
            double dz = target.method_23321() - impactZ;
            double horizontalDistance = Math.sqrt(dx * dx + dz * dz);

            if (horizontalDistance > SHOCKWAVE_RADIUS) {
                continue;
            }

            // The damage is attributed to the rider as an attack by that player. The horse and
            // rider are left out by the filter above.
            target.method_5643(level.method_48963().method_48802(rider), SHOCKWAVE_DAMAGE);

            // A target at exactly the impact point still takes damage, but gets no push, because
            // it has no horizontal direction to normalise.
            if (horizontalDistance > 0.001) {
                double pushX = dx / horizontalDistance;
                double pushZ = dz / horizontalDistance;

                target.method_5762(
                        pushX * SHOCKWAVE_KNOCKBACK,
                        SHOCKWAVE_UPWARD_KNOCKBACK,
                        pushZ * SHOCKWAVE_KNOCKBACK
                );

                target.field_6037 = true;
            }
        }

        float explosionVolume;
        float explosionPitch;
        float anvilVolume;
        float anvilPitch;
        float maceVolume;
        float macePitch;

        if (fallDistance >= CATACLYSMIC_IMPACT_DISTANCE) {
            explosionVolume = 2.40F;
            explosionPitch = 0.40F;

            anvilVolume = 1.65F;
            anvilPitch = 0.55F;

            maceVolume = 2.00F;
            macePitch = 0.65F;
        } else if (fallDistance >= HEAVY_IMPACT_DISTANCE) {
            explosionVolume = 2.00F;
            explosionPitch = 0.47F;

            anvilVolume = 1.40F;
            anvilPitch = 0.62F;

            maceVolume = 1.70F;
            macePitch = 0.72F;
        } else {
            explosionVolume = 1.60F;
            explosionPitch = 0.55F;

            anvilVolume = 1.15F;
            anvilPitch = 0.70F;

            maceVolume = 1.40F;
            macePitch = 0.80F;
        }

        level.method_60511(
                null,
                impactX,
                impactY,
                impactZ,
                class_3417.field_15152,
                class_3419.field_15248,
                explosionVolume,
                explosionPitch
        );

        level.method_43128(
                null,
                impactX,
                impactY,
                impactZ,
                class_3417.field_14833,
                class_3419.field_15248,
                anvilVolume,
                anvilPitch
        );

        level.method_43128(
                null,
                impactX,
                impactY,
                impactZ,
                class_3417.field_49785,
                class_3419.field_15248,
                maceVolume,
                macePitch
        );
    }

    /**
     * Holds one leap's rider, horse, takeoff flag, tick count and peak height. The peak height is
     * set here but is reset when the horse actually leaves the ground.
     */
    private static class LeapState {
        private final class_3222 rider;
        private final class_1498 horse;
        private boolean airborne;
        private int ticksActive;
        private double highestY;

        private LeapState(class_3222 rider, class_1498 horse) {
            this.rider = rider;
            this.horse = horse;
            this.airborne = false;
            this.ticksActive = 0;
            this.highestY = horse.method_23318();
        }
    }

    /**
     * Holds the remaining cooldown and who to notify when it ends. The horse is kept so the ready
     * particles can appear on it.
     */
    private static class CooldownState {
        private final class_3222 rider;
        private final class_1498 horse;
        private int ticksRemaining;

        private CooldownState(class_3222 rider, class_1498 horse, int ticksRemaining) {
            this.rider = rider;
            this.horse = horse;
            this.ticksRemaining = ticksRemaining;
        }
    }
}
