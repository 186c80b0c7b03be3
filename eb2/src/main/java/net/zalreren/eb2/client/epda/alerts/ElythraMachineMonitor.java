/*
 * Runs on the client tick and, every SCAN_INTERVAL ticks, scans machines near the player, turns
 * each scan into a set of condition names, and compares that set with the one stored for the same
 * position on the previous scan. Conditions that newly appear raise an alert through
 * ElythraAlertManager and feed the dialogue, emotion and recommendation helpers. Critical
 * conditions that persist get a reminder about once a minute, and conditions that vanish produce
 * recovery or stabilization messages. All state is static and shared, and reset clears it together
 * with the helpers' state.
 */
package net.zalreren.eb2.client.epda.alerts;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.zalreren.eb2.client.epda.ElythraDeviceAccess;
import net.zalreren.eb2.client.epda.diagnostics.ElythraMachineScanner;
import net.zalreren.eb2.client.epda.dialogue.ElythraEmergencyDialogue;
import net.zalreren.eb2.client.epda.dialogue.ElythraEmergencyEmotionController;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_5321;

/**
 * Detects important station conditions and routes player-facing announcements
 * through the anti-flood Machine Alert System.
 */
public final class ElythraMachineMonitor {
    private static final int SCAN_INTERVAL = 100; // 5 seconds
    /**
     * Counted separately from the scan counter, so expired alert cooldowns are purged every 1,200
     * ticks even though scans run every 100.
     */
    private static final int CLEANUP_INTERVAL = 1_200; // 60 seconds
    /**
     * Minimum gap, in milliseconds, between reminders for one unresolved critical condition; also
     * the bucket size used to build the reminder alert id.
     */
    private static final long CRITICAL_REMINDER_MS = 60_000L;

    /**
     * Scan results from the last completed scan, keyed by position; used to tell new or replaced
     * machines from known ones and to find machines that have left scan range.
     */
    private static final Map<class_2338, ElythraMachineScanner.MachineScanResult> PREVIOUS_MACHINES =
            new HashMap<>();
    /**
     * Condition names last recorded per position; the "before" side of the change comparison made
     * in each scan.
     */
    private static final Map<class_2338, Set<String>> ACTIVE_CONDITIONS = new HashMap<>();
    /**
     * Time, in milliseconds, that each critical condition was last announced or reminded, keyed by
     * reminderKey as "position-key:CONDITION".
     */
    private static final Map<String, Long> CRITICAL_REMINDERS = new HashMap<>();
    /**
     * Dimension seen on the last tick; a change forces a full reset, so positions from one
     * dimension are never compared with another's.
     */
    private static class_5321<class_1937> previousDimension;

    /**
     * Ticks since the last scan; a scan fires when the pre-incremented value reaches
     * SCAN_INTERVAL, so the first scan after a reset comes 100 ticks later.
     */
    private static int ticks;
    private static int cleanupTicks;
    /**
     * Defaults to on; when off, tick still tracks the dimension but neither purges cooldowns nor
     * scans.
     */
    private static boolean monitoringEnabled = true;

    private ElythraMachineMonitor() {
    }

    /**
     * Entry point, called once per client tick; it decides whether to reset, purge cooldowns or
     * scan, in that order.
     */
    public static void tick(class_310 client) {
        // A missing client, player or world leaves nothing to monitor, so all state is dropped.
        if (client == null || client.field_1724 == null || client.field_1687 == null) {
            reset();
            return;
        }

        if (!ElythraDeviceAccess.canOperate(client)) {
            // Reset only when some state is still held, so losing device access clears everything
            // once instead of calling every helper's reset on each tick.
            if (previousDimension != null || !PREVIOUS_MACHINES.isEmpty()
                    || !ACTIVE_CONDITIONS.isEmpty() || !CRITICAL_REMINDERS.isEmpty()
                    || ticks != 0 || cleanupTicks != 0) {
                reset();
            }
            return;
        }

        class_5321<class_1937> dimension = client.field_1687.method_27983();
        // Also true on the first tick after any reset, which records the dimension as well as
        // clearing state.
        if (previousDimension == null || !previousDimension.equals(dimension)) {
            reset();
            previousDimension = dimension;
        }

        if (!monitoringEnabled) return;

        if (++cleanupTicks >= CLEANUP_INTERVAL) {
            cleanupTicks = 0;
            ElythraAlertManager.cleanupExpiredCooldowns();
        }

        if (++ticks < SCAN_INTERVAL) return;
        ticks = 0;
        // Scans only run after the dimension check, so a scan never compares against results from
        // a previous world.
        scanNearbyMachines(client.field_1724);
    }

