/*
 * Decides which single recommendation, if any, Elythra offers for a snapshot of the operator's
 * situation, and tracks the cooldowns that throttle it. evaluate walks the context flags in a
 * fixed priority order and passes the first match to offer, which only checks the cooldowns.
 * Timestamps are recorded only by confirmDelivery, so callers must call it after a recommendation
 * is actually shown, or the cooldowns never start. The message text follows
 * ElythraAdaptivePersonality's current communication style, and all state is static and shared by
 * every caller.
 */
package net.zalreren.eb2.client.epda.intelligence;

import java.util.EnumMap;
import java.util.Map;

import net.zalreren.eb2.client.epda.ElythraDeviceAccess;

/**
 * Core coordinator for EPDA recommendations - determines whether Elythra should speak.
 * Manages cooldowns and prevents spam.
 */
public final class ElythraRecommendationEngine {
    private ElythraRecommendationEngine() {}

    /**
     * Types of recommendations Elythra can make
     */
    public enum RecommendationType {
        EXPLORATION,    // Recommend exploring unfamiliar areas
        COMBAT,         // Recommend combat assessment or tactics
        RESEARCH,       // Recommend research
        SURVIVAL        // Recommend survival actions when at risk
    }

    /**
     * Recommendation priority levels
     */
    public enum Priority {
        LOW,            // Informational only
        NORMAL,         // Suggested action
        HIGH,           // Important recommendation
        CRITICAL        // Urgent warning
    }

    /**
     * Immutable recommendation data
     */
    public record Recommendation(
            RecommendationType type,
            Priority priority,
            String message
    ) {}

    /**
     * Operator context for recommendation evaluation
     */
    public record OperatorContext(
            boolean unfamiliarEnvironment,
            boolean nearbyHostiles,
            boolean inCombat,
            boolean lowHealth,
            boolean criticalHealth,
            boolean researchOpportunity
    ) {}

    /**
     * A type confirmed at time t cannot be offered again before t + 60000 ms, even at CRITICAL
     * priority.
     */
    private static final long RECOMMENDATION_COOLDOWN_MS = 60_000L; // 60 seconds
    /**
     * Applies across all types; only CRITICAL offers skip it.
     */
    private static final long GLOBAL_COOLDOWN_MS = 15_000L; // 15 seconds minimum between any recommendations

    /**
     * Holds the wall-clock time of each type's last confirmed delivery; a missing entry reads as
     * 0, meaning never.
     */
    private static final Map<RecommendationType, Long> lastRecommendationTimes = new EnumMap<>(RecommendationType.class);
    /**
     * Zero means nothing has been confirmed yet, which turns the global check off.
     */
    private static long lastGlobalRecommendationTime = 0L;

    /**
     * Evaluates if a recommendation should be shown.
     * Implements cooldown logic to prevent spam.
     *
     * @param context Current operator context
     * @return Recommendation to show, or null if none
     */
    public static Recommendation evaluate(OperatorContext context) {
        // Returns null without touching any cooldown when the device cannot be operated or the
        // context is null.
        if (!ElythraDeviceAccess.canOperate() || context == null) {
            return null;
        }

        // Wall-clock milliseconds, so a change to the system clock shifts every cooldown.
        long now = System.currentTimeMillis();

        // Priority 1: Critical survival warnings (bypass the global cooldown)
        if (context.criticalHealth()) {
            // CRITICAL skips the global cooldown in offer, but a SURVIVAL delivery in the last 60
            // s still blocks it; for example, a low-health warning confirmed 30 s earlier.
            return offer(RecommendationType.SURVIVAL, Priority.CRITICAL, getCriticalSurvivalMessage(), now);
        }

        // Pick a single best recommendation and return at most one
        if (context.inCombat()) {
            if (context.lowHealth()) {
                return offer(RecommendationType.SURVIVAL, Priority.HIGH, getLowHealthMessage(), now);
            }
            return null;
        }

        // Outside combat, low health outranks hostiles, research and exploration.
        if (context.lowHealth()) {
            return offer(RecommendationType.SURVIVAL, Priority.HIGH, getLowHealthMessage(), now);
        }

        if (context.nearbyHostiles()) {
            return offer(RecommendationType.COMBAT, Priority.HIGH, getCombatRecommendation(), now);
        }

        if (context.researchOpportunity()) {
            return offer(RecommendationType.RESEARCH, Priority.NORMAL, getResearchRecommendation(), now);
        }

        if (context.unfamiliarEnvironment()) {
            return offer(RecommendationType.EXPLORATION, Priority.NORMAL, getExplorationRecommendation(), now);
        }

        return null;
    }

