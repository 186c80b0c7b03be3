/*
 * Periodically scans the living entities around the player, looks each one up in
 * ElythraInfectionRegistry, and raises a notification and an emergency reaction when a registered
 * infection appears. Callers invoke tick repeatedly, and it scans only once every
 * SCAN_INTERVAL_TICKS calls. Static state is shared across calls: the UUIDs seen on the previous
 * scan, the call counter and the time of the last warning. reset clears all of it and dismisses
 * the reaction. It runs when the client is missing, the device cannot operate, the monitor is
 * disabled or the player checks fail. A warning needs both a UUID absent from the previous scan
 * and an expired cooldown.
 */
package net.zalreren.eb2.client.epda.tactical;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.zalreren.eb2.client.epda.ElythraDeviceAccess;
import net.zalreren.eb2.client.epda.dialogue.ElythraEmergencyEmotionController;
import net.zalreren.eb2.client.epda.notifications.ElythraNotificationManager;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_310;

/**
 * Scans nearby living entities and warns the operator when a registered Etherion infection is detected.
 */
public final class ElythraInfectionMonitor {
    /**
     * tick increments ticks before comparing, so the first scan after a reset happens on the 20th
     * call and then on every 20th call after that.
     */
    private static final int SCAN_INTERVAL_TICKS = 20;
    /**
     * Used twice: to grow the player's box into a cubic search area, and in the filter as 24 * 24
     * = 576 against method_5858, which trims the cube's corners.
     */
    private static final double DETECTION_RADIUS = 24.0;
    /**
     * Measured against System.currentTimeMillis. Because reset sets lastWarningTime to 0, the
     * first new detection after a reset always passes this gap.
     */
    private static final long WARNING_COOLDOWN_MS = 30_000L;
    /**
     * The same key is passed to trigger and dismiss, so a later dismiss clears the reaction this
     * monitor started.
     */
    private static final String REACTION_ID = "etherion_infection";

    /**
     * Holds the infected UUIDs from the previous scan only. An entity that leaves range and comes
     * back counts as new again.
     */
    private static final Set<UUID> DETECTED_ENTITIES = new HashSet<>();

    private static int ticks;
    private static long lastWarningTime;
    private static boolean enabled = true;

    private ElythraInfectionMonitor() {
    }

    public static void tick(class_310 client) {
        if (client == null || client.field_1724 == null || client.field_1687 == null) {
            reset();
            return;
        }

        class_1657 player = client.field_1724;
        // Any failing condition resets everything, so when scanning resumes the cooldown and seen
        // set start empty.
        if (!enabled || !ElythraDeviceAccess.canOperate(client) || player.method_7325() || player.method_31549().field_7477) {
            reset();
            return;
        }

        ticks++;
        if (ticks < SCAN_INTERVAL_TICKS) {
            return;
        }

        ticks = 0;

        class_238 searchArea = player.method_5829().method_1014(DETECTION_RADIUS);
        // The query box is square, so the predicate excludes the player itself and candidates
        // failing either state check, and keeps only those within the radius.
        List<class_1309> nearby = client.field_1687.method_8390(
                class_1309.class,
                searchArea,
                candidate -> candidate.method_5805() && !candidate.method_31481()
                        && candidate != player
                        && candidate.method_5858(player) <= DETECTION_RADIUS * DETECTION_RADIUS
        );

        Set<UUID> currentlyDetected = new HashSet<>();
        ElythraInfectionRegistry.InfectionProfile highestProfile = null;
        class_1309 highestThreat = null;

        for (class_1309 entity : nearby) {
            ElythraInfectionRegistry.InfectionProfile profile = ElythraInfectionRegistry.getProfile(entity);

            if (profile == null) {
                continue;
            }

            // Only entities with a registered profile are recorded; others never affect warnings.
            currentlyDetected.add(entity.method_5667());

            // The strict comparison keeps the earliest entity in list order when two share the top
            // dangerScore.
            if (highestProfile == null || profile.dangerScore() > highestProfile.dangerScore()) {
                highestProfile = profile;
                highestThreat = entity;
            }
        }

        // With nothing infected in range, the seen set is forgotten and the reaction is dismissed
        // at once, with no cooldown.
        if (currentlyDetected.isEmpty()) {
            DETECTED_ENTITIES.clear();
            ElythraEmergencyEmotionController.dismiss(REACTION_ID);
            return;
        }

        boolean newInfectionDetected = false;

        // Example: previous {A, B}, current {B} gives no new infection; current {B, C} gives one
        // because C is new.
        for (UUID uuid : currentlyDetected) {
            if (!DETECTED_ENTITIES.contains(uuid)) {
                newInfectionDetected = true;
                break;
            }
        }

        // The set is replaced even when the cooldown suppresses the warning, so an entity that
        // stays in range is not announced later.
        DETECTED_ENTITIES.clear();
        DETECTED_ENTITIES.addAll(currentlyDetected);

        long now = System.currentTimeMillis();

        // The announcement names the highest-danger entity, which need not be the one that was
        // new.
        if (newInfectionDetected && now - lastWarningTime >= WARNING_COOLDOWN_MS) {
            announceInfection(highestProfile, highestThreat);
            lastWarningTime = now;
        }
    }

    /**
     * EXTREME severity maps to CRITICAL priority and triggerCritical; every other severity maps to
     * WARNING and triggerWarning. The same message text goes to both the notification and the
     * reaction.
     */
    private static void announceInfection(ElythraInfectionRegistry.InfectionProfile profile, class_1309 entity) {
        if (profile == null || entity == null) {
            return;
        }

        String message = "Operator! Etherion Infection signature detected! Entity classification: "
                + profile.designation()
                + ". " + profile.description()
                + " Avoid direct contact!";

        ElythraNotificationManager.Priority priority =
                profile.severity() == ElythraInfectionRegistry.InfectionSeverity.EXTREME
                        ? ElythraNotificationManager.Priority.CRITICAL
                        : ElythraNotificationManager.Priority.WARNING;

        ElythraNotificationManager.announce(
                "ETHERION INFECTION DETECTED",
                message,
                priority,
                null
        );

        if (priority == ElythraNotificationManager.Priority.CRITICAL) {
            ElythraEmergencyEmotionController.triggerCritical(REACTION_ID, message);
        } else {
            ElythraEmergencyEmotionController.triggerWarning(REACTION_ID, message);
        }
    }

    /**
     * Zeroing lastWarningTime means the cooldown never carries across a reset.
     */
    public static void reset() {
        ticks = 0;
        DETECTED_ENTITIES.clear();
        lastWarningTime = 0L;
        ElythraEmergencyEmotionController.dismiss(REACTION_ID);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Disabling clears state immediately; re-enabling only lets tick start counting again from
     * zero.
     */
    public static void setEnabled(boolean value) {
        enabled = value;

        if (!enabled) {
            reset();
        }
    }
}
