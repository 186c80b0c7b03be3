/*
 * Runs the EPDA's on-screen notification queue on the client, driven by tick once per client tick.
 * tick resets everything when the world changes or disappears, and clears the queue and display
 * when the device cannot operate. Otherwise it advances ElythraMachineMonitor, turns pending
 * ElythraAlertManager alerts into Notifications, drops expired entries and advances the display.
 * Every incoming notification goes through addNotification, which filters duplicates and repeats,
 * records it in history, and then shows it, queues it or lets it preempt. Shared static state
 * holds one active notification with a tick countdown, at most one interrupted notification with
 * its saved ticks, and PENDING sorted for display.
 */
package net.zalreren.eb2.client.epda.notifications;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.zalreren.eb2.client.epda.ElythraDeviceAccess;
import net.zalreren.eb2.client.epda.alerts.ElythraAlertManager;
import net.zalreren.eb2.client.epda.alerts.ElythraMachineMonitor;
import net.minecraft.class_2338;
import net.minecraft.class_310;

/**
 * Manages EPDA notification queue and display state.
 *
 * <p>Notifications are ordered by priority. Warning and critical notifications may interrupt
 * lower-priority ones, which resume afterwards.</p>
 */
public final class ElythraNotificationManager {
    /**
     * History is kept newest first and trimmed from the end past 50 entries.
     */
    private static final int MAX_HISTORY = 50;
    /**
     * When the queue is full, a new entry may evict the lowest-priority entry, and the oldest such
     * entry if several tie.
     */
    private static final int MAX_QUEUE = 20;
    /**
     * Ticks an activated notification stays visible; tickNotificationDisplay counts this down by
     * one each tick.
     */
    public static final int DISPLAY_DURATION = 200;

    /**
     * Wall-clock milliseconds an identical notification must wait before it is accepted again;
     * CRITICAL has no wait.
     */
    private static final long INFO_REPEAT_COOLDOWN_MS = 90_000L;
    private static final long SUCCESS_REPEAT_COOLDOWN_MS = 60_000L;
    private static final long WARNING_REPEAT_COOLDOWN_MS = 30_000L;
    /**
     * Dedup entries older than this are pruned. It is longer than every repeat cooldown, so
     * pruning never cuts a cooldown short.
     */
    private static final long DEDUPLICATION_RETENTION_MS = 180_000L;

    /**
     * Maximum age since createdAt before a queued or interrupted notification is dropped; the zero
     * for CRITICAL means it never expires.
     */
    private static final long INFO_EXPIRATION_MS = 30_000L;
    private static final long SUCCESS_EXPIRATION_MS = 60_000L;
    private static final long WARNING_EXPIRATION_MS = 15_000L;
    private static final long CRITICAL_EXPIRATION_MS = 0L;

    public enum Priority {
        INFO,
        SUCCESS,
        WARNING,
        CRITICAL
    }

    /**
     * machinePos may be null, for example in material discovery announcements.
     */
    public record Notification(
            String title,
            String message,
            Priority priority,
            class_2338 machinePos,
            long createdAt
    ) {
    }

    private static final List<Notification> HISTORY = new ArrayList<>();
    private static final List<Notification> PENDING = new ArrayList<>();
    /**
     * Last accepted time per notification key, used only for repeat cooldowns.
     */
    private static final Map<String, Long> RECENT_NOTIFICATIONS = new HashMap<>();

    private static Notification activeNotification;
    private static int activeTicks;

    /**
     * The notification pushed aside by a higher-priority one, with the ticks it had left when it
     * was interrupted.
     */
    private static Notification interruptedNotification;
    private static int interruptedTicks;

    /**
     * Compared by reference to the client world, so any world swap resets the session.
     */
    private static Object previousWorld;

    private static boolean notificationsEnabled = true;
    private static boolean informationalAlertsEnabled = true;
    private static boolean warningAlertsEnabled = true;

    private ElythraNotificationManager() {
    }

