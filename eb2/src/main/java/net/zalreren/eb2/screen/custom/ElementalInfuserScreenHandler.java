/*
 * Server and client menu for the elemental infuser: it lays out six machine slots, eight
 * display-only upgrade slots, one expansion slot and the 36 player slots, and splits them between
 * a processing tab and an upgrade tab. The tab is a plain boolean field. On the server, button ids
 * set it; otherwise setUpgradeTab sets it. Slot visibility, insertion, clicks and quick moves all
 * check it. Upgrade changes never pass through normal slot logic. On the server they go straight
 * to the machine's upgrade inventory, and refreshUpgradeDisplay copies the results into the
 * display inventory before each sync. Progress and energy reach the client through the block
 * entity's six-value delegate, and the unlocked count and unsupported-data flag through a second
 * two-value property holder.
 */
package net.zalreren.eb2.screen.custom;

import net.zalreren.eb2.block.entity.custom.ElementalInfuserBlockEntity;
import net.zalreren.eb2.energy.ResoniteEnergy;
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

public class ElementalInfuserScreenHandler extends class_1703 {
    /**
     * Menu slot indices follow the order in which the constructor adds slots. Ranges use an
     * exclusive end, so the recharge slots are 1 to 3.
     */
    private static final int CORE_SLOT = 0;
    private static final int RECHARGE_START = 1;
    private static final int RECHARGE_END = 4;
    private static final int OUTPUT_SLOT = 4;
    private static final int FUEL_SLOT = 5;
    private static final int UPGRADE_START = 6;
    /**
     * Upgrade display slots are 6 to 13, and the expansion slot follows at 14.
     */
    private static final int UPGRADE_END = 14;
    private static final int EXPANSION_SLOT = 14;
    private static final int PLAYER_START = 15;
    /**
     * 15 plus 27 inventory slots plus 9 hotbar slots gives the exclusive end 51.
     */
    private static final int PLAYER_END = 51;

    /**
     * Screen positions indexed by machine slot index 0 to 5, so the core sits at (65,45) and the
     * fuel slot at (193,49).
     */
    public static final int[] PROCESSING_X = {65, 33, 97, 65, 65, 193};
    public static final int[] PROCESSING_Y = {45, 77, 77, 109, 77, 49};
    public static final int UPGRADE_X = 19;
    public static final int UPGRADE_Y = 49;
    public static final int UPGRADE_SPACING = 29;
    public static final int EXPANSION_X = UPGRADE_X;
    public static final int EXPANSION_Y = 83;
    public static final int PLAYER_INVENTORY_X = 47;
    public static final int PLAYER_INVENTORY_Y = 174;
    public static final int HOTBAR_Y = 232;
    /**
     * Ids passed to the button handler. The expand button only acts while the upgrade tab is open.
     */
    public static final int BUTTON_PROCESSING = 100;
    public static final int BUTTON_UPGRADES = 101;
    public static final int BUTTON_EXPAND = 110;

    private final class_1263 inventory;
    private final ElementalInfuserBlockEntity machine;
    /**
     * Display copy of the machine's eight upgrade stacks, separate from the machine's own upgrade
     * inventory.
     */
    private final class_1277 upgradeDisplay = new class_1277(8);
    /**
     * Holds a template only while the menu is open. Closing on the server hands its contents back
     * to the player.
     */
    private final class_1277 expansionInventory = new class_1277(1);
    private final class_3913 propertyDelegate;
    private final class_3913 upgradeProperties;
    private final boolean clientSide;
    private boolean upgradeTab;

    /**
     * Requires the block entity at pos in the player's world to be an ElementalInfuserBlockEntity,
     * or the cast throws.
     */
    public ElementalInfuserScreenHandler(int syncId, class_1661 inventory, class_2338 pos) {
        this(syncId, inventory, (ElementalInfuserBlockEntity) inventory.field_7546.method_37908().method_8321(pos));
    }

