package net.zalreren.eb2.client.epda.alerts;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.zalreren.eb2.client.epda.ElythraDeviceAccess;
import net.zalreren.eb2.client.epda.dialogue.ElythraPersonality;
import net.minecraft.class_2338;

/**
 * Central queue and history store for Elythra's proactive machine alerts.
 */
public final class ElythraAlertManager {

    /** Maximum number of submitted alerts retained for inspection. */
    private static final int MAX_HISTORY = 50;

    /** Maximum number of alerts waiting to be spoken. */
    private static final int MAX_PENDING = 50;

    /** Duplicate-suppression cooldowns. */
    private static final long INFO_COOLDOWN = 60000L;
    /**
     * The cooldown key includes severity, so one id and position can be reported once per severity
     * inside the same window.
     */
    private static final long WARNING_COOLDOWN = 45000L;
    private static final long CRITICAL_COOLDOWN = 15000L;

    public enum Severity {
        /** Routine diagnostic information. */
        INFO,
        /** Conditions that should be addressed soon. */
        WARNING,
        /** Imminent failure or shutdown conditions. */
        CRITICAL;
    }

    public record Alert(
            String id,
            String title,
            String message,
            Severity severity,
            ElythraPersonality.Emotion emotion,
            class_2338 position,
            long timestamp
    ) {}

    /**
     * History is ordered newest first. The three pending queues are each FIFO and are drained in
     * severity order.
     */
    private static final Deque<Alert> HISTORY = new ArrayDeque<>();
    private static final Deque<Alert> CRITICAL_PENDING = new ArrayDeque<>();
    private static final Deque<Alert> WARNING_PENDING = new ArrayDeque<>();
    private static final Deque<Alert> INFO_PENDING = new ArrayDeque<>();

    private static final Map<String, Long> LAST_ALERT_TIMES = new HashMap<>();
    private static boolean alertsEnabled = true;

    /** Optional filter for low-priority advisory alerts. */
    private static boolean informationalAlertsEnabled = true;

    private ElythraAlertManager() {
    }

    /** Submits an alert using the manager's default cooldown policy. */
    public static boolean submit(
            String id,
            String title,
            String message,
            Severity severity,
            class_2338 position
    ) {
        // An unavailable device discards queued alerts but keeps history and cooldown timestamps.
        // Nothing is recorded for this call.
        if (!ElythraDeviceAccess.canOperate()) {
            clearPendingAlerts();
            return false;
        }

        // These checks run after the availability gate, so null arguments pass silently while the
        // device is unavailable. A null position is allowed.
        Objects.requireNonNull(id, "Alert ID");
        Objects.requireNonNull(title, "Alert title");
        Objects.requireNonNull(message, "Alert message");
        Objects.requireNonNull(severity, "Alert severity");

        // Disabled or filtered submissions return before a timestamp is stored, so they never
        // start a cooldown.
        if (!alertsEnabled) {
            return false;
        }

        if (severity == Severity.INFO && !informationalAlertsEnabled) {
            return false;
        }

        long now = System.currentTimeMillis();

        // Example: id "x" at 1,64,-3 with WARNING gives "x@1,64,-3#WARNING". A null position gives
        // "x#WARNING", which is shared by every position.
        String uniqueKey = buildKey(id, position) + "#" + severity.name();
        long cooldown = getCooldown(severity);

        Long previousTime = LAST_ALERT_TIMES.get(uniqueKey);
        // Example: WARNING accepted at t=0, rejected at t=30000 (under 45000), accepted again at
        // t=45000.
        if (previousTime != null && now - previousTime < cooldown) {
            return false;
        }

        ElythraPersonality.Emotion emotion = getEmotion(severity);

        Alert alert = new Alert(
                id,
                title,
                message,
                severity,
                emotion,
                position == null ? null : position.method_10062(),
                now
        );

        // The cooldown and history entry are recorded even if enqueueAlert then drops the alert
        // for lack of room.
        LAST_ALERT_TIMES.put(uniqueKey, now);

        HISTORY.addFirst(alert);
        while (HISTORY.size() > MAX_HISTORY) {
            HISTORY.removeLast();
        }

        enqueueAlert(alert);
        return true;
    }

    /** Adds an alert to its severity queue, making room for higher-priority work when possible. */
    private static void enqueueAlert(Alert alert) {
        // A full queue evicts only an equal or lower severity. If none is queued, the incoming
        // alert is dropped.
        if (getPendingAlertCount() >= MAX_PENDING && !makeRoomFor(alert.severity())) {
            return;
        }

        switch (alert.severity()) {
            case INFO -> INFO_PENDING.addLast(alert);
            case WARNING -> WARNING_PENDING.addLast(alert);
            case CRITICAL -> CRITICAL_PENDING.addLast(alert);
        }
    }

    /** Drops the oldest queued alert of equal or lower priority to make room for an incoming severity. */
    private static boolean makeRoomFor(Severity incoming) {
        // The oldest alert of the lowest non-empty severity is evicted, and never one above the
        // incoming severity. With 50 WARNINGs pending, an incoming INFO is dropped.
        return switch (incoming) {
            case INFO -> {
                if (!INFO_PENDING.isEmpty()) {
                    INFO_PENDING.removeFirst();
                    yield true;
                }
                yield false;
            }
            case WARNING -> {
                if (!INFO_PENDING.isEmpty()) {
                    INFO_PENDING.removeFirst();
                    yield true;
                }
                if (!WARNING_PENDING.isEmpty()) {
                    WARNING_PENDING.removeFirst();
                    yield true;
                }
                yield false;
            }
            case CRITICAL -> {
                if (!INFO_PENDING.isEmpty()) {
                    INFO_PENDING.removeFirst();
                    yield true;
                }
                if (!WARNING_PENDING.isEmpty()) {
                    WARNING_PENDING.removeFirst();
                    yield true;
                }
                if (!CRITICAL_PENDING.isEmpty()) {
                    CRITICAL_PENDING.removeFirst();
                    yield true;
                }
                yield false;
            }
        };
    }