    public static void tick(class_310 client) {
        if (client == null
                || client.field_1724 == null
                || client.field_1687 == null) {
            // The session is reset only on the first tick without a player or world, not on every
            // such tick.
            if (previousWorld != null) {
                resetSession();
            }

            previousWorld = null;
            return;
        }

        if (previousWorld != client.field_1687) {
            resetSession();
            previousWorld = client.field_1687;
        }

        // History and dedup timestamps survive this; only queued and visible notifications are
        // discarded.
        if (!ElythraDeviceAccess.canOperate(client)) {
            ElythraMachineMonitor.reset();
            ElythraAlertManager.clearPendingAlerts();
            PENDING.clear();

            clearActiveNotification();
            clearInterruptedNotification();
            return;
        }

        ElythraMachineMonitor.tick(client);
        transferProactiveAlerts();
        // Expired entries are removed before the display step, so an expired notification is not
        // activated.
        cleanupStaleNotifications();
        tickNotificationDisplay();
    }

    private static void transferProactiveAlerts() {
        while (ElythraAlertManager.hasPendingAlerts()) {
            ElythraAlertManager.Alert alert = ElythraAlertManager.pollNextAlert();

            if (alert == null) {
                break;
            }

            // Alert severities map to INFO, WARNING and CRITICAL only; SUCCESS notifications come
            // only through announce.
            Priority priority = switch (alert.severity()) {
                case INFO -> Priority.INFO;
                case WARNING -> Priority.WARNING;
                case CRITICAL -> Priority.CRITICAL;
            };

            Notification notification = new Notification(
                    alert.title(),
                    alert.message(),
                    priority,
                    alert.position(),
                    alert.timestamp()
            );

            addNotification(notification);
        }
    }

    /**
     * Two notifications count as the same only if priority, title, message and position all match.
     * A null position appears as "null", for example "WARNING|Title|Msg|null".
     */
    private static String getNotificationKey(Notification notification) {
        return notification.priority().name()
                + "|"
                + notification.title()
                + "|"
                + notification.message()
                + "|"
                + notification.machinePos();
    }

    private static boolean isAlreadyScheduled(Notification notification) {
        String key = getNotificationKey(notification);

        if (activeNotification != null
                && getNotificationKey(activeNotification).equals(key)) {
            return true;
        }

        if (interruptedNotification != null
                && getNotificationKey(interruptedNotification).equals(key)) {
            return true;
        }

        for (Notification pending : PENDING) {
            if (getNotificationKey(pending).equals(key)) {
                return true;
            }
        }

        return false;
    }

    private static long getRepeatCooldown(Priority priority) {
        return switch (priority) {
            case INFO -> INFO_REPEAT_COOLDOWN_MS;
            case SUCCESS -> SUCCESS_REPEAT_COOLDOWN_MS;
            case WARNING -> WARNING_REPEAT_COOLDOWN_MS;
            case CRITICAL -> 0L;
        };
    }

    private static long getExpirationDuration(Priority priority) {
        return switch (priority) {
            case INFO -> INFO_EXPIRATION_MS;
            case SUCCESS -> SUCCESS_EXPIRATION_MS;
            case WARNING -> WARNING_EXPIRATION_MS;
            case CRITICAL -> CRITICAL_EXPIRATION_MS;
        };
    }

    /**
     * A null notification counts as expired, and CRITICAL never expires. Example: a WARNING
     * created at t expires at t + 15000 ms because the comparison is inclusive.
     */
    private static boolean isExpired(Notification notification) {
        if (notification == null) {
            return true;
        }

        long expiration = getExpirationDuration(notification.priority());

        if (expiration <= 0L) {
            return false;
        }

        long age = System.currentTimeMillis() - notification.createdAt();
        return age >= expiration;
    }

    /**
     * The active notification is not checked for age here; it ends only when its tick countdown
     * runs out.
     */
    private static void cleanupStaleNotifications() {
        PENDING.removeIf(ElythraNotificationManager::isExpired);

        if (interruptedNotification != null && isExpired(interruptedNotification)) {
            clearInterruptedNotification();
        }

        long now = System.currentTimeMillis();

        RECENT_NOTIFICATIONS.entrySet().removeIf(entry ->
                now - entry.getValue() > DEDUPLICATION_RETENTION_MS
        );
    }