    public ElementalInfuserScreenHandler(int syncId, class_1661 inventory, ElementalInfuserBlockEntity blockEntity) {
        super(ModScreenHandlers.ELEMENTAL_INFUSER_SCREEN_HANDLER, syncId);
        this.inventory = blockEntity;
        this.machine = blockEntity;
        this.clientSide = inventory.field_7546.method_37908().field_9236;
        this.propertyDelegate = blockEntity.propertyDelegate;
        // The client gets a plain two-int holder filled by sync. The server derives both values
        // live from the upgrade inventory, which is why writes are ignored.
        this.upgradeProperties = clientSide ? new class_3919(2) : new class_3913() {
            @Override public int method_17390(int index) {
                return switch (index) {
                    case 0 -> machine.getUpgradeInventory().getUnlockedSlots();
                    case 1 -> machine.getUpgradeInventory().hasUnsupportedData() ? 1 : 0;
                    default -> 0;
                };
            }
            @Override public void method_17391(int index, int value) {}
            @Override public int method_17389() { return 2; }
        };

        // Checks for at least six machine slots and six delegate values before slots and
        // properties are registered.
        method_17359(this.inventory, 6);
        method_17361(this.propertyDelegate, 6);
        this.inventory.method_5435(inventory.field_7546);
        // Registration order fixes property ids: the delegate's six values come first, then the
        // two upgrade values.
        this.method_17360(this.propertyDelegate);
        this.method_17360(this.upgradeProperties);

        // The order of these calls produces the index constants above, so reordering them breaks
        // every index check.
        addProcessingSlots();
        addUpgradeSlots();
        addExpansionSlot();
        this.addPlayerInventory(inventory);
        this.addPlayerHotbar(inventory);
        // Seeds the display on the server so the first sync already carries the installed
        // upgrades.
        refreshUpgradeDisplay();
    }

    private void addProcessingSlots() {
        for (int i = 0; i < 6; i++) {
            int index = i;
            // Hidden and locked on the upgrade tab. The output slot refuses insertion, and the
            // fuel slot accepts only items that ResoniteEnergy counts as fuel.
            this.method_7621(new class_1735(this.inventory, index, PROCESSING_X[index], PROCESSING_Y[index]) {
                @Override public boolean method_7682() { return !upgradeTab; }
                @Override public boolean method_7680(class_1799 stack) {
                    if (upgradeTab || index == OUTPUT_SLOT) return false;
                    if (index == FUEL_SLOT) return ResoniteEnergy.isFuel(stack);
                    return true;
                }
                @Override public boolean method_7674(class_1657 player) { return !upgradeTab; }
            });
        }
    }

    private void addUpgradeSlots() {
        for (int i = 0; i < 8; i++) {
            int index = i;
            // A row with x = 19 + i*29, so slot 7 sits at x 222. Only unlocked indices are
            // visible, for example 0 to 3 when four are unlocked. Insert and take both return
            // false, so the default click logic can never move these stacks.
            this.method_7621(new class_1735(this.upgradeDisplay, index, UPGRADE_X + index * UPGRADE_SPACING, UPGRADE_Y) {
                @Override public boolean method_7682() { return upgradeTab && index < getUnlockedUpgradeSlots(); }
                @Override public boolean method_7680(class_1799 stack) { return false; }
                @Override public boolean method_7674(class_1657 player) { return false; }
                @Override public int method_7675() { return 1; }
            });
        }
    }

    private void addExpansionSlot() {
        // Accepts a slot expansion template only on the upgrade tab, only when the upgrade data is
        // supported, and only while fewer than all eight slots are unlocked.
        this.method_7621(new class_1735(this.expansionInventory, 0, EXPANSION_X, EXPANSION_Y) {
            @Override public boolean method_7682() { return upgradeTab; }
            @Override public boolean method_7680(class_1799 stack) {
                return upgradeTab
                        && !hasUnsupportedUpgradeData()
                        && getUnlockedUpgradeSlots() < 8
                        && stack.method_31574(ModItems.INDUSTRIAL_SLOT_EXPANSION_TEMPLATE);
            }
            @Override public boolean method_7674(class_1657 player) { return upgradeTab; }
        });
    }

    public boolean isUpgradeTab() { return upgradeTab; }
    public void setUpgradeTab(boolean value) { this.upgradeTab = value; }
    /**
     * Clamped to 4..8, so a value of 0 read before the first sync still shows four slots.
     */
    public int getUnlockedUpgradeSlots() { return Math.clamp(upgradeProperties.method_17390(0), 4, 8); }
    public boolean hasUnsupportedUpgradeData() { return upgradeProperties.method_17390(1) != 0; }
    /**
     * Indices outside 0..7 return the empty stack instead of throwing.
     */
    public class_1799 getUpgradeDisplay(int slot) { return slot < 0 || slot >= 8 ? class_1799.field_8037 : upgradeDisplay.method_5438(slot); }
    public class_1799 getExpansionStack() { return expansionInventory.method_5438(0); }

