/*
 * Tracks broader families of diagnostic conditions for each machine position and counts how often
 * each family starts again within fifteen minutes of its previous start. baseline records a
 * machine's first condition set as single active episodes. update then compares the previous and
 * current sets: families that disappear are marked inactive, and families that newly appear start
 * or extend a count. The second and third start in a chain each submit a WARNING alert through
 * ElythraAlertManager. Both entry points end in trim, which evicts stale inactive states and caps
 * the map at 256 entries, and both clear all state when the device gate reports it cannot operate.
 */
package net.zalreren.eb2.client.epda.alerts;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.zalreren.eb2.client.epda.ElythraDeviceAccess;
import net.minecraft.class_2338;

/**
 * Detects repeated machine events and escalates representative conditions to the alert manager.
 */
public final class ElythraEventCorrelation {

    /** Repeated activations inside this window count toward pattern detection. */
    private static final long RECURRENCE_WINDOW_MS = 15 * 60000L;

    /** Maximum number of independent event families retained. */
    private static final int MAX_TRACKED = 256;

    /** Machine position and abstract condition family used as the tracking key. */
    private record Key(class_2338 position, String family) {}

    /** Recurrence and activity state for one machine condition family. */
    private static final class State {
        /**
         * episodes counts the starts in the current chain, lastStarted holds the millisecond time
         * of the latest start, and active tells whether the family was present in the latest scan;
         * a new State starts at 0, 0 and false.
         */
        int episodes; long lastStarted; boolean active;
    }

    /** Current and recent condition-family states keyed by machine. */
    private static final Map<Key, State> STATES = new HashMap<>();

    /** Cleanup cadence for inactive retained states. */
    private static final long CLEANUP_INTERVAL_MS = 1 * 60000L;

    /** Timestamp of the most recent inactive-state cleanup. */
    private static long lastCleanup;

    private ElythraEventCorrelation() {
    }

    /**
     * Establishes the initial condition set without treating it as recurring activity.
     *
     * @param position scanned machine position
     * @param conditions machine-level condition identifiers
     */
    public static void baseline(class_2338 position, Set<String> conditions) {
        if (!ElythraDeviceAccess.canOperate()) {
            reset();
            return;
        }

        // Any existing state for the position is discarded first, so a baseline never counts
        // toward recurrence, even for a machine tracked before.
        forget(position);
        for (String family : families(conditions)) {
            Key key = new Key(position.method_10062(), family);
            State state = new State();
            state.episodes = 1;
            state.lastStarted = System.currentTimeMillis();
            state.active = true;
            STATES.put(key, state);
        }
        trim();
    }

    /**
     * Updates condition-family recurrence counters and submits recurring/persistent patterns.
     *
     * @param position scanned machine position
     * @param previous previously observed condition identifiers
     * @param current current condition identifiers
     */
    public static void update(
            class_2338 position,
            Set<String> previous,
            Set<String> current
    ) {
        if (!ElythraDeviceAccess.canOperate()) {
            reset();
            return;
        }

        long now = System.currentTimeMillis();
        Set<String> oldFamilies = families(previous);
        Set<String> newFamilies = families(current);

        // A family that was present before but is absent now is only marked inactive; its state is
        // kept, so a return within the window extends the count.
        for (String family : oldFamilies) {
            if (!newFamilies.contains(family)) {
                State state = STATES.get(new Key(position, family));
                if (state != null) {
                    state.active = false;
                }
            }
        }

        for (String family : newFamilies) {
            // Families present in both scans are skipped, so a condition that simply persists adds
            // no episode; only a fresh appearance does.
            if (oldFamilies.contains(family)) {
                continue;
            }

            Key key = new Key(position.method_10062(), family);
            State state = STATES.computeIfAbsent(key, ignored -> new State());

            // The window is measured from the previous start, not the first, so starts at 0, 10
            // and 20 minutes give 1, 2 and 3 episodes, while a return after 16 minutes resets the
            // count to 1. A new State has episodes 0, which also takes the reset branch.
            if (now - state.lastStarted <= RECURRENCE_WINDOW_MS
                    && state.episodes != 0) {
                state.episodes++;
            } else {
                state.episodes = 1;
            }

            state.lastStarted = now;
            state.active = true;

            // Only the second and third starts announce; a fourth start within the window reaches
            // 4 and stays silent until a gap longer than the window resets the count.
            if (state.episodes == 2 || state.episodes == 3) {
                announce(key, state.episodes);
            }
        }
        trim();
    }