    /** Returns the cooldown associated with a severity level. */
    private static long getCooldown(Severity severity) {
        return switch (severity) {
            case INFO -> INFO_COOLDOWN;
            case WARNING -> WARNING_COOLDOWN;
            case CRITICAL -> CRITICAL_COOLDOWN;
        };
    }

    /** Selects Elythra's response emotion for an alert severity. */
    private static ElythraPersonality.Emotion getEmotion(Severity severity) {
        return switch (severity) {
            case INFO -> ElythraPersonality.Emotion.NEUTRAL;
            case WARNING -> ElythraPersonality.Emotion.CONCERNED;
            case CRITICAL -> ElythraPersonality.Emotion.SURPRISED;
        };
    }

    /** Creates a stable identifier for per-alert and per-source cooldown tracking. */
    private static String buildKey(String id, class_2338 position) {
        if (position == null) {
            return id;
        }

        return id + "@" +
                position.method_10263() + "," +
                position.method_10264() + "," +
                position.method_10260();
    }

    /** Indicates whether any unspoken alerts remain. */
    public static boolean hasPendingAlerts() {
        // Even read-only queries clear the queues when the device cannot operate.
        if (!ElythraDeviceAccess.canOperate()) {
            clearPendingAlerts();
            return false;
        }
        return !CRITICAL_PENDING.isEmpty()
                || !WARNING_PENDING.isEmpty()
                || !INFO_PENDING.isEmpty();
    }

    /** Returns and removes the next alert in strict severity priority order. */
    public static Alert pollNextAlert() {
        if (!ElythraDeviceAccess.canOperate()) {
            clearPendingAlerts();
            return null;
        }
        // Strict priority: an INFO is returned only when no CRITICAL or WARNING is waiting.
        // Returns null when all three queues are empty.
        if (!CRITICAL_PENDING.isEmpty()) {
            return CRITICAL_PENDING.pollFirst();
        }

        if (!WARNING_PENDING.isEmpty()) {
            return WARNING_PENDING.pollFirst();
        }

        return INFO_PENDING.pollFirst();
    }

    /** Returns the total number of queued, unspoken alerts. */
    public static int getPendingAlertCount() {
        if (!ElythraDeviceAccess.canOperate()) {
            clearPendingAlerts();
            return 0;
        }
        return CRITICAL_PENDING.size()
                + WARNING_PENDING.size()
                + INFO_PENDING.size();
    }

    /** Returns an immutable snapshot of submitted alert history. */
    public static List<Alert> getHistory() {
        // The snapshot is newest first, and later submissions do not change it.
        return List.copyOf(HISTORY);
    }

    /** Returns the newest alert from history, if available. */
    public static Alert getLatestAlert() {
        return HISTORY.peekFirst();
    }

    /** Removes all retained alert history entries. */
    public static void clearHistory() {
        HISTORY.clear();
    }

    /** Removes all queued alerts without affecting retained history. */
    public static void clearPendingAlerts() {
        CRITICAL_PENDING.clear();
        WARNING_PENDING.clear();
        INFO_PENDING.clear();
    }

    /** Indicates whether alert submission is globally enabled. */
    public static boolean areAlertsEnabled() {
        return alertsEnabled;
    }

    /** Enables or disables alert submission without clearing queued alerts. */
    public static void setAlertsEnabled(boolean enabled) {
        alertsEnabled = enabled;
    }

    /** Indicates whether informational alerts are currently accepted. */
    public static boolean areInformationalAlertsEnabled() {
        return informationalAlertsEnabled;
    }

    /** Enables or disables informational-alert submission without clearing existing queues. */
    public static void setInformationalAlertsEnabled(boolean enabled) {
        informationalAlertsEnabled = enabled;
    }

    /** Clears all alert state and duplicate-suppression timestamps. */
    public static void reset() {
        HISTORY.clear();
        clearPendingAlerts();
        LAST_ALERT_TIMES.clear();
    }

    /** Removes duplicate-suppression records whose cooldown has expired. */
    public static void cleanupExpiredCooldowns() {
        long now = System.currentTimeMillis();
        // Entries are kept for the longest cooldown (60000 ms) regardless of their own severity.
        // submit still applies the per-severity cooldown, so this affects retention only.
        long maximumCooldown = Math.max(INFO_COOLDOWN, Math.max(WARNING_COOLDOWN, CRITICAL_COOLDOWN));

        LAST_ALERT_TIMES.entrySet().removeIf(entry ->
                now - entry.getValue() >= maximumCooldown
        );
    }

    /** Returns the number of duplicate-suppression records still retained. */
    public static int getTrackedCooldownCount() {
        return LAST_ALERT_TIMES.size();
    }

    /** Returns one current history ID for each retained alert entry. */
    public static List<String> getActiveAlertIds() {
        // The list is newest first. Ids repeat when the same id was submitted more than once.
        List<String> ids = new ArrayList<>();
        for (Alert alert : HISTORY) {
            ids.add(alert.id());
        }
        return ids;
    }
}
