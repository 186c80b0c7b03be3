/*
 * Links a machine block entity to its IndustrialUpgradeInventory. The inventory reads the machine
 * type, base capacity, stored energy and modification permission from here, and reports slot and
 * expansion changes back through onIndustrialUpgradesChanged.
 */
package net.zalreren.eb2.industrial.upgrade;

/**
 * Optional contract for machine block entities that can apply industrial upgrades.
 */
public interface IndustrialUpgradeHolder {
    IndustrialMachineType getIndustrialMachineType();

    IndustrialUpgradeInventory getUpgradeInventory();

    int getBaseIndustrialEnergyCapacity();

    int getIndustrialStoredEnergy();

    boolean canModifyIndustrialUpgrades();

    default IndustrialUpgradeModifiers getIndustrialUpgradeModifiers() {
        return getUpgradeInventory().getModifiers();
    }

    default int getIndustrialMaxEnergy() {
        // Upgraded capacity comes from applying the inventory's cached modifiers to the base
        // capacity.
        return getIndustrialUpgradeModifiers().calculateMaxEnergy(getBaseIndustrialEnergyCapacity());
    }

    void onIndustrialUpgradesChanged(
            IndustrialUpgradeModifiers previousModifiers,
            IndustrialUpgradeModifiers currentModifiers);
}
