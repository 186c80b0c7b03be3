/*
 * Holds the combined effect of installed upgrades as fixed-point integers, where MODIFIER_SCALE
 * (10000) means 100%, and turns base durations, energy costs and capacities into adjusted values.
 * The compact constructor bounds every field, which keeps every multiplier positive so the
 * divisions below never divide by zero. Tick results round up, energy costs round up once after
 * all multipliers, and capacity rounds down. Replication and refinement checks compare the stored
 * tiers with required tiers through IndustrialUpgradeTier.meetsRequirement.
 */
package net.zalreren.eb2.industrial.upgrade;

/**
 * Immutable calculated effects from installed upgrades.
 */
public record IndustrialUpgradeModifiers(int accelerationBonus, int efficiencyReduction, int capacityBonus,
                                         int overdriveSpeedBonus, int overdriveEnergyPenalty, int parallelBatchLimit,
                                         IndustrialUpgradeTier replicationTier, IndustrialUpgradeTier refinementTier) {
    private static final int SCALE = IndustrialUpgradeTier.MODIFIER_SCALE;

    /**
     * DEFAULT has no bonuses, single-operation batches and no capabilities; isUnmodified compares
     * against it.
     */
    public static final IndustrialUpgradeModifiers DEFAULT = new IndustrialUpgradeModifiers(0, 0, 0, 0, 0, 1, null, null);

    public IndustrialUpgradeModifiers {
        if (accelerationBonus < 0 || accelerationBonus > 17500) {
            throw new IllegalArgumentException("Invalid acceleration bonus");
        }
        // Capping the reduction at 5250 keeps the efficiency multiplier at 4750 or more, so
        // upgrades can never drive an energy cost to zero.
        if (efficiencyReduction < 0 || efficiencyReduction > 5250) {
            throw new IllegalArgumentException("Invalid efficiency reduction");
        }
        if (capacityBonus < 0 || capacityBonus > 4 * SCALE) {
            throw new IllegalArgumentException("Invalid capacity bonus");
        }
        if (overdriveSpeedBonus < 0 || overdriveSpeedBonus > 2 * SCALE) {
            throw new IllegalArgumentException("Invalid overdrive speed bonus");
        }
        if (overdriveEnergyPenalty < 0 || overdriveEnergyPenalty > SCALE) {
            throw new IllegalArgumentException("Invalid overdrive energy penalty");
        }
        if (parallelBatchLimit < 1 || parallelBatchLimit > 3) {
            throw new IllegalArgumentException("Invalid parallel batch limit");
        }
        if (replicationTier != null && !IndustrialUpgradeType.REPLICATION.supportsTier(replicationTier)) {
            throw new IllegalArgumentException("Invalid replication capability");
        }
        if (refinementTier != null && !IndustrialUpgradeType.REFINEMENT.supportsTier(refinementTier)) {
            throw new IllegalArgumentException("Invalid refinement capability");
        }
    }

    /**
     * Returns the acceleration multiplier, excluding Overdrive speed.
     */
    public int getAccelerationMultiplier() {
        return SCALE + accelerationBonus;
    }

    /**
     * Calculates a processing duration using acceleration only.
     */
    public int calculateAccelerationTicks(int baseTicks) {
        return calculateAdjustedTicks(baseTicks, getAccelerationMultiplier());
    }

    public int getSpeedMultiplier() {
        // Overdrive speed adds to acceleration; within the constructor's bounds the multiplier
        // ranges from 10000 to 47500.
        return SCALE + accelerationBonus + overdriveSpeedBonus;
    }

    /**
     * Calculates an effect-specific duration using integer ceiling division, never rounding down to zero.
     */
    public int calculateProcessingTicks(int baseTicks) {
        return calculateAdjustedTicks(baseTicks, getSpeedMultiplier());
    }

    /**
     * Example: 3 ticks at multiplier 12500 gives 30000/12500 = 2.4, rounded up to 3, while 200
     * ticks gives exactly 160. The multiplier is at least SCALE, so the result never exceeds
     * baseTicks and toIntExact cannot fail; non-positive durations throw.
     */
    private static int calculateAdjustedTicks(int baseTicks, int speedMultiplier) {
        if (baseTicks <= 0) {
            throw new IllegalArgumentException("Base processing duration must be positive");
        }
        long numerator = (long) baseTicks * SCALE;
        long adjustedTicks = ceilDivide(numerator, speedMultiplier);
        return Math.toIntExact(Math.max(1L, adjustedTicks));
    }

    public int getEfficiencyMultiplier() {
        return SCALE - efficiencyReduction;
    }

    /**
     * Calculates one-operation Efficiency cost without cumulative batch multiplication.
     */
    public int calculateEfficiencyEnergyCost(int baseEnergyCost) {
        return calculateAdjustedEnergyCost(baseEnergyCost, getEfficiencyMultiplier(), SCALE);
    }

    public int getOverdriveEnergyMultiplier() {
        return SCALE + overdriveEnergyPenalty;
    }

    /**
     * Calculates one-operation energy using the order validate -> Efficiency -> Overdrive -> fixed ceiling.
     */
    public int calculateEnergyCost(int baseEnergyCost) {
        return calculateAdjustedEnergyCost(baseEnergyCost, getEfficiencyMultiplier(), getOverdriveEnergyMultiplier());
    }

    private static int calculateAdjustedEnergyCost(int baseEnergyCost, int efficiencyMultiplier,
                                                   int overdriveMultiplier) {
        if (baseEnergyCost < 0) {
            throw new IllegalArgumentException("Base energy cost cannot be negative");
        }
        // Zero stays zero instead of being lifted to the minimum of 1 below.
        if (baseEnergyCost == 0) {
            return 0;
        }
        // Both multipliers go into one long product that is rounded once, not after each step.
        // Example: base 7 with multipliers 9000 and 10000 gives 630000000/100000000 = 6.3, rounded
        // up to 7; base 100 with 9000 and 15000 gives 135. Overdrive can double the base, and
        // toIntExact throws ArithmeticException if the result no longer fits an int.
        long numerator = (long) baseEnergyCost * efficiencyMultiplier * overdriveMultiplier;
        long denominator = (long) SCALE * SCALE;
        long adjustedCost = ceilDivide(numerator, denominator);
        return Math.toIntExact(Math.max(1L, adjustedCost));
    }

    /**
     * Calculates one or several parallel operations without redefining single-operation energy cost.
     */
    public int calculateBatchEnergyCost(int baseEnergyCost, int batchCount) {
        // The batch count must lie between 1 and parallelBatchLimit. Each operation is rounded on
        // its own and then multiplied, so rounding is paid per operation, and multiplyExact throws
        // on int overflow.
        if (batchCount < 1 || batchCount > parallelBatchLimit) {
            throw new IllegalArgumentException("Invalid parallel batch count");
        }
        int operationCost = calculateEnergyCost(baseEnergyCost);
        return Math.multiplyExact(operationCost, batchCount);
    }

    public int getCapacityMultiplier() {
        return SCALE + capacityBonus;
    }

    /**
     * Calculates the energy-buffer capacity, rounding down.
     */
    public int calculateMaxEnergy(int baseCapacity) {
        if (baseCapacity <= 0) {
            throw new IllegalArgumentException("Base capacity must be positive");
        }
        // Example: base 10000 with capacity bonus 5000 gives 10000*15000/10000 = 15000. The bonus
        // cap allows up to five times the base, and toIntExact throws if the result exceeds an
        // int.
        long numerator = (long) baseCapacity * getCapacityMultiplier();
        long adjustedCapacity = numerator / SCALE;
        return Math.toIntExact(adjustedCapacity);
    }

    public boolean hasParallelProcessing() {
        return parallelBatchLimit > 1;
    }

    public boolean hasReplication() {
        return replicationTier != null;
    }

    /**
     * A null required tier, or UNIVERSAL on either side, gives false through meetsRequirement.
     */
    public boolean hasReplication(IndustrialUpgradeTier requiredTier) {
        return replicationTier != null && replicationTier.meetsRequirement(requiredTier);
    }

    public boolean canDuplicateEtherion() {
        return hasReplication(IndustrialUpgradeTier.ARCANITE);
    }

    /**
     * ARCANITE replication allows only Etherion duplication; this check and the next two need
     * ULTRINIUM.
     */
    public boolean canTriplicateEtherion() {
        return hasReplication(IndustrialUpgradeTier.ULTRINIUM);
    }

    public boolean canDuplicateArcanite() {
        return hasReplication(IndustrialUpgradeTier.ULTRINIUM);
    }

    public boolean canDuplicateUltrinium() {
        return hasReplication(IndustrialUpgradeTier.ULTRINIUM);
    }

    public boolean hasRefinement() {
        return refinementTier != null;
    }

    public boolean hasRefinement(IndustrialUpgradeTier requiredTier) {
        return refinementTier != null && refinementTier.meetsRequirement(requiredTier);
    }

    public boolean canSynthesizeUltrinium() {
        return hasRefinement(IndustrialUpgradeTier.ARCANITE);
    }

    public boolean hasAcceleration() {
        return accelerationBonus > 0;
    }

    public boolean hasEfficiency() {
        return efficiencyReduction > 0;
    }

    public boolean hasCapacityUpgrade() {
        return capacityBonus > 0;
    }

    public boolean hasOverdrive() {
        return overdriveSpeedBonus > 0;
    }

    /**
     * Record equality compares every component, so any nonzero bonus, a batch limit above 1 or a
     * non-null tier makes this false.
     */
    public boolean isUnmodified() {
        return DEFAULT.equals(this);
    }

    /**
     * Adds one when there is a remainder; this gives the ceiling only for a non-negative numerator
     * and a positive denominator, which every caller here supplies.
     */
    private static long ceilDivide(long numerator, long denominator) {
        return numerator / denominator + (numerator % denominator == 0 ? 0 : 1);
    }
}