    /**
     * Compares this scan's conditions per position with ACTIVE_CONDITIONS, fires alerts for
     * changes, then replaces PREVIOUS_MACHINES with exactly the machines just seen.
     */
    private static void scanNearbyMachines(class_1657 player) {
        List<ElythraMachineScanner.MachineScanResult> scans =
                ElythraMachineScanner.scanNearbyMachines(player);
        Map<class_2338, ElythraMachineScanner.MachineScanResult> current = new HashMap<>();
        // One timestamp is shared by every machine in the pass, so all reminder and prediction
        // times from one scan agree.
        long now = System.currentTimeMillis();

        for (ElythraMachineScanner.MachineScanResult machine : scans) {
            // The result of method_10062 is used as the map key for every per-position map and
            // helper call in this loop.
            class_2338 pos = machine.position().method_10062();
            current.put(pos, machine);
            Set<String> detected = determineConditions(player, machine);
            ElythraMachineScanner.MachineScanResult previous = PREVIOUS_MACHINES.get(pos);

            // A different machine at a remembered position is treated like a new one, so
            // conditions of the old machine are never compared with the new one's.
            if (previous == null || !previous.isSameMachine(machine)) {
                // A newly observed machine establishes a baseline without adding startup spam.
                clearRemindersAt(pos);
                ElythraEmergencyDialogue.clearMachineReminders(machineKey(pos));
                ACTIVE_CONDITIONS.put(pos, detected);
                ElythraEventCorrelation.baseline(pos, detected);
                ElythraPredictiveMachineIntelligence.forget(pos);
                ElythraDiagnosticRecommendations.forget(pos);
                ElythraPredictiveMachineIntelligence.observe(machine, now);
                for (String condition : detected) {
                    // Seeding the reminder time with now means a critical condition already
                    // present when first seen gets its first reminder at least a minute later, not
                    // at once.
                    if (isCritical(condition)) CRITICAL_REMINDERS.put(reminderKey(pos, condition), now);
                }
                continue;
            }

            // A position known to PREVIOUS_MACHINES but absent here yields an empty set, so every
            // detected condition counts as new.
            Set<String> before = ACTIVE_CONDITIONS.getOrDefault(pos, Set.of());
            ElythraEventCorrelation.update(pos, before, detected);
            ElythraPredictiveMachineIntelligence.observe(machine, now);

            for (String condition : detected) {
                if (!before.contains(condition)) {
                    handleConditionChange(machine, condition);
                    ElythraDiagnosticRecommendations.onConditionDetected(machine, condition);
                    triggerEmotion(pos, condition);
                    if (isCritical(condition)) {
                        CRITICAL_REMINDERS.put(reminderKey(pos, condition), now);
                    }
                } else if (isCritical(condition)) {
                    // Persisting critical conditions go to the reminder check; persisting
                    // non-critical ones stay silent.
                    remindIfNeeded(machine, condition, now);
                }
            }

            // Resolution runs after new conditions were handled, and receives the full current
            // set, so a condition that replaced one in the same family, such as
            // ACCUMULATOR_CRITICAL giving way to ACCUMULATOR_LOW, is seen as a partial recovery.
            for (String condition : before) {
                if (!detected.contains(condition)) {
                    CRITICAL_REMINDERS.remove(reminderKey(pos, condition));
                    ElythraEmergencyDialogue.clearReminder(condition, machineKey(pos));
                    ElythraEmergencyEmotionController.dismiss(reactionKey(pos, condition));
                    handleResolution(machine, condition, detected);
                }
            }
            ACTIVE_CONDITIONS.put(pos, detected);
        }

        // Positions remembered from the last scan but missing now have left range or been removed;
        // all their per-position state is dropped so a later return starts from a fresh baseline.
        Set<class_2338> departed = new HashSet<>(PREVIOUS_MACHINES.keySet());
        departed.removeAll(current.keySet());
        for (class_2338 pos : departed) {
            ACTIVE_CONDITIONS.remove(pos);
            ElythraEventCorrelation.forget(pos);
            ElythraDiagnosticRecommendations.forget(pos);
            ElythraPredictiveMachineIntelligence.forget(pos);
            clearRemindersAt(pos);
            ElythraEmergencyDialogue.clearMachineReminders(machineKey(pos));
        }

        PREVIOUS_MACHINES.clear();
        PREVIOUS_MACHINES.putAll(current);
    }

