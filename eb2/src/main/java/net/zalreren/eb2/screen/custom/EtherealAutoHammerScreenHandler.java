/*
 * Drives the container screen of an automatic hammer machine, which has a processing tab and an
 * upgrade tab that share one slot list. The machine's input, fuel and output slots, eight upgrade
 * display slots, one expansion slot owned by the handler, and the player inventory are added in
 * that order, so the index constants match. The upgradeTab flag decides which slots are shown and
 * accepted, and button clicks switch it. On the upgrade tab, clicks and quick-moves bypass normal
 * slot logic and call the machine's upgrade inventory. Changes then go through finishTransaction,
 * which marks the machine dirty and resyncs.
 */
package net.zalreren.eb2.screen.custom;

import net.zalreren.eb2.block.entity.custom.EtherealAutoHammerBlockEntity;
import net.zalreren.eb2.energy.ResoniteEnergy;
import net.zalreren.eb2.industrial.upgrade.IndustrialUpgradeInventory;
import net.zalreren.eb2.industrial.upgrade.IndustrialUpgradeTemplateItem;
import net.zalreren.eb2.item.ModItems;
import net.zalreren.eb2.screen.ModScreenHandlers;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

public class EtherealAutoHammerScreenHandler extends class_1703 {
    /**
     * Handler slot indices: 0-2 machine slots, 3-10 upgrade displays, 11 expansion, 12-38 main
     * player rows and 39-47 hotbar, ending before 48.
     */
    private static final int INPUT_SLOT = 0;
    private static final int FUEL_SLOT = 1;
    private static final int OUTPUT_SLOT = 2;
    private static final int UPGRADE_START = 3;
    private static final int UPGRADE_END = 11;
    private static final int EXPANSION_SLOT = 11;
    private static final int PLAYER_START = 12;
    private static final int PLAYER_MAIN_END = 39;
    private static final int PLAYER_END = 48;

    public static final int INPUT_X = 25;
    public static final int INPUT_Y = 64;
    public static final int OUTPUT_X = 105;
    public static final int OUTPUT_Y = 64;
    public static final int FUEL_X = 193;
    public static final int FUEL_Y = 49;
    public static final int UPGRADE_X = 19;
    public static final int UPGRADE_Y = 49;
    public static final int UPGRADE_SPACING = 29;
    public static final int EXPANSION_X = 19;
    public static final int EXPANSION_Y = 83;
    public static final int PLAYER_X = 47;
    public static final int PLAYER_Y = 174;
    public static final int HOTBAR_Y = 232;
    /**
     * Button ids sent by the screen and handled in method_7604.
     */
    public static final int BUTTON_PROCESSING = 100;
    public static final int BUTTON_UPGRADES = 101;
    public static final int BUTTON_EXPAND = 110;

    private final class_1263 inventory;
    private final EtherealAutoHammerBlockEntity machine;
    /**
     * Eight display slots. On the server their stacks come from the machine's upgrade inventory.
     * This backing inventory is only read when there is no machine.
     */
    private final class_1277 upgradeDisplay = new class_1277(8);
    /**
     * Holds a template the player places for expansion. It belongs to this handler, so its
     * contents go back to the player on close.
     */
    private final class_1277 expansionInventory = new class_1277(1);
    private final class_3913 propertyDelegate;
    private final class_3913 upgradeProperties;
    /**
     * Tab state. It is not synced as a property, so client and server each set it: the client
     * through setUpgradeTab, the server through the button ids.
     */
    private boolean upgradeTab;

    /**
     * Client-side form with no machine: a fresh three-slot inventory and a six-entry property
     * array, filled by syncing. Any action that needs machine is refused.
     */
    public EtherealAutoHammerScreenHandler(int syncId, class_1661 playerInventory, class_2338 pos) {
        this(syncId, playerInventory, new class_1277(3), new class_3919(6), null);
    }

    public EtherealAutoHammerScreenHandler(int syncId, class_1661 playerInventory, EtherealAutoHammerBlockEntity machine) {
        this(syncId, playerInventory, machine, machine.propertyDelegate, machine);
    }

