/*
 * Maps the operator's dominant tendency, read from ElythraOperatorProfile, to a communication
 * style and a quiet-period length, keeping all state in static fields. Every public getter first
 * checks ElythraDeviceAccess.canOperate() and then calls updatePersonality(), so the style is
 * recomputed whenever it is read rather than on any schedule. A changed tendency is adopted at
 * once on the first update or when leaving UNDETERMINED; otherwise it is adopted only when
 * shouldSwitchPersonality finds the new activity ahead by both margins. An accepted switch queues
 * a one-time observation message that consumeBehavioralObservation hands out and clears, and
 * reset() puts every field back to its starting value.
 */
package net.zalreren.eb2.client.epda.intelligence;

import net.zalreren.eb2.client.epda.ElythraDeviceAccess;

public final class ElythraAdaptivePersonality {

    public enum CommunicationStyle {
        DEFAULT,
        ADVENTUROUS,
        TACTICAL,
        ANALYTICAL,
        PROTECTIVE,
        VERSATILE
    }

    /**
     * Smallest lead in raw activity score that the new tendency's activity must have over the old
     * one before the style may switch.
     */
    private static final int SWITCH_SCORE_MARGIN = 8;

    /**
     * Smallest lead in activity percentage, taken as a plain difference of two
     * getActivityPercentage results; it must hold together with the score margin.
     */
    private static final double SWITCH_PERCENT_MARGIN = 0.08;

    /**
     * Style resolved from lastTendency, returned by getCommunicationStyle after each update.
     */
    private static CommunicationStyle currentStyle = CommunicationStyle.DEFAULT;

    /**
     * Tendency the current style was resolved from; each new detection is compared against it, so
     * an unchanged tendency returns early.
     */
    private static ElythraOperatorProfile.OperatorTendency lastTendency =
            ElythraOperatorProfile.OperatorTendency.UNDETERMINED;

    /**
     * False until the first update after class load or reset(); that first update adopts whatever
     * is detected without margins and without an observation.
     */
    private static boolean initialized = false;

    /**
     * Message queued by an accepted switch, or null when nothing is pending; a later switch
     * overwrites an unread message.
     */
    private static String pendingObservation = null;

    private ElythraAdaptivePersonality() {
    }

    public static void updatePersonality() {
        // When the device cannot operate, nothing is updated and all stored state is kept as it
        // was.
        if (!ElythraDeviceAccess.canOperate()) {
            return;
        }
        ElythraOperatorProfile.OperatorTendency detectedTendency = ElythraOperatorProfile.getOperatorTendency();

        // Mapping null to UNDETERMINED keeps resolveStyle's switch from ever receiving null, which
        // would throw.
        if (detectedTendency == null) {
            detectedTendency = ElythraOperatorProfile.OperatorTendency.UNDETERMINED;
        }

        // The first update runs before the established-profile check, so it can set a non-default
        // style; the next update resets to DEFAULT if the profile is still not established.
        if (!initialized) {
            lastTendency = detectedTendency;
            currentStyle = resolveStyle(detectedTendency);
            initialized = true;
            return;
        }

        if (!ElythraOperatorProfile.hasEstablishedProfile()) {
            // Without an established profile the style falls back to DEFAULT and any unread
            // observation is dropped, while initialized stays true.
            lastTendency = ElythraOperatorProfile.OperatorTendency.UNDETERMINED;
            currentStyle = CommunicationStyle.DEFAULT;
            pendingObservation = null;
            return;
        }

        if (detectedTendency == lastTendency) {
            return;
        }

        if (lastTendency == ElythraOperatorProfile.OperatorTendency.UNDETERMINED) {
            // Leaving UNDETERMINED needs no margin and produces no observation.
            lastTendency = detectedTendency;
            currentStyle = resolveStyle(detectedTendency);
            return;
        }

        if (!shouldSwitchPersonality(lastTendency, detectedTendency)) {
            return;
        }

        // The old tendency is saved here because lastTendency is overwritten before the
        // observation is built from both values.
        ElythraOperatorProfile.OperatorTendency previousTendency = lastTendency;

        lastTendency = detectedTendency;
        currentStyle = resolveStyle(detectedTendency);

        pendingObservation = createBehavioralObservation(
                previousTendency,
                detectedTendency
        );
    }

