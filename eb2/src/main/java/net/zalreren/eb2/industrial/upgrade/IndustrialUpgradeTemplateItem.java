/*
 * Defines the inserted upgrade template item, fixed at construction to one upgrade type and a tier
 * that the type must support. Its accessors forward to IndustrialUpgradeType, so install logic can
 * ask about permanence, install limits and machine compatibility. The name override colours the
 * item by its tier. The tooltip override appends four groups in a fixed order: classification,
 * effect, installation limits and compatible machines. Effect figures come from the tier's
 * fixed-point values and are rendered as percentages by formatPercentage.
 */
package net.zalreren.eb2.industrial.upgrade;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

/**
 * Standard EB2 inserted industrial upgrade template.
 */
public class IndustrialUpgradeTemplateItem extends class_1792 {
    private final IndustrialUpgradeType upgradeType;
    private final IndustrialUpgradeTier upgradeTier;

    public IndustrialUpgradeTemplateItem(IndustrialUpgradeType upgradeType, IndustrialUpgradeTier upgradeTier,
                                         class_1792.class_1793 settings) {
        super(settings.method_7889(64));
        // A null type or tier throws NullPointerException, and a pair the type does not support
        // throws IllegalArgumentException naming both ids, so every instance holds a valid
        // combination.
        Objects.requireNonNull(upgradeType, "Industrial upgrade type cannot be null");
        Objects.requireNonNull(upgradeTier, "Industrial upgrade tier cannot be null");
        if (!upgradeType.supportsTier(upgradeTier)) {
            throw new IllegalArgumentException(
                "Invalid industrial upgrade combination: " + upgradeTier.getId() + " " + upgradeType.getId()
            );
        }
        this.upgradeType = upgradeType;
        this.upgradeTier = upgradeTier;
    }

    public IndustrialUpgradeType getUpgradeType() {
        return upgradeType;
    }

    public IndustrialUpgradeTier getUpgradeTier() {
        return upgradeTier;
    }

    public boolean isPermanentUpgrade() {
        return upgradeType.isPermanent();
    }

    public boolean isFunctionalUpgrade() {
        return upgradeType.isFunctional();
    }

    public int getMaxInstalled() {
        return upgradeType.getMaxInstalled();
    }

    /**
     * A null machine type is simply incompatible; otherwise the machine decides whether it accepts
     * this type at this tier.
     */
    public boolean isCompatibleWith(IndustrialMachineType machineType) {
        return machineType != null && machineType.supportsUpgrade(upgradeType, upgradeTier);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        // Styles a copy of the parent's name text with the tier's colour, so every template of one
        // tier shares its colour.
        return super.method_7864(stack).method_27661().method_27694(style -> style.method_36139(upgradeTier.getColor()));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        super.method_7851(stack, context, tooltip, type);
        appendClassificationTooltip(tooltip);
        appendEffectTooltip(tooltip);
        appendInstallationTooltip(tooltip);
        appendCompatibilityTooltip(tooltip);
    }

    private void appendClassificationTooltip(List<class_2561> tooltip) {
        // Permanent upgrades show a permanent marker in place of a tier line.
        if (isPermanentUpgrade()) {
            tooltip.add(class_2561.method_43471("tooltip.eb2.industrial_upgrade.permanent").method_27692(class_124.field_1080));
            return;
        }

        // The tier name is looked up by tier id, for example
        // "tooltip.eb2.industrial_upgrade.tier.arcanite" for ARCANITE.
        tooltip.add(class_2561.method_43469(
            "tooltip.eb2.industrial_upgrade.tier",
            class_2561.method_43471("tooltip.eb2.industrial_upgrade.tier." + upgradeTier.getId())
        ).method_27692(class_124.field_1080));
    }

    private void appendEffectTooltip(List<class_2561> tooltip) {
        // Each figure is the tier's fixed-point value shown as a percentage, so ETHERION
        // acceleration 2500 appears as 25. Slot expansion always reports one slot, parallel
        // processing shows the raw batch limit, and refinement shows the same Ultrinium line at
        // every tier. Types without a case add nothing.
        switch (upgradeType) {
            case SLOT_EXPANSION -> tooltip.add(class_2561.method_43469("tooltip.eb2.industrial_upgrade.slot_expansion", 1)
                .method_27692(class_124.field_1060));
            case ACCELERATION -> tooltip.add(
                class_2561.method_43469(
                    "tooltip.eb2.industrial_upgrade.acceleration",
                    formatPercentage(upgradeTier.getAccelerationBonus())
                )
                    .method_27692(class_124.field_1060)
            );
            case EFFICIENCY -> tooltip.add(
                class_2561.method_43469(
                    "tooltip.eb2.industrial_upgrade.efficiency",
                    formatPercentage(upgradeTier.getEfficiencyReduction())
                )
                    .method_27692(class_124.field_1060)
            );
            case CAPACITY -> tooltip.add(
                class_2561.method_43469(
                    "tooltip.eb2.industrial_upgrade.capacity",
                    formatPercentage(upgradeTier.getCapacityBonus())
                )
                    .method_27692(class_124.field_1060)
            );
            case PARALLEL_PROCESSING -> tooltip.add(
                class_2561.method_43469(
                    "tooltip.eb2.industrial_upgrade.parallel_processing",
                    upgradeTier.getParallelBatchLimit()
                )
                    .method_27692(class_124.field_1060)
            );
            case REPLICATION -> appendReplicationTooltip(tooltip);
            case REFINEMENT -> tooltip.add(class_2561.method_43471("tooltip.eb2.industrial_upgrade.refinement.ultrinium")
                .method_27692(class_124.field_1060));
            case OVERDRIVE -> appendOverdriveTooltip(tooltip);
            default -> {
            }
        }
    }