    /**
     * Server only. A stack is copied only when it differs from the displayed one, so the display
     * never holds the machine's own stack objects.
     */
    private void refreshUpgradeDisplay() {
        if (clientSide) {
            return;
        }
        var upgrades = machine.getUpgradeInventory();
        for (int i = 0; i < 8; i++) {
            class_1799 actual = upgrades.getStack(i);
            class_1799 displayed = upgradeDisplay.method_5438(i);
            if (!class_1799.method_7973(actual, displayed)) {
                upgradeDisplay.method_5447(i, actual.method_7972());
            }
        }
    }

    /**
     * Refreshing before the parent sync lets changed display stacks go out in that same update.
     */
    @Override
    public void method_7623() {
        refreshUpgradeDisplay();
        super.method_7623();
    }

    /**
     * Marks the machine changed so the new upgrade state is persisted, then pushes the updated
     * display and cursor.
     */
    private void finishUpgradeTransaction() {
        machine.method_5431();
        method_7623();
    }

    /**
     * Buttons act only on the server and only while the player can still use the machine. Opening
     * the upgrade tab syncs at once so the display is current.
     */
    @Override
    public boolean method_7604(class_1657 player, int id) {
        if (clientSide || !this.method_7597(player)) return false;
        if (id == BUTTON_PROCESSING) {
            upgradeTab = false;
            return true;
        }
        if (id == BUTTON_UPGRADES) {
            upgradeTab = true;
            method_7623();
            return true;
        }

        if (id == BUTTON_EXPAND && upgradeTab && machine.canModifyIndustrialUpgrades()) {
            // The template comes from the expansion slot, or from the cursor when that slot is
            // empty. Whatever tryExpand leaves in that stack is written back to the same place,
            // with an emptied stack stored as the empty stack.
            class_1799 source = this.expansionInventory.method_5438(0);
            boolean fromCursor = source.method_7960();
            if (fromCursor) source = this.method_34255();
            if (!source.method_31574(ModItems.INDUSTRIAL_SLOT_EXPANSION_TEMPLATE)) return false;
            // A failed expansion still syncs, so the client sees the unchanged state.
            if (!machine.getUpgradeInventory().tryExpand(source)) {
                method_7623();
                return false;
            }
            if (fromCursor) this.method_34254(source.method_7960() ? class_1799.field_8037 : source);
            else this.expansionInventory.method_5447(0, source.method_7960() ? class_1799.field_8037 : source);
            finishUpgradeTransaction();
            return true;
        }
        return false;
    }

    @Override
    public void method_7593(int slot, int button, class_1713 action, class_1657 player) {
        if (!this.method_7597(player)) return;
        if (upgradeTab && slot >= 0 && slot < 6) return;
        if (slot >= UPGRADE_START && slot < UPGRADE_END) {
            if (!upgradeTab) return;
            // Upgrade slots are handled on the server only.
            if (clientSide) return;
            if (action == class_1713.field_7790 && (button == 0 || button == 1)) handleUpgradePickup(slot - UPGRADE_START);
            else if (action == class_1713.field_7794) this.method_7601(player, slot);
            return;
        }
        if (slot == EXPANSION_SLOT && !upgradeTab) return;
        if ((action == class_1713.field_7793 || action == class_1713.field_7789) && upgradeTab) {
            return;
        }
        super.method_7593(slot, button, action, player);
    }