    /**
     * Builds condition names for one machine; a machine can yield several, e.g. a reactor at 8%
     * integrity with status 5 gives REACTOR_CORE_CRITICAL and REACTOR_SKY_BLOCKED.
     */
    private static Set<String> determineConditions(
            class_1657 player,
            ElythraMachineScanner.MachineScanResult machine) {
        Set<String> result = new HashSet<>();

        if (machine.isReactor()) {
            if (!machine.hasCore()) {
                result.add("REACTOR_NO_CORE");
            } else {
                int integrity = machine.coreIntegrityPercent();
                // Bands are checked from lowest upward: 0 or less is DEPLETED, 1 to 10 CRITICAL,
                // 11 to 25 LOW, above 25 nothing; e.g. 10 gives CRITICAL and 11 gives LOW.
                if (integrity <= 0) result.add("REACTOR_CORE_DEPLETED");
                else if (integrity <= 10) result.add("REACTOR_CORE_CRITICAL");
                else if (integrity <= 25) result.add("REACTOR_CORE_LOW");
            }
            if (machine.reactorStatus() == 5) result.add("REACTOR_SKY_BLOCKED");
        }

        // Accumulators with a maximum of zero or less are skipped, so no percentage is taken of an
        // empty capacity.
        if (machine.isAccumulator() && machine.maxRE() > 0) {
            if (machine.storedRE() <= 0) {
                result.add("ACCUMULATOR_EMPTY");
            } else {
                // Energy bands: 10 or less is CRITICAL, 11 to 20 LOW; e.g. 20 gives LOW, while a
                // stored amount of zero or less is EMPTY before the percentage is read.
                int percent = machine.getEnergyPercentageInt();
                if (percent <= 10) result.add("ACCUMULATOR_CRITICAL");
                else if (percent <= 20) result.add("ACCUMULATOR_LOW");
            }
        }

        if (machine.isElementalInfuser()) {
            Optional<ElythraMachineScanner.InfuserScanResult> scan =
                    ElythraMachineScanner.scanInfuserAt(player, machine.position());
            if (scan.isPresent()) {
                ElythraMachineScanner.InfuserScanResult data = scan.get();
                // Only an infuser holding input that is neither paused by redstone nor already
                // processing can report an energy or output problem; an idle empty infuser reports
                // nothing.
                if (data.occupiedInputSlots() > 0
                        && data.status() != ElythraMachineScanner.InfuserStatus.REDSTONE_PAUSED
                        && data.status() != ElythraMachineScanner.InfuserStatus.PROCESSING) {
                    switch (data.status()) {
                        case NO_ENERGY -> result.add("INFUSER_NO_ENERGY");
                        case INSUFFICIENT_ENERGY -> result.add("INFUSER_INSUFFICIENT_ENERGY");
                        case OUTPUT_OCCUPIED -> result.add("INFUSER_OUTPUT_BLOCKED");
                        default -> { }
                    }
                }
            }
        }

        if (machine.isChargingStation()) {
            Optional<ElythraMachineScanner.ChargingStationScanResult> scan =
                    ElythraMachineScanner.scanChargingStationAt(player, machine.position());
            if (scan.isPresent()) {
                ElythraMachineScanner.ChargingStationScanResult data = scan.get();
                // Same rule for the charging station, keyed on an occupied input slot; it has no
                // insufficient-energy status here.
                if (data.inputOccupied()
                        && data.status() != ElythraMachineScanner.ChargingStationStatus.REDSTONE_PAUSED) {
                    switch (data.status()) {
                        case NO_ENERGY -> result.add("CHARGING_NO_ENERGY");
                        case OUTPUT_OCCUPIED -> result.add("CHARGING_OUTPUT_BLOCKED");
                        default -> { }
                    }
                }
            }
        }

        if (machine.isAutohammer()) {
            Optional<ElythraMachineScanner.AutohammerScanResult> scan =
                    ElythraMachineScanner.scanAutohammerAt(player, machine.position());
            if (scan.isPresent()) {
                ElythraMachineScanner.AutohammerScanResult data = scan.get();
                if (data.inputOccupied()
                        && data.status() != ElythraMachineScanner.AutohammerStatus.REDSTONE_PAUSED) {
                    switch (data.status()) {
                        case NO_ENERGY -> result.add("AUTOHAMMER_NO_ENERGY");
                        case INSUFFICIENT_ENERGY -> result.add("AUTOHAMMER_INSUFFICIENT_ENERGY");
                        case OUTPUT_OCCUPIED -> result.add("AUTOHAMMER_OUTPUT_BLOCKED");
                        default -> { }
                    }
                }
            }
        }

        if (machine.isForgingStation()) {
            Optional<ElythraMachineScanner.ForgingStationScanResult> scan =
                    ElythraMachineScanner.scanForgingStationAt(player, machine.position());
            // The forging station reports only a positive condition, a finished result waiting,
            // with no input or pause checks.
            if (scan.isPresent()
                    && scan.get().status() == ElythraMachineScanner.ForgingStationStatus.OUTPUT_AVAILABLE) {
                result.add("FORGING_OUTPUT_READY");
            }
        }

        return result;
    }

