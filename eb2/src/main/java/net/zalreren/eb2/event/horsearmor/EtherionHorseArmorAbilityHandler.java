/*
 * Runs a timed mounted charge for horses wearing Etherion horse armor. activate checks the
 * request, records per-horse state in four static maps keyed by horse UUID, and gives the first
 * push; after that, one end-of-server-tick callback drives everything else. Each tick that
 * callback counts down cooldowns, then advances landing protection, then ages the short
 * post-landing window, and only then pushes every active charge and damages what it overlaps. The
 * two query methods read the protection maps so fall-damage checks can consult them. register must
 * run for any of this state to advance, and the maps are private and reached only through these
 * static methods.
 */
package net.zalreren.eb2.event.horsearmor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.zalreren.eb2.advancement.ModCriteria;
import net.zalreren.eb2.item.ModItems;
import net.zalreren.eb2.particle.ModParticles;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1309;
import net.minecraft.class_1498;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.joml.Vector3f;

/**
 * Handles the Etherion Horse Armor mounted charge ability.
 *
 * <p>Pressing H while mounted on a horse wearing Etherion Horse Armor initiates a
 * short mounted charge in the direction the horse is facing.</p>
 *
 * <p>During the charge, nearby entities in a slightly expanded version of the horse's
 * bounding box are damaged and knocked away from the horse.</p>
 *
 * <p>After a charge, the horse is protected from fall damage until it has been airborne
 * and landed again, followed by a short 5 tick grace window.</p>
 *
 * <p>The mounted charge has a 6 second cooldown. When the cooldown has finished,
 * the rider receives the message "Mounted Charge can now be used again!",
 * a popup sound effect, and a small Etherion Cyan / Blue particle burst around
 * the horse (or the rider if the horse is unavailable).</p>
 */
public class EtherionHorseArmorAbilityHandler {

    /** Etherion cyan text color. */
    private static final int ETHERION_CYAN = 0x00B6DE;

    /** Duration of the active charge in ticks. 15 ticks = 0.75 seconds. */
    private static final int CHARGE_DURATION_TICKS = 15;

    /** Cooldown between uses in ticks. 120 ticks = 6 seconds. */
    private static final int COOLDOWN_TICKS = 120;

    /** Short fall damage protection window granted when the horse lands. */
    private static final int FALL_PROTECTION_TICKS = 5;

    /** Horizontal velocity multiplier applied to the horse during the charge. */
    private static final double CHARGE_SPEED = 1.5D;

    /** Small bounding box expansion beyond the vanilla horse hitbox. */
    private static final double COLLISION_EXPANSION = 0.75D;

    /** Horizontal knockback strength for damaged entities. */
    private static final double KNOCKBACK_STRENGTH = 1.5D;

    /** Horizontal knockback strength for entities hit while the horse is airborne. */
    private static final double AIRBORNE_KNOCKBACK_STRENGTH = 2.0D;

    /** Damage dealt to each entity hit by the charge. */
    private static final float CHARGE_DAMAGE = 8.0F;

    /**
     * Dust colours are RGB fractions: the cyan vector is ETHERION_CYAN split into channels,
     * 0xB6/255 ≈ 0.714 and 0xDE/255 ≈ 0.871, so particles match the message colour. The last
     * argument is the particle scale.
     */
    private static final class_2390 CYAN_DUST = new class_2390(new Vector3f(0.0F,  0.714F, 0.871F), 1.0F);
    private static final class_2390 BLUE_DUST  = new class_2390(new Vector3f(0.0F,  0.35F, 1.0F), 1.0F);

    /**
     * All four maps are keyed by the horse's UUID, so a horse has at most one entry in each: its
     * running charge, its cooldown, protection that waits for a landing, and the ticks left in the
     * post-landing grace window.
     */
    private static final Map<UUID, ChargeState> ACTIVE_CHARGES = new HashMap<>();
    private static final Map<UUID, CooldownState> COOLDOWNS = new HashMap<>();
    private static final Map<UUID, LandingProtectionState> LANDING_PROTECTION = new HashMap<>();
    /**
     * Holds a bare remaining-tick count; tickFallProtection decrements it and drops the entry when
     * it reaches zero.
     */
    private static final Map<UUID, Integer> FALL_PROTECTION = new HashMap<>();

