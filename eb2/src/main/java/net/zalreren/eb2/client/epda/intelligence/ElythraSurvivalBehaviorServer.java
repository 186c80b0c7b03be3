/*
 * Detects when a player on the server survives a dangerous situation and awards survival points
 * once they have stayed recovered for a while. Each end-of-tick, tick walks the server's player
 * list into tickPlayer. tickPlayer records the worst health band and any hunger, drowning or fire
 * flags in a per-player SurvivalState kept in STATES. Once every recorded condition has been
 * recovered for a run of consecutive ticks, calculateSurvivalPoints scores the encounter and
 * ElythraOperatorProfileServer.award receives the points. LAST_AWARD_TICK then imposes a cooldown,
 * during which no state is tracked. Nothing runs until register has been called.
 */
package net.zalreren.eb2.client.epda.intelligence;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.zalreren.eb2.client.epda.initialization.ElythraInitializationServer;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class ElythraSurvivalBehaviorServer {
    /**
     * Fractions of maximum health that define severity bands 1 to 3; a fraction must fall strictly
     * below a threshold to reach its band.
     */
    private static final float LOW_HEALTH_THRESHOLD = 0.50f;
    private static final float CRITICAL_HEALTH_THRESHOLD = 0.25f;
    private static final float NEAR_DEATH_THRESHOLD = 0.10f;

    /**
     * Health fraction at or above which an encounter with any health severity counts as recovered.
     */
    private static final float RECOVERED_HEALTH_THRESHOLD = 0.75f;

    private static final int SEVERE_HUNGER_THRESHOLD = 6; // 3 hunger shanks / below half hunger.
    private static final int RECOVERED_HUNGER_THRESHOLD = 16; // 8 hunger shanks.

    /**
     * 100 ticks, which is five seconds at the server's 20 ticks per second; recovery must hold
     * this long without a break.
     */
    private static final int RECOVERY_CONFIRMATION_TICKS = 20 * 5;
    /**
     * 1200 ticks, one minute, counted from the tick of the last award.
     */
    private static final int AWARD_COOLDOWN_TICKS = 20 * 60;
    /**
     * Upper bound on the points a single encounter can award, however many conditions stacked up.
     */
    private static final int MAX_ENCOUNTER_POINTS = 5;

    /**
     * In-progress encounter per player UUID; an entry is dropped whenever the player becomes
     * ineligible, is on cooldown, joins, disconnects or respawns.
     */
    private static final Map<UUID, SurvivalState> STATES = new HashMap<>();
    /**
     * Tick of each player's last award; it is cleared only when the server stops, so the cooldown
     * still applies after a rejoin within the same run.
     */
    private static final Map<UUID, Long> LAST_AWARD_TICK = new HashMap<>();

    /**
     * Guards against registering the listeners twice, which would make tick run more than once per
     * server tick.
     */
    private static boolean registered = false;

    private ElythraSurvivalBehaviorServer() {
    }

    public static void register() {
        if (registered) {
            return;
        }

        registered = true;
        ServerTickEvents.END_SERVER_TICK.register(ElythraSurvivalBehaviorServer::tick);

        // Both join and disconnect discard any leftover encounter, so a new session starts clean.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                STATES.remove(handler.field_14140.method_5667()));

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                STATES.remove(handler.field_14140.method_5667()));

        // A respawn produces a new player object, so the old encounter is discarded rather than
        // carried over.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) ->
                STATES.remove(newPlayer.method_5667()));

        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            STATES.clear();
            LAST_AWARD_TICK.clear();
        });
    }

    private static void tick(MinecraftServer server) {
        long currentTick = server.method_3780();

        for (class_3222 player : server.method_3760().method_14571()) {
            tickPlayer(player, currentTick);
        }
    }

    private static void tickPlayer(class_3222 player, long currentTick) {
        UUID id = player.method_5667();

        // If any of these checks fails, the encounter in progress is thrown away; progress never
        // survives a period of ineligibility.
        if (!ElythraInitializationServer.canOperate(player)
                || player.method_7325()
                || player.method_31549().field_7477
                || player.method_29504()
                || player.method_6032() <= 0.0F) {
            STATES.remove(id);
            return;
        }

        // Long.MIN_VALUE marks a player who has never received an award.
        long previousAward = LAST_AWARD_TICK.getOrDefault(id, Long.MIN_VALUE);

        // Example: an award at tick 1000 blocks ticks 1000 through 2199, and tracking resumes at
        // 2200. If the tick counter is below the stored value, the cooldown is ignored.
        if (previousAward != Long.MIN_VALUE
                && currentTick >= previousAward
                && currentTick - previousAward < AWARD_COOLDOWN_TICKS) {
            // No state is kept during the cooldown, so dangers faced during it never count toward
            // the next award.
            STATES.remove(id);
            return;
        }

        SurvivalState state = STATES.get(id);

        // The identity check replaces state that belongs to an earlier player object with the same
        // UUID.
        if (state == null || state.player != player) {
            state = new SurvivalState(player);
            STATES.put(id, state);
        }

        float maximumHealth = player.method_6063();

        // Guards the division below against a zero or negative maximum.
        if (maximumHealth <= 0.0F) {
            state.resetEncounter();
            return;
        }

        float healthFraction = player.method_6032() / maximumHealth;
        int currentSeverity = 0;

        // Example: 4 out of 20 gives 0.2, which is below 0.25 but not below 0.10, so severity is
        // 2. Exactly 0.5 gives severity 0.
        if (healthFraction < NEAR_DEATH_THRESHOLD) {
            currentSeverity = 3;
        } else if (healthFraction < CRITICAL_HEALTH_THRESHOLD) {
            currentSeverity = 2;
        } else if (healthFraction < LOW_HEALTH_THRESHOLD) {
            currentSeverity = 1;
        }

        // Keeps the worst band seen during the encounter; healing does not lower it.
        state.healthSeverity = Math.max(state.healthSeverity, currentSeverity);

        int foodLevel = player.method_7344().method_7586();

        // Hunger, drowning and burning flags are sticky: once set, they stay set until
        // resetEncounter.
        if (foodLevel <= SEVERE_HUNGER_THRESHOLD) {
            state.severeHunger = true;
        }

        if (player.method_5869() && player.method_5669() <= 0) {
            state.drowning = true;
        }

        if (player.method_5809()) {
            state.burning = true;
        }

        // While nothing dangerous has happened, the recovery counter is held at zero.
        if (!state.hasEncounter()) {
            state.recoveryTicks = 0;
            return;
        }

        boolean healthRecovered = state.healthSeverity == 0
                || healthFraction >= RECOVERED_HEALTH_THRESHOLD;

        boolean hungerRecovered = !state.severeHunger
                || foodLevel >= RECOVERED_HUNGER_THRESHOLD;

        // A recorded drowning clears only when method_5869 is false and method_5669 has reached
        // method_5748.
        boolean drowningRecovered = !state.drowning
                || (!player.method_5869() && player.method_5669() >= player.method_5748());

        boolean fireRecovered = !state.burning
                || !player.method_5809();

        boolean fullyRecovered = healthRecovered
                && hungerRecovered
                && drowningRecovered
                && fireRecovered;

        // Any unrecovered condition restarts the count, so the recovery window must be unbroken.
        if (!fullyRecovered) {
            state.recoveryTicks = 0;
            return;
        }

        state.recoveryTicks++;

        if (state.recoveryTicks < RECOVERY_CONFIRMATION_TICKS) {
            return;
        }

        int points = calculateSurvivalPoints(state);

        if (points <= 0) {
            state.resetEncounter();
            return;
        }

        ElythraOperatorProfileServer.award(
                player,
                ElythraOperatorProfile.Activity.SURVIVAL,
                points
        );

        // The award tick is stored before the reset, so the next tick's cooldown check drops this
        // player's state.
        LAST_AWARD_TICK.put(id, currentTick);
        state.resetEncounter();
    }

    /**
     * Example: severity 2 gives 3, severe hunger adds 1 and burning adds 2, for 6, which is capped
     * to 5.
     */
    private static int calculateSurvivalPoints(SurvivalState state) {
        int points = 0;

        points += switch (state.healthSeverity) {
            case 1 -> 1;
            case 2 -> 3;
            case 3 -> 5;
            default -> 0;
        };

        if (state.severeHunger) {
            points++;
        }

        if (state.drowning) {
            points += 2;
        }

        if (state.burning) {
            points += 2;
        }

        return Math.min(MAX_ENCOUNTER_POINTS, points);
    }

    private static final class SurvivalState {
        /**
         * Kept only for the identity comparison in tickPlayer.
         */
        private final class_3222 player;

        private int healthSeverity = 0;
        private boolean severeHunger = false;
        private boolean drowning = false;
        private boolean burning = false;
        private int recoveryTicks = 0;

        private SurvivalState(class_3222 player) {
            this.player = player;
        }

        private boolean hasEncounter() {
            return healthSeverity > 0
                    || severeHunger
                    || drowning
                    || burning;
        }

        /**
         * Clears the encounter but keeps the object and its player, so tracking continues on later
         * ticks.
         */
        private void resetEncounter() {
            healthSeverity = 0;
            severeHunger = false;
            drowning = false;
            burning = false;
            recoveryTicks = 0;
        }
    }
}
