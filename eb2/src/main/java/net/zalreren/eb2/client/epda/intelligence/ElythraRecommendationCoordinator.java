/*
 * Gates, queues and displays the assistant's recommendations and commentary as timed action bar
 * text, deciding for each message whether to show it now, hold it, or drop it. Every submit call
 * builds a DeferredCommunication and filters it by health wording, its context validator and a
 * 180-second repetition memory. It then asks canDeliver or canDeliverCommentary, which both go
 * through canCommunicate; a pass leads to deliverNow and display, a failure to defer. A client
 * tick handler, registered once through register, advances the shown segments and retries the
 * deferred queue in priority order. All state is static and shared: delivery timestamps, the
 * RECENT memory, the DEFERRED queue and the current segment sequence, all cleared together by
 * reset on disconnect or world change.
 */
package net.zalreren.eb2.client.epda.intelligence;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import net.zalreren.eb2.client.epda.ElythraDeviceAccess;
import net.zalreren.eb2.client.epda.notifications.ElythraNotificationManager;
import net.zalreren.eb2.client.epda.tactical.ElythraCombatMonitor;
import net.zalreren.eb2.client.epda.tactical.ElythraThreatMonitor;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public final class ElythraRecommendationCoordinator {
    /**
     * Ranked through weight(), from EMERGENCY at 4 down to AMBIENT at 1; a higher weight can
     * replace a running sequence and is retried first from the queue.
     */
    public enum CommunicationPriority {
        EMERGENCY,
        TACTICAL,
        ADVISORY,
        AMBIENT
    }

    /**
     * DEFERRED covers both a newly queued entry and a duplicate of one already queued. Emergencies
     * never get DEFERRED because defer rejects them.
     */
    public enum DeliveryResult {
        DELIVERED,
        DEFERRED,
        REJECTED
    }

    /**
     * Selects which timestamp a delivery moves: RECOMMENDATION sets lastDeliveryTime and confirms
     * with the engine, COMMENTARY sets lastCommentaryTime.
     */
    private enum DeferredType {
        RECOMMENDATION,
        COMMENTARY
    }

    /**
     * All intervals are wall-clock milliseconds compared against System.currentTimeMillis(); a
     * stored timestamp of 0 means never and skips the matching check.
     */
    private static final long MINIMUM_INTERVAL_MS = 15_000L;
    private static final long POST_COMBAT_QUIET_MS = 5_000L;
    private static final long POST_ALERT_QUIET_MS = 5_000L;
    /**
     * A normalized message displayed within the last 180 seconds is refused at submit and purged
     * from the queue.
     */
    private static final long REPETITION_COOLDOWN_MS = 180_000L;
    /**
     * For 4 seconds after an emergency is displayed, canCommunicate refuses every other priority.
     */
    private static final long EMERGENCY_PROTECTION_MS = 4_000L;

    private static final long TACTICAL_INTERVAL_MS = 10_000L;
    private static final long URGENT_COMMENTARY_INTERVAL_MS = 10_000L;
    /**
     * Lifetimes added to createdAt to give expiresAt. EMERGENCY gets 0, which would expire its
     * entry immediately, but defer never queues emergencies.
     */
    private static final long TACTICAL_EXPIRATION_MS = 15_000L;
    private static final long ADVISORY_EXPIRATION_MS = 90_000L;
    private static final long AMBIENT_EXPIRATION_MS = 45_000L;
    private static final long DEFERRED_INTERVAL_MS = 15_000L;

    /**
     * Queue cap; once reached, defer either evicts the lowest-weight, oldest entry or refuses the
     * newcomer.
     */
    private static final int MAX_DEFERRED = 8;
    /**
     * RECENT is trimmed back to this many entries by dropping the oldest timestamps.
     */
    private static final int MAX_RECENT = 50;

    /**
     * Current health over maximum health at or below this ratio counts as low, so 10 of 20
     * (exactly 0.5) is already low.
     */
    private static final float LOW_HEALTH_THRESHOLD = 0.50f;
    /**
     * Pixels held back from the screen width before the prefix width is also subtracted when
     * splitting text.
     */
    private static final int ACTION_BAR_MARGIN = 80;
    private static final String ACTION_BAR_PREFIX = "ELYTHRA // ";
    /**
     * Each segment stays up for this many processed ticks before the next one replaces it.
     */
    private static final int ACTION_BAR_SEGMENT_TICKS = 55;

    /**
     * One pending message. recommendationType is null for commentary, dangerous is always false
     * for recommendations, and expiresAt is createdAt plus expiration(priority).
     */
    private record DeferredCommunication(
            DeferredType kind,
            CommunicationPriority priority,
            ElythraRecommendationEngine.RecommendationType recommendationType,
            String message,
            boolean dangerous,
            String contextKey,
            Predicate<class_310> validator,
            Runnable onDelivered,
            long createdAt,
            long expiresAt
    ) {
    }

    /**
     * Segments of the message currently on the action bar; the sequence counts as active while
     * actionBarSegmentIndex is below this list's size.
     */
    private static final List<String> ACTION_BAR_SEGMENTS = new ArrayList<>();

    private static int actionBarSegmentIndex = 0;
    private static int actionBarSegmentTicks = 0;

    /**
     * Priority of the running sequence, or null when none runs; a new message needs a strictly
     * higher weight to replace it.
     */
    private static CommunicationPriority activeDialoguePriority = null;
    private static boolean registered = false;
    /**
     * Compared by reference with the tick's field_1687 value; a different object triggers reset.
     */
    private static Object previousWorld = null;

    private static long lastDeliveryTime;
    private static long lastCommentaryTime;
    private static long lastCombatTime;
    private static long lastAlertTime;
    private static long lastEmergencyTime;
    private static long lastTacticalTime;
    private static long lastUrgentCommentaryTime;
    private static long lastDeferredTime;

    /**
     * Maps each normalized message to the time it was last displayed, feeding the repetition
     * cooldown.
     */
    private static final Map<String, Long> RECENT = new HashMap<>();
    /**
     * Pending messages; reordered by processDeferred and pruned by removeInvalidMessages before
     * most reads.
     */
    private static final List<DeferredCommunication> DEFERRED = new ArrayList<>();

    private ElythraRecommendationCoordinator() {
    }

    /**
     * The registered flag makes repeated calls add no second tick or disconnect handler. On
     * disconnect all timers, memory and queue are cleared, and the last world is forgotten so the
     * next one is treated as new.
     */
    public static void register() {
        if (registered) {
            return;
        }

        registered = true;
        ClientTickEvents.END_CLIENT_TICK.register(ElythraRecommendationCoordinator::tick);
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            reset();
            previousWorld = null;
        });
    }

    /**
     * A null type falls back to AMBIENT. SURVIVAL maps to EMERGENCY, so survival advice skips most
     * gates in canCommunicate and is never queued.
     */
    public static CommunicationPriority getCommunicationPriority(
            ElythraRecommendationEngine.RecommendationType type
    ) {
        if (type == null) {
            return CommunicationPriority.AMBIENT;
        }

        return switch (type) {
            case SURVIVAL -> CommunicationPriority.EMERGENCY;
            case COMBAT -> CommunicationPriority.TACTICAL;
            case RESEARCH -> CommunicationPriority.ADVISORY;
            case EXPLORATION -> CommunicationPriority.AMBIENT;
        };
    }

    private static int weight(CommunicationPriority priority) {
        return switch (priority) {
            case EMERGENCY -> 4;
            case TACTICAL -> 3;
            case ADVISORY -> 2;
            case AMBIENT -> 1;
        };
    }

    private static long expiration(CommunicationPriority priority) {
        return switch (priority) {
            case EMERGENCY -> 0L;
            case TACTICAL -> TACTICAL_EXPIRATION_MS;
            case ADVISORY -> ADVISORY_EXPIRATION_MS;
            case AMBIENT -> AMBIENT_EXPIRATION_MS;
        };
    }

    /**
     * Requires the client from class_310.method_1551() with non-null field_1724 and field_1687,
     * method_1493() false, device access granted, and both player checks false. Every submit and
     * display path stops here first.
     */
    private static boolean isClientReady() {
        class_310 client = class_310.method_1551();

        if (client == null || client.field_1724 == null || client.field_1687 == null) {
            return false;
        }

        if (client.method_1493()) {
            return false;
        }

        if (!ElythraDeviceAccess.canOperate(client)) {
            return false;
        }

        class_1657 player = client.field_1724;

        return !player.method_7325() && !player.method_31549().field_7477;
    }

    /**
     * Checks maximum health above zero before dividing; for example 6 of 20 gives 0.3, which
     * counts as low.
     */
    private static boolean isLowHealth() {
        class_310 client = class_310.method_1551();

        if (client == null || client.field_1724 == null) {
            return false;
        }

        class_1657 player = client.field_1724;
        float maximumHealth = player.method_6063();

        return maximumHealth > 0.0f && player.method_6032() / maximumHealth <= LOW_HEALTH_THRESHOLD;
    }

    /**
     * Plain substring matching on the normalized text, so longer forms such as healing or wounded
     * also match.
     */
    private static boolean isHealthRelatedMessage(String message) {
        String normalized = normalize(message);

        return normalized.contains("health")
                || normalized.contains("vital")
                || normalized.contains("injur")
                || normalized.contains("wound")
                || normalized.contains("heal")
                || normalized.contains("medical")
                || normalized.contains("recover")
                || normalized.contains("recovery")
                || normalized.contains("damage sustained");
    }

    /**
     * Health wording is dropped in every case, whatever the priority. A SURVIVAL recommendation is
     * also dropped while health is low. The rule is applied again at submit, queue pruning and
     * delivery.
     */
    private static boolean shouldSuppressHealthCommunication(DeferredCommunication entry) {
        if (entry == null) {
            return false;
        }

        if (isHealthRelatedMessage(entry.message())) {
            return true;
        }

        return entry.kind() == DeferredType.RECOMMENDATION
                && entry.recommendationType() == ElythraRecommendationEngine.RecommendationType.SURVIVAL
                && isLowHealth();
    }

    /**
     * Example: "  Fuel   LOW " becomes "fuel low", so variants in case and spacing share one
     * RECENT key and one queue identity.
     */
    private static String normalize(String message) {
        return message == null
                ? ""
                : message.trim().toLowerCase(Locale.ROOT).replaceAll("\\s+", " ");
    }

    private static boolean recentlyDelivered(String message) {
        Long time = RECENT.get(normalize(message));

        return time != null
                && System.currentTimeMillis() - time < REPETITION_COOLDOWN_MS;
    }

    /**
     * First drops entries past the cooldown, then records this message, then removes the smallest
     * timestamp, found by a full scan, until the size is back at MAX_RECENT. The new entry holds
     * the latest time, so it survives the trim.
     */
    private static void remember(String message) {
        long now = System.currentTimeMillis();

        RECENT.entrySet().removeIf(entry ->
                now - entry.getValue() >= REPETITION_COOLDOWN_MS
        );

        RECENT.put(normalize(message), now);

        while (RECENT.size() > MAX_RECENT) {
            String oldestKey = null;
            long oldestTime = Long.MAX_VALUE;

            for (Map.Entry<String, Long> entry : RECENT.entrySet()) {
                if (entry.getValue() < oldestTime) {
                    oldestTime = entry.getValue();
                    oldestKey = entry.getKey();
                }
            }

            if (oldestKey == null) {
                break;
            }

            RECENT.remove(oldestKey);
        }
    }

    /**
     * Side effect: refreshes lastCombatTime whenever combat, the RECOVERING state or at least one
     * hostile in the threat report is seen. That refresh is what drives the post-combat quiet
     * window.
     */
    private static boolean combatOrThreatActive(long now) {
        boolean combat = ElythraCombatMonitor.isInCombat()
                || ElythraCombatMonitor.getCombatState()
                == ElythraCombatMonitor.CombatState.RECOVERING;

        boolean threats = false;

        if (ElythraThreatMonitor.isEnabled()) {
            ElythraThreatMonitor.ThreatReport report =
                    ElythraThreatMonitor.getLatestReport();

            threats = report != null && report.hostileCount() > 0;
        }

        if (combat || threats) {
            lastCombatTime = now;
        }

        return combat || threats;
    }

    private static ElythraNotificationManager.Priority activeNotificationPriority() {
        ElythraNotificationManager.Notification active =
                ElythraNotificationManager.getActiveNotification();

        return active == null ? null : active.priority();
    }

    /**
     * Only WARNING and CRITICAL count; with no active notification the priority is null and this
     * yields false.
     */
    private static boolean importantNotificationActive() {
        ElythraNotificationManager.Priority priority =
                activeNotificationPriority();

        return priority == ElythraNotificationManager.Priority.WARNING
                || priority == ElythraNotificationManager.Priority.CRITICAL;
    }

    /**
     * Called every tick and before every gate, so lastCombatTime and lastAlertTime stay current
     * even when no message is being checked.
     */
    private static void updateAwareness(long now) {
        combatOrThreatActive(now);

        if (importantNotificationActive()) {
            lastAlertTime = now;
        }
    }

    /**
     * Checks run in a fixed order and the first failing one decides the answer.
     */
    public static boolean canCommunicate(CommunicationPriority priority) {
        if (priority == null || !isClientReady()) {
            return false;
        }

        long now = System.currentTimeMillis();
        updateAwareness(now);

        // Emergency passes everything after the readiness check, including a running sequence.
        // display still blocks it while another emergency sequence is showing.
        if (priority == CommunicationPriority.EMERGENCY) {
            return true;
        }

        // Equal weight also blocks, so an ADVISORY message cannot replace a running ADVISORY
        // sequence.
        if (isActionBarSequenceActive()
                && activeDialoguePriority != null
                && weight(priority) <= weight(activeDialoguePriority)) {
            return false;
        }

        if (activeNotificationPriority()
                == ElythraNotificationManager.Priority.CRITICAL) {
            return false;
        }

        if (lastEmergencyTime != 0L
                && now - lastEmergencyTime < EMERGENCY_PROTECTION_MS) {
            return false;
        }

        boolean notificationBusy =
                importantNotificationActive()
                        || ElythraNotificationManager.getPendingNotificationCount() > 0;

        // Tactical skips the combat, quiet-window, low-health and dialogue-interval checks. It
        // only needs an idle notification queue and 10 seconds since the last tactical delivery.
        // Example: with a tactical message shown at 100000, another at 108000 is refused and one
        // at 110000 allowed.
        if (priority == CommunicationPriority.TACTICAL) {
            return !notificationBusy
                    && (lastTacticalTime == 0L
                    || now - lastTacticalTime >= TACTICAL_INTERVAL_MS);
        }

        // Only ADVISORY and AMBIENT reach this point, and combat or a threat silences them
        // entirely.
        if (combatOrThreatActive(now) || notificationBusy) {
            return false;
        }

        // lastCombatTime was just refreshed while combat was active, so this 5-second window only
        // starts counting once combat ends.
        if (lastCombatTime != 0L
                && now - lastCombatTime < POST_COMBAT_QUIET_MS) {
            return false;
        }

        if (lastAlertTime != 0L
                && now - lastAlertTime < POST_ALERT_QUIET_MS) {
            return false;
        }

        // Dereferenced without a null check because isClientReady already required a non-null
        // player.
        class_1657 player = class_310.method_1551().field_1724;

        // Same ratio as isLowHealth, but here a maximum health of zero or less also refuses.
        if (player.method_6063() <= 0.0f
                || player.method_6032() / player.method_6063() <= LOW_HEALTH_THRESHOLD) {
            return false;
        }

        // Recommendations and commentary share one spacing: whichever was shown last starts the
        // 15-second wait.
        long lastDialogue = Math.max(lastDeliveryTime, lastCommentaryTime);

        return lastDialogue == 0L
                || now - lastDialogue >= MINIMUM_INTERVAL_MS;
    }

    public static boolean canDeliver(
            ElythraRecommendationEngine.RecommendationType type
    ) {
        if (type == null) {
            return false;
        }

        CommunicationPriority priority = getCommunicationPriority(type);

        if (!canCommunicate(priority)) {
            return false;
        }

        // The same rule already rejects such entries at submit through
        // shouldSuppressHealthCommunication.
        if (type == ElythraRecommendationEngine.RecommendationType.SURVIVAL
                && isLowHealth()) {
            return false;
        }

        if (priority == CommunicationPriority.EMERGENCY
                || priority == CommunicationPriority.TACTICAL) {
            return true;
        }

        // The wait is the larger of 15 s and the personality's preferred quiet period. For
        // example, a preferred 40000 makes the gap 40 s, while a preferred 5000 leaves it at 15 s.
        long interval = Math.max(
                MINIMUM_INTERVAL_MS,
                ElythraAdaptivePersonality
                        .getPreferredQuietPeriod(type)
        );

        long last = Math.max(lastDeliveryTime, lastCommentaryTime);

        return last == 0L
                || System.currentTimeMillis() - last >= interval;
    }

    /**
     * Dangerous commentary is treated as TACTICAL. It needs the 10-second tactical gap and also 10
     * seconds since the last dangerous line. Other commentary is AMBIENT and waits the EXPLORATION
     * quiet period, at least 15 s.
     */
    public static boolean canDeliverCommentary(boolean dangerous) {
        CommunicationPriority priority =
                dangerous
                        ? CommunicationPriority.TACTICAL
                        : CommunicationPriority.AMBIENT;

        if (!canCommunicate(priority)) {
            return false;
        }

        long now = System.currentTimeMillis();

        if (dangerous) {
            return lastUrgentCommentaryTime == 0L
                    || now - lastUrgentCommentaryTime
                    >= URGENT_COMMENTARY_INTERVAL_MS;
        }

        long interval = Math.max(
                MINIMUM_INTERVAL_MS,
                ElythraAdaptivePersonality.getPreferredQuietPeriod(
                        ElythraRecommendationEngine
                                .RecommendationType
                                .EXPLORATION
                )
        );

        long last = Math.max(lastDeliveryTime, lastCommentaryTime);

        return last == 0L
                || now - last >= interval;
    }

    /**
     * A missing validator accepts. A validator that throws a RuntimeException counts as invalid,
     * so the exception does not escape into the tick.
     */
    private static boolean validContext(
            DeferredCommunication entry,
            class_310 client
    ) {
        if (entry.validator() == null) {
            return true;
        }

        try {
            return entry.validator().test(client);
        } catch (RuntimeException exception) {
            return false;
        }
    }

    /**
     * Drops entries that expired, were shown within the cooldown, or hit the health rules. Entries
     * that fail their validator are dropped too, but validators only run while the client has both
     * field_1724 and field_1687, so without them entries are kept.
     */
    private static void removeInvalidMessages() {
        long now = System.currentTimeMillis();
        class_310 client = class_310.method_1551();

        DEFERRED.removeIf(entry ->
                now >= entry.expiresAt()
                        || recentlyDelivered(entry.message())
                        || shouldSuppressHealthCommunication(entry)
                        || (client != null
                        && client.field_1724 != null
                        && client.field_1687 != null
                        && !validContext(entry, client))
        );
    }

    /**
     * Example: a commentary entry keyed "ctx" becomes COMMENTARY|null|ctx|check map, so two
     * submissions differing only in case or spacing collide.
     */
    private static String identity(DeferredCommunication entry) {
        return entry.kind() + "|"
                + entry.recommendationType() + "|"
                + entry.contextKey() + "|"
                + normalize(entry.message());
    }

    private static boolean alreadyDeferred(DeferredCommunication candidate) {
        String key = identity(candidate);

        for (DeferredCommunication entry : DEFERRED) {
            if (identity(entry).equals(key)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Emergencies are never queued, so they are shown at once or not at all.
     */
    private static DeliveryResult defer(DeferredCommunication entry) {
        if (entry.priority() == CommunicationPriority.EMERGENCY) {
            return DeliveryResult.REJECTED;
        }

        if (shouldSuppressHealthCommunication(entry)) {
            return DeliveryResult.REJECTED;
        }

        removeInvalidMessages();

        if (recentlyDelivered(entry.message())) {
            return DeliveryResult.REJECTED;
        }

        if (alreadyDeferred(entry)) {
            return DeliveryResult.DEFERRED;
        }

        // Eviction example: the queue holds eight ADVISORY entries. A new AMBIENT (weight 1 below
        // 2) is rejected, while a new ADVISORY or TACTICAL evicts the oldest ADVISORY; a tie on
        // weight favours the newcomer.
        if (DEFERRED.size() >= MAX_DEFERRED) {
            DeferredCommunication lowest = DEFERRED.stream()
                    .min(Comparator
                            .comparingInt((DeferredCommunication item) ->
                                    weight(item.priority()))
                            .thenComparingLong(
                                    DeferredCommunication::createdAt
                            ))
                    .orElse(null);

            if (lowest == null
                    || weight(entry.priority())
                    < weight(lowest.priority())) {
                return DeliveryResult.REJECTED;
            }

            DEFERRED.remove(lowest);
        }

        DEFERRED.add(entry);

        return DeliveryResult.DEFERRED;
    }

    private static boolean isActionBarSequenceActive() {
        return !ACTION_BAR_SEGMENTS.isEmpty()
                && actionBarSegmentIndex < ACTION_BAR_SEGMENTS.size();
    }

    private static void clearActionBarSequence() {
        ACTION_BAR_SEGMENTS.clear();
        actionBarSegmentIndex = 0;
        actionBarSegmentTicks = 0;
        activeDialoguePriority = null;
    }

    /**
     * Example: a width of 320 minus the margin of 80 leaves 240, and a prefix measuring 60 leaves
     * 180 for content. Both steps floor at 1, so a tiny window still yields a positive width.
     */
    private static int getActionBarContentWidth(class_310 client) {
        int screenWidth = client.method_22683().method_4486();
        int availableWidth = Math.max(1, screenWidth - ACTION_BAR_MARGIN);

        int prefixWidth = client.field_1772.method_1727(ACTION_BAR_PREFIX);

        return Math.max(1, availableWidth - prefixWidth);
    }

    /**
     * Greedy wrap: take the longest prefix that fits, then back up to its last space only if that
     * space lies past the middle. Each segment is trimmed, and empty ones are skipped.
     */
    private static List<String> splitActionBarMessage(
            class_310 client,
            String message
    ) {
        List<String> segments = new ArrayList<>();

        if (message == null || message.isBlank()) {
            return segments;
        }

        int contentWidth = getActionBarContentWidth(client);
        String remaining = message.trim();

        while (!remaining.isEmpty()) {
            if (client.field_1772.method_1727(remaining) <= contentWidth) {
                segments.add(remaining);
                break;
            }

            String fitted = client.field_1772.method_27523(
                    remaining,
                    contentWidth
            );

            // Nothing fits: emit a single code point so the loop always advances.
            if (fitted.isEmpty()) {
                int characterEnd = remaining.offsetByCodePoints(0, 1);
                segments.add(remaining.substring(0, characterEnd));
                remaining = remaining.substring(characterEnd).trim();
                continue;
            }

            int splitIndex = fitted.length();
            int lastSpace = fitted.lastIndexOf(' ');

            // Example: fitted is 40 characters with its last space at 30 (above 20), so the split
            // falls at 30. A last space at 12 is ignored and the word is cut at 40.
            if (lastSpace > fitted.length() / 2) {
                splitIndex = lastSpace;
            }

            String segment = remaining.substring(0, splitIndex).trim();

            if (!segment.isEmpty()) {
                segments.add(segment);
            }

            remaining = remaining.substring(splitIndex).trim();
        }

        return segments;
    }

    /**
     * Appends the prefix and the segment as two separately styled parts to an empty text and sends
     * it through method_7353 with true. Called once per new segment, not on every tick.
     */
    private static void showCurrentActionBarSegment(class_310 client) {
        if (client == null
                || client.field_1724 == null
                || !isActionBarSequenceActive()) {
            return;
        }

        String segment = ACTION_BAR_SEGMENTS.get(actionBarSegmentIndex);

        class_2561 formattedMessage = class_2561.method_43473()
                .method_10852(
                        class_2561.method_43470(ACTION_BAR_PREFIX)
                                .method_27694(style -> style.method_36139(
                                        0x00A6FF
                                ))
                )
                .method_10852(
                        class_2561.method_43470(segment)
                                .method_27694(style -> style.method_36139(
                                        0xFFFFFF
                                ))
                );

        client.field_1724.method_7353(
                formattedMessage,
                true
        );
    }

    /**
     * Replaces a running sequence only when the new priority weighs more. The whole original
     * message, not each segment, goes into RECENT.
     */
    private static boolean display(
            String message,
            CommunicationPriority priority
    ) {
        if (!isClientReady()
                || message == null
                || message.isBlank()
                || priority == null) {
            return false;
        }

        class_310 client = class_310.method_1551();

        if (isActionBarSequenceActive()
                && activeDialoguePriority != null
                && weight(priority) <= weight(activeDialoguePriority)) {
            return false;
        }

        List<String> segments =
                splitActionBarMessage(
                        client,
                        message
                );

        if (segments.isEmpty()) {
            return false;
        }

        // Clearing first resets index, tick counter and priority so the new segments start from
        // zero.
        clearActionBarSequence();

        ACTION_BAR_SEGMENTS.addAll(segments);
        activeDialoguePriority = priority;
        actionBarSegmentIndex = 0;
        actionBarSegmentTicks = 0;

        showCurrentActionBarSegment(client);

        remember(message);

        return true;
    }

    /**
     * Runs once per tick. When method_1493() is true it returns before touching the counter, so
     * the current segment's time freezes.
     */
    private static void tickActionBarSequence(class_310 client) {
        if (!isActionBarSequenceActive()) {
            return;
        }

        if (client == null
                || client.field_1724 == null
                || client.field_1687 == null) {
            clearActionBarSequence();
            return;
        }

        if (client.method_1493()) {
            return;
        }

        long now = System.currentTimeMillis();
        updateAwareness(now);

        // Non-emergency dialogue is cut off as soon as a warning or critical notification appears;
        // non-tactical dialogue is also cut off by combat or a threat. Emergency dialogue always
        // runs to the end.
        if (activeDialoguePriority
                != CommunicationPriority.EMERGENCY
                && (importantNotificationActive()
                || (activeDialoguePriority != CommunicationPriority.TACTICAL
                && combatOrThreatActive(now)))) {
            clearActionBarSequence();
            return;
        }

        // With 55 ticks per segment, a message split into three segments stays up for 165
        // processed ticks before the sequence clears.
        actionBarSegmentTicks++;

        if (actionBarSegmentTicks
                < ACTION_BAR_SEGMENT_TICKS) {
            return;
        }

        actionBarSegmentTicks = 0;
        actionBarSegmentIndex++;

        if (actionBarSegmentIndex
                >= ACTION_BAR_SEGMENTS.size()) {
            clearActionBarSequence();
            return;
        }

        showCurrentActionBarSegment(client);
    }

    /**
     * Display must succeed before any timestamp moves, so a refused display leaves every gate
     * unchanged and the caller falls back to the queue. The onDelivered callback runs last, after
     * the engine confirmation and timestamps.
     */
    private static boolean deliverNow(
            DeferredCommunication entry
    ) {
        if (shouldSuppressHealthCommunication(entry)) {
            return false;
        }

        if (!display(
                entry.message(),
                entry.priority()
        )) {
            return false;
        }

        long now = System.currentTimeMillis();

        if (entry.kind()
                == DeferredType.RECOMMENDATION) {
            lastDeliveryTime = now;

            ElythraRecommendationEngine.confirmDelivery(
                    entry.recommendationType()
            );
        } else {
            lastCommentaryTime = now;
        }

        // lastUrgentCommentaryTime moves only for tactical entries flagged dangerous, and only
        // commentary can carry that flag.
        if (entry.priority()
                == CommunicationPriority.EMERGENCY) {
            lastEmergencyTime = now;
        } else if (entry.priority()
                == CommunicationPriority.TACTICAL) {
            lastTacticalTime = now;

            if (entry.dangerous()) {
                lastUrgentCommentaryTime = now;
            }
        }

        if (entry.onDelivered() != null) {
            entry.onDelivered().run();
        }

        return true;
    }

    /**
     * A null recommendation is rejected; any other is forwarded with no context, validator or
     * callback.
     */
    public static DeliveryResult submit(
            ElythraRecommendationEngine.Recommendation recommendation
    ) {
        if (recommendation == null) {
            return DeliveryResult.REJECTED;
        }

        return submit(
                recommendation.type(),
                recommendation.message()
        );
    }

    public static DeliveryResult submit(
            ElythraRecommendationEngine.RecommendationType type,
            String message
    ) {
        return submit(
                type,
                message,
                "",
                null,
                null
        );
    }

    /**
     * All rejection checks run before any queue work. Emergencies skip the repetition check, so a
     * repeated survival warning can still be shown.
     */
    public static DeliveryResult submit(
            ElythraRecommendationEngine.RecommendationType type,
            String message,
            String contextKey,
            Predicate<class_310> validator,
            Runnable onDelivered
    ) {
        if (type == null
                || message == null
                || message.isBlank()
                || !isClientReady()) {
            return DeliveryResult.REJECTED;
        }

        CommunicationPriority priority =
                getCommunicationPriority(type);

        long now = System.currentTimeMillis();

        DeferredCommunication entry =
                new DeferredCommunication(
                        DeferredType.RECOMMENDATION,
                        priority,
                        type,
                        message,
                        false,
                        contextKey == null
                                ? ""
                                : contextKey,
                        validator,
                        onDelivered,
                        now,
                        now + expiration(priority)
                );

        if (shouldSuppressHealthCommunication(entry)) {
            return DeliveryResult.REJECTED;
        }

        if (!validContext(
                entry,
                class_310.method_1551()
        )) {
            return DeliveryResult.REJECTED;
        }

        if (priority != CommunicationPriority.EMERGENCY
                && recentlyDelivered(message)) {
            return DeliveryResult.REJECTED;
        }

        removeInvalidMessages();

        // A duplicate of a queued entry reports DEFERRED without adding a second copy.
        if (alreadyDeferred(entry)) {
            return DeliveryResult.DEFERRED;
        }

        // A failed immediate display also falls back to defer. An emergency refused while another
        // emergency sequence is showing therefore ends as REJECTED.
        if (canDeliver(type)) {
            if (deliverNow(entry)) {
                return DeliveryResult.DELIVERED;
            }

            return defer(entry);
        }

        return defer(entry);
    }

    public static DeliveryResult submitCommentary(
            String message,
            boolean dangerous
    ) {
        return submitCommentary(
                message,
                dangerous,
                "",
                null,
                null
        );
    }

    /**
     * Mirrors the recommendation submit, but the repetition check applies to every priority and
     * the gate is canDeliverCommentary.
     */
    public static DeliveryResult submitCommentary(
            String message,
            boolean dangerous,
            String contextKey,
            Predicate<class_310> validator,
            Runnable onDelivered
    ) {
        if (message == null
                || message.isBlank()
                || !isClientReady()) {
            return DeliveryResult.REJECTED;
        }

        CommunicationPriority priority =
                dangerous
                        ? CommunicationPriority.TACTICAL
                        : CommunicationPriority.AMBIENT;

        long now = System.currentTimeMillis();

        DeferredCommunication entry =
                new DeferredCommunication(
                        DeferredType.COMMENTARY,
                        priority,
                        null,
                        message,
                        dangerous,
                        contextKey == null
                                ? ""
                                : contextKey,
                        validator,
                        onDelivered,
                        now,
                        now + expiration(priority)
                );

        if (shouldSuppressHealthCommunication(entry)) {
            return DeliveryResult.REJECTED;
        }

        if (!validContext(
                entry,
                class_310.method_1551()
        )) {
            return DeliveryResult.REJECTED;
        }

        if (recentlyDelivered(message)) {
            return DeliveryResult.REJECTED;
        }

        removeInvalidMessages();

        if (alreadyDeferred(entry)) {
            return DeliveryResult.DEFERRED;
        }

        if (canDeliverCommentary(dangerous)) {
            if (deliverNow(entry)) {
                return DeliveryResult.DELIVERED;
            }

            return defer(entry);
        }

        return defer(entry);
    }

    /**
     * A DEFERRED result counts as false even though the message may still appear later from the
     * queue.
     */
    public static boolean deliver(
            ElythraRecommendationEngine.Recommendation recommendation
    ) {
        return submit(recommendation)
                == DeliveryResult.DELIVERED;
    }

    public static boolean deliver(
            ElythraRecommendationEngine.RecommendationType type,
            String message
    ) {
        return submit(type, message)
                == DeliveryResult.DELIVERED;
    }

    public static boolean deliverCommentary(
            String message,
            boolean dangerous
    ) {
        return submitCommentary(
                message,
                dangerous
        ) == DeliveryResult.DELIVERED;
    }

    /**
     * Shows at most one queued message per call. Successes are spaced at least 15 s apart through
     * lastDeferredTime, and failed attempts do not start that wait.
     */
    private static void processDeferred() {
        if (DEFERRED.isEmpty() || !isClientReady()) {
            return;
        }

        removeInvalidMessages();

        if (DEFERRED.isEmpty()) {
            return;
        }

        long now = System.currentTimeMillis();

        if (lastDeferredTime != 0L
                && now - lastDeferredTime
                < DEFERRED_INTERVAL_MS) {
            return;
        }

        // Only the weight comparison is reversed, giving highest weight first, then oldest
        // createdAt first. For example, TACTICAL at 5000 precedes ADVISORY at 1000, which precedes
        // ADVISORY at 2000.
        DEFERRED.sort(
                Comparator
                        .comparingInt(
                                (DeferredCommunication queued) ->
                                        weight(queued.priority())
                        )
                        .reversed()
                        .thenComparingLong(
                                DeferredCommunication::createdAt
                        )
        );

        // Iterates a copy because entries are removed from DEFERRED inside the loop.
        for (DeferredCommunication entry :
                new ArrayList<>(DEFERRED)) {
            if (shouldSuppressHealthCommunication(entry)) {
                DEFERRED.remove(entry);
                continue;
            }

            boolean eligible =
                    entry.kind()
                            == DeferredType.RECOMMENDATION
                            ? canDeliver(
                            entry.recommendationType()
                    )
                            : canDeliverCommentary(
                            entry.dangerous()
                    );

            // An ineligible entry stays queued for a later tick, and lower-ranked entries still
            // get their turn.
            if (!eligible) {
                continue;
            }

            if (!validContext(
                    entry,
                    class_310.method_1551()
            )) {
                DEFERRED.remove(entry);
                continue;
            }

            // A failed display keeps the entry queued and moves on to the next one.
            if (deliverNow(entry)) {
                DEFERRED.remove(entry);
                lastDeferredTime = now;
                break;
            }
        }
    }

    /**
     * Order on each tick: reset on leaving or changing world, clear everything if device access is
     * lost, and stop while method_1493() is true. Otherwise it refreshes awareness, advances the
     * sequence, then prunes and retries the queue.
     */
    private static void tick(
            class_310 client
    ) {
        if (client == null
                || client.field_1724 == null
                || client.field_1687 == null) {
            if (previousWorld != null) {
                reset();
            }

            previousWorld = null;
            return;
        }

        if (previousWorld
                != client.field_1687) {
            reset();
            previousWorld =
                    client.field_1687;
        }

        // Losing access drops the sequence and the queue but keeps the timestamps and RECENT.
        if (!ElythraDeviceAccess
                .canOperate(client)) {
            clearActionBarSequence();
            DEFERRED.clear();
            return;
        }

        if (client.method_1493()) {
            return;
        }

        updateAwareness(
                System.currentTimeMillis()
        );

        tickActionBarSequence(client);

        removeInvalidMessages();
        processDeferred();
    }

    /**
     * Keys match exactly, and blank keys are ignored, so entries submitted with the default empty
     * key cannot be cancelled here.
     */
    public static void cancelContext(
            String contextKey
    ) {
        if (contextKey == null
                || contextKey.isBlank()) {
            return;
        }

        DEFERRED.removeIf(entry ->
                contextKey.equals(
                        entry.contextKey()
                )
        );
    }

    /**
     * Prunes before searching, so expired or invalid entries do not count.
     */
    public static boolean hasDeferredContext(
            String contextKey
    ) {
        if (!ElythraDeviceAccess
                .canOperate()
                || contextKey == null
                || contextKey.isBlank()) {
            return false;
        }

        removeInvalidMessages();

        for (DeferredCommunication entry :
                DEFERRED) {
            if (contextKey.equals(
                    entry.contextKey()
            )) {
                return true;
            }
        }

        return false;
    }

    /**
     * Without device access it reports 0 but leaves the queue untouched.
     */
    public static int getDeferredMessageCount() {
        if (!ElythraDeviceAccess
                .canOperate()) {
            return 0;
        }

        removeInvalidMessages();

        return DEFERRED.size();
    }

    public static boolean hasDeferredMessages() {
        return getDeferredMessageCount() > 0;
    }

    public static void clearDeferredMessages() {
        DEFERRED.clear();
    }

    /**
     * Zeroing the timestamps reopens every interval check at once; previousWorld is left for the
     * callers to manage.
     */
    public static void reset() {
        lastDeliveryTime = 0L;
        lastCommentaryTime = 0L;
        lastCombatTime = 0L;
        lastAlertTime = 0L;
        lastEmergencyTime = 0L;
        lastTacticalTime = 0L;
        lastUrgentCommentaryTime = 0L;
        lastDeferredTime = 0L;

        RECENT.clear();
        DEFERRED.clear();
        clearActionBarSequence();
    }
}
