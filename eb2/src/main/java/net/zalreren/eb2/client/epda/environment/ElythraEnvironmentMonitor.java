/*
 * Tracks the player's biome and dimension and raises survival-hazard alerts, driven once per
 * client tick through tick. tick checks the session, device access and initial exploration sync,
 * then runs the hazard scan every 10 ticks and the environment scan every 100 ticks. Discovery
 * announcements do not come from those scans; they arrive through onExplorationDiscovery, which
 * maps a type string and an identifier to dimension or biome messages. All state is static and
 * shared across calls, and hazard and discovery messages are each throttled by their own
 * wall-clock cooldowns before reaching the notification manager and emotion controller.
 */
package net.zalreren.eb2.client.epda.environment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.zalreren.eb2.client.epda.ElythraDeviceAccess;
import net.zalreren.eb2.client.epda.dialogue.ElythraEmergencyEmotionController;
import net.zalreren.eb2.client.epda.dialogue.ElythraPersonality;
import net.zalreren.eb2.client.epda.exploration.ElythraExplorationClient;
import net.zalreren.eb2.client.epda.notifications.ElythraNotificationManager;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3486;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

/**
 * Watches the local world for biome and dimension changes, and actively scans the player's immediate environment
 * for survival hazards such as low oxygen, freezing conditions, dangerous falls, and nearby lava presence.
 */
public final class ElythraEnvironmentMonitor {
    /**
     * Counted in calls to tick, so with one call per tick the environment scan runs on every 100th
     * call.
     */
    private static final int ENVIRONMENT_SCAN_INTERVAL = 100;
    /**
     * Hazard scans run ten times as often as environment scans, on every 10th call to tick.
     */
    private static final int HAZARD_SCAN_INTERVAL = 10;
    /**
     * Applied per hazard id, so each kind of hazard keeps its own 30-second window.
     */
    private static final long HAZARD_COOLDOWN_MS = 30_000L;
    /**
     * One window shared by all discovery messages: a biome announced at 0 s blocks a dimension
     * announcement at 5 s, which is dropped rather than queued.
     */
    private static final long DISCOVERY_COOLDOWN_MS = 8_000L;

    private static final int LOW_AIR_THRESHOLD = 100;
    private static final float DANGEROUS_FALL_DISTANCE = 8.0f;
    /**
     * With the fixed vertical span of -1..1, a radius of 2 gives a 5 x 3 x 5 box of 75 positions
     * around the player.
     */
    private static final int LAVA_SCAN_RADIUS = 2;

    /**
     * Filled by the environment scan's first baseline and by every discovery callback, including
     * those that end up not announced; cleared only by resetSession.
     */
    private static final Set<class_5321<class_1959>> DISCOVERED_BIOMES = new HashSet<>();
    private static final Set<class_5321<class_1937>> DISCOVERED_DIMENSIONS = new HashSet<>();

    private static class_5321<class_1959> previousBiome;
    private static class_5321<class_1937> previousDimension;
    /**
     * Compared by reference in tick, so loading a new world object counts as a change even when it
     * has the same dimension key.
     */
    private static class_1937 previousWorldInstance = null;
    /**
     * Maps a hazard id to the millisecond time of its last announcement; an id absent from the map
     * counts as 0, so its first warning always passes.
     */
    private static final Map<String, Long> HAZARD_COOLDOWNS = new HashMap<>();

    /**
     * Zero lets the first discovery pass at once, because the current time in milliseconds is far
     * above the 8-second cooldown.
     */
    private static long lastDiscoveryNotification = 0L;

    private static int environmentTicks = 0;
    private static int hazardTicks = 0;
    /**
     * False means the next environment scan only records a baseline biome and dimension instead of
     * comparing against stale values.
     */
    private static boolean initialized = false;
    private static boolean enabled = true;
    /**
     * Lets suspendMonitoring and resumeMonitoring run their resets once per transition instead of
     * on every tick.
     */
    private static boolean monitoringSuspended = false;

    private ElythraEnvironmentMonitor() {
    }