    private EtherealAutoHammerScreenHandler(int syncId, class_1661 playerInventory, class_1263 inventory,
                                            class_3913 propertyDelegate, EtherealAutoHammerBlockEntity machine) {
        super(ModScreenHandlers.ETHEREAL_AUTOHAMMER_SCREEN_HANDLER, syncId);
        this.inventory = inventory;
        this.machine = machine;
        this.propertyDelegate = propertyDelegate;
        // Size checks on the inventory (3 slots) and the property delegate (6 values) before they
        // are used.
        this.method_17359(inventory, 3);
        this.method_17361(propertyDelegate, 6);
        // With a machine, the values are computed live from its upgrade inventory (0 = unlocked
        // slot count, 1 = unsupported-data flag) and writes are ignored. Without one, a plain
        // two-entry array receives the synced values.
        this.upgradeProperties = machine == null ? new class_3919(2) : new class_3913() {
            @Override
            public int method_17390(int index) {
                return switch (index) {
                    case 0 -> machine.getUpgradeInventory().getUnlockedSlots();
                    case 1 -> machine.getUpgradeInventory().hasUnsupportedData() ? 1 : 0;
                    default -> 0;
                };
            }

            @Override
            public void method_17391(int index, int value) {
            }

            @Override
            public int method_17389() {
                return 2;
            }
        };
        // Paired with the inventory close call in method_7595.
        inventory.method_5435(playerInventory.field_7546);
        // Both property sets are registered so the client copies see the server values.
        this.method_17360(propertyDelegate);
        this.method_17360(upgradeProperties);
        // The order of these calls fixes the slot indices the constants rely on.
        this.addProcessingSlots();
        this.addUpgradeSlots();
        this.addExpansionSlot();
        this.addPlayerSlots(playerInventory);
    }

    private void addProcessingSlots() {
        this.method_7621(new ProcessingSlot(0, INPUT_X, INPUT_Y));
        this.method_7621(new ProcessingSlot(1, FUEL_X, FUEL_Y));
        this.method_7621(new ProcessingSlot(2, OUTPUT_X, OUTPUT_Y));
    }

    /**
     * Wraps one machine slot. It is inactive on the upgrade tab, and its insert and take checks
     * both refuse while that tab is open.
     */
    private class ProcessingSlot extends class_1735 {
        private final int machineIndex;

        private ProcessingSlot(int index, int x, int y) {
            super(EtherealAutoHammerScreenHandler.this.inventory, index, x, y);
            this.machineIndex = index;
        }

        @Override
        public boolean method_7682() { return !upgradeTab; }

        @Override
        public boolean method_7680(class_1799 stack) {
            // Output accepts nothing from the player. Fuel accepts only stacks ResoniteEnergy
            // counts as fuel, and input accepts anything.
            if (upgradeTab || machineIndex == OUTPUT_SLOT) return false;
            return machineIndex != FUEL_SLOT || ResoniteEnergy.isFuel(stack);
        }

        @Override
        public boolean method_7674(class_1657 player) { return !upgradeTab; }
    }

    private void addUpgradeSlots() {
        for (int i = 0; i < 8; i++) {
            final int index = i;
            // Laid out in a row 29 pixels apart, e.g. display 3 sits at x = 19 + 87 = 106.
            this.method_7621(new class_1735(this.upgradeDisplay, index, UPGRADE_X + index * UPGRADE_SPACING, UPGRADE_Y) {
                @Override
                public class_1799 method_7677() {
                    if (machine != null) return machine.getUpgradeInventory().getStack(index);
                    return super.method_7677();
                }

                @Override
                public boolean method_7682() {
                    // Shown only on the upgrade tab and only up to the unlocked count, e.g. with 5
                    // unlocked, displays 0-4 are active.
                    return upgradeTab && index < getUnlockedUpgradeSlots();
                }

                @Override
                public boolean method_7680(class_1799 stack) { return false; }

                @Override
                public boolean method_7674(class_1657 player) { return false; }

                @Override
                public int method_7675() { return 1; }
            });
        }
    }

    private void addExpansionSlot() {
        // INPUT_SLOT is 0 here, the only index of the one-slot expansion inventory.
        this.method_7621(new class_1735(this.expansionInventory, INPUT_SLOT, EXPANSION_X, EXPANSION_Y) {
            @Override
            public boolean method_7682() {
                return upgradeTab;
            }

            @Override
            public boolean method_7680(class_1799 stack) {
                // A template is accepted only while expansion is still possible: fewer than 8
                // slots unlocked and no unsupported data.
                return upgradeTab
                        && !hasUnsupportedUpgradeData()
                        && getUnlockedUpgradeSlots() < 8
                        && stack.method_31574(ModItems.INDUSTRIAL_SLOT_EXPANSION_TEMPLATE);
            }

            @Override
            public boolean method_7674(class_1657 player) {
                return upgradeTab;
            }
        });
    }

    public boolean isUpgradeTab() { return this.upgradeTab; }

    public void setUpgradeTab(boolean upgradeTab) { this.upgradeTab = upgradeTab; }

