/*
 * Combines the latest ElythraThreatMonitor report with the player's health, armor points,
 * equipment durability and held-item score into a 0..100 readiness score. From these it picks a
 * Recommendation, builds an assessment sentence and caches the result in latestAnalysis.
 * getLatestAnalysis returns that cache without recomputing. Both it and analyze replace the cache
 * with TacticalAnalysis.empty() when ElythraDeviceAccess reports the device cannot operate. Weapon
 * scores come from CUSTOM_WEAPONS first and from the held item's class otherwise.
 */
package net.zalreren.eb2.client.epda.tactical;

import java.util.HashMap;
import java.util.Map;

import net.zalreren.eb2.client.epda.ElythraDeviceAccess;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1743;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;

/**
 * Generates a simple Elythra-style tactical assessment from local threat data and player state.
 */
public final class ElythraTacticalAnalyzer {

    public enum Recommendation {
        NO_THREAT,
        ENGAGE,
        CAUTION,
        RETREAT
    }

    public record TacticalAnalysis(
            ElythraThreatMonitor.ThreatLevel threatLevel,
            int hostileCount,
            int healthPercent,
            int armorPoints,
            int equipmentCondition,
            int readinessScore,
            Recommendation recommendation,
            String assessment
    ) {
        /**
         * Placeholder with health and condition at 100 but readiness 0, returned whenever no
         * analysis can be made.
         */
        public static TacticalAnalysis empty() {
            return new TacticalAnalysis(
                    ElythraThreatMonitor.ThreatLevel.NONE,
                    0,
                    100,
                    0,
                    100,
                    0,
                    Recommendation.NO_THREAT,
                    "No tactical analysis available."
            );
        }
    }

    /**
     * Item id to weapon score, clamped to 0..20 so a custom weapon never exceeds the built-in
     * maximum.
     */
    private static final Map<class_2960, Integer> CUSTOM_WEAPONS = new HashMap<>();

    private static TacticalAnalysis latestAnalysis = TacticalAnalysis.empty();

    private ElythraTacticalAnalyzer() {
    }

    /**
     * Re-registering an id replaces its score; 35 is stored as 20, and ids that fail to parse are
     * ignored.
     */
    public static void registerWeapon(String itemId, int score) {
        class_2960 identifier = class_2960.method_12829(itemId);

        if (identifier == null) {
            return;
        }

        CUSTOM_WEAPONS.put(identifier, Math.max(0, Math.min(20, score)));
    }

    public static TacticalAnalysis analyze(class_310 client) {
        if (!ElythraDeviceAccess.canOperate(client)) {
            reset();
            return latestAnalysis;
        }

        class_1657 player = client.field_1724;
        ElythraThreatMonitor.ThreatReport threat = ElythraThreatMonitor.getLatestReport();

        int healthPercent = calculateHealthPercent(player);
        int armorPoints = player.method_6096();
        int equipmentCondition = calculateEquipmentCondition(player);
        int weaponScore = calculateWeaponScore(player);

        // The weights give a top of 40 for health, 25 for armor (one per point), 15 for condition
        // and 20 for weapon. Example: 75% health gives 30, 10 armor gives 10, 80% condition gives
        // 12 and weapon 20; the total is 72.
        int healthScore = Math.round(healthPercent * 0.40f);
        int armorScore = Math.min(25, Math.max(0, armorPoints));
        int conditionScore = Math.round(equipmentCondition * 0.15f);

        int readinessScore = healthScore + armorScore + conditionScore + weaponScore;
        readinessScore = Math.max(0, Math.min(100, readinessScore));

        Recommendation recommendation = determineRecommendation(
                threat.level(),
                readinessScore,
                healthPercent,
                armorPoints,
                equipmentCondition
        );

        String assessment = buildAssessment(
                threat,
                recommendation,
                readinessScore,
                healthPercent,
                equipmentCondition
        );

        latestAnalysis = new TacticalAnalysis(
                threat.level(),
                threat.hostileCount(),
                healthPercent,
                armorPoints,
                equipmentCondition,
                readinessScore,
                recommendation,
                assessment
        );

        return latestAnalysis;
    }

    /**
     * Non-positive max health returns 0 instead of dividing. Otherwise the ratio is rounded and
     * clamped, so 7 of 20 gives 35.
     */
    private static int calculateHealthPercent(class_1657 player) {
        float maxHealth = player.method_6063();

        if (maxHealth <= 0.0f) {
            return 0;
        }

        return Math.max(0, Math.min(100, Math.round((player.method_6032() / maxHealth) * 100.0f)));
    }

    /**
     * Averages durability percentages over the main-hand stack and the four listed slots, counting
     * only non-empty stacks that pass method_7963. Integer division truncates, so 90 and 75 give
     * 82. With nothing counted the result is 100.
     */
    private static int calculateEquipmentCondition(class_1657 player) {
        int total = 0;
        int count = 0;

        class_1799 weapon = player.method_6047();

        if (!weapon.method_7960() && weapon.method_7963()) {
            total += durabilityPercent(weapon);
            count++;
        }

        class_1304[] armorSlots = {
                class_1304.field_6169,
                class_1304.field_6174,
                class_1304.field_6172,
                class_1304.field_6166
        };

        for (class_1304 slot : armorSlots) {
            class_1799 armor = player.method_6118(slot);

            if (!armor.method_7960() && armor.method_7963()) {
                total += durabilityPercent(armor);
                count++;
            }
        }

        if (count == 0) {
            return 100;
        }

        return total / count;
    }