    /**
     * With an empty cursor the upgrade is removed onto the cursor. Onto an empty slot the cursor
     * stack is installed. Onto an occupied slot a single-item cursor swaps with it, and the old
     * upgrade goes to the cursor. A cursor of two or more onto an occupied slot changes nothing,
     * and nothing happens for a slot that is not unlocked.
     */
    private void handleUpgradePickup(int slot) {
        if (!machine.canModifyIndustrialUpgrades()) return;
        var upgrades = machine.getUpgradeInventory();
        if (!upgrades.isUnlocked(slot)) return;
        class_1799 cursor = this.method_34255();
        class_1799 old = upgrades.getStack(slot);
        boolean changed;
        if (cursor.method_7960()) {
            class_1799 removed = upgrades.tryRemove(slot);
            changed = !removed.method_7960();
            if (changed) this.method_34254(removed);
        } else if (old.method_7960()) {
            changed = upgrades.tryInstall(slot, cursor);
            if (changed) this.method_34254(cursor.method_7960() ? class_1799.field_8037 : cursor);
        } else if (cursor.method_7947() == 1) {
            class_1799 previous = upgrades.tryReplace(slot, cursor);
            changed = !previous.method_7960();
            if (changed) this.method_34254(previous);
        } else changed = false;
        // Only real changes mark the machine. Either way a sync is sent so the cursor and display
        // match the server.
        if (changed) finishUpgradeTransaction();
        else method_7623();
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        // Out-of-range indices, or a player who can no longer use the machine, get the empty
        // stack. On the processing tab, slots 6 to 14 never quick-move.
        if (slotIndex < 0 || slotIndex >= this.field_7761.size() || !method_7597(player)) return class_1799.field_8037;
        if (upgradeTab) {
            if (clientSide) return class_1799.field_8037;
            return quickMoveUpgrade(player, slotIndex);
        }
        if (slotIndex >= UPGRADE_START && slotIndex < PLAYER_START) return class_1799.field_8037;
        return quickMoveProcessing(slotIndex);
    }

    /**
     * Returns a copy of what moved, or the empty stack when nothing moved.
     */
    private class_1799 quickMoveUpgrade(class_1657 player, int slotIndex) {
        var upgrades = machine.getUpgradeInventory();
        if (slotIndex >= UPGRADE_START && slotIndex < UPGRADE_END) {
            int upgradeSlot = slotIndex - UPGRADE_START;
            if (!upgrades.canRemove(upgradeSlot)) return class_1799.field_8037;
            int destination = -1;
            // Searches the player slots from index 15 upward for the first empty one, so the main
            // inventory rows fill before the hotbar. The upgrade is removed only after a free slot
            // is found.
            for (int i = PLAYER_START; i < PLAYER_END; i++) {
                if (!this.field_7761.get(i).method_7681()) { destination = i; break; }
            }
            if (destination == -1) return class_1799.field_8037;
            class_1799 removed = upgrades.tryRemove(upgradeSlot);
            if (removed.method_7960()) return class_1799.field_8037;
            this.field_7761.get(destination).method_53512(removed);
            finishUpgradeTransaction();
            return removed.method_7972();
        }

        class_1735 sourceSlot = this.field_7761.get(slotIndex);
        if (!sourceSlot.method_7681()) return class_1799.field_8037;
        class_1799 source = sourceSlot.method_7677();
        class_1799 original = source.method_7972();
        // Expansion contents go back to the player range filling from its end. Machine slots
        // refuse on this tab. From player slots, templates go to the expansion slot and functional
        // upgrade items go into the first available upgrade slot. Anything else stays put.
        if (slotIndex == EXPANSION_SLOT) {
            if (!this.method_7616(source, PLAYER_START, PLAYER_END, true)) return class_1799.field_8037;
        } else if (slotIndex < PLAYER_START) return class_1799.field_8037;
        else if (source.method_31574(ModItems.INDUSTRIAL_SLOT_EXPANSION_TEMPLATE)) {
            if (!this.method_7616(source, EXPANSION_SLOT, EXPANSION_SLOT + 1, false)) return class_1799.field_8037;
        } else if (source.method_7909() instanceof IndustrialUpgradeTemplateItem template
                && template.isFunctionalUpgrade()) {
            if (!upgrades.tryInstallFirstAvailable(source)) return class_1799.field_8037;
        } else return class_1799.field_8037;
        // An emptied source slot is cleared explicitly. Otherwise the slot is marked changed so
        // the reduced count is sent.
        if (source.method_7960()) sourceSlot.method_53512(class_1799.field_8037);
        else sourceSlot.method_7668();
        finishUpgradeTransaction();
        return original;
    }