    /**
     * The four critical conditions are the only ones that get reminders, critical emotions and the
     * stabilized-versus-resolved distinction.
     */
    private static boolean isCritical(String condition) {
        return condition.equals("REACTOR_CORE_DEPLETED")
                || condition.equals("REACTOR_CORE_CRITICAL")
                || condition.equals("ACCUMULATOR_EMPTY")
                || condition.equals("ACCUMULATOR_CRITICAL");
    }

    private static String machineKey(class_2338 pos) {
        // Machine key used by the dialogue helper; built from method_10063 the same way as the
        // position part of reminderKey.
        return pos.method_10063() + "";
    }

    /**
     * Per-condition key for emotion triggers and dismissals, so one machine can hold a separate
     * reaction per condition.
     */
    private static String reactionKey(class_2338 pos, String condition) {
        return machineKey(pos) + ":" + condition;
    }

    /**
     * Critical conditions trigger a critical reaction; forging-ready and every condition ending in
     * OUTPUT_BLOCKED trigger none; all others, such as REACTOR_SKY_BLOCKED or INFUSER_NO_ENERGY,
     * trigger a warning.
     */
    private static void triggerEmotion(class_2338 pos, String condition) {
        String key = reactionKey(pos, condition);
        if (isCritical(condition)) {
            ElythraEmergencyEmotionController.triggerCritical(
                    key,
                    ElythraEmergencyDialogue.getCritical(condition)
            );
        } else if (!condition.equals("FORGING_OUTPUT_READY")
                && !condition.endsWith("OUTPUT_BLOCKED")) {
            ElythraEmergencyEmotionController.triggerWarning(
                    key,
                    ElythraEmergencyDialogue.getWarning(condition)
            );
        }
    }

    private static String reminderKey(class_2338 pos, String condition) {
        return pos.method_10063() + ":" + condition;
    }