    /**
     * Example: max damage 250 with 50 damage gives 200 remaining and 80%.
     */
    private static int durabilityPercent(class_1799 stack) {
        if (!stack.method_7963()) {
            return 100;
        }

        int maxDamage = stack.method_7936();

        if (maxDamage <= 0) {
            return 100;
        }

        int remaining = maxDamage - stack.method_7919();
        return Math.max(0, Math.min(100, Math.round((remaining * 100.0f) / maxDamage)));
    }

    /**
     * A CUSTOM_WEAPONS entry wins over the class checks. Otherwise class_1829 scores 20,
     * class_1743 15, class_1753 or class_1764 18, and any other item 0.
     */
    private static int calculateWeaponScore(class_1657 player) {
        class_1799 stack = player.method_6047();

        if (stack.method_7960()) {
            return 0;
        }

        class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
        Integer customScore = CUSTOM_WEAPONS.get(itemId);

        if (customScore != null) {
            return customScore;
        }

        class_1792 item = stack.method_7909();

        if (item instanceof class_1829) {
            return 20;
        }

        if (item instanceof class_1743) {
            return 15;
        }

        if (item instanceof class_1753 || item instanceof class_1764) {
            return 18;
        }

        return 0;
    }

    /**
     * Check order matters. NONE comes first. Health at or below 25 means retreat at any threat.
     * Condition at or below 20 means retreat from MODERATE up, which relies on the enum's
     * declaration order. After that each level has its own thresholds, and lower levels engage at
     * readiness 50 or more. Example: HIGH threat, readiness 70 and health 45 give RETREAT because
     * health is under 50.
     */
    private static Recommendation determineRecommendation(
            ElythraThreatMonitor.ThreatLevel threat,
            int readiness,
            int health,
            int armor,
            int condition
    ) {
        if (threat == ElythraThreatMonitor.ThreatLevel.NONE) {
            return Recommendation.NO_THREAT;
        }

        if (health <= 25) {
            return Recommendation.RETREAT;
        }

        if (condition <= 20 && threat.ordinal() >= ElythraThreatMonitor.ThreatLevel.MODERATE.ordinal()) {
            return Recommendation.RETREAT;
        }

        if (threat == ElythraThreatMonitor.ThreatLevel.CRITICAL) {
            return readiness < 85 ? Recommendation.RETREAT : Recommendation.CAUTION;
        }

        if (threat == ElythraThreatMonitor.ThreatLevel.HIGH) {
            if (readiness >= 65 && health >= 50) {
                return Recommendation.CAUTION;
            }

            return Recommendation.RETREAT;
        }

        if (threat == ElythraThreatMonitor.ThreatLevel.MODERATE) {
            if (readiness < 45) {
                return Recommendation.RETREAT;
            }

            return Recommendation.CAUTION;
        }

        return readiness >= 50 ? Recommendation.ENGAGE : Recommendation.CAUTION;
    }

    /**
     * The health and condition overrides take priority over the recommendation's own text. The
     * condition override applies at any threat level, so a LOW threat with condition 15 gets the
     * equipment warning even when the recommendation is ENGAGE.
     */
    private static String buildAssessment(
            ElythraThreatMonitor.ThreatReport threat,
            Recommendation recommendation,
            int readiness,
            int health,
            int condition
    ) {
        if (recommendation == Recommendation.NO_THREAT) {
            return "Operator, tactical scan complete. No hostile contacts detected. Current equipment readiness: "
                    + readiness
                    + "%.";
        }

        if (health <= 25) {
            return "Operator! Your vital signs are critically low! I'm detecting "
                    + threat.hostileCount()
                    + " hostile contacts. Immediate withdrawal is strongly advised!";
        }

        if (condition <= 20) {
            return "Operator! Your equipment integrity is critically low. Continuing this engagement could be extremely dangerous!";
        }

        return switch (recommendation) {
            case NO_THREAT -> "No tactical threats detected.";
            case ENGAGE -> "Operator, I've detected "
                    + threat.hostileCount()
                    + " hostile contacts. Combat readiness is "
                    + readiness
                    + "%. The situation appears manageable. Remain alert.";
            case CAUTION -> "Operator, tactical assessment complete. "
                    + threat.hostileCount()
                    + " hostile contacts detected. Combat readiness is "
                    + readiness
                    + "%. I recommend proceeding with caution.";
            case RETREAT -> "Operator! Current combat readiness is "
                    + readiness
                    + "%. The detected threat may exceed your equipment's capabilities. I strongly recommend withdrawing!";
        };
    }

    /**
     * Uses the argument-less canOperate and never recomputes, so the result is only as fresh as
     * the last analyze call.
     */
    public static TacticalAnalysis getLatestAnalysis() {
        if (!ElythraDeviceAccess.canOperate()) {
            reset();
            return latestAnalysis;
        }

        return latestAnalysis;
    }

    public static void reset() {
        latestAnalysis = TacticalAnalysis.empty();
    }
}
