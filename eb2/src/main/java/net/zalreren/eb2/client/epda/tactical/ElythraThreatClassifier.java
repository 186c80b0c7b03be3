/*
 * Classifies a single entity into a threat assessment made of a level, a category, a description
 * and a score. Checks run in a fixed order and the first match wins. A profile from
 * ElythraInfectionRegistry comes first, then the boss, type and class checks, and finally a
 * zero-score fallback. calculateDangerScore builds on assess by adding a proximity bonus capped at
 * 100, and getCategoryName turns categories into display labels. No state is kept between calls.
 */
package net.zalreren.eb2.client.epda.tactical;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1588;

/**
 * Final with a private constructor, so it is only used through its static methods.
 */
public final class ElythraThreatClassifier {

    public enum ThreatCategory {
        STANDARD,
        ARMED,
        EXPLOSIVE,
        MAGICAL,
        HEAVY,
        BOSS,
        INFECTED,
        UNKNOWN
    }

    /**
     * In the fixed branches, level and dangerScore are set together. For infected entities, the
     * level is derived from the score by scoreToLevel.
     */
    public record ThreatAssessment(
            ElythraThreatMonitor.ThreatLevel level,
            ThreatCategory category,
            String description,
            int dangerScore
    ) {
    }

    private ElythraThreatClassifier() {
    }

    /**
     * An entity that matches several rules gets the first one. For example, an infected class_1528
     * is reported as INFECTED, not BOSS.
     */
    public static ThreatAssessment assess(class_1297 entity) {
        // Null gives NONE with score 0 instead of throwing, so calculateDangerScore also returns 0
        // for null.
        if (entity == null) {
            return new ThreatAssessment(
                    ElythraThreatMonitor.ThreatLevel.NONE,
                    ThreatCategory.UNKNOWN,
                    "No threat detected.",
                    0
            );
        }

        ElythraInfectionRegistry.InfectionProfile infection =
                ElythraInfectionRegistry.getProfile(entity);

        // An infection profile overrides every type rule. The level follows the profile's own
        // score, so a score of 95 becomes CRITICAL even though no fixed branch is used.
        if (infection != null) {
            int score = infection.dangerScore();

            return new ThreatAssessment(
                    scoreToLevel(score),
                    ThreatCategory.INFECTED,
                    infection.description(),
                    score
            );
        }

        class_1299<?> type = entity.method_5864();

        // Either a class match or the exact type comparison is enough to reach the boss branch.
        if (entity instanceof class_1528 || entity instanceof class_1510 || type == class_1299.field_38095) {
            return new ThreatAssessment(
                    ElythraThreatMonitor.ThreatLevel.CRITICAL,
                    ThreatCategory.BOSS,
                    "Extreme threat signature detected.",
                    100
            );
        }

        if (type == class_1299.field_6090) {
            return new ThreatAssessment(
                    ElythraThreatMonitor.ThreatLevel.HIGH,
                    ThreatCategory.MAGICAL,
                    "Powerful magical hostile detected.",
                    75
            );
        }

        if (type == class_1299.field_6134 || type == class_1299.field_6086) {
            return new ThreatAssessment(
                    ElythraThreatMonitor.ThreatLevel.HIGH,
                    ThreatCategory.HEAVY,
                    "Heavy hostile entity detected.",
                    75
            );
        }

        if (type == class_1299.field_6046) {
            return new ThreatAssessment(
                    ElythraThreatMonitor.ThreatLevel.MODERATE,
                    ThreatCategory.EXPLOSIVE,
                    "Explosive hostile detected.",
                    50
            );
        }

        if (type == class_1299.field_6105 || type == class_1299.field_6117) {
            return new ThreatAssessment(
                    ElythraThreatMonitor.ThreatLevel.MODERATE,
                    ThreatCategory.ARMED,
                    "Armed hostile detected.",
                    50
            );
        }

        // The level is MODERATE, but the category stays UNKNOWN, so getCategoryName shows "Unknown
        // Signature" for this type.
        if (type == class_1299.field_6091) {
            return new ThreatAssessment(
                    ElythraThreatMonitor.ThreatLevel.MODERATE,
                    ThreatCategory.UNKNOWN,
                    "Highly mobile hostile detected.",
                    50
            );
        }

        // Types matched by the earlier branches never reach this broad class check.
        if (entity instanceof class_1588) {
            return new ThreatAssessment(
                    ElythraThreatMonitor.ThreatLevel.LOW,
                    ThreatCategory.STANDARD,
                    "Standard hostile entity detected.",
                    25
            );
        }

        return new ThreatAssessment(
                ElythraThreatMonitor.ThreatLevel.NONE,
                ThreatCategory.UNKNOWN,
                "Entity does not match known hostile profiles.",
                0
        );
    }

    /**
     * The bonus tiers work like this: a base of 50 at distance 2.5 gives 85, a base of 75 at
     * distance 5 gives 95, and a base of 100 stays at 100 at any distance. Beyond 12 no bonus is
     * added. A negative distance falls into the closest tier.
     */
    public static int calculateDangerScore(class_1297 entity, double distance) {
        ThreatAssessment assessment = assess(entity);
        int score = assessment.dangerScore();

        // Entities with zero score stay at 0 however close they are, so the bonus only raises
        // existing threats.
        if (score <= 0) {
            return 0;
        }

        if (distance <= 3.0) {
            score += 35;
        } else if (distance <= 6.0) {
            score += 20;
        } else if (distance <= 12.0) {
            score += 10;
        }

        return Math.min(score, 100);
    }

    /**
     * Worked examples: 80 gives HIGH, 45 gives MODERATE, 44 gives LOW, and 0 or below gives NONE.
     */
    private static ElythraThreatMonitor.ThreatLevel scoreToLevel(int score) {
        if (score >= 90) {
            return ElythraThreatMonitor.ThreatLevel.CRITICAL;
        }

        if (score >= 70) {
            return ElythraThreatMonitor.ThreatLevel.HIGH;
        }

        if (score >= 45) {
            return ElythraThreatMonitor.ThreatLevel.MODERATE;
        }

        if (score > 0) {
            return ElythraThreatMonitor.ThreatLevel.LOW;
        }

        return ElythraThreatMonitor.ThreatLevel.NONE;
    }

    /**
     * Each of the eight categories maps to a label. A null category makes the switch throw a
     * NullPointerException.
     */
    public static String getCategoryName(ThreatCategory category) {
        return switch (category) {
            case STANDARD -> "Standard Hostile";
            case ARMED -> "Armed Hostile";
            case EXPLOSIVE -> "Explosive Threat";
            case MAGICAL -> "Magical Threat";
            case HEAVY -> "Heavy Hostile";
            case BOSS -> "Extreme Threat";
            case INFECTED -> "Etherion-Infected Entity";
            case UNKNOWN -> "Unknown Signature";
        };
    }
}
