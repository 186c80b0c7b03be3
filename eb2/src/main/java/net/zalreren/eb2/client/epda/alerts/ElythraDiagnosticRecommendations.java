/*
 * Turns a diagnostic condition reported for a scanned machine into an INFO alert with fixed
 * maintenance advice, which is submitted through ElythraAlertManager at the machine's position. A
 * timestamp map keyed by position and condition stops the same advice from being resubmitted
 * within three minutes. The alert manager also applies its own duplicate suppression on top of
 * this. Whenever the device gate reports it cannot operate, the map is wiped, so cooldowns start
 * fresh once the device is available again.
 */
package net.zalreren.eb2.client.epda.alerts;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.zalreren.eb2.client.epda.ElythraDeviceAccess;
import net.zalreren.eb2.client.epda.diagnostics.ElythraMachineScanner;
import net.minecraft.class_2338;

/**
 * Converts escalating machine conditions into concrete maintenance guidance.
 */
public final class ElythraDiagnosticRecommendations {

    /** Minimum time before identical recommendations may be issued again. */
    private static final long RECOMMENDATION_COOLDOWN_MS = 3 * 60000L;

    /** Last recommendation timestamp keyed by machine position and condition. */
    private static final Map<String, Long> LAST_RECOMMENDATION = new HashMap<>();

    private ElythraDiagnosticRecommendations() {
    }

    /**
     * Issues a recommendation for a newly detected or escalated machine condition.
     *
     * @param machine scanned machine state containing its position
     * @param condition selected diagnostic condition identifier
     */
    public static void onConditionDetected(ElythraMachineScanner.MachineScanResult machine, String condition) {
        // When the E.P.D.A. cannot operate, every cooldown entry is dropped rather than kept.
        if (!ElythraDeviceAccess.canOperate()) {
            reset();
            return;
        }

        if (machine == null || condition == null) {
            return;
        }

        // Unknown conditions give null and return here, before any cooldown entry is written.
        String advice = adviceFor(condition);
        if (advice == null) {
            return;
        }

        class_2338 pos = machine.position();
        // The key joins the position's method_10063 value with the raw condition, so one condition
        // on two machines, or two conditions on one machine, are timed separately; forget depends
        // on this "value:" prefix.
        String key = pos.method_10063() + ":" + condition;

        long now = System.currentTimeMillis();
        Long last = LAST_RECOMMENDATION.get(key);
        // With the 180000 ms window, advice given at t=0 is skipped until t=180000.
        if (last != null && now - last < RECOMMENDATION_COOLDOWN_MS) {
            return;
        }

        // The alert ID lowercases the condition, so REACTOR_NO_CORE becomes
        // diagnostic_recommendation_reactor_no_core.
        boolean accepted = ElythraAlertManager.submit(
                "diagnostic_recommendation_" + condition.toLowerCase(Locale.ROOT),
                "ELYTHRA DIAGNOSTIC RECOMMENDATION",
                "Operator, " + advice,
                ElythraAlertManager.Severity.INFO,
                pos
        );
        // The timestamp is stored only if the manager accepted the alert, so a rejection (alerts
        // disabled, informational alerts filtered, or the manager's own cooldown) leaves no entry
        // and the next detection tries again.
        if (accepted) {
            LAST_RECOMMENDATION.put(key, now);
        }
    }

    /** Removes recommendation cooldowns for one machine position. */
    public static void forget(class_2338 pos) {
        if (pos == null) {
            return;
        }
        String prefix = pos.method_10063() + ":";
        // The trailing colon keeps a position whose value is 12 from matching the keys of one
        // whose value is 123.
        LAST_RECOMMENDATION.keySet().removeIf(key -> key.startsWith(prefix));
    }

    /** Clears all recommendation cooldown state. */
    public static void reset() {
        LAST_RECOMMENDATION.clear();
    }

    /** Returns the number of active cooldown entries for diagnostics. */
    public static int getTrackedRecommendationCount() {
        if (!ElythraDeviceAccess.canOperate()) {
            reset();
            return 0;
        }
        return LAST_RECOMMENDATION.size();
    }

    /** Maps a diagnostic condition identifier to operator-facing guidance. */
    private static String adviceFor(String condition) {
        // Several conditions share one advice text, but they keep separate cooldown keys and alert
        // IDs, because those are built from the condition and not from the text.
        return switch (condition) {
            case "REACTOR_NO_CORE" ->
                    "the reactor has no Photonic Core. Insert a compatible core before expecting energy generation.";
            case "REACTOR_CORE_DEPLETED" ->
                    "the Photonic Core is depleted. Replace it to restore core-dependent reactor operation.";
            case "REACTOR_CORE_CRITICAL", "REACTOR_CORE_LOW" ->
                    "Photonic Core integrity is declining. Inspect its remaining integrity and prepare a replacement.";
            case "REACTOR_SKY_BLOCKED" ->
                    "the reactor reports obstructed sky exposure. Check the space above the reactor for blocking structures.";
            case "ACCUMULATOR_EMPTY", "ACCUMULATOR_CRITICAL", "ACCUMULATOR_LOW" ->
                    "the accumulator's stored Resonite Energy is low. Check whether a source is supplying it and whether connected machines are consuming energy faster than it is replenished.";
            case "INFUSER_NO_ENERGY", "INFUSER_INSUFFICIENT_ENERGY" ->
                    "the Elemental Infuser lacks energy for processing. Check its Resonite Energy supply; an operation requires at least 25 RE.";
            case "INFUSER_OUTPUT_BLOCKED" ->
                    "the Elemental Infuser reports an occupied output. Inspect the output slot and collect items if they are preventing processing.";
            case "CHARGING_NO_ENERGY" ->
                    "the Charging Station has insufficient energy for equipment restoration. Check its Resonite Energy supply.";
            case "CHARGING_OUTPUT_BLOCKED" ->
                    "the Charging Station's output is occupied. Collect the finished equipment if appropriate.";
            case "AUTOHAMMER_NO_ENERGY", "AUTOHAMMER_INSUFFICIENT_ENERGY" ->
                    "the Ethereal Autohammer lacks energy for processing. Check its Resonite Energy supply; an operation requires at least 10 RE.";
            case "AUTOHAMMER_OUTPUT_BLOCKED" ->
                    "the Ethereal Autohammer's output is occupied. Check whether collected materials need to be removed.";
            default -> null;
        };
    }
}