    /**
     * Runs once per client tick; the order of its checks matters, since each early return skips
     * the counters below it.
     */
    public static void tick(class_310 client) {
        // A missing client, player or world is treated as the session ending, so the discovery
        // counts and cooldowns are wiped too.
        if (client == null || client.field_1724 == null || client.field_1687 == null) {
            resetSession();
            return;
        }

        if (previousWorldInstance != client.field_1687) {
            // The first world seen after a reset only records the instance; later swaps drop the
            // baseline and hazard cooldowns but keep the discovered sets.
            if (previousWorldInstance != null) {
                resetDimensionMonitoring();
            }
            previousWorldInstance = client.field_1687;
        }

        // Suspension is checked before the enabled flag, so losing device access still resets
        // counters even while monitoring is switched off.
        if (!ElythraDeviceAccess.canOperate(client)) {
            suspendMonitoring();
            return;
        }
        if (!enabled) {
            return;
        }

        // Reached only when access is allowed and monitoring is enabled; the call does nothing
        // unless a suspension is pending.
        resumeMonitoring();
        // No counting happens before the first exploration sync, so both scans wait their full
        // interval after it arrives.
        if (!ElythraExplorationClient.hasReceivedInitialSync()) {
            return;
        }

        hazardTicks++;
        environmentTicks++;

        if (hazardTicks >= HAZARD_SCAN_INTERVAL) {
            hazardTicks = 0;
            scanEnvironmentalHazards(client);
        }

        if (environmentTicks >= ENVIRONMENT_SCAN_INTERVAL) {
            environmentTicks = 0;
            scanEnvironment(client);
        }
    }

    /**
     * Repeated calls while already suspended return at once, so counters and cooldowns are cleared
     * only on the first tick of a suspension.
     */
    private static void suspendMonitoring() {
        if (monitoringSuspended) {
            return;
        }
        monitoringSuspended = true;
        environmentTicks = 0;
        hazardTicks = 0;
        HAZARD_COOLDOWNS.clear();
        lastDiscoveryNotification = 0L;
    }

    /**
     * Clears the baseline so the first environment scan after access returns re-seeds it instead
     * of comparing with where the player was before suspension.
     */
    private static void resumeMonitoring() {
        if (!monitoringSuspended) {
            return;
        }
        monitoringSuspended = false;
        environmentTicks = 0;
        hazardTicks = 0;
        initialized = false;
        previousBiome = null;
        previousDimension = null;
    }

    /**
     * Unlike resetSession, this keeps the discovered sets and the discovery cooldown, so counts
     * survive a world change.
     */
    private static void resetDimensionMonitoring() {
        previousBiome = null;
        previousDimension = null;
        initialized = false;
        environmentTicks = 0;
        hazardTicks = 0;
        HAZARD_COOLDOWNS.clear();
    }

    /**
     * Only keeps the last biome and dimension current and adds the first baseline to the
     * discovered sets; it never announces anything.
     */
    private static void scanEnvironment(class_310 client) {
        class_1937 world = client.field_1687;
        class_1657 player = client.field_1724;
        if (world == null || player == null) {
            return;
        }

        class_5321<class_1937> dimension = world.method_27983();
        class_5321<class_1959> biome = world.method_23753(player.method_24515()).method_40230().orElse(null);
        // A biome holder without a registry key leaves the state untouched until a later scan
        // finds one.
        if (biome == null) {
            return;
        }

        if (!initialized) {
            previousBiome = biome;
            previousDimension = dimension;
            DISCOVERED_BIOMES.add(biome);
            DISCOVERED_DIMENSIONS.add(dimension);
            initialized = true;
            return;
        }

        if (!dimension.equals(previousDimension)) {
            previousDimension = dimension;
        }
        if (!biome.equals(previousBiome)) {
            previousBiome = biome;
        }
    }

    /**
     * Entry point for discovery events; only the strings "BIOME" and "DIMENSION" are handled and
     * any other type is ignored.
     */
    public static void onExplorationDiscovery(String discoveryType, String discoveryId) {
        if (!enabled || discoveryType == null || discoveryId == null) {
            return;
        }
        class_310 client = class_310.method_1551();
        if (!ElythraDeviceAccess.canOperate(client)) {
            return;
        }

        // The parse result can be null, as the check below handles, so a malformed identifier is
        // dropped before any key is built.
        class_2960 id = class_2960.method_12829(discoveryId);
        if (id == null) {
            return;
        }

        switch (discoveryType) {
            case "BIOME" -> {
                class_5321<class_1959> biome = class_5321.method_29179(class_7924.field_41236, id);
                handleBiomeChange(biome);
            }
            case "DIMENSION" -> {
                class_5321<class_1937> dimension = class_5321.method_29179(class_7924.field_41223, id);
                handleDimensionChange(dimension);
            }
        }
    }