    /**
     * The checks run in order: validity and age first, then duplicates already shown, interrupted
     * or queued (which applies even to CRITICAL), then the repeat cooldown. Example: an INFO
     * accepted at time 0 is rejected until 90000 ms later.
     */
    private static boolean shouldAcceptNotification(Notification notification) {
        if (notification == null || notification.priority() == null || isExpired(notification)) {
            return false;
        }

        cleanupStaleNotifications();

        if (isAlreadyScheduled(notification)) {
            return false;
        }

        long cooldown = getRepeatCooldown(notification.priority());

        if (cooldown <= 0L) {
            return true;
        }

        String key = getNotificationKey(notification);
        long now = System.currentTimeMillis();

        Long previous = RECENT_NOTIFICATIONS.get(key);

        return previous == null || now - previous >= cooldown;
    }

    /**
     * Records the acceptance time under the notification's key and prunes entries past retention
     * in the same pass.
     */
    private static void rememberNotification(Notification notification) {
        long now = System.currentTimeMillis();

        RECENT_NOTIFICATIONS.put(getNotificationKey(notification), now);

        Iterator<Map.Entry<String, Long>> iterator = RECENT_NOTIFICATIONS.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, Long> entry = iterator.next();

            if (now - entry.getValue() > DEDUPLICATION_RETENTION_MS) {
                iterator.remove();
            }
        }
    }

    private static void addNotification(Notification notification) {
        if (!shouldAcceptNotification(notification)) {
            return;
        }

        // The notification is remembered and added to history before the display filters, so muted
        // categories still appear in history and still start their cooldown.
        rememberNotification(notification);

        HISTORY.add(0, notification);

        while (HISTORY.size() > MAX_HISTORY) {
            HISTORY.remove(HISTORY.size() - 1);
        }

        if (!shouldDisplay(notification.priority())) {
            return;
        }

        // Preemption requires a strictly higher priority of at least WARNING. Example: WARNING
        // over an active INFO preempts; SUCCESS over INFO is queued instead.
        if (activeNotification != null
                && priorityValue(notification.priority()) > priorityValue(activeNotification.priority())
                && priorityValue(notification.priority()) >= priorityValue(Priority.WARNING)) {
            preemptWithHigherPriority(notification);
            return;
        }

        // A notification is shown at once only if nothing is interrupted or waiting, so it cannot
        // jump ahead of earlier entries.
        if (activeNotification == null
                && interruptedNotification == null
                && PENDING.isEmpty()) {
            activateNotification(notification);
            return;
        }

        enqueueNotification(notification);
    }

    /**
     * Only one interrupted slot exists. An older interrupted notification is pushed back into the
     * queue, if it is still valid, before the current active one takes its place.
     */
    private static void preemptWithHigherPriority(Notification incoming) {
        if (incoming == null) {
            return;
        }

        if (activeNotification == null) {
            activateNotification(incoming);
            return;
        }

        if (interruptedNotification != null) {
            if (!isExpired(interruptedNotification)
                    && shouldDisplay(interruptedNotification.priority())) {
                enqueueNotification(interruptedNotification);
            }

            clearInterruptedNotification();
        }

        if (!isExpired(activeNotification)
                && shouldDisplay(activeNotification.priority())) {
            interruptedNotification = activeNotification;
            // At least one tick is kept, so a resumed notification is visible for at least one
            // tick.
            interruptedTicks = Math.max(1, activeTicks);
        }

        activateNotification(incoming);
    }

    /**
     * Also reached when a displaced interrupted notification is re-queued. Entries that are
     * expired, muted or already pending are ignored.
     */
    private static void enqueueNotification(Notification notification) {
        if (notification == null
                || isExpired(notification)
                || !shouldDisplay(notification.priority())) {
            return;
        }

        cleanupStaleNotifications();

        for (Notification pending : PENDING) {
            if (getNotificationKey(pending).equals(getNotificationKey(notification))) {
                return;
            }
        }

        if (PENDING.size() >= MAX_QUEUE) {
            int lowestIndex = 0;

            for (int i = 1; i < PENDING.size(); i++) {
                Notification candidate = PENDING.get(i);
                Notification currentLowest = PENDING.get(lowestIndex);

                int candidatePriority = priorityValue(candidate.priority());
                int lowestPriority = priorityValue(currentLowest.priority());

                if (candidatePriority < lowestPriority
                        || (candidatePriority == lowestPriority
                        && candidate.createdAt() < currentLowest.createdAt())) {
                    lowestIndex = i;
                }
            }

            Notification lowest = PENDING.get(lowestIndex);

            // A newcomer of equal priority replaces the oldest lowest entry, while a lower
            // priority newcomer is dropped. Example: with a full queue holding an INFO, an
            // incoming INFO evicts the oldest INFO.
            if (priorityValue(notification.priority()) < priorityValue(lowest.priority())) {
                return;
            }

            PENDING.remove(lowestIndex);
        }

        PENDING.add(notification);
        sortPendingNotifications();
    }

    /**
     * Sorts by priority descending, then oldest first, so index 0 is always the next candidate.
     */
    private static void sortPendingNotifications() {
        PENDING.sort(
                Comparator.comparingInt((Notification notification) ->
                                priorityValue(notification.priority()))
                        .reversed()
                        .thenComparingLong(Notification::createdAt)
        );
    }

    private static int priorityValue(Priority priority) {
        return switch (priority) {
            case INFO -> 0;
            case SUCCESS -> 1;
            case WARNING -> 2;
            case CRITICAL -> 3;
        };
    }

    /**
     * With the master switch on, CRITICAL always displays; INFO and SUCCESS share one flag.
     */
    private static boolean shouldDisplay(Priority priority) {
        if (!notificationsEnabled) {
            return false;
        }

        return switch (priority) {
            case INFO, SUCCESS -> informationalAlertsEnabled;
            case WARNING -> warningAlertsEnabled;
            case CRITICAL -> true;
        };
    }

    /**
     * When the countdown ends, the next notification is chosen in the same tick.
     */
    private static void tickNotificationDisplay() {
        if (activeNotification != null) {
            activeTicks--;

            if (activeTicks <= 0) {
                clearActiveNotification();
            }
        }

        if (activeNotification != null) {
            return;
        }

        cleanupStaleNotifications();

        // A queued CRITICAL goes first. The interrupted notification can never be CRITICAL,
        // because preemption needs a strictly higher priority.
        if (!PENDING.isEmpty()
                && PENDING.get(0).priority() == Priority.CRITICAL) {
            activateNotification(PENDING.remove(0));
            return;
        }

        if (interruptedNotification != null) {
            Notification interrupted = interruptedNotification;

            // A queued notification that outranks the interrupted one goes ahead of it; otherwise
            // the interrupted one resumes with its saved ticks.
            if (!PENDING.isEmpty()
                    && priorityValue(PENDING.get(0).priority())
                    > priorityValue(interrupted.priority())) {
                activateNotification(PENDING.remove(0));
                return;
            }

            resumeInterruptedNotification();
            return;
        }

        if (!PENDING.isEmpty()) {
            activateNotification(PENDING.remove(0));
        }
    }

    /**
     * An expired or muted notification is silently skipped, which leaves the current active state
     * unchanged.
     */
    private static void activateNotification(Notification notification) {
        if (notification == null
                || isExpired(notification)
                || !shouldDisplay(notification.priority())) {
            return;
        }

        activeNotification = notification;
        activeTicks = DISPLAY_DURATION;
    }

    private static void resumeInterruptedNotification() {
        if (interruptedNotification == null) {
            return;
        }

        if (isExpired(interruptedNotification)
                || !shouldDisplay(interruptedNotification.priority())) {
            clearInterruptedNotification();
            return;
        }

        activeNotification = interruptedNotification;
        activeTicks = Math.max(1, interruptedTicks);

        clearInterruptedNotification();
    }

    private static void clearActiveNotification() {
        activeNotification = null;
        activeTicks = 0;
    }

    private static void clearInterruptedNotification() {
        interruptedNotification = null;
        interruptedTicks = 0;
    }

    public static void announceMaterialDiscovery(String materialName) {
        if (materialName == null || materialName.isBlank()) {
            return;
        }

        announce(
                "New Material Discovered",
                materialName + " identified. Analysis added to the EPDA database.",
                Priority.SUCCESS,
                null
        );
    }

    public static void announce(
            String title,
            String message,
            Priority priority,
            class_2338 position
    ) {
        if (title == null || message == null || priority == null) {
            return;
        }

        // The current client instance is fetched here so the device check matches what tick uses.
        class_310 client = class_310.method_1551();

        if (!ElythraDeviceAccess.canOperate(client)) {
            return;
        }

        // A non-null position is passed through method_10062 before it is stored, and the
        // timestamp comes from the wall clock, matching isExpired.
        addNotification(new Notification(
                title,
                message,
                priority,
                position == null ? null : position.method_10062(),
                System.currentTimeMillis()
        ));
    }

    /**
     * Returns null while the device cannot operate, even if a notification is still set.
     */
    public static Notification getActiveNotification() {
        if (!ElythraDeviceAccess.canOperate()) {
            return null;
        }

        return activeNotification;
    }

    public static int getActiveTicksRemaining() {
        return activeTicks;
    }

    /**
     * Returns a copy, so callers cannot change the stored history.
     */
    public static List<Notification> getHistory() {
        return new ArrayList<>(HISTORY);
    }

    public static int getPendingNotificationCount() {
        cleanupStaleNotifications();
        return PENDING.size();
    }

    public static boolean hasActiveNotification() {
        return getActiveNotification() != null;
    }

    public static boolean hasInterruptedNotification() {
        cleanupStaleNotifications();
        return interruptedNotification != null;
    }

    public static Notification getInterruptedNotification() {
        cleanupStaleNotifications();
        return interruptedNotification;
    }

    public static boolean areNotificationsEnabled() {
        return notificationsEnabled;
    }

    /**
     * Disabling throws away queued, active and interrupted notifications, and enabling again does
     * not bring them back. History and cooldowns are kept.
     */
    public static void setNotificationsEnabled(boolean enabled) {
        notificationsEnabled = enabled;

        if (!enabled) {
            PENDING.clear();
            clearActiveNotification();
            clearInterruptedNotification();
        }
    }

    public static boolean areInformationalAlertsEnabled() {
        return informationalAlertsEnabled;
    }

    public static void setInformationalAlertsEnabled(boolean enabled) {
        informationalAlertsEnabled = enabled;

        if (!enabled) {
            removeMutedNotifications();
        }
    }

    public static boolean areWarningAlertsEnabled() {
        return warningAlertsEnabled;
    }

    public static void setWarningAlertsEnabled(boolean enabled) {
        warningAlertsEnabled = enabled;

        if (!enabled) {
            removeMutedNotifications();
        }
    }

    /**
     * Applies the current flags to everything already waiting, showing or interrupted.
     */
    private static void removeMutedNotifications() {
        PENDING.removeIf(notification -> !shouldDisplay(notification.priority()));

        if (activeNotification != null
                && !shouldDisplay(activeNotification.priority())) {
            clearActiveNotification();
        }

        if (interruptedNotification != null
                && !shouldDisplay(interruptedNotification.priority())) {
            clearInterruptedNotification();
        }
    }

    /**
     * Also clears the alert manager's history, so both lists stay in step.
     */
    public static void clearHistory() {
        HISTORY.clear();
        ElythraAlertManager.clearHistory();
    }

    public static void clearPendingNotifications() {
        PENDING.clear();
        ElythraAlertManager.clearPendingAlerts();
    }

    public static void onDisconnect() {
        resetSession();
        previousWorld = null;
    }

    /**
     * Dedup timestamps are cleared too, so notifications repeated after a world change show
     * immediately.
     */
    private static void resetSession() {
        HISTORY.clear();
        PENDING.clear();
        RECENT_NOTIFICATIONS.clear();

        clearActiveNotification();
        clearInterruptedNotification();

        ElythraMachineMonitor.reset();
        ElythraAlertManager.reset();
    }
}
