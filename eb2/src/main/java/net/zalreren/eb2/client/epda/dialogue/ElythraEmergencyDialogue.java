package net.zalreren.eb2.client.epda.dialogue;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.zalreren.eb2.client.epda.ElythraDeviceAccess;

/**
 * Warning, critical, reminder and recovery messages for machine emergency conditions,
 * phrased in ELYTHRA's voice.
 */
public final class ElythraEmergencyDialogue {
    
    private ElythraEmergencyDialogue() {
    }
    
    /**
     * This maps "machineKey:condition" to how many reminders have been issued for that pair.
     */
    private static final Map<String, Integer> REMINDERS = new HashMap<>();

    /**
     * Gets a calm warning for a new emergency condition.
     * 
     * @param condition The emergency condition key
     * @return Warning message
     */
    public static String getWarning(String condition) {
        // condition must not be null, because a switch on a null String throws
        // NullPointerException before the default branch is reached.
        return switch (condition) {
            case "REACTOR_CORE_LOW" ->
                "Operator, your Photonic Core is deteriorating. Please schedule maintenance.";
            case "REACTOR_SKY_BLOCKED" ->
                "Hmm... Your reactor's sky exposure is obstructed. Energy generation may suffer.";
            case "REACTOR_NO_CORE" ->
                "Operator, your reactor is missing its Photonic Core.";
            case "ACCUMULATOR_LOW" ->
                "Your Resonite Accumulator is running low on energy, Operator.";
            // Missing energy and insufficient energy share one message.
            case "INFUSER_NO_ENERGY",
                 "INFUSER_INSUFFICIENT_ENERGY" ->
                "Your Elemental Infuser needs more Resonite Energy.";
            case "CHARGING_NO_ENERGY" ->
                "Your Charging Station needs additional energy.";
            case "AUTOHAMMER_NO_ENERGY",
                 "AUTOHAMMER_INSUFFICIENT_ENERGY" ->
                "Your Autohammer needs additional energy.";
            default -> "Operator, I've detected a machinery irregularity: " + friendly(condition) + ".";
        };
    }
    
    /**
     * Gets a heightened warning message for critical conditions.
     * 
     * @param condition The critical emergency condition key
     * @return Critical warning message
     */
    public static String getCritical(String condition) {
        return switch (condition) {
            case "REACTOR_CORE_CRITICAL" ->
                "Operator! Photonic Core integrity is critical! Replace it immediately!";
            case "REACTOR_CORE_DEPLETED" ->
                "OPERATOR! Your Photonic Core is completely depleted!";
            case "ACCUMULATOR_CRITICAL" ->
                "Warning! Your Resonite Accumulator has critically low energy reserves!";
            case "ACCUMULATOR_EMPTY" ->
                "Operator! Your Resonite Accumulator has run out of energy!";
            default -> "Operator! Critical machinery condition: " + friendly(condition) + "!";
        };
    }

    /**
     * Reminds about an unresolved emergency, escalating with each repeat for the same machine and condition.
     * 
     * @param condition The emergency condition key
     * @param machineKey The machine's unique identifier
     * @return Reminder message
     */
    public static String getReminder(String condition, String machineKey) {
        // With the device off, all reminder counts are wiped, so escalation starts over when it is
        // back on.
        if (!ElythraDeviceAccess.canOperate()) {
            reset();
            return "";
        }

        // The same condition on different machines escalates independently.
        String key = machineKey + ":" + condition;
        // merge stores 1 for a new key and increments an existing one, so the first reminder is 1,
        // the second is 2, and every later call uses the third message.
        int count = REMINDERS.merge(key, 1, Integer::sum);

        if (count == 1) {
            return "Operator, the " + friendly(condition) + " emergency remains unresolved. Please investigate.";
        }
        if (count == 2) {
            return "Operator? I'm still detecting " + friendly(condition) + ". Please intervene.";
        }
        return "I realize you're busy, Operator, but " + friendly(condition) + " still requires your attention!";
    }
    
    /**
     * Gets a recovery message when a condition clears.
     * 
     * @param condition The condition that cleared
     * @return Recovery message
     */
    public static String getRecovery(String condition) {
        // Both critical states and the depleted state clear with the same message. condition must
        // not be null here either.
        return switch (condition) {
            case "REACTOR_CORE_CRITICAL",
                 "REACTOR_CORE_DEPLETED" ->
                "Your reactor core is no longer critical. That's a relief, Operator!";
            case "REACTOR_CORE_LOW" ->
                "Photonic Core integrity is back above the warning threshold. Excellent!";
            case "REACTOR_SKY_BLOCKED" ->
                "Reactor sky exposure restored!";
            case "REACTOR_NO_CORE" ->
                "Photonic Core detected! Your reactor can resume operation if other requirements are met.";
            case "ACCUMULATOR_CRITICAL",
                 "ACCUMULATOR_EMPTY" ->
                "Accumulator energy reserves are no longer critical. Good work!";
            case "ACCUMULATOR_LOW" ->
                "Resonite Energy reserves are back above the warning threshold.";
            default -> "Good work, Operator! The " + friendly(condition) + " condition has cleared.";
        };
    }
    
    /**
     * Gets a message for when a condition improves but doesn't fully resolve.
     * 
     * @param oldCondition The previous condition
     * @param newCondition The improved condition
     * @return Partial recovery message
     */
    public static String getPartialRecovery(String oldCondition, String newCondition) {
        return "Operator, conditions have improved, but " + friendly(newCondition) + " still needs attention.";
    }

    private static String friendly(String condition) {
        // friendly keeps a null condition printable. It uses Locale.ROOT so that lowercasing does
        // not depend on the user's locale.
        return condition == null
            ? "machine"
            : condition.toLowerCase(Locale.ROOT).replace('_', ' ');
    }
    
    
    /**
     * Clears reminder count for a specific condition and machine.
     * 
     * @param condition The emergency condition key
     * @param machineKey The machine's unique identifier
     */
    public static void clearReminder(String condition, String machineKey) {
        // The key must be built exactly as in getReminder, or the count is not removed.
        String key = machineKey + ":" + condition;
        REMINDERS.remove(key);
    }
    
    /**
     * Clears all reminders for a specific machine.
     * 
     * @param machineKey The machine's unique identifier
     */
    public static void clearMachineReminders(String machineKey) {
        // The trailing ":" keeps this from matching machines whose key merely starts with this
        // one.
        REMINDERS.keySet().removeIf(key -> key.startsWith(machineKey + ":"));
    }
    
    /**
     * Clears all reminder data.
     */
    public static void reset() {
        REMINDERS.clear();
    }
}