    /**
     * The trailing colon in the prefix keeps one position's key from matching another whose key
     * only begins with the same digits.
     */
    private static void clearRemindersAt(class_2338 pos) {
        String prefix = pos.method_10063() + ":";
        CRITICAL_REMINDERS.keySet().removeIf(key -> key.startsWith(prefix));
    }

    /**
     * Sends a critical reminder when at least CRITICAL_REMINDER_MS has passed since the condition
     * was last announced or reminded.
     */
    private static void remindIfNeeded(
            ElythraMachineScanner.MachineScanResult machine,
            String condition,
            long now
    ) {
        String key = reminderKey(machine.position(), condition);
        // A missing entry defaults to now, giving an elapsed time of zero, so no reminder fires
        // until an entry has been stored.
        long last = CRITICAL_REMINDERS.getOrDefault(key, now);
        if (now - last < CRITICAL_REMINDER_MS) return;

        CRITICAL_REMINDERS.put(key, now);
        // The id gains the index of the current minute window, e.g. now = 125,000 ms gives suffix
        // 2, so each reminder is submitted under a new id rather than reusing one alert id.
        String id = "emergency_reminder_" + condition.toLowerCase(Locale.ROOT)
                + "_" + (now / CRITICAL_REMINDER_MS);
        String reminder = ElythraEmergencyDialogue.getReminder(condition, machineKey(machine.position()));
        ElythraEmergencyEmotionController.triggerCritical(reactionKey(machine.position(), condition), reminder);
        alert(id, "UNRESOLVED EMERGENCY", reminder,
                ElythraAlertManager.Severity.CRITICAL, machine.position());
    }

    /**
     * Maps the four critical conditions to short phrases; any other name falls back to a generic
     * phrase.
     */
    private static String readableCondition(String condition) {
        return switch (condition) {
            case "REACTOR_CORE_DEPLETED" -> "the Photonic Core is depleted";
            case "REACTOR_CORE_CRITICAL" -> "Photonic Core integrity is critical";
            case "ACCUMULATOR_EMPTY" -> "the Resonite Accumulator is empty";
            case "ACCUMULATOR_CRITICAL" -> "Resonite energy reserves are critically low";
            default -> "a critical machine condition";
        };
    }

    /**
     * Groups conditions that describe the same resource, e.g. REACTOR_NO_CORE and REACTOR_CORE_LOW
     * both give REACTOR_CORE, and INFUSER_NO_ENERGY gives INFUSER_ENERGY; names outside a group,
     * such as INFUSER_OUTPUT_BLOCKED, are their own family.
     */
    private static String conditionFamily(String condition) {
        if (condition.startsWith("REACTOR_CORE_") || condition.equals("REACTOR_NO_CORE")) {
            return "REACTOR_CORE";
        }
        if (condition.startsWith("ACCUMULATOR_")) {
            return "ACCUMULATOR_ENERGY";
        }
        if (condition.startsWith("INFUSER_") && condition.contains("ENERGY")) {
            return "INFUSER_ENERGY";
        }
        if (condition.startsWith("AUTOHAMMER_") && condition.contains("ENERGY")) {
            return "AUTOHAMMER_ENERGY";
        }
        return condition;
    }