    public int getUnlockedUpgradeSlots() {
        // Clamped to 4-8, so an unsynced client value of 0 reads as 4 slots.
        return Math.clamp(this.upgradeProperties.method_17390(0), 4, 8);
    }

    public boolean hasUnsupportedUpgradeData() {
        return this.upgradeProperties.method_17390(1) != 0;
    }

    public class_1799 getUpgradeDisplay(int index) {
        if (index < 0 || index >= 8) return class_1799.field_8037;
        // Reads through the slot, so on the server it gets the machine's stack via the overridden
        // getter.
        return this.field_7761.get(UPGRADE_START + index).method_7677();
    }

    public class_1799 getExpansionStack() {
        return this.expansionInventory.method_5438(0);
    }

    @Override
    public boolean method_7604(class_1657 player, int id) {
        // Every button needs a machine and a player who passes method_7597.
        if (machine == null || !method_7597(player)) return false;
        if (id == BUTTON_PROCESSING) {
            upgradeTab = false;
            return true;
        }
        if (id == BUTTON_UPGRADES) {
            upgradeTab = true;
            // Opening the upgrade tab pushes a resync so the upgrade displays are current.
            method_7623();
            return true;
        }
        if (id == BUTTON_EXPAND && upgradeTab && machine.canModifyIndustrialUpgrades()) {
            class_1799 source = expansionInventory.method_5438(0);
            if (!source.method_31574(ModItems.INDUSTRIAL_SLOT_EXPANSION_TEMPLATE)) return false;
            // tryExpand is given the template stack itself. On failure the resync restores the
            // client's view, since the client may already show a change.
            if (!machine.getUpgradeInventory().tryExpand(source)) {
                method_7623();
                return false;
            }
            // An emptied template is replaced with the empty stack. Otherwise the inventory is
            // only marked changed so its new count is saved and synced.
            if (source.method_7960()) {
                expansionInventory.method_5447(0, class_1799.field_8037);
            } else {
                expansionInventory.method_5431();
            }
            finishTransaction();
            return true;
        }
        return false;
    }