    /** Maps concrete diagnostic conditions to broader correlation families. */
    private static Set<String> families(Set<String> conditions) {
        Set<String> result = new HashSet<>();
        for (String condition : conditions) {
            // Conditions not listed map to null and are dropped, so they never create state or
            // alerts.
            String mapped = switch (condition) {
                case "REACTOR_NO_CORE", "REACTOR_CORE_LOW", "REACTOR_CORE_CRITICAL", "REACTOR_CORE_DEPLETED" -> "REACTOR_CORE";
                case "ACCUMULATOR_LOW", "ACCUMULATOR_CRITICAL", "ACCUMULATOR_EMPTY" -> "ACCUMULATOR_ENERGY";
                case "INFUSER_NO_ENERGY", "INFUSER_INSUFFICIENT_ENERGY" -> "INFUSER_ENERGY";
                case "AUTOHAMMER_NO_ENERGY", "AUTOHAMMER_INSUFFICIENT_ENERGY" -> "AUTOHAMMER_ENERGY";
                case "CHARGING_NO_ENERGY" -> "CHARGING_ENERGY";
                case "REACTOR_SKY_BLOCKED" -> "REACTOR_SKY";
                case "INFUSER_OUTPUT_BLOCKED" -> "INFUSER_OUTPUT";
                case "AUTOHAMMER_OUTPUT_BLOCKED" -> "AUTOHAMMER_OUTPUT";
                case "CHARGING_OUTPUT_BLOCKED" -> "CHARGING_OUTPUT";
                default -> null;
            };
            if (mapped != null) result.add(mapped);
        }
        return result;
    }

    /**
     * Emits a recurring or persistent-condition alert
     */
    private static void announce(Key key, int episodes) {
        String subject = switch (key.family()) {
            case "REACTOR_CORE" -> "Photonic Reactor core condition";
            case "ACCUMULATOR_ENERGY" -> "Resonite Accumulator energy shortage";
            case "INFUSER_ENERGY" -> "Elemental Infuser energy interruption";
            case "AUTOHAMMER_ENERGY" -> "Ethereal Autohammer energy interruption";
            case "CHARGING_ENERGY" -> "Charging Station energy interruption";
            case "REACTOR_SKY" -> "reactor sky obstruction";
            case "INFUSER_OUTPUT" -> "Elemental Infuser output blockage";
            case "AUTOHAMMER_OUTPUT" -> "Autohammer output blockage";
            case "CHARGING_OUTPUT" -> "Charging Station output blockage";
            default -> "machine condition";
        };
        String recommendation = switch (key.family()) {
            case "REACTOR_CORE" -> "Inspect the Photonic Core and its remaining integrity.";
            case "ACCUMULATOR_ENERGY" -> "Inspect energy supply and connected machine consumption.";
            case "INFUSER_ENERGY", "AUTOHAMMER_ENERGY", "CHARGING_ENERGY" -> "Inspect the machine's Resonite Energy supply.";
            case "REACTOR_SKY" -> "Check whether blocks are obstructing the reactor's sky exposure.";
            default -> "Check the output slot and collect any finished items.";
        };
        String message = episodes == 2
                ? "Operator, I've observed this " + subject + " more than once recently. It may be a recurring issue. " + recommendation
                : "Operator, this " + subject + " has returned three times within the observation window. I recommend investigating the underlying cause. " + recommendation;
        // The episode count is part of the alert ID, so the recurring and persistent alerts for
        // one family get separate cooldown entries in the manager; the submit result is ignored.
        ElythraAlertManager.submit(
                "elythra_pattern_" + key.family().toLowerCase(Locale.ROOT) + "_" + episodes,
                episodes == 2 ? "RECURRING MACHINE CONDITION" : "PERSISTENT MACHINE CONDITION",
                message,
                ElythraAlertManager.Severity.WARNING,
                key.position()
        );
    }

    /** Removes correlation state for one machine position. */
    public static void forget(class_2338 position) {
        STATES.keySet().removeIf(key -> key.position().equals(position));
    }

    /** Removes stale events and enforces the bounded state size. */
    private static void trim() {
        long now = System.currentTimeMillis();

        // The sweep runs at most once a minute, unless the map already exceeds the cap, in which
        // case it runs at once.
        if (now - lastCleanup >= CLEANUP_INTERVAL_MS
                || STATES.size() > MAX_TRACKED) {

            // Only inactive states whose last start is older than the window are removed; active
            // families are kept however old their start is.
            STATES.entrySet().removeIf(entry ->
                    !entry.getValue().active
                            && now - entry.getValue().lastStarted > RECURRENCE_WINDOW_MS
            );

            lastCleanup = now;
        }

        // If entries still exceed 256, the state with the earliest lastStarted is evicted one at a
        // time by a full scan, whether it is active or not.
        while (STATES.size() > MAX_TRACKED) {
            Key oldest = null;
            long time = Long.MAX_VALUE;

            for (Map.Entry<Key, State> entry : STATES.entrySet()) {
                if (entry.getValue().lastStarted < time) {
                    time = entry.getValue().lastStarted;
                    oldest = entry.getKey();
                }
            }
            if (oldest == null) break;
            STATES.remove(oldest);
        }
    }

    /** Clears all event-correlation state and resets cleanup scheduling. */
    public static void reset() {
        // Setting lastCleanup to 0 makes the next trim sweep at once, because the current time is
        // far more than one minute after 0.
        lastCleanup = 0;
        STATES.clear();
    }
}