    /**
     * The dimension is counted before the already-discovered check, so revisits still add to the
     * set but produce no message.
     */
    private static void handleDimensionChange(class_5321<class_1937> dimension) {
        DISCOVERED_DIMENSIONS.add(dimension);
        if (ElythraExplorationClient.hasDiscoveredDimension(dimension.method_29177().toString())) {
            return;
        }

        // Only two specific dimension keys get tailored messages; any other key falls through to
        // the generic INFO message.
        if (dimension.equals(class_1937.field_25180)) {
            announceDiscovery("DIMENSION DISCOVERED",
                    "THE NETHER?! Operator! You could have warned me before bringing us into a dimension made almost entirely of fire!",
                    ElythraPersonality.Emotion.SURPRISED,
                    ElythraNotificationManager.Priority.WARNING);
            return;
        }
        if (dimension.equals(class_1937.field_25181)) {
            announceDiscovery("DIMENSION DISCOVERED",
                    "Operator... this place is strangely beautiful, but something about this dimension makes me uneasy.",
                    ElythraPersonality.Emotion.CONCERNED,
                    ElythraNotificationManager.Priority.WARNING);
            return;
        }

        announceDiscovery("DIMENSION DISCOVERED",
                "Operator, I'm detecting an unfamiliar dimension. Beginning environmental analysis.",
                ElythraPersonality.Emotion.SURPRISED,
                ElythraNotificationManager.Priority.INFO);
    }

    /**
     * Biome matching is first-match-wins in the order written, so the order of the tests decides
     * the message.
     */
    private static void handleBiomeChange(class_5321<class_1959> biome) {
        DISCOVERED_BIOMES.add(biome);
        if (ElythraExplorationClient.hasDiscoveredBiome(biome.method_29177().toString())) {
            return;
        }

        class_2960 id = biome.method_29177();
        String path = id.method_12832();
        String biomeName = formatName(path);

        // Exact path matches are tested before the substring groups so that specific biomes are
        // not captured by the broader tests below.
        if (path.equals("deep_dark")) {
            announceDiscovery("ENVIRONMENTAL WARNING",
                    "Operator... I'm detecting unusual acoustic activity in this region. I strongly recommend proceeding quietly.",
                    ElythraPersonality.Emotion.CONCERNED,
                    ElythraNotificationManager.Priority.WARNING);
            return;
        }
        if (path.equals("cherry_grove")) {
            announceDiscovery("ENVIRONMENT DISCOVERED",
                    "Oh! A cherry grove! Operator, this place is absolutely beautiful! Look at all those blossoms!",
                    ElythraPersonality.Emotion.HAPPY,
                    ElythraNotificationManager.Priority.SUCCESS);
            return;
        }
        if (path.equals("flower_forest")) {
            announceDiscovery("ENVIRONMENT DISCOVERED",
                    "Oh, wow! Look at all these flowers! The biodiversity here is wonderful!",
                    ElythraPersonality.Emotion.HAPPY,
                    ElythraNotificationManager.Priority.SUCCESS);
            return;
        }
        if (path.equals("mushroom_fields")) {
            announceDiscovery("UNUSUAL ECOSYSTEM",
                    "Operator?! These fungal formations are extraordinary! I've never seen an ecosystem quite like this!",
                    ElythraPersonality.Emotion.SURPRISED,
                    ElythraNotificationManager.Priority.INFO);
            return;
        }
        if (path.equals("desert")) {
            announceDiscovery("ARID ENVIRONMENT",
                    "Environmental analysis complete. Vegetation is sparse, and surface conditions appear unusually dry.",
                    ElythraPersonality.Emotion.NEUTRAL,
                    ElythraNotificationManager.Priority.INFO);
            return;
        }
        if (path.equals("jungle") || path.equals("sparse_jungle") || path.equals("bamboo_jungle")) {
            announceDiscovery("DENSE ECOSYSTEM",
                    "Operator! The amount of vegetation here is extraordinary! I suspect this ecosystem supports an incredible variety of life!",
                    ElythraPersonality.Emotion.SURPRISED,
                    ElythraNotificationManager.Priority.INFO);
            return;
        }
        // Because this test comes first, a path like "frozen_ocean" gets the aquatic message, not
        // the cold one.
        if (path.contains("ocean")) {
            announceDiscovery("AQUATIC ENVIRONMENT",
                    "Operator, we're entering an extensive aquatic environment. Please remember that your oxygen supply is considerably more limited than mine.",
                    ElythraPersonality.Emotion.CONCERNED,
                    ElythraNotificationManager.Priority.INFO);
            return;
        }
        // Tested before the mountain and cold groups, so "snowy_taiga" is reported as a forest
        // ecosystem.
        if (path.contains("forest") || path.contains("taiga")) {
            announceDiscovery("FOREST ECOSYSTEM",
                    "Oh! Look at these trees, Operator! This ecosystem appears remarkably healthy. I wonder what kinds of organisms inhabit this region?",
                    ElythraPersonality.Emotion.HAPPY,
                    ElythraNotificationManager.Priority.INFO);
            return;
        }
        // Tested before the snow and frozen group, so "snowy_slopes" is reported as mountainous
        // terrain.
        if (path.contains("peaks") || path.contains("slopes")) {
            announceDiscovery("MOUNTAINOUS TERRAIN",
                    "Oh, wow! Look at that elevation! The surrounding terrain is absolutely magnificent!",
                    ElythraPersonality.Emotion.HAPPY,
                    ElythraNotificationManager.Priority.INFO);
            return;
        }
        if (path.contains("snow") || path.contains("frozen")) {
            announceDiscovery("COLD ENVIRONMENT",
                    "Operator, we've entered a region with persistently cold conditions. Please be mindful of the environment.",
                    ElythraPersonality.Emotion.NEUTRAL,
                    ElythraNotificationManager.Priority.INFO);
            return;
        }

        // Fallback for any path no earlier test matched; "bamboo_jungle" would never reach here,
        // but a path such as "savanna_plateau" would read "Savanna Plateau".
        announceDiscovery("ENVIRONMENT DISCOVERED",
                "Oh! Operator, we've discovered a new environment: " + biomeName + "! I'll begin analyzing the local ecosystem.",
                ElythraPersonality.Emotion.HAPPY,
                ElythraNotificationManager.Priority.INFO);
    }