    @Override
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        if (!method_7597(player)) return;
        // Checks run in order. The machine slots ignore clicks while the upgrade tab is open.
        if (upgradeTab && slotIndex >= INPUT_SLOT && slotIndex < UPGRADE_START) return;
        if (slotIndex >= UPGRADE_START && slotIndex < EXPANSION_SLOT) {
            if (!upgradeTab || machine == null) return;
            // Upgrade displays react only to plain clicks with the left or right button, and to
            // quick-move. All other actions are dropped.
            if (actionType == class_1713.field_7790 && (button == 0 || button == 1)) {
                handleUpgradePickup(slotIndex - UPGRADE_START);
            } else if (actionType == class_1713.field_7794) {
                this.method_7601(player, slotIndex);
            }
            return;
        }
        // The expansion slot is inert on the processing tab.
        if (slotIndex == EXPANSION_SLOT && !upgradeTab) return;
        // Two further action types are refused on the upgrade tab so they cannot move items
        // through the hidden slots.
        if (upgradeTab && (actionType == class_1713.field_7793 || actionType == class_1713.field_7789)) return;
        // Quick-move from the expansion or player slots on the upgrade tab goes straight to
        // method_7601, which routes to quickMoveUpgrade.
        if (upgradeTab && actionType == class_1713.field_7794 && slotIndex >= EXPANSION_SLOT && slotIndex < PLAYER_END) {
            if (machine != null) this.method_7601(player, slotIndex);
            return;
        }
        super.method_7593(slotIndex, button, actionType, player);
    }

    /**
     * Three cases, keyed on the cursor and the installed stack: take the upgrade out, install from
     * the cursor, or swap one for one. Nothing changes unless the machine allows edits and the
     * slot is unlocked.
     */
    private void handleUpgradePickup(int upgradeIndex) {
        if (!machine.canModifyIndustrialUpgrades()) return;
        IndustrialUpgradeInventory upgrades = machine.getUpgradeInventory();
        if (!upgrades.isUnlocked(upgradeIndex)) return;

        class_1799 cursor = this.method_34255();
        class_1799 installed = upgrades.getStack(upgradeIndex);
        if (cursor.method_7960()) {
            class_1799 removed = upgrades.tryRemove(upgradeIndex);
            if (!removed.method_7960()) {
                this.method_34254(removed);
                finishTransaction();
            }
            return;
        }
        if (installed.method_7960()) {
            if (upgrades.tryInstall(upgradeIndex, cursor)) {
                // tryInstall may use up the cursor stack. A stack emptied that way is replaced
                // with the empty stack.
                this.method_34254(cursor.method_7960() ? class_1799.field_8037 : cursor);
                finishTransaction();
            }
            return;
        }
        // A swap needs exactly one item on the cursor. The replaced upgrade goes onto the cursor.
        if (cursor.method_7947() != 1) return;
        class_1799 previous = upgrades.tryReplace(upgradeIndex, cursor);
        if (!previous.method_7960()) {
            this.method_34254(previous);
            finishTransaction();
        }
    }

    /**
     * Does nothing without a machine, so client-side calls have no effect.
     */
    private void finishTransaction() {
        if (machine != null) {
            machine.method_5431();
            method_7623();
        }
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        if (slotIndex < 0 || slotIndex >= this.field_7761.size() || !method_7597(player)) return class_1799.field_8037;
        // On the upgrade tab, every slot is handled by quickMoveUpgrade. On the processing tab,
        // upgrade and expansion slots (3-11) move nothing.
        if (upgradeTab) return machine == null ? class_1799.field_8037 : quickMoveUpgrade(slotIndex);
        if (slotIndex >= UPGRADE_START && slotIndex < PLAYER_START) return class_1799.field_8037;
        return quickMoveProcessing(player, slotIndex);
    }

    private class_1799 quickMoveUpgrade(int slotIndex) {
        IndustrialUpgradeInventory upgrades = machine.getUpgradeInventory();
        if (slotIndex >= UPGRADE_START && slotIndex < EXPANSION_SLOT) {
            int upgradeIndex = slotIndex - UPGRADE_START;
            // The destination is found before removal, so an upgrade with no room in the player
            // inventory stays installed.
            if (!upgrades.canRemove(upgradeIndex)) return class_1799.field_8037;
            class_1799 installed = upgrades.getStack(upgradeIndex);
            int target = findUpgradeDestination(installed);
            if (target == -1) return class_1799.field_8037;
            class_1799 moved = upgrades.tryRemove(upgradeIndex);
            if (moved.method_7960()) return class_1799.field_8037;
            class_1735 destination = this.field_7761.get(target);
            // Merges into an existing matching stack or fills an empty slot.
            // findUpgradeDestination has already checked that the whole count fits.
            if (destination.method_7681()) {
                destination.method_7677().method_7933(moved.method_7947());
                destination.method_7668();
            } else {
                destination.method_53512(moved);
            }
            finishTransaction();
            return moved.method_7972();
        }

        class_1735 source = this.field_7761.get(slotIndex);
        if (!source.method_7681()) return class_1799.field_8037;
        class_1799 sourceStack = source.method_7677();
        class_1799 original = sourceStack.method_7972();
        if (slotIndex == EXPANSION_SLOT) {
            // Expansion contents go to player slots. The true flag fills from the hotbar end
            // first.
            if (!this.method_7616(sourceStack, PLAYER_START, PLAYER_END, true)) return class_1799.field_8037;
        } else if (slotIndex >= PLAYER_START) {
            // From player slots, expansion templates go to the expansion slot. Functional upgrade
            // templates are installed into the first free upgrade slot, and everything else stays
            // put.
            if (sourceStack.method_31574(ModItems.INDUSTRIAL_SLOT_EXPANSION_TEMPLATE)) {
                if (!this.method_7616(sourceStack, EXPANSION_SLOT, PLAYER_START, false)) return class_1799.field_8037;
            } else if (!(sourceStack.method_7909() instanceof IndustrialUpgradeTemplateItem template) || !template.isFunctionalUpgrade()) {
                return class_1799.field_8037;
            } else if (!upgrades.tryInstallFirstAvailable(sourceStack)) return class_1799.field_8037;
        } else {
            return class_1799.field_8037;
        }
        // The source is set empty or marked changed according to what is left.
        if (sourceStack.method_7960()) source.method_53512(class_1799.field_8037);
        else source.method_7668();
        finishTransaction();
        return original;
    }

    /**
     * Two passes over player slots 12-47. First it looks for a slot holding the same item and
     * components with room for the whole stack. Then it looks for an empty slot that accepts it.
     * For example, one upgrade with a matching stack of 3 (limit 64) in slot 20 returns 20. It
     * returns -1 when neither pass finds a slot.
     */
    private int findUpgradeDestination(class_1799 upgrade) {
        for (int i = PLAYER_START; i < PLAYER_END; i++) {
            class_1735 slot = this.field_7761.get(i);
            class_1799 existing = slot.method_7677();
            if (!existing.method_7960()
                    && slot.method_7680(upgrade)
                    && class_1799.method_31577(existing, upgrade)
                    && existing.method_7947() + upgrade.method_7947() <= slot.method_7676(upgrade)) {
                return i;
            }
        }
        for (int i = PLAYER_START; i < PLAYER_END; i++) {
            class_1735 slot = this.field_7761.get(i);
            if (!slot.method_7681() && slot.method_7680(upgrade) && upgrade.method_7947() <= slot.method_7676(upgrade)) {
                return i;
            }
        }
        return -1;
    }

    private class_1799 quickMoveProcessing(class_1657 player, int slotIndex) {
        class_1735 slot = this.field_7761.get(slotIndex);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 original = stack.method_7972();
        boolean moved;
        // Machine slots empty into the player inventory, filling from the hotbar end first.
        if (slotIndex < UPGRADE_START) moved = this.method_7616(stack, PLAYER_START, PLAYER_END, true);
        else {
            // Player items go to the fuel slot if they are fuel, otherwise to input. If that
            // fails, they move between the main rows (12-38) and the hotbar (39-47).
            int destination = ResoniteEnergy.isFuel(stack) ? FUEL_SLOT : INPUT_SLOT;
            moved = this.method_7616(stack, destination, destination + 1, false);
            if (!moved) {
                moved = slotIndex < PLAYER_MAIN_END
                        ? this.method_7616(stack, PLAYER_MAIN_END, PLAYER_END, false)
                        : this.method_7616(stack, PLAYER_START, PLAYER_MAIN_END, false);
            }
        }
        // Reports nothing moved if the count did not change, even when the insert call returned
        // true.
        if (!moved || stack.method_7947() == original.method_7947()) return class_1799.field_8037;
        if (stack.method_7960()) slot.method_53512(class_1799.field_8037);
        else slot.method_7668();
        slot.method_7667(player, stack);
        return original;
    }

    @Override
    public boolean method_7613(class_1799 stack, class_1735 slot) {
        // Used for insertion checks such as drags. It blocks the display slots, the machine slots
        // on the upgrade tab, and the expansion slot on the processing tab.
        if (slot.field_7871 == this.upgradeDisplay) return false;
        if (slot.field_7871 == this.inventory && upgradeTab) return false;
        if (slot.field_7871 == this.expansionInventory && !upgradeTab) return false;
        return super.method_7613(stack, slot);
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Fails once the machine's method_11015 check is true, whatever the inventory's own check
        // allows.
        return (machine == null || !machine.method_11015()) && this.inventory.method_5443(player);
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        // Gives back any expansion template the player left, since no other inventory stores it.
        if (machine != null) this.method_7607(player, this.expansionInventory);
        this.inventory.method_5432(player);
    }

    private void addPlayerSlots(class_1661 playerInventory) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main rows use player inventory indices 9-35 on an 18-pixel grid. For example,
                // row 1, column 2 is index 20 at (83, 192). The hotbar row uses indices 0-8.
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9, PLAYER_X + col * 18, PLAYER_Y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.method_7621(new class_1735(playerInventory, col, PLAYER_X + col * 18, HOTBAR_Y));
        }
    }

    /**
     * Property layout: 0 progress, 1 max progress, 2 stored RE, 3 max RE, 4 energy cost, 5 batch
     * limit.
     */
    public int getProgress() { return this.propertyDelegate.method_17390(0); }

    /**
     * A floor of 1 keeps the fraction below from dividing by zero before syncing.
     */
    public int getMaxProgress() { return Math.max(1, this.propertyDelegate.method_17390(1)); }

    public float getProgressFraction() {
        // Kept within 0-1, e.g. 30 of 120 gives 0.25.
        return Math.clamp((float) this.getProgress() / this.getMaxProgress(), 0.0f, 1.0f);
    }

    public int getStoredRE() { return this.propertyDelegate.method_17390(2); }

    public int getMaxRE() { return Math.max(1, this.propertyDelegate.method_17390(3)); }

    public float getREFraction() {
        return Math.clamp((float) this.getStoredRE() / this.getMaxRE(), 0.0f, 1.0f);
    }

    public int getEffectiveEnergyCost() { return Math.max(1, this.propertyDelegate.method_17390(4)); }

    public int getEffectiveBatchLimit() {
        // Kept within 1-3 whatever value is synced.
        return Math.clamp(this.propertyDelegate.method_17390(5), 1, 3);
    }

    public int getMaximumBatchEnergyCost() {
        // For example, cost 40 with batch limit 3 gives 120.
        return getEffectiveEnergyCost() * getEffectiveBatchLimit();
    }
}
