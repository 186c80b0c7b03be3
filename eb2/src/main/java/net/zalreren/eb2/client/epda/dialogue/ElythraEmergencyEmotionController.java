/*
 * Holds timed emergency reactions in a static map keyed by id, each with a message, emotion,
 * priority, creation time and expiry. The trigger methods fix the emotion, priority and duration
 * for each kind and pass them to submit. resolveEmotion and resolveMessage let a display fall back
 * to its normal values when no reaction is active. Expired entries are pruned during submit,
 * getActiveReaction and tick, so an expired reaction is not returned. Each device check that fails
 * clears every stored reaction.
 */
package net.zalreren.eb2.client.epda.dialogue;

import java.util.HashMap;
import java.util.Map;

import net.zalreren.eb2.client.epda.ElythraDeviceAccess;
import net.zalreren.eb2.client.epda.dialogue.ElythraPersonality.Emotion;

/**
 * Stores emergency reactions that may temporarily override ELYTHRA's normal face/message.
 * The highest-priority active reaction is shown; others stay until they expire.
 */
public final class ElythraEmergencyEmotionController {

    /**
     * Declaration order is the ranking: eviction and selection both compare ordinals, so CRITICAL
     * ranks highest and DISCOVERY lowest. Reordering the constants changes both behaviours.
     */
    public enum Priority {
        DISCOVERY,
        WARNING,
        RECOVERY,
        CRITICAL
    }

    /**
     * expiresAt and createdAt are milliseconds from System.currentTimeMillis.
     */
    public record Reaction(
        String id,
        String message,
        Emotion emotion,
        Priority priority,
        long expiresAt,
        long createdAt
    ) {}

    /**
     * Keyed by reaction id. Submitting the same id again replaces the entry and restarts its
     * timer.
     */
    private static final Map<String, Reaction> REACTIONS = new HashMap<>();
    private static final int MAX_REACTIONS = 32;
    private static boolean enabled = true;

    private ElythraEmergencyEmotionController() {
    }

    public static void triggerDiscovery(String id, String message) {
        triggerDiscovery(id, message, Emotion.HAPPY);
    }

    public static void triggerDiscovery(String id, String message, Emotion emotion) {
        submit(id, message, emotion, Priority.DISCOVERY, 7_000L);
    }

    public static void triggerWarning(String id, String message) {
        submit(id, message, Emotion.CONCERNED, Priority.WARNING, 8_000L);
    }

    /**
     * Critical reactions last 15 seconds, nearly twice as long as the 7 to 8 seconds of the other
     * kinds.
     */
    public static void triggerCritical(String id, String message) {
        submit(id, message, Emotion.SURPRISED, Priority.CRITICAL, 15_000L);
    }

    public static void triggerRecovery(String id, String message) {
        submit(id, message, Emotion.HAPPY, Priority.RECOVERY, 7_000L);
    }

    private static void submit(String id, String message, Emotion emotion, Priority priority, long durationMs) {
        if (!ElythraDeviceAccess.canOperate()) {
            clear();
            return;
        }

        // Invalid or disabled submissions are dropped silently, with no error and no state change.
        if (!enabled || id == null || id.isBlank() || message == null || message.isBlank() || emotion == null || priority == null) {
            return;
        }

        long now = System.currentTimeMillis();
        // Expired entries are pruned before the capacity check, so they free room before anything
        // live is evicted.
        cleanup(now);

        // When full, evict the lowest-priority, oldest reaction
        if (!REACTIONS.containsKey(id) && REACTIONS.size() >= MAX_REACTIONS) {
            // Eviction runs only when a new id would exceed the cap; replacing an existing id
            // never evicts. The victim has the lowest priority, with the oldest creation time
            // breaking ties. For example, in a full map holding WARNING and DISCOVERY entries, the
            // oldest DISCOVERY entry goes.
            Reaction victim = REACTIONS.values().stream()
                .min((a, b) -> {
                    int comparison = Integer.compare(a.priority().ordinal(), b.priority().ordinal());
                    return comparison != 0 ? comparison : Long.compare(a.createdAt(), b.createdAt());
                })
                .orElse(null);
            if (victim != null) {
                REACTIONS.remove(victim.id());
            }
        }

        // Math.max ensures the expiry is at least 1 ms after creation, even for a zero or negative
        // duration.
        REACTIONS.put(id, new Reaction(
            id,
            message,
            emotion,
            priority,
            now + Math.max(1L, durationMs),
            now
        ));
    }

    public static Reaction getActiveReaction() {
        if (!ElythraDeviceAccess.canOperate()) {
            clear();
            return null;
        }

        if (!enabled) {
            return null;
        }

        cleanup(System.currentTimeMillis());

        // Picks the highest priority, and among equal priorities the most recently created
        // reaction, so a newer WARNING replaces an older one on screen.
        return REACTIONS.values().stream()
            .max((a, b) -> {
                int comparison = Integer.compare(a.priority().ordinal(), b.priority().ordinal());
                return comparison != 0 ? comparison : Long.compare(a.createdAt(), b.createdAt());
            })
            .orElse(null);
    }

    public static Emotion resolveEmotion(Emotion normalEmotion) {
        if (!ElythraDeviceAccess.canOperate()) {
            clear();
            return Emotion.NEUTRAL;
        }

        // This calls getActiveReaction, which repeats the device check and the pruning. A null
        // normal emotion falls back to NEUTRAL.
        Reaction reaction = getActiveReaction();
        if (reaction != null) {
            return reaction.emotion();
        }
        return normalEmotion == null ? Emotion.NEUTRAL : normalEmotion;
    }

    public static String resolveMessage(String normalMessage) {
        if (!ElythraDeviceAccess.canOperate()) {
            clear();
            return "";
        }

        Reaction reaction = getActiveReaction();
        // The normal message is returned unchanged, even if null, when no reaction is active.
        return reaction != null ? reaction.message() : normalMessage;
    }

    public static void dismiss(String id) {
        if (id != null) {
            REACTIONS.remove(id);
        }
    }

    public static void clear() {
        REACTIONS.clear();
    }

    public static void tick() {
        if (!ElythraDeviceAccess.canOperate()) {
            clear();
            return;
        }
        cleanup(System.currentTimeMillis());
    }

    private static void cleanup(long now) {
        // Uses >=, so a reaction counts as expired from its exact expiry millisecond onward.
        REACTIONS.values().removeIf(reaction -> now >= reaction.expiresAt());
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        // Disabling also clears stored reactions, so re-enabling starts empty instead of reviving
        // old ones.
        enabled = value;
        if (!enabled) {
            clear();
        }
    }
}
