/*
 * Lists the machines that accept industrial upgrades and, for each one, an id string and the set
 * of upgrade types it allows. supportsUpgrade checks membership in that set; the overload that
 * takes a tier also asks the upgrade type whether it allows that tier. The slot constants set the
 * range that IndustrialUpgradeInventory and IndustrialUpgradeCalculator clamp unlocked slots to.
 */
package net.zalreren.eb2.industrial.upgrade;

import java.util.EnumSet;

/**
 * Identifies the industrial upgrade policy for a supported machine.
 */
public enum IndustrialMachineType {
    ELEMENTAL_INFUSER("elemental_infuser", EnumSet.allOf(IndustrialUpgradeType.class)),
    /**
     * Leaves out REPLICATION and REFINEMENT.
     */
    ETHEREAL_AUTOHAMMER("ethereal_autohammer", EnumSet.of(
            IndustrialUpgradeType.SLOT_EXPANSION,
            IndustrialUpgradeType.ACCELERATION,
            IndustrialUpgradeType.EFFICIENCY,
            IndustrialUpgradeType.CAPACITY,
            IndustrialUpgradeType.PARALLEL_PROCESSING,
            IndustrialUpgradeType.OVERDRIVE)),
    /**
     * Also leaves out PARALLEL_PROCESSING.
     */
    ETHEREAL_CHARGING_STATION("ethereal_charging_station", EnumSet.of(
            IndustrialUpgradeType.SLOT_EXPANSION,
            IndustrialUpgradeType.ACCELERATION,
            IndustrialUpgradeType.EFFICIENCY,
            IndustrialUpgradeType.CAPACITY,
            IndustrialUpgradeType.OVERDRIVE));

    public static final int DEFAULT_UPGRADE_SLOTS = 4;
    public static final int MAX_UPGRADE_SLOTS = 8;
    /**
     * Works out to 4 extra slots: 8 - 4.
     */
    public static final int MAX_SLOT_EXPANSIONS = MAX_UPGRADE_SLOTS - DEFAULT_UPGRADE_SLOTS;

    private final String id;
    private final EnumSet<IndustrialUpgradeType> supportedUpgrades;

    IndustrialMachineType(String id, EnumSet<IndustrialUpgradeType> supportedUpgrades) {
        this.id = id;
        // The set is cloned so that each constant keeps its own copy.
        this.supportedUpgrades = supportedUpgrades.clone();
    }

    public String getId() {
        return id;
    }

    public boolean supportsUpgrade(IndustrialUpgradeType upgradeType) {
        return upgradeType != null && this.supportedUpgrades.contains(upgradeType);
    }

    public boolean supportsUpgrade(IndustrialUpgradeType upgradeType, IndustrialUpgradeTier tier) {
        // The one-argument overload rejects null first, so upgradeType.supportsTier is never
        // reached with null.
        return this.supportsUpgrade(upgradeType) && upgradeType.supportsTier(tier);
    }

    public int getSupportedUpgradeCount() {
        return this.supportedUpgrades.size();
    }
}
