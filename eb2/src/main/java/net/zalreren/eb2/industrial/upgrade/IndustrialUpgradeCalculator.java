/*
 * Turns a machine's upgrade slot contents into one IndustrialUpgradeModifiers value. calculate
 * tallies the usable templates into a table of counts by type and tier level. It then hands that
 * table to three helpers: a diminishing sum for acceleration and efficiency, a capped linear sum
 * for capacity, and a strongest-tier lookup for overdrive, parallel processing, replication and
 * refinement. Every helper walks the tiers in MATERIAL_TIERS order, and the class keeps no state
 * between calls.
 */
package net.zalreren.eb2.industrial.upgrade;

import java.util.List;
import java.util.Objects;

import net.minecraft.class_1799;

/**
 * Pure upgrade calculation logic.
 */
public final class IndustrialUpgradeCalculator {
    private static final IndustrialUpgradeTier[] MATERIAL_TIERS = {
            IndustrialUpgradeTier.ULTRINIUM,
            IndustrialUpgradeTier.ARCANITE,
            IndustrialUpgradeTier.ETHERION
    };

    /**
     * Indexed by how many templates of a type have already been applied, with integer division.
     * For example, base 15 gives 15/1 + 15/2 + 15/4 = 15 + 7 + 3 = 25.
     */
    private static final int[] DIMINISHING_DIVISORS = {1, 2, 4};

    private IndustrialUpgradeCalculator() {
    }

    /**
     * Calculates effective machine modifiers from installed functional templates.
     */
    public static IndustrialUpgradeModifiers calculate(
            IndustrialMachineType machineType,
            List<class_1799> upgradeStacks,
            int unlockedSlots) {
        Objects.requireNonNull(machineType, "Machine type cannot be null");
        Objects.requireNonNull(upgradeStacks, "Upgrade inventory cannot be null");

        // Values outside 4..8 are pulled into range, so 2 becomes 4 and 12 becomes 8. A shorter
        // list then caps the scan further.
        final int normalizedUnlockedSlots = Math.clamp(
                unlockedSlots,
                IndustrialMachineType.DEFAULT_UPGRADE_SLOTS,
                IndustrialMachineType.MAX_UPGRADE_SLOTS);
        final int accessibleSlots = Math.min(normalizedUnlockedSlots, upgradeStacks.size());

        // Rows follow IndustrialUpgradeType ordinals and columns follow tier levels, so every
        // level used must be below 4.
        int[][] counts = new int[IndustrialUpgradeType.values().length][4];
        boolean hasFunctionalTemplates = false;

        for (int slot = 0; slot < accessibleSlots; slot++) {
            class_1799 stack = upgradeStacks.get(slot);
            if (stack == null || stack.method_7960()) {
                continue;
            }

            // A template that is not functional, does not fit this machine, or sits in a stack of
            // more than one item is skipped rather than failing the call.
            if (!(stack.method_7909() instanceof IndustrialUpgradeTemplateItem template)
                    || !template.isFunctionalUpgrade()
                    || !template.isCompatibleWith(machineType)
                    || stack.method_7947() != 1) {
                continue;
            }

            IndustrialUpgradeType type = template.getUpgradeType();
            IndustrialUpgradeTier tier = template.getUpgradeTier();

            if (!type.supportsTier(tier)) {
                continue;
            }

            counts[type.ordinal()][tier.getLevel()]++;
            hasFunctionalTemplates = true;
        }

        if (!hasFunctionalTemplates) {
            return IndustrialUpgradeModifiers.DEFAULT;
        }

        int accelerationBonus = calculateDiminishingModifier(counts, IndustrialUpgradeType.ACCELERATION);
        int efficiencyReduction = calculateDiminishingModifier(counts, IndustrialUpgradeType.EFFICIENCY);
        int capacityBonus = calculateCapacityBonus(counts);

        // Overdrive does not stack: the first tier in MATERIAL_TIERS order that has a template
        // sets both the speed bonus and the energy penalty.
        IndustrialUpgradeTier overdriveTier = getStrongestTier(counts, IndustrialUpgradeType.OVERDRIVE);
        int overdriveSpeedBonus = overdriveTier == null ? 0 : overdriveTier.getOverdriveSpeedBonus();
        int overdriveEnergyPenalty = overdriveTier == null ? 0 : overdriveTier.getOverdriveEnergyPenalty();

        IndustrialUpgradeTier parallelTier = getStrongestTier(counts, IndustrialUpgradeType.PARALLEL_PROCESSING);
        // With no parallel template the batch limit is 1, not 0.
        int parallelBatchLimit = parallelTier == null ? 1 : parallelTier.getParallelBatchLimit();

        IndustrialUpgradeTier replicationTier = getStrongestTier(counts, IndustrialUpgradeType.REPLICATION);
        IndustrialUpgradeTier refinementTier = getStrongestTier(counts, IndustrialUpgradeType.REFINEMENT);
        IndustrialUpgradeModifiers modifiers = new IndustrialUpgradeModifiers(
                accelerationBonus,
                efficiencyReduction,
                capacityBonus,
                overdriveSpeedBonus,
                overdriveEnergyPenalty,
                parallelBatchLimit,
                replicationTier,
                refinementTier);
        return modifiers.isUnmodified() ? IndustrialUpgradeModifiers.DEFAULT : modifiers;
    }