    /**
     * Example: with RESEARCH confirmed at 0 ms, COMBAT offered at 20000 ms passes both checks (it
     * has no history and 20000 ≥ 15000), while RESEARCH at 50000 ms fails the 60000 ms type
     * cooldown.
     */
    private static Recommendation offer(RecommendationType type, Priority priority, String message, long now) {
        long lastTypeTime = lastRecommendationTimes.getOrDefault(type, 0L);
        if (lastTypeTime != 0 && now - lastTypeTime < RECOMMENDATION_COOLDOWN_MS) {
            return null;
        }

        if (priority != Priority.CRITICAL && lastGlobalRecommendationTime != 0
                && now - lastGlobalRecommendationTime < GLOBAL_COOLDOWN_MS) {
            return null;
        }

        // Returning a recommendation records nothing, so repeated evaluate calls keep producing it
        // until confirmDelivery runs.
        return new Recommendation(type, priority, message);
    }

    /**
     * Starts both the type cooldown and the global cooldown at the current time; when the device
     * cannot be operated the delivery leaves no trace, and the cooldowns stay as they were.
     */
    public static void confirmDelivery(RecommendationType type) {
        if (!ElythraDeviceAccess.canOperate() || type == null) {
            return;
        }

        long now = System.currentTimeMillis();
        lastRecommendationTimes.put(type, now);
        lastGlobalRecommendationTime = now;
    }

    /**
     * Generates exploration recommendation message based on personality
     */
    private static String getExplorationRecommendation() {
        // The switch has no default branch, so each communication style constant needs a case here
        // and in the other style-based message builders.
        return switch (ElythraAdaptivePersonality.getCommunicationStyle()) {
            case ADVENTUROUS -> "Oh! Operator, this environment looks unfamiliar! Shall we investigate? There could be something exciting nearby!";
            case TACTICAL -> "Operator, we're entering unfamiliar territory. I recommend surveying the area before proceeding.";
            case ANALYTICAL -> "Interesting! This environment may provide valuable observational data. Further investigation is recommended.";
            case PROTECTIVE -> "Operator, please be careful. We haven't fully assessed this environment yet.";
            case VERSATILE -> "A new environment, Operator! Perhaps we should take a look around.";
            case DEFAULT -> "Operator, I recommend investigating this unfamiliar environment.";
        };
    }

    /**
     * Generates combat recommendation message based on personality
     */
    private static String getCombatRecommendation() {
        return switch (ElythraAdaptivePersonality.getCommunicationStyle()) {
            case ADVENTUROUS -> "Operator, hostile activity nearby! Perhaps we should find another route before continuing our exploration.";
            case TACTICAL -> "Hostile activity detected, Operator. I recommend checking your equipment and assessing the engagement.";
            case ANALYTICAL -> "Operator, nearby hostile entities may present a significant threat. A tactical assessment is recommended.";
            case PROTECTIVE -> "Operator, please exercise caution! I recommend avoiding unnecessary combat.";
            case VERSATILE -> "Hostile activity nearby, Operator. We should prepare before proceeding.";
            case DEFAULT -> "Operator, I recommend evaluating nearby threats before proceeding.";
        };
    }

    /**
     * Generates research recommendation message based on personality
     */
    private static String getResearchRecommendation() {
        return switch (ElythraAdaptivePersonality.getCommunicationStyle()) {
            case ADVENTUROUS -> "Oh! A research opportunity! I wonder what we'll discover if we investigate further!";
            case TACTICAL -> "Operator, additional research could improve our understanding of available resources.";
            case ANALYTICAL -> "Operator! Our research records suggest an opportunity for further analysis. Shall we investigate?";
            case PROTECTIVE -> "Operator, additional research may help us better understand the materials we're handling.";
            case VERSATILE -> "We have an opportunity to expand our research, Operator! Perhaps we should investigate.";
            case DEFAULT -> "Operator, I recommend reviewing our current research opportunities.";
        };
    }

    /**
     * Generates low health warning message based on personality
     */
    private static String getLowHealthMessage() {
        return switch (ElythraAdaptivePersonality.getCommunicationStyle()) {
            case ADVENTUROUS -> "Operator, I know you're eager to continue, but perhaps we should recover first?";
            case TACTICAL -> "Operator, your current condition reduces combat readiness. Recovery is recommended.";
            case ANALYTICAL -> "Operator, your health is below recommended operating levels. Please consider recovering.";
            case PROTECTIVE -> "Operator, please take care of yourself! I strongly recommend recovering before continuing.";
            case VERSATILE -> "Operator, perhaps we should recover before deciding what to do next.";
            case DEFAULT -> "Operator, I recommend recovering your health before proceeding.";
        };
    }

    /**
     * Generates the critical survival warning message
     */
    private static String getCriticalSurvivalMessage() {
        // Uses the same text for every communication style.
        return "Operator! Your condition is critical! Immediate recovery or withdrawal is strongly recommended!";
    }

    /**
     * Resets all cooldowns
     */
    public static void reset() {
        // After this, the next evaluate can offer any type at once.
        lastRecommendationTimes.clear();
        lastGlobalRecommendationTime = 0L;
    }
}