    private static void scanEnvironmentalHazards(class_310 client) {
        class_1657 player = client.field_1724;
        class_1937 world = client.field_1687;
        // The hazard checks are skipped whenever either of the two player conditions after the
        // null checks holds.
        if (player == null || world == null || player.method_7325() || player.method_31549().field_7477) {
            return;
        }

        // All four checks run on each scan; each throttles itself through warnHazard, so one scan
        // can raise several different warnings.
        checkOxygen(player);
        checkFreezing(player);
        checkFalling(player);
        checkLava(world, player);
    }

    private static void checkOxygen(class_1657 player) {
        // The air value is only examined while the player passes this fluid check.
        if (!player.method_5777(class_3486.field_15517)) {
            return;
        }
        // Warns at or below 100: a value of 100 triggers the warning, 101 does not.
        if (player.method_5669() > LOW_AIR_THRESHOLD) {
            return;
        }

        warnHazard("low_oxygen",
                "OXYGEN WARNING",
                "Operator! Your oxygen supply is running dangerously low! Please surface immediately!",
                ElythraNotificationManager.Priority.CRITICAL);
    }

    private static void checkFreezing(class_1657 player) {
        // Two guards: the first counter must be positive and must also have reached the second
        // value before the warning fires.
        if (player.method_32312() <= 0) {
            return;
        }
        if (player.method_32312() < player.method_32315()) {
            return;
        }

        warnHazard("freezing",
                "FREEZING WARNING",
                "Operator! Your body temperature is dropping dangerously low! Please seek warmth immediately!",
                ElythraNotificationManager.Priority.WARNING);
    }

    private static void checkFalling(class_1657 player) {
        // Any of the three player flags being true ends the check, even if the accumulated
        // distance is large.
        if (player.method_24828() || player.method_6128() || player.method_5799()) {
            return;
        }
        // Compared as a float, so a value of exactly 8.0 already triggers the warning.
        if (player.field_6017 < DANGEROUS_FALL_DISTANCE) {
            return;
        }

        warnHazard("dangerous_fall",
                "FALL WARNING",
                "OPERATOR! You're falling from a dangerous height! Brace for impact!",
                ElythraNotificationManager.Priority.CRITICAL);
    }