    /**
     * Adds one END_SERVER_TICK listener; each extra call would add another listener and advance
     * every counter again in the same tick.
     */
    public static void register() {
        // Tick cooldowns, landing protection, fall protection, and active charges.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Order matters: tickLandingProtection runs before tickFallProtection, so a grace
            // window opened on landing is decremented in that same tick (5 becomes 4). The entry
            // then survives three more ticks and is removed on the fourth.
            tickCooldowns();
            tickLandingProtection();
            tickFallProtection();

            // An explicit iterator lets finished or invalid charges be removed during the loop;
            // removing a charge never touches its cooldown entry.
            Iterator<Map.Entry<UUID, ChargeState>> iterator = ACTIVE_CHARGES.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<UUID, ChargeState> entry = iterator.next();
                ChargeState state = entry.getValue();
                class_1498 horse = state.horse;

                // A dead horse ends the charge here; its landing protection is dropped separately
                // by the same alive check in tickLandingProtection on the next tick.
                if (!horse.method_5805()) {
                    iterator.remove();
                    continue;
                }

                // The charge only moves and hits in a server world; the pattern binding yields the
                // typed world used below for the entity query, particles and sounds.
                class_1937 horseWorld = horse.method_37908();

                if (!(horseWorld instanceof class_3218 world)) {
                    iterator.remove();
                    continue;
                }

                class_3222 rider = state.rider;

                // The charge belongs to the player who started it: if that player dies or is no
                // longer riding this horse, the charge stops at once and the cooldown keeps
                // running.
                if (!rider.method_5805() || rider.method_5854() != horse) {
                    iterator.remove();
                    continue;
                }

                // Taking the armor off mid-charge is the only exit here that also clears both
                // protection maps, so the horse loses fall protection immediately.
                if (!horse.method_56676().method_31574(ModItems.ETHERION_HORSE_ARMOR)) {
                    iterator.remove();
                    LANDING_PROTECTION.remove(horse.method_5667());
                    FALL_PROTECTION.remove(horse.method_5667());
                    continue;
                }

                // ticksRemaining is checked before the push and decremented after it. A state
                // created with 15 is therefore pushed on 15 ticks and removed on the sixteenth
                // without moving.
                if (state.ticksRemaining <= 0) {
                    iterator.remove();
                    continue;
                }

                // direction is the fixed unit vector stored at activation, so the charge runs in a
                // straight line whichever way the horse turns.
                class_243 direction = state.direction;
                boolean airborne;

                // Only the horizontal velocity is replaced each tick; the current vertical
                // component is kept so jumps and falls carry on, which is what lets a charge cross
                // gaps. Example: direction (1, 0, 0) gives velocity (1.5, current y, 0) on every
                // charge tick.
                class_243 currentVelocity = horse.method_18798();

                horse.method_18800(
                        direction.field_1352 * CHARGE_SPEED,
                        currentVelocity.field_1351,
                        direction.field_1350 * CHARGE_SPEED
                );

                // Flags the velocity change so it is sent to clients.
                horse.field_6037 = true;
                // Sampled after the push. It selects the extra trail, the airborne advancement and
                // the stronger knockback for every hit this tick.
                airborne = !horse.method_24828();

                // Sent on every charge tick, so a full charge emits 15 rounds of dust plus the
                // airborne trail on ticks spent off the ground.
                spawnChargeParticles(world, horse);

                if (airborne) {
                    spawnAirborneChargeParticles(world, horse, direction);
                }

                // The horse's box grown by 0.75 blocks on every side, so targets just beside or
                // ahead of the horse are caught.
                class_238 hitBox = horse.method_5829().method_1014(COLLISION_EXPANSION);

                List<class_1309> targets = world.method_8390(
                        class_1309.class,
                        hitBox,
                        target -> target.method_5805() && target != horse && target != rider
                );

                for (class_1309 target : targets) {
                    UUID targetUuid = target.method_5667();

                    // hitEntities lasts for the whole charge, so each entity is damaged, knocked
                    // back and counted at most once per charge, even if it stays inside the box
                    // for several ticks.
                    if (!state.hitEntities.add(targetUuid)) {
                        continue;
                    }

                    // Fires exactly once per charge, when the third distinct entity is added;
                    // later hits push the size past 3 and do not fire it again.
                    if (state.hitEntities.size() == 3) {
                        ModCriteria.MOUNTED_CHARGE_TRIPLE_HIT.trigger(rider);
                    }

                    // Unlike the triple-hit criterion, this fires for every new target struck
                    // while the horse is off the ground.
                    if (airborne) {
                        ModCriteria.AIRBORNE_MOUNTED_CHARGE_HIT.trigger(rider);
                    }

                    // Damage is credited to the rider as a player attack, not to the horse.
                    target.method_5643(world.method_48963().method_48802(rider), CHARGE_DAMAGE);
                    // Knockback takes the direction the blow comes from, so the charge direction
                    // is negated to push the target along the horse's path. Airborne hits use 2.0
                    // instead of 1.5.
                    target.method_6005(
                            airborne ? AIRBORNE_KNOCKBACK_STRENGTH : KNOCKBACK_STRENGTH,
                            -direction.field_1352,
                            -direction.field_1350
                    );

                    // One boom at half the target's height for every hit; airborne hits add a
                    // second one in spawnAirborneImpactParticles.
                    world.method_14199(
                            ModParticles.SHINY_BOOM_PARTICLE,
                            target.method_23317(),
                            target.method_23323(0.5D),
                            target.method_23321(),
                            1,
                            0.0D,
                            0.0D,
                            0.0D,
                            0.0D
                    );

                    if (airborne) {
                        spawnAirborneImpactParticles(world, target);
                    }

                    // A null player means no one is left out, so the rider hears the impact too.
                    world.method_43128(
                            null,
                            target.method_23317(),
                            target.method_23318(),
                            target.method_23321(),
                            class_3417.field_14999,
                            class_3419.field_15248,
                            0.8F,
                            0.9F
                    );
                }

                state.ticksRemaining--;
            }
        });
    }

    /**
     * Starts a mounted charge for a player riding a horse wearing Etherion Horse Armor.
     */
    public static void activate(class_3222 player, class_1498 horse) {
        // Everything is keyed by the horse, not the player, so the active-charge guard and the
        // cooldown follow the horse: a different rider on the same horse is blocked as well.
        UUID horseUuid = horse.method_5667();

        // A press during a running charge is ignored silently. This check comes before the
        // cooldown lookup because the cooldown entry also exists for the whole charge.
        if (ACTIVE_CHARGES.containsKey(horseUuid)) {
            return;
        }

        CooldownState cooldownState = COOLDOWNS.get(horseUuid);

        if (cooldownState != null) {
            // Converts ticks to seconds at 20 per second and rounds up to a tenth. Example: 37
            // ticks gives ceil(18.5) = 19, shown as 1.9s; a fresh 120 shows 6.0s.
            double secondsRemaining = Math.ceil(cooldownState.ticksRemaining / 2.0D) / 10.0D;

            // The true flag shows the text in the action bar above the hotbar instead of in chat.
            player.method_7353(
                    class_2561.method_43470("Mounted Charge — " + secondsRemaining + "s remaining")
                            .method_27694(style -> style.method_36139(ETHERION_CYAN)),
                    true
            );

            // The denial sound plays at the player's position, quieter and lower than the start
            // sound.
            if (player.method_37908() instanceof class_3218 world) {
                world.method_43128(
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

        // Uses the horse's facing. The vertical part is dropped and the rest renormalised, so
        // pitch never slows the charge. Example: (0.6, -0.8, 0) flattens to (0.6, 0, 0), then
        // normalises to (1, 0, 0).
        class_243 direction = horse.method_5720();

        direction = new class_243(
                direction.field_1352,
                0.0D,
                direction.field_1350
        );

        // A near-zero horizontal vector (squared length at most 0.0001, for example when facing
        // straight up or down) cannot give a usable direction. The method returns before any state
        // is written, so no cooldown is spent.
        if (direction.method_1027() <= 0.0001D) {
            return;
        }

        direction = direction.method_1029();

        // Charge, cooldown and landing protection start together. Removing any leftover grace
        // window leaves protection resting only on the new landing state until the horse lands
        // again.
        ACTIVE_CHARGES.put(horseUuid, new ChargeState(player, horse, direction, CHARGE_DURATION_TICKS));
        COOLDOWNS.put(horseUuid, new CooldownState(player, horse, COOLDOWN_TICKS));
        LANDING_PROTECTION.put(horseUuid, new LandingProtectionState(player, horse));
        FALL_PROTECTION.remove(horseUuid);

        // The first push happens in this call, so the horse moves before the next server tick; the
        // tick loop then pushes 15 more times.
        class_243 currentVelocity = horse.method_18798();

        horse.method_18800(
                direction.field_1352 * CHARGE_SPEED,
                currentVelocity.field_1351,
                direction.field_1350 * CHARGE_SPEED
        );

        horse.field_6037 = true;

        // Start feedback goes to the action bar like the cooldown text; the start sound is louder
        // and higher pitched than the denial sound.
        player.method_7353(
                class_2561.method_43470("Mounted Charge")
                        .method_27694(style -> style.method_36139(ETHERION_CYAN)),
                true
        );

        if (horse.method_37908() instanceof class_3218 world) {
            world.method_43128(
                    null,
                    horse.method_23317(),
                    horse.method_23318(),
                    horse.method_23321(),
                    class_3417.field_14987,
                    class_3419.field_15248,
                    1.2F,
                    1.5F
            );
        }
    }

    /**
     * Mounted charge fall protection for the horse.
     *
     * Protects the horse until it has been airborne and landed, then gives a small grace
     * window after landing.
     */
    public static boolean isMountedChargeFallProtected(class_1498 horse) {
        // True from activation until the post-landing window expires, whoever is riding the horse.
        UUID horseUuid = horse.method_5667();
        return LANDING_PROTECTION.containsKey(horseUuid)
                || FALL_PROTECTION.containsKey(horseUuid);
    }

    /**
     * Whether the player's current horse is under mounted charge fall protection for this rider.
     */
    public static boolean isMountedChargeRiderProtected(class_3222 player) {
        // Landing protection counts only for the player who started the charge, while the grace
        // window is keyed to the horse alone and covers any current rider.
        if (player.method_5854() instanceof class_1498 horse) {
            LandingProtectionState landingProtectionState = LANDING_PROTECTION.get(horse.method_5667());

            if (landingProtectionState != null && landingProtectionState.rider == player) {
                return true;
            }

            return FALL_PROTECTION.containsKey(horse.method_5667());
        }

        return false;
    }

    /**
     * Spawns a small Etherion cyan / blue effect around the charging horse.
     */
    private static void spawnChargeParticles(class_3218 world, class_1498 horse) {
        // Centred at 45% of the horse's height, with 6 cyan and 4 blue particles spread 0.45, 0.35
        // and 0.45 blocks on the three axes.
        double y = horse.method_23323(0.45D);

        world.method_14199(
                CYAN_DUST,
                horse.method_23317(),
                y,
                horse.method_23321(),
                6,
                0.45D,
                0.35D,
                0.45D,
                0.02D
        );

        world.method_14199(
                BLUE_DUST,
                horse.method_23317(),
                y,
                horse.method_23321(),
                4,
                0.45D,
                0.35D,
                0.45D,
                0.02D
        );
    }

    /**
     * Extra particle trail used while a charge is active in the air.
     */
    private static void spawnAirborneChargeParticles(class_3218 world, class_1498 horse, class_243 direction) {
        // Places the trail 0.85 blocks behind the horse along the charge direction; with direction
        // (1, 0, 0) it sits at x - 0.85 with the same z.
        double trailX = horse.method_23317() - direction.field_1352 * 0.85D;
        double y = horse.method_23323(0.45D);
        double trailZ = horse.method_23321() - direction.field_1350 * 0.85D;

        world.method_14199(
                CYAN_DUST,
                trailX,
                y,
                trailZ,
                8,
                0.16D,
                0.18D,
                0.16D,
                0.01D
        );

        world.method_14199(
                BLUE_DUST,
                trailX,
                y,
                trailZ,
                6,
                0.12D,
                0.14D,
                0.12D,
                0.01D
        );
    }

    /**
     * Stronger impact particles for hits that happen while the horse is airborne.
     */
    private static void spawnAirborneImpactParticles(class_3218 world, class_1309 target) {
        // Denser, wider and faster bursts than the ground hit, plus a second boom at the same
        // half-height point as the one spawned in the hit loop.
        double y = target.method_23323(0.5D);

        world.method_14199(
                CYAN_DUST,
                target.method_23317(),
                y,
                target.method_23321(),
                18,
                0.65D,
                0.65D,
                0.65D,
                0.08D
        );

        world.method_14199(
                BLUE_DUST,
                target.method_23317(),
                y,
                target.method_23321(),
                12,
                0.55D,
                0.55D,
                0.55D,
                0.06D
        );

        world.method_14199(
                ModParticles.SHINY_BOOM_PARTICLE,
                target.method_23317(),
                y,
                target.method_23321(),
                1,
                0.0D,
                0.0D,
                0.0D,
                0.0D
        );
    }

    /**
     * Small ready-to-use Etherion particle burst around the charged horse.
     * Falls back to the rider position if the horse is dead or in another world.
     */
    private static void spawnReadyParticles(class_3218 world, class_3222 rider, class_1498 horse) {
        double x;
        double y;
        double z;

        // Compared by reference with the world passed in, so a horse that is dead or in another
        // dimension makes the burst appear at the rider instead.
        if (horse.method_5805() && horse.method_37908() == world) {
            x = horse.method_23317();
            y = horse.method_23323(0.5D);
            z = horse.method_23321();
        } else {
            x = rider.method_23317();
            y = rider.method_23323(0.5D);
            z = rider.method_23321();
        }

        // Bigger than a charge tick's burst: 10 cyan and 6 blue particles at half height.
        world.method_14199(
                CYAN_DUST,
                x,
                y,
                z,
                10,
                0.45D,
                0.45D,
                0.45D,
                0.03D
        );

        world.method_14199(
                BLUE_DUST,
                x,
                y,
                z,
                6,
                0.35D,
                0.35D,
                0.35D,
                0.02D
        );
    }

    /**
     * Decrements before testing, so a cooldown of 120 is removed on the 120th tick after
     * activation. The ready message, sound and particles go only to a living rider, but the entry
     * is removed either way, so a dead rider never leaves the horse locked.
     */
    private static void tickCooldowns() {
        Iterator<Map.Entry<UUID, CooldownState>> iterator = COOLDOWNS.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<UUID, CooldownState> entry = iterator.next();
            CooldownState state = entry.getValue();
            state.ticksRemaining--;

            if (state.ticksRemaining <= 0) {
                class_3222 rider = state.rider;

                class_1498 horse = state.horse;

                if (rider.method_5805()) {
                    rider.method_7353(
                            class_2561.method_43470("Mounted Charge can now be used again!")
                                    .method_27694(style -> style.method_36139(ETHERION_CYAN)),
                            true
                    );

                    // Effects are placed in the rider's world, and spawnReadyParticles falls back
                    // to the rider when the horse is not there. No riding check is made, so a
                    // rider who has dismounted still gets the message.
                    if (rider.method_37908() instanceof class_3218 world) {
                        world.method_43128(
                                null,
                                rider.method_23317(),
                                rider.method_23318(),
                                rider.method_23321(),
                                class_3417.field_14627,
                                class_3419.field_15248,
                                1.0F,
                                1.4F
                        );

                        spawnReadyParticles(world, rider, horse);
                    }
                }

                iterator.remove();
            }
        }
    }


    /**
     * Two phases per entry: wait until the horse first leaves the ground, then, on the first later
     * tick it is on the ground, swap the entry for a 5-tick grace window. A charge that stays on
     * flat ground keeps this protection until the rider dismounts or dies, the horse dies or the
     * armor comes off.
     */
    private static void tickLandingProtection() {
        Iterator<Map.Entry<UUID, LandingProtectionState>> iterator = LANDING_PROTECTION.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<UUID, LandingProtectionState> entry = iterator.next();
            LandingProtectionState state = entry.getValue();
            class_1498 horse = state.horse;
            class_3222 rider = state.rider;

            if (!horse.method_5805()) {
                iterator.remove();
                continue;
            }

            // Dismounting or rider death ends protection without opening a grace window.
            if (!rider.method_5805() || rider.method_5854() != horse) {
                iterator.remove();
                continue;
            }

            // Armor removal also clears a grace window that is already running.
            if (!horse.method_56676().method_31574(ModItems.ETHERION_HORSE_ARMOR)) {
                iterator.remove();
                FALL_PROTECTION.remove(horse.method_5667());
                continue;
            }

            // The first tick off the ground is only recorded, and landing is tested from the next
            // tick on. Standing on the ground at activation therefore never counts as a landing.
            if (!state.airborne) {
                if (!horse.method_24828()) {
                    state.airborne = true;
                }

                continue;
            }

            // A fresh window of 5 replaces any earlier one for this horse.
            if (horse.method_24828()) {
                FALL_PROTECTION.put(horse.method_5667(), FALL_PROTECTION_TICKS);
                iterator.remove();
            }
        }
    }

    /**
     * The new count is written back only while it is still positive, so an entry holding 1 is
     * removed on its next pass.
     */
    private static void tickFallProtection() {
        Iterator<Map.Entry<UUID, Integer>> iterator = FALL_PROTECTION.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<UUID, Integer> entry = iterator.next();
            int ticksRemaining = entry.getValue() - 1;

            if (ticksRemaining <= 0) {
                iterator.remove();
            } else {
                entry.setValue(ticksRemaining);
            }
        }
    }

    /**
     * airborne starts false and changes once; it never needs resetting because the entry is
     * removed on landing.
     */
    private static class LandingProtectionState {
        private final class_3222 rider;
        private final class_1498 horse;
        private boolean airborne;

        private LandingProtectionState(class_3222 rider, class_1498 horse) {
            this.rider = rider;
            this.horse = horse;
            this.airborne = false;
        }
    }

    /**
     * Captures direct references to the rider and horse at activation, plus the flattened unit
     * direction, which stays fixed for the whole charge.
     */
    private static class ChargeState {
        private final class_3222 rider;
        private final class_1498 horse;
        private final class_243 direction;
        /**
         * Fresh for each charge, so the same entity can be hit again by the next charge.
         */
        private final Set<UUID> hitEntities = new HashSet<>();
        private int ticksRemaining;

        private ChargeState(class_3222 rider, class_1498 horse, class_243 direction, int ticksRemaining) {
            this.rider = rider;
            this.horse = horse;
            this.direction = direction;
            this.ticksRemaining = ticksRemaining;
        }
    }

    /**
     * The horse reference is used only to place the ready particles.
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