    private void appendReplicationTooltip(List<class_2561> tooltip) {
        tooltip.add(class_2561.method_43471("tooltip.eb2.industrial_upgrade.replication.etherion_duplication")
            .method_27692(class_124.field_1060));
        // Every tier shows Etherion duplication. ULTRINIUM or higher by level adds the three
        // further lines, matching the checks in IndustrialUpgradeModifiers; UNIVERSAL never meets
        // the requirement.
        if (upgradeTier.meetsRequirement(IndustrialUpgradeTier.ULTRINIUM)) {
            tooltip.add(class_2561.method_43471("tooltip.eb2.industrial_upgrade.replication.etherion_triplication")
                .method_27692(class_124.field_1060));
            tooltip.add(class_2561.method_43471("tooltip.eb2.industrial_upgrade.replication.arcanite_duplication")
                .method_27692(class_124.field_1060));
            tooltip.add(class_2561.method_43471("tooltip.eb2.industrial_upgrade.replication.ultrinium_duplication")
                .method_27692(class_124.field_1060));
        }
    }

    private void appendOverdriveTooltip(List<class_2561> tooltip) {
        // The speed bonus reuses the acceleration text, and the energy penalty follows with a
        // different formatting; ARCANITE, for example, shows 100 and 50.
        tooltip.add(
            class_2561.method_43469(
                "tooltip.eb2.industrial_upgrade.acceleration",
                formatPercentage(upgradeTier.getOverdriveSpeedBonus())
            )
                .method_27692(class_124.field_1060)
        );
        tooltip.add(class_2561.method_43469(
            "tooltip.eb2.industrial_upgrade.overdrive.energy_penalty",
            formatPercentage(upgradeTier.getOverdriveEnergyPenalty())
        ).method_27692(class_124.field_1061));
    }

    private void appendInstallationTooltip(List<class_2561> tooltip) {
        // Permanent upgrades show a fixed limit of 4 expansions and a consumed note. Other
        // upgrades show the type's install limit, plus a diminishing-returns note for acceleration
        // and efficiency only.
        if (isPermanentUpgrade()) {
            tooltip.add(class_2561.method_43469("tooltip.eb2.industrial_upgrade.max_expansions", 4)
                .method_27692(class_124.field_1080));
            tooltip.add(class_2561.method_43471("tooltip.eb2.industrial_upgrade.consumed").method_27692(class_124.field_1065));
        } else {
            tooltip.add(class_2561.method_43469("tooltip.eb2.industrial_upgrade.max_installed", getMaxInstalled())
                .method_27692(class_124.field_1080));
            if (upgradeType == IndustrialUpgradeType.ACCELERATION || upgradeType == IndustrialUpgradeType.EFFICIENCY) {
                tooltip.add(
                    class_2561.method_43471("tooltip.eb2.industrial_upgrade.diminishing_returns").method_27692(class_124.field_1063)
                );
            }
        }
    }

    private void appendCompatibilityTooltip(List<class_2561> tooltip) {
        tooltip.add(
            class_2561.method_43471("tooltip.eb2.industrial_upgrade.compatible_machines").method_27692(class_124.field_1080)
        );
        // Lists, in enum order, every machine type that accepts this type and tier, each indented
        // by two spaces; the heading is added even when none match.
        for (IndustrialMachineType machineType : IndustrialMachineType.values()) {
            if (isCompatibleWith(machineType)) {
                tooltip.add(
                    class_2561.method_43470("  ")
                        .method_10852(class_2561.method_43471("tooltip.eb2.industrial_upgrade.machine." + machineType.getId()))
                        .method_27692(class_124.field_1063)
                );
            }
        }
    }

    /**
     * Moves the decimal point two places, turning the 10000 scale into percent: 2500 becomes 25.00
     * and then "25", and 3500 becomes "35". toPlainString keeps 10000 as "100", where
     * stripTrailingZeros alone would give an exponent form.
     */
    private static String formatPercentage(int fixedPointValue) {
        return BigDecimal.valueOf(fixedPointValue).movePointLeft(2).stripTrailingZeros().toPlainString();
    }
}