    /**
     * Applies up to getMaxInstalled templates in MATERIAL_TIERS order and divides each by the
     * divisor for its position. For example, one ULTRINIUM and two ARCANITE acceleration templates
     * with a limit of 3 give U/1 + A/2 + A/4. Any type other than ACCELERATION or EFFICIENCY
     * throws.
     */
    private static int calculateDiminishingModifier(int[][] counts, IndustrialUpgradeType type) {
        int total = 0;
        int applied = 0;
        int limit = type.getMaxInstalled();
        int[] familyCounts = counts[type.ordinal()];

        for (IndustrialUpgradeTier tier : MATERIAL_TIERS) {
            int count = familyCounts[tier.getLevel()];
            int baseModifier = switch (type) {
                case ACCELERATION -> tier.getAccelerationBonus();
                case EFFICIENCY -> tier.getEfficiencyReduction();
                default -> throw new IllegalArgumentException("Unsupported diminishing modifier: " + type.getId());
            };

            for (int i = 0; i < count && applied < limit; i++, applied++) {
                total += baseModifier / DIMINISHING_DIVISORS[applied];
            }

            if (applied >= limit) {
                break;
            }
        }

        return total;
    }

    /**
     * Capacity does not diminish: each applied template adds its tier's full bonus, up to
     * getMaxInstalled templates taken in MATERIAL_TIERS order. For example, a limit of 2 with one
     * ULTRINIUM and three ARCANITE templates gives one bonus of each tier.
     */
    private static int calculateCapacityBonus(int[][] counts) {
        int total = 0;
        int applied = 0;
        int limit = IndustrialUpgradeType.CAPACITY.getMaxInstalled();
        int[] familyCounts = counts[IndustrialUpgradeType.CAPACITY.ordinal()];

        for (IndustrialUpgradeTier tier : MATERIAL_TIERS) {
            int available = familyCounts[tier.getLevel()];
            int applicable = Math.min(available, limit - applied);
            total += applicable * tier.getCapacityBonus();
            applied += applicable;

            if (applied >= limit) {
                break;
            }
        }

        return total;
    }

    /**
     * Returns the first tier in MATERIAL_TIERS order that holds a template of the type, or null
     * when there is none. Extra templates of later-listed tiers therefore add nothing.
     */
    private static IndustrialUpgradeTier getStrongestTier(int[][] counts, IndustrialUpgradeType type) {
        int[] familyCounts = counts[type.ordinal()];
        for (IndustrialUpgradeTier tier : MATERIAL_TIERS) {
            if (familyCounts[tier.getLevel()] > 0) {
                return tier;
            }
        }

        return null;
    }
}
