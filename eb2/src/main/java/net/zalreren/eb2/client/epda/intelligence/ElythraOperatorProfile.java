/*
 * Keeps one shared score per activity in a static EnumMap and derives a cached operator tendency
 * from them. Increments enter through recordActivity, which checks the device gate, rejects null
 * or non-positive amounts, caps the score and then calls updateOperatorTendency. loadScores
 * overwrites all four scores and recomputes the same way. Readers get a score, the total, a
 * fraction of the total or the cached tendency, while hasEstablishedProfile works from the live
 * total.
 */
package net.zalreren.eb2.client.epda.intelligence;

import java.util.EnumMap;
import java.util.Map;

import net.zalreren.eb2.client.epda.ElythraDeviceAccess;

/**
 * Process-wide scores, each 0 to 100, one per activity. The tendency is recomputed after every
 * write.
 */
public final class ElythraOperatorProfile {

    public enum Activity {
        EXPLORATION,
        COMBAT,
        RESEARCH,
        SURVIVAL
    }

    public enum OperatorTendency {
        UNDETERMINED,
        EXPLORER,
        COMBAT_SPECIALIST,
        RESEARCHER,
        SURVIVOR,
        BALANCED
    }

    /**
     * Below 10 total, the tendency is UNDETERMINED and hasEstablishedProfile is false, so the two
     * always agree.
     */
    private static final int MINIMUM_ACTIVITY = 10;

    /**
     * Example: scores 20/15/10/5 total 50, and 20/50 = 0.40 qualifies as dominant. Scores
     * 20/18/17/15 give 0.29, which is BALANCED.
     */
    private static final double DOMINANT_ACTIVITY_THRESHOLD = 0.40D;

    /**
     * The cap bounds the total at 400, so the int sum in getTotalActivityScore cannot overflow.
     */
    private static final int MAX_ACTIVITY_SCORE = 100;

    /**
     * Every write path keeps each stored value between 0 and 100.
     */
    private static final Map<Activity, Integer> activityScores =

                    new EnumMap<>(Activity.class);

    /**
     * Holds the last result of updateOperatorTendency, and getOperatorTendency returns it without
     * recomputing.
     */
    private static OperatorTendency currentTendency =
                    OperatorTendency.UNDETERMINED;

    static {
        // Static initializers run in textual order, so the map and tendency fields above already
        // exist when this fills every entry with zero.
        resetProfile();
    }

    private ElythraOperatorProfile() {
    }

    public static void recordActivity(Activity activity) {
        // A single event counts as one point.
        recordActivity(activity, 1);
    }

    public static void recordActivity(Activity activity, int amount) {

        // Only this path checks the device gate. loadScores and resetProfile always apply.
        if (!ElythraDeviceAccess.canOperate()) {
            return;
        }

        // Zero or negative amounts are ignored, so this path never lowers a score.
        if (activity == null || amount <= 0) {
            return;
        }

        int previous = activityScores.getOrDefault(activity, 0);

        // The long addition avoids int overflow before the cap: 95 plus Integer.MAX_VALUE still
        // gives 100.
        int updated = (int) Math.min(
                MAX_ACTIVITY_SCORE,
                (long) previous + amount
        );

        activityScores.put(activity, updated);

        // Runs after each accepted increment, even one that left an already capped score at 100.
        updateOperatorTendency();
    }

    public static void recordExploration() {
        recordActivity(Activity.EXPLORATION);
    }

    public static void recordCombat() {
        recordActivity(Activity.COMBAT);
    }

    public static void recordResearch() {
        recordActivity(Activity.RESEARCH);
    }

    public static void recordSurvival() {
        recordActivity(Activity.SURVIVAL);
    }

    /**
     * Null gives 0, which also makes getActivityPercentage return 0 for a null activity.
     */
    public static int getActivityScore(Activity activity) {

        if (activity == null) {
            return 0;
        }

        return activityScores.getOrDefault(activity, 0);
    }

    public static int getTotalActivityScore() {

        int total = 0;

        for (Activity activity : Activity.values()) {
            total += getActivityScore(activity);
        }

        return total;
    }

    /**
     * Returns a fraction from 0 to 1, not a value out of 100: a score of 20 in a total of 50 gives
     * 0.4.
     */
    public static double getActivityPercentage(Activity activity) {

        int total = getTotalActivityScore();

        // An empty profile returns 0 instead of dividing by zero.
        if (total <= 0) {
            return 0.0D;
        }

        return (double) getActivityScore(activity) / (double) total;
    }

    /**
     * Maps the highest score to a tendency only when no other activity shares it and it holds at
     * least the threshold share of the total.
     */
    private static void updateOperatorTendency() {

        int total = getTotalActivityScore();

        if (total < MINIMUM_ACTIVITY) {
            currentTendency = OperatorTendency.UNDETERMINED;
            return;
        }

        Activity dominantActivity = null;
        int highestScore = 0;
        boolean tied = false;

        // A tie at the top score gives BALANCED, for example 12/12/0/0. A later, higher score
        // clears an earlier tie.
        for (Activity activity : Activity.values()) {

            int score = getActivityScore(activity);

            if (score > highestScore) {

                highestScore = score;
                dominantActivity = activity;
                tied = false;

            } else if (score == highestScore) {

                tied = true;
            }
        }

        if (dominantActivity == null || tied) {
            currentTendency = OperatorTendency.BALANCED;
            return;
        }

        double dominance = (double) highestScore / total;

        if (dominance < DOMINANT_ACTIVITY_THRESHOLD) {

            currentTendency = OperatorTendency.BALANCED;
            return;
        }

        // The switch covers every Activity constant, so it needs no default branch.
        currentTendency = switch (dominantActivity) {
            case EXPLORATION -> OperatorTendency.EXPLORER;
            case COMBAT -> OperatorTendency.COMBAT_SPECIALIST;
            case RESEARCH -> OperatorTendency.RESEARCHER;
            case SURVIVAL -> OperatorTendency.SURVIVOR;
        };
    }

    public static OperatorTendency getOperatorTendency() {
        return currentTendency;
    }

    public static boolean hasEstablishedProfile() {
        // Reads the live total rather than currentTendency.
        return getTotalActivityScore() >= MINIMUM_ACTIVITY;
    }

    /**
     * Each value is clamped to 0 to 100, so negative values become 0.
     */
    public static void loadScores(
            int exploration,
            int combat,
            int research,
            int survival
    ) {

        // Each put replaces the previous score, so loading discards earlier increments.
        activityScores.put(
                Activity.EXPLORATION,
                Math.max(0, Math.min(MAX_ACTIVITY_SCORE, exploration))
        );

        activityScores.put(
                Activity.COMBAT,
                Math.max(0, Math.min(MAX_ACTIVITY_SCORE, combat))
        );

        activityScores.put(
                Activity.RESEARCH,
                Math.max(0, Math.min(MAX_ACTIVITY_SCORE, research))
        );

        activityScores.put(
                Activity.SURVIVAL,
                Math.max(0, Math.min(MAX_ACTIVITY_SCORE, survival))
        );

        // Example: 60/10/10/10 totals 90, and 60/90 is about 0.67, which gives EXPLORER.
        updateOperatorTendency();
    }

    public static void resetProfile() {

        activityScores.clear();

        // Explicit zeros give every activity an entry after a reset.
        for (Activity activity : Activity.values()) {
            activityScores.put(activity, 0);
        }

        // Set directly rather than recomputed, which matches what updateOperatorTendency gives for
        // a zero total.
        currentTendency = OperatorTendency.UNDETERMINED;
    }
}