    /**
     * Moving to BALANCED is always accepted; other moves compare the two mapped activities.
     * Example: old COMBAT at score 20 and percentage 0.30, new EXPLORATION at 30 and 0.45 gives
     * differences 10 and 0.15, both at or above 8 and 0.08, so it switches; with a score of 27 the
     * difference is 7 and the style stays.
     */
    private static boolean shouldSwitchPersonality(
            ElythraOperatorProfile.OperatorTendency previous,
            ElythraOperatorProfile.OperatorTendency next
    ) {
        if (previous == next) {
            return false;
        }

        if (next == ElythraOperatorProfile.OperatorTendency.BALANCED) {
            return true;
        }

        ElythraOperatorProfile.Activity nextActivity = getActivityForTendency(next);

        if (nextActivity == null) {
            // Reached when next is UNDETERMINED, which is accepted at once and later yields the
            // DEFAULT style with no observation.
            return true;
        }

        ElythraOperatorProfile.Activity previousActivity = getActivityForTendency(previous);

        // Called from updatePersonality, previous can only be BALANCED here, since UNDETERMINED
        // was handled there, so leaving BALANCED needs no margin.
        if (previousActivity == null) {
            return true;
        }

        int nextScore = ElythraOperatorProfile.getActivityScore(nextActivity);

        int previousScore = ElythraOperatorProfile.getActivityScore(previousActivity);

        int scoreDifference = nextScore - previousScore;

        double percentageDifference =
                ElythraOperatorProfile.getActivityPercentage(nextActivity)
                        - ElythraOperatorProfile.getActivityPercentage(previousActivity);

        // Only switch once the new activity leads by a clear margin, to avoid flip-flopping
        return scoreDifference >= SWITCH_SCORE_MARGIN
                && percentageDifference >= SWITCH_PERCENT_MARGIN;
    }

    /**
     * Returns null for BALANCED and UNDETERMINED, which have no single activity;
     * shouldSwitchPersonality treats null as "accept without margins".
     */
    private static ElythraOperatorProfile.Activity getActivityForTendency(
            ElythraOperatorProfile.OperatorTendency tendency
    ) {
        return switch (tendency) {
            case EXPLORER -> ElythraOperatorProfile.Activity.EXPLORATION;
            case COMBAT_SPECIALIST -> ElythraOperatorProfile.Activity.COMBAT;
            case RESEARCHER -> ElythraOperatorProfile.Activity.RESEARCH;
            case SURVIVOR -> ElythraOperatorProfile.Activity.SURVIVAL;
            case BALANCED, UNDETERMINED -> null;
        };
    }

    private static CommunicationStyle resolveStyle(
            ElythraOperatorProfile.OperatorTendency tendency
    ) {
        return switch (tendency) {
            case EXPLORER -> CommunicationStyle.ADVENTUROUS;
            case COMBAT_SPECIALIST -> CommunicationStyle.TACTICAL;
            case RESEARCHER -> CommunicationStyle.ANALYTICAL;
            case SURVIVOR -> CommunicationStyle.PROTECTIVE;
            case BALANCED -> CommunicationStyle.VERSATILE;
            case UNDETERMINED -> CommunicationStyle.DEFAULT;
        };
    }

    /**
     * Reading the style first runs an update, even when type is null. Example: PROTECTIVE gives
     * 5000 for SURVIVAL and 14000 for other types, while TACTICAL gives 18000 for any non-null
     * type.
     */
    public static long getPreferredQuietPeriod(
            ElythraRecommendationEngine.RecommendationType type
    ) {
        CommunicationStyle style = getCommunicationStyle();

        long baseInterval = 12000L;

        if (type == null) {
            return baseInterval;
        }

        return switch (style) {
            case DEFAULT -> baseInterval;

            case ADVENTUROUS -> {
                if (type == ElythraRecommendationEngine.RecommendationType.EXPLORATION) {
                    yield 9000L;
                }

                yield baseInterval;
            }

            case TACTICAL -> 18000L;

            case ANALYTICAL -> {
                if (type == ElythraRecommendationEngine.RecommendationType.RESEARCH) {
                    yield 10000L;
                }

                yield 15000L;
            }

            case PROTECTIVE -> {
                if (type == ElythraRecommendationEngine.RecommendationType.SURVIVAL) {
                    yield 5000L;
                }

                yield 14000L;
            }

            case VERSATILE -> 12000L;
        };
    }