    /**
     * From a machine slot, items go to the player range filling from its end. From the player, the
     * first matching rule wins: photonic cores go to slot 0, and resonite crystals go to 1 to 3
     * only when a core is already in slot 0. Fuel goes to slot 5, and anything else goes to slots
     * 0 to 3. For example, a crystal with no core installed falls through to the fuel check and
     * then to the general range.
     */
    private class_1799 quickMoveProcessing(int slotIndex) {
        class_1735 slot = this.field_7761.get(slotIndex);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 original = stack.method_7972();
        boolean moved;
        if (slotIndex < UPGRADE_START) moved = this.method_7616(stack, PLAYER_START, PLAYER_END, true);
        else if (isPhotonicCore(stack)) moved = this.method_7616(stack, CORE_SLOT, CORE_SLOT + 1, false);
        else if (stack.method_31574(ModItems.RESONITE_CRYSTAL) && hasRechargeCore()) moved = this.method_7616(stack, RECHARGE_START, RECHARGE_END, false);
        else if (ResoniteEnergy.isFuel(stack)) moved = this.method_7616(stack, FUEL_SLOT, FUEL_SLOT + 1, false);
        else moved = this.method_7616(stack, 0, OUTPUT_SLOT, false);
        if (!moved) return class_1799.field_8037;
        if (stack.method_7960()) slot.method_53512(class_1799.field_8037);
        else slot.method_7668();
        return original;
    }

    @Override
    public boolean method_7613(class_1799 stack, class_1735 slot) {
        if (slot.field_7871 == this.upgradeDisplay) return false;
        if (slot.field_7871 == this.inventory && upgradeTab) return false;
        if (slot.field_7871 == this.expansionInventory && !upgradeTab) return false;
        return super.method_7613(stack, slot);
    }

    private static boolean isPhotonicCore(class_1799 stack) {
        return stack.method_31574(ModItems.ETHERION_PHOTONIC_CORE)
                || stack.method_31574(ModItems.ARCANITE_PHOTONIC_CORE)
                || stack.method_31574(ModItems.ULTRINIUM_PHOTONIC_CORE);
    }

    /**
     * A recharge core is any of the three photonic cores sitting in slot 0.
     */
    private boolean hasRechargeCore() { return isPhotonicCore(this.inventory.method_5438(CORE_SLOT)); }
    @Override public boolean method_7597(class_1657 player) { return inventory.method_5443(player); }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        // Returns the expansion template to the player on the server so it is not lost when the
        // menu closes.
        if (!clientSide) this.method_7607(player, expansionInventory);
        this.inventory.method_5432(player);
    }

    private void addPlayerInventory(class_1661 playerInventory) {
        // Player inventory indices 9 to 35 form three rows 18 pixels apart, starting at (47,174).
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9, PLAYER_INVENTORY_X + col * 18, PLAYER_INVENTORY_Y + row * 18));
    }

    private void addPlayerHotbar(class_1661 playerInventory) {
        // Hotbar indices 0 to 8 sit in one row at y 232, aligned with the inventory columns.
        for (int col = 0; col < 9; col++) this.method_7621(new class_1735(playerInventory, col, PLAYER_INVENTORY_X + col * 18, HOTBAR_Y));
    }

    /**
     * Delegate indices: 0 progress, 1 effective ticks, 2 stored energy, 3 capacity, 4 energy cost,
     * 5 batch limit.
     */
    public int getProcessingProgress() { return propertyDelegate.method_17390(0); }
    public int getEffectiveProcessingTicks() { return propertyDelegate.method_17390(1); }
    public float getProgressFraction() {
        int maximum = getEffectiveProcessingTicks();
        // For example, 30 of 120 ticks gives 0.25. A maximum of zero or less yields 0 instead of
        // dividing, and the clamp keeps overshoot at 1.
        return maximum <= 0 ? 0f : Math.clamp(getProcessingProgress() / (float) maximum, 0f, 1f);
    }

    public int getStoredRE() { return propertyDelegate.method_17390(2); }
    public int getMaxRE() { return propertyDelegate.method_17390(3); }
    public float getREFraction() {
        int maximum = getMaxRE();
        // Same guard and clamp as the progress fraction. For example, 500 of 2000 stored gives
        // 0.25.
        return maximum <= 0 ? 0f : Math.clamp(getStoredRE() / (float) maximum, 0f, 1f);
    }

    /**
     * The cost never drops below 1, and the batch limit is kept within 1..3. So a cost of 40 with
     * a limit of 3 gives a maximum batch cost of 120.
     */
    public int getEffectiveEnergyCost() { return Math.max(1, propertyDelegate.method_17390(4)); }
    public int getEffectiveBatchLimit() { return Math.clamp(propertyDelegate.method_17390(5), 1, 3); }
    public int getMaximumBatchEnergyCost() { return getEffectiveEnergyCost() * getEffectiveBatchLimit(); }
    /**
     * Parallel processing means a clamped batch limit of 2 or 3.
     */
    public boolean hasParallelProcessing() { return getEffectiveBatchLimit() > 1; }
}