    /**
     * Announces that a condition went away, choosing between a partial and a full recovery based
     * on what is still active for the machine.
     */
    private static void handleResolution(
            ElythraMachineScanner.MachineScanResult machine,
            String oldCondition,
            Set<String> remaining
    ) {
        String family = conditionFamily(oldCondition);
        // If another condition of the same family remains, the machine has moved between bands,
        // not recovered; only a move from critical to non-critical is announced, while LOW to
        // CRITICAL or CRITICAL to DEPLETED stays silent here because the new condition was already
        // alerted.
        for (String active : remaining) {
            if (conditionFamily(active).equals(family)) {
                if (isCritical(oldCondition) && !isCritical(active)) {
                    ElythraEmergencyEmotionController.triggerRecovery(
                            reactionKey(machine.position(), oldCondition) + ":recovery",
                            ElythraEmergencyDialogue.getPartialRecovery(oldCondition, active)
                    );
                    alert(
                            "emergency_stabilized_" + family.toLowerCase(Locale.ROOT),
                            "EMERGENCY STABILIZED",
                            "Operator, the immediate emergency has subsided, but this machine still requires attention.",
                            ElythraAlertManager.Severity.INFO,
                            machine.position()
                    );
                }
                return;
            }
        }

        // Reached only when no condition of the same family remains, e.g. ACCUMULATOR_LOW cleared
        // with no other accumulator condition present.
        ElythraEmergencyEmotionController.triggerRecovery(
                reactionKey(machine.position(), oldCondition) + ":recovery",
                ElythraEmergencyDialogue.getRecovery(oldCondition)
        );
        alert(
                "recovery_" + oldCondition.toLowerCase(Locale.ROOT),
                "MACHINE CONDITION RESOLVED",
                "Operator, the previously reported " + readableResolution(oldCondition)
                        + " condition is no longer detected.",
                ElythraAlertManager.Severity.INFO,
                machine.position()
        );
    }

    /**
     * Turns a condition name into message text, e.g. ACCUMULATOR_LOW becomes "accumulator low".
     */
    private static String readableResolution(String condition) {
        return condition.toLowerCase(Locale.ROOT).replace('_', ' ');
    }

    /**
     * Sends the alert for a newly detected condition; several conditions share an alert id, e.g.
     * both infuser energy states submit "infuser_energy", which lets the alert manager treat them
     * as one alert.
     */
    private static void handleConditionChange(
            ElythraMachineScanner.MachineScanResult machine,
            String condition
    ) {
        class_2338 position = machine.position();
        switch (condition) {
            case "REACTOR_NO_CORE" -> alert("reactor_no_core", "REACTOR CORE MISSING",
                    "Operator, your Photonic Resonance Reactor is missing its Photonic Core.",
                    ElythraAlertManager.Severity.WARNING, position);
            case "REACTOR_CORE_DEPLETED" -> alert("reactor_core_depleted", "REACTOR CORE DEPLETED",
                    "Operator! Your reactor's Photonic Core has completely exhausted its integrity!",
                    ElythraAlertManager.Severity.CRITICAL, position);
            case "REACTOR_CORE_CRITICAL" -> alert("reactor_core_critical", "CRITICAL CORE INTEGRITY",
                    "Warning! Photonic Core integrity has fallen below ten percent. I strongly recommend replacing it!",
                    ElythraAlertManager.Severity.CRITICAL, position);
            case "REACTOR_CORE_LOW" -> alert("reactor_core_low", "LOW CORE INTEGRITY",
                    "Operator, your Photonic Core is beginning to deteriorate. Its integrity is below twenty-five percent.",
                    ElythraAlertManager.Severity.WARNING, position);
            case "REACTOR_SKY_BLOCKED" -> alert("reactor_sky_blocked", "REACTOR SKY OBSTRUCTED",
                    "Operator, your Photonic Resonance Reactor cannot access sufficient sunlight because its sky exposure is obstructed.",
                    ElythraAlertManager.Severity.WARNING, position);
            case "ACCUMULATOR_EMPTY" -> alert("accumulator_empty", "ENERGY RESERVES DEPLETED",
                    "Operator, your Resonite Accumulator has exhausted its stored energy.",
                    ElythraAlertManager.Severity.CRITICAL, position);
            case "ACCUMULATOR_CRITICAL" -> alert("accumulator_critical", "CRITICAL ENERGY RESERVES",
                    "Warning! Your Resonite Accumulator has less than ten percent energy remaining.",
                    ElythraAlertManager.Severity.CRITICAL, position);
            case "ACCUMULATOR_LOW" -> alert("accumulator_low", "LOW ENERGY RESERVES",
                    "Operator, your Resonite Accumulator has fallen below twenty percent capacity.",
                    ElythraAlertManager.Severity.WARNING, position);
            case "INFUSER_NO_ENERGY", "INFUSER_INSUFFICIENT_ENERGY" -> alert("infuser_energy",
                    "INFUSER ENERGY INTERRUPTED",
                    "Operator, your Elemental Infuser does not have enough Resonite Energy to continue processing.",
                    ElythraAlertManager.Severity.WARNING, position);
            case "INFUSER_OUTPUT_BLOCKED" -> alert("infuser_output", "INFUSER OUTPUT OCCUPIED",
                    "Your Elemental Infuser's output may be preventing additional processing.",
                    ElythraAlertManager.Severity.INFO, position);
            case "CHARGING_NO_ENERGY" -> alert("charging_energy", "CHARGING STATION DEPLETED",
                    "Operator, your Ethereal Charging Station has insufficient energy to repair equipment.",
                    ElythraAlertManager.Severity.WARNING, position);
            case "CHARGING_OUTPUT_BLOCKED" -> alert("charging_output", "CHARGING STATION OUTPUT OCCUPIED",
                    "Your Charging Station's output contains equipment. You may wish to collect it.",
                    ElythraAlertManager.Severity.INFO, position);
            case "AUTOHAMMER_NO_ENERGY", "AUTOHAMMER_INSUFFICIENT_ENERGY" -> alert("autohammer_energy",
                    "AUTOHAMMER ENERGY INTERRUPTED",
                    "Operator, your Ethereal Autohammer requires additional Resonite Energy.",
                    ElythraAlertManager.Severity.WARNING, position);
            case "AUTOHAMMER_OUTPUT_BLOCKED" -> alert("autohammer_output", "AUTOHAMMER OUTPUT OCCUPIED",
                    "Your Ethereal Autohammer has processed material awaiting collection.",
                    ElythraAlertManager.Severity.INFO, position);
            case "FORGING_OUTPUT_READY" -> alert("forging_output", "FORGING RESULT AVAILABLE",
                    "Operator! Your Forging Station has a completed item ready for collection.",
                    ElythraAlertManager.Severity.INFO, position);
            default -> {
            }
        }
    }