    /**
     * Depends only on the new tendency; returns null when either side is UNDETERMINED, so such a
     * switch queues nothing.
     */
    private static String createBehavioralObservation(
            ElythraOperatorProfile.OperatorTendency previous,
            ElythraOperatorProfile.OperatorTendency current
    ) {
        if (previous == ElythraOperatorProfile.OperatorTendency.UNDETERMINED
                || current == ElythraOperatorProfile.OperatorTendency.UNDETERMINED) {
            return null;
        }

        return switch (current) {
            case EXPLORER -> "Oh! Operator, I've noticed you've been spending "
                    + "considerably more time exploring lately! "
                    + "Have you developed a taste for adventure? Hehe!";

            case COMBAT_SPECIALIST -> "Operator, I've noticed a rather interesting "
                    + "change in your behavior. You've become much "
                    + "more combat-oriented lately! Should I be impressed... or concerned?";

            case RESEARCHER -> "Hmm! According to my observations, you've been "
                    + "dedicating much more attention to research "
                    + "recently. I must admit, Operator, I rather enjoy our scientific work!";

            case SURVIVOR -> "Operator, I've noticed you've been placing "
                    + "greater emphasis on survival and preparation. "
                    + "I'm glad you're taking your safety seriously!";

            case BALANCED -> "Oh! Something interesting has happened with your "
                    + "behavioral profile, Operator! "
                    + "Your activities have become much more balanced. "
                    + "You're quite versatile, aren't you?";

            case UNDETERMINED -> null;
        };
    }

    public static boolean hasPendingObservation() {
        if (!ElythraDeviceAccess.canOperate()) {
            return false;
        }

        // Running an update first means a switch detected by this call is already reported; the
        // message is not cleared here.
        updatePersonality();

        return pendingObservation != null;
    }

    public static String consumeBehavioralObservation() {
        if (!ElythraDeviceAccess.canOperate()) {
            return null;
        }

        updatePersonality();

        // Clearing after the read delivers each observation only once.
        String observation = pendingObservation;

        pendingObservation = null;

        return observation;
    }

    public static CommunicationStyle getCommunicationStyle() {
        if (!ElythraDeviceAccess.canOperate()) {
            // Returns DEFAULT without changing the stored style, which is kept for when the device
            // can operate again.
            return CommunicationStyle.DEFAULT;
        }

        updatePersonality();

        return currentStyle;
    }

    public static ElythraOperatorProfile.OperatorTendency getOperatorTendency() {
        if (!ElythraDeviceAccess.canOperate()) {
            return ElythraOperatorProfile.OperatorTendency.UNDETERMINED;
        }

        updatePersonality();

        // This is the tendency behind the current style, which can lag the detected one while the
        // margins block a switch.
        return lastTendency;
    }

    /**
     * Each of these style checks triggers an update through getCommunicationStyle.
     */
    public static boolean isAdventurous() {
        return getCommunicationStyle() == CommunicationStyle.ADVENTUROUS;
    }

    public static boolean isTactical() {
        return getCommunicationStyle() == CommunicationStyle.TACTICAL;
    }

    public static boolean isAnalytical() {
        return getCommunicationStyle() == CommunicationStyle.ANALYTICAL;
    }

    public static boolean isProtective() {
        return getCommunicationStyle() == CommunicationStyle.PROTECTIVE;
    }

    public static boolean isVersatile() {
        return getCommunicationStyle() == CommunicationStyle.VERSATILE;
    }

    public static boolean hasAdapted() {
        // True for every non-DEFAULT style, VERSATILE included.
        return getCommunicationStyle() != CommunicationStyle.DEFAULT;
    }

    public static String getPersonalityDescription() {
        if (!ElythraDeviceAccess.canOperate()) {
            // An empty string is returned when the device cannot operate; otherwise the text
            // follows the current style.
            return "";
        }

        return switch (getCommunicationStyle()) {
            case DEFAULT -> "Elythra is currently observing your behavior "
                    + "to establish an adaptive communication profile.";

            case ADVENTUROUS -> "Elythra has adapted to your exploratory behavior "
                    + "and favors an enthusiastic, discovery-oriented communication style.";

            case TACTICAL -> "Elythra has adapted to your combat activity "
                    + "and favors tactical, confident, combat-oriented communication.";

            case ANALYTICAL -> "Elythra has adapted to your research activity "
                    + "and favors analytical, detailed, scientific communication.";

            case PROTECTIVE -> "Elythra has adapted to your survival behavior "
                    + "and favors cautious, protective, safety-oriented communication.";

            case VERSATILE -> "Elythra has identified a balanced behavioral profile "
                    + "and maintains a flexible communication style.";
        };
    }

    public static void reset() {
        currentStyle = CommunicationStyle.DEFAULT;

        lastTendency =
                ElythraOperatorProfile.OperatorTendency.UNDETERMINED;

        pendingObservation = null;

        // With initialized false, the next update adopts the detected tendency directly, skipping
        // the margin check.
        initialized = false;
    }
}
