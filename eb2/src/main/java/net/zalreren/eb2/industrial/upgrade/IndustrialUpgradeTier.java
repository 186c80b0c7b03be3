/*
 * Lists the upgrade tiers, each with an id, an ordering level, a display colour and every effect
 * value as a fixed-point integer on MODIFIER_SCALE, where 10000 stands for 100%. Level and effect
 * values rise from ETHERION to ARCANITE to ULTRINIUM. UNIVERSAL has level 0, zero bonuses and a
 * batch limit of 1, and meetsRequirement never lets it satisfy or set a requirement.
 */
package net.zalreren.eb2.industrial.upgrade;

/**
 * Fixed-point tier values for industrial upgrades.
 */
public enum IndustrialUpgradeTier {
    /**
     * Example: ETHERION's acceleration bonus of 2500 is +25%, and its zero overdrive values mean
     * no overdrive effect.
     */
    ETHERION("etherion", 1, 0x00B6DE, 2500, 1000, 5000, 1, 0, 0),
    ARCANITE("arcanite", 2, 0xA78BFA, 5000, 2000, 10000, 2, 10000, 5000),
    ULTRINIUM("ultrinium", 3, 0xDC143C, 10000, 3500, 20000, 3, 20000, 10000),
    UNIVERSAL("universal", 0, 0xFFFFFF, 0, 0, 0, 1, 0, 0);

    public static final int MODIFIER_SCALE = 10000;

    private final String id;
    private final int level;
    private final int color;
    private final int accelerationBonus;
    private final int efficiencyReduction;
    private final int capacityBonus;
    private final int parallelBatchLimit;
    private final int overdriveSpeedBonus;
    private final int overdriveEnergyPenalty;

    IndustrialUpgradeTier(
        String id,
        int level,
        int color,
        int accelerationBonus,
        int efficiencyReduction,
        int capacityBonus,
        int parallelBatchLimit,
        int overdriveSpeedBonus,
        int overdriveEnergyPenalty
    ) {
        this.id = id;
        this.level = level;
        this.color = color;
        this.accelerationBonus = accelerationBonus;
        this.efficiencyReduction = efficiencyReduction;
        this.capacityBonus = capacityBonus;
        this.parallelBatchLimit = parallelBatchLimit;
        this.overdriveSpeedBonus = overdriveSpeedBonus;
        this.overdriveEnergyPenalty = overdriveEnergyPenalty;
    }

    public String getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public int getColor() {
        return color;
    }

    public boolean isMaterialTier() {
        return this != UNIVERSAL;
    }

    /**
     * Compares levels, so a higher tier meets a lower requirement; for example ULTRINIUM (3) meets
     * ARCANITE (2). Returns false for a null requirement or when either side is UNIVERSAL, even
     * UNIVERSAL against itself.
     */
    public boolean meetsRequirement(IndustrialUpgradeTier requiredTier) {
        if (requiredTier == null) {
            return false;
        }
        if (!isMaterialTier() || !requiredTier.isMaterialTier()) {
            return false;
        }
        return this.level >= requiredTier.level;
    }

    public int getAccelerationBonus() {
        return accelerationBonus;
    }

    public int getEfficiencyReduction() {
        return efficiencyReduction;
    }

    public int getCapacityBonus() {
        return capacityBonus;
    }

    public int getParallelBatchLimit() {
        return parallelBatchLimit;
    }

    public int getOverdriveSpeedBonus() {
        return overdriveSpeedBonus;
    }

    public int getOverdriveEnergyPenalty() {
        return overdriveEnergyPenalty;
    }
}
