/*
 * Reads and writes per-activity operator scores on a class_3222, each clamped to 0..100. addScore
 * and setScore both go through getScore, so duplicate or malformed tags are resolved the same way
 * everywhere. Increases require an eligible player; setScore removes every tag for the activity
 * and writes at most one.
 */
package net.zalreren.eb2.client.epda.intelligence;

import java.util.ArrayList;
import java.util.List;

import net.zalreren.eb2.client.epda.initialization.ElythraInitializationServer;
import net.minecraft.class_3222;

// Scores are persisted as player command tags of the form "eb2.operator.<activity>.<score>"
public final class ElythraOperatorProfileMemory {

    private static final String PREFIX = "eb2.operator.";
    private static final int MAX_SCORE = 100;

    private ElythraOperatorProfileMemory() {
    }

    /**
     * When several tags match, the highest clamped value wins. Example: "eb2.operator.combat.30"
     * and "eb2.operator.combat.120" give 30 and 100, so the result is 100; unparsable suffixes are
     * skipped, and no match yields 0.
     */
    public static int getScore(class_3222 player, ElythraOperatorProfile.Activity activity) {
        if (player == null || activity == null) {
            return 0;
        }

        String prefix = PREFIX + activity.name().toLowerCase() + ".";

        int result = 0;

        for (String tag : player.method_5752()) {

            if (!tag.startsWith(prefix)) {
                continue;
            }

            try {

                int value = Integer.parseInt(tag.substring(prefix.length()));

                int bounded = Math.max(0, Math.min(MAX_SCORE, value));

                result = Math.max(result, bounded);

            } catch (NumberFormatException ignored) {
            }
        }
        return result;
    }

    public static boolean addScore(
            class_3222 player,
            ElythraOperatorProfile.Activity activity,
            int amount
    ) {

        if (player == null || activity == null || amount <= 0) {
            return false;
        }

        if (!ElythraInitializationServer.canOperate(player)) {
            return false;
        }

        if (player.method_7325() || player.method_31549().field_7477) {
            return false;
        }

        int oldScore = getScore(player, activity);

        // Widening to long before adding keeps a large amount from overflowing. Example: old 95
        // plus 10 gives min(100, 105) = 100.
        int newScore = (int) Math.min(
                MAX_SCORE,
                (long) oldScore + amount
        );

        // A score already at 100 cannot change, so it reports false without touching tags.
        if (oldScore == newScore) {
            return false;
        }

        setScore(player, activity, newScore);

        // Returns true only if rereading the tags gives the new score, since setScore repeats its
        // own eligibility check and can return early.
        return getScore(player, activity) == newScore;
    }

    public static void setScore(
            class_3222 player,
            ElythraOperatorProfile.Activity activity,
            int score
    ) {

        if (player == null || activity == null) {
            return;
        }

        int bounded = Math.max(0, Math.min(MAX_SCORE, score));

        int currentScore = getScore(player, activity);

        // Increases are only allowed for eligible players; decreases always apply
        if (bounded > currentScore) {

            if (!ElythraInitializationServer.canOperate(player)
                    || player.method_7325()
                    || player.method_31549().field_7477) {
                return;
            }
        }

        String prefix = PREFIX + activity.name().toLowerCase() + ".";

        // Matches are collected first so the tag set is not changed while it is being iterated.
        List<String> remove = new ArrayList<>();

        for (String tag : player.method_5752()) {

            if (tag.startsWith(prefix)) {
                remove.add(tag);
            }
        }

        for (String tag : remove) {
            player.method_5738(tag);
        }

        // A score of zero leaves no tag at all, which getScore reads back as 0.
        if (bounded > 0) {
            player.method_5780(prefix + bounded);
        }
    }
}