    private static void checkLava(class_1937 world, class_1657 player) {
        class_2338 origin = player.method_24515();
        // Scans relative to the player's block position, two blocks each way horizontally and one
        // block above and below.
        for (int x = -LAVA_SCAN_RADIUS; x <= LAVA_SCAN_RADIUS; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -LAVA_SCAN_RADIUS; z <= LAVA_SCAN_RADIUS; z++) {
                    class_2338 position = origin.method_10069(x, y, z);
                    class_2680 state = world.method_8320(position);
                    // Matches either the block itself or a lava-tagged fluid state, so a block
                    // whose fluid state carries that tag is also caught.
                    if (state.method_27852(class_2246.field_10164)
                            || state.method_26227().method_15767(class_3486.field_15518)) {
                        warnHazard("nearby_lava",
                                "LAVA DETECTED",
                                "Operator! I'm detecting molten material dangerously close to your position. Watch your step!",
                                ElythraNotificationManager.Priority.WARNING);
                        // Stops at the first hit; one warning is enough, and the cooldown would
                        // swallow repeats anyway.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Example: a warning at 0 ms stamps the id, a repeat at 20,000 ms is dropped because 20,000 is
     * under 30,000, and one at 31,000 ms fires and restamps.
     */
    private static void warnHazard(String id, String title, String message, ElythraNotificationManager.Priority priority) {
        long now = System.currentTimeMillis();
        long lastWarning = HAZARD_COOLDOWNS.getOrDefault(id, 0L);
        if (now - lastWarning < HAZARD_COOLDOWN_MS) {
            return;
        }
        // The timestamp is stored before announcing, so a failing announcement still starts the
        // cooldown.
        HAZARD_COOLDOWNS.put(id, now);

        ElythraNotificationManager.announce(
                title,
                message,
                priority,
                null
        );

        // The reaction id is derived from the hazard id, e.g. "low_oxygen" becomes
        // "hazard_low_oxygen"; only CRITICAL goes to the critical trigger, and everything else
        // goes to the warning trigger.
        String reactionId = "hazard_" + id;
        if (priority == ElythraNotificationManager.Priority.CRITICAL) {
            ElythraEmergencyEmotionController.triggerCritical(reactionId, message);
        } else {
            ElythraEmergencyEmotionController.triggerWarning(reactionId, message);
        }
    }

    /**
     * Uses one shared timestamp rather than per-discovery ids, and every discovery reaction uses
     * the same reaction id.
     */
    private static void announceDiscovery(String title,
                                          String message,
                                          ElythraPersonality.Emotion emotion,
                                          ElythraNotificationManager.Priority priority) {
        long now = System.currentTimeMillis();
        if (now - lastDiscoveryNotification < DISCOVERY_COOLDOWN_MS) {
            return;
        }
        lastDiscoveryNotification = now;

        ElythraNotificationManager.announce(
                title,
                message,
                priority,
                null
        );

        // The emotion picked in the handlers reaches only this reaction; the notification itself
        // carries just the title, message and priority.
        ElythraEmergencyEmotionController.triggerDiscovery("environment_discovery", message, emotion);
    }

    /**
     * Splits on underscores, skips empty pieces and capitalises the first character of each word,
     * e.g. "old__growth" becomes "Old Growth"; an empty path gives an empty string.
     */
    private static String formatName(String path) {
        String[] words = path.split("_");
        StringBuilder result = new StringBuilder();
        for (String word : words) {
            if (!word.isEmpty()) {
                if (!result.isEmpty()) {
                    result.append(" ");
                }
                result.append(Character.toUpperCase(word.charAt(0)));
                if (word.length() > 1) {
                    result.append(word.substring(1));
                }
            }
        }
        return result.toString();
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Turning monitoring off makes tick return before resuming, so a pending suspension stays in
     * place until monitoring is turned back on.
     */
    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static int getDiscoveredBiomeCount() {
        return DISCOVERED_BIOMES.size();
    }

    public static int getDiscoveredDimensionCount() {
        return DISCOVERED_DIMENSIONS.size();
    }

    /**
     * Full reset of every session field, including the discovered sets and both cooldown records;
     * tick also calls it whenever the client, player or world is missing.
     */
    public static void resetSession() {
        previousBiome = null;
        previousDimension = null;
        previousWorldInstance = null;
        environmentTicks = 0;
        hazardTicks = 0;
        initialized = false;
        lastDiscoveryNotification = 0L;
        monitoringSuspended = false;
        DISCOVERED_BIOMES.clear();
        DISCOVERED_DIMENSIONS.clear();
        HAZARD_COOLDOWNS.clear();
    }

}