    private static void alert(
            String id,
            String title,
            String message,
            ElythraAlertManager.Severity severity,
            class_2338 position
    ) {
        ElythraAlertManager.submit(id, title, message, severity, position);
    }

    public static boolean isMonitoringEnabled() {
        return monitoringEnabled;
    }

    /**
     * Disabling also clears all state, so re-enabling starts from fresh baselines rather than
     * comparing against stale scans.
     */
    public static void setMonitoringEnabled(boolean enabled) {
        monitoringEnabled = enabled;
        if (!enabled) reset();
    }

    /**
     * Clears this class's maps and counters and the correlation, recommendation, prediction,
     * dialogue and emotion helpers together, so no helper keeps per-position state this class has
     * forgotten.
     */
    public static void reset() {
        PREVIOUS_MACHINES.clear();
        ACTIVE_CONDITIONS.clear();
        ElythraEventCorrelation.reset();
        ElythraDiagnosticRecommendations.reset();
        ElythraPredictiveMachineIntelligence.reset();
        CRITICAL_REMINDERS.clear();
        ElythraEmergencyDialogue.reset();
        ElythraEmergencyEmotionController.clear();
        previousDimension = null;
        ticks = 0;
        cleanupTicks = 0;
    }

    public static int getMonitoredMachineCount() {
        // Reports zero while the device cannot operate, even if state has not been cleared yet by
        // tick.
        if (!ElythraDeviceAccess.canOperate()) return 0;
        return PREVIOUS_MACHINES.size();
    }

    public static int getScanInterval() {
        return SCAN_INTERVAL;
    }

    public static int getActiveConditionCount() {
        if (!ElythraDeviceAccess.canOperate()) return 0;
        // Sums the condition sets of all positions, e.g. one machine with two conditions and
        // another with one gives 3.
        return ACTIVE_CONDITIONS.values().stream().mapToInt(Set::size).sum();
    }
}
