/*
 * Container logic for a charging station menu with two tabs. The processing tab shows an input,
 * fuel and output slot; the upgrades tab shows up to eight upgrade slots plus an expansion slot.
 * Slots for both tabs always exist, and the upgradeTab flag enables or disables them, so clicks,
 * quick moves and insert checks all consult it. Upgrade changes happen only on the server: the
 * handler works on the block entity's upgrade inventory, then marks it dirty, mirrors it into a
 * display inventory and pushes a sync. Energy, progress and upgrade state reach the client through
 * two synced property sets that the public getters read.
 */
package net.zalreren.eb2.screen.custom;

import net.zalreren.eb2.block.entity.custom.EtherealChargingStationBlockEntity;
import net.zalreren.eb2.energy.ResoniteEnergy;
import net.zalreren.eb2.industrial.upgrade.IndustrialUpgradeInventory;
import net.zalreren.eb2.industrial.upgrade.IndustrialUpgradeTemplateItem;
import net.zalreren.eb2.industrial.upgrade.IndustrialUpgradeType;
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

import org.jetbrains.annotations.Nullable;

public class EtherealChargingStationScreenHandler extends class_1703 {
    /**
     * Handler slot indices follow the order the constructor adds slots: processing 0-2, upgrades
     * 3-10 (UPGRADE_END is exclusive and equals EXPANSION_SLOT), expansion 11, main inventory
     * 12-38 and hotbar 39-47 (PLAYER_END is exclusive). Reordering the add calls would break every
     * range check that uses these constants.
     */
    public static final int INPUT_SLOT = 0;
    public static final int FUEL_SLOT = 1;
    public static final int OUTPUT_SLOT = 2;
    public static final int UPGRADE_START = 3;
    public static final int UPGRADE_END = 11;
    public static final int EXPANSION_SLOT = 11;
    public static final int PLAYER_START = 12;
    public static final int PLAYER_END = 48;
    /**
     * Button ids handled by the button handler, kept distinct from each other.
     */
    public static final int PROCESSING_TAB_BUTTON = 100;
    public static final int UPGRADES_TAB_BUTTON = 101;
    public static final int EXPANSION_BUTTON = 110;
    /**
     * On the server this is the block entity itself; on the client it is a plain three-slot
     * inventory that slot sync fills.
     */
    private final class_1263 inventory;
    /**
     * Eight-slot mirror backing the upgrade slots, so the client has an inventory to receive
     * synced upgrade stacks into.
     */
    private final class_1277 upgradeDisplay = new class_1277(8);
    /**
     * Handler-local holding slot for a slot-expansion template; it belongs to no block and is
     * handed back to the player when the menu closes.
     */
    private final class_1277 expansionInventory = new class_1277(1);
    /**
     * Seven synced values by index: stored RE, max RE, working flag, starting damage, current
     * damage, repair rate, energy rate in hundredths.
     */
    private final class_3913 propertyDelegate;
    /**
     * Two synced values: index 0 is the unlocked upgrade slot count, index 1 is nonzero when the
     * upgrade inventory holds unsupported data.
     */
    private final class_3913 upgradeProperties;
    private final @Nullable EtherealChargingStationBlockEntity blockEntity;
    /**
     * True when built in a client world; every path that changes the upgrade inventory checks it.
     */
    private final boolean clientSide;
    /**
     * Each side keeps its own copy, changed through the tab buttons or setUpgradeTab.
     */
    private boolean upgradeTab = false;

    /**
     * Client-side constructor: the position is unused, and the blank inventory and property array
     * are filled by server sync.
     */
    public EtherealChargingStationScreenHandler(int syncId, class_1661 playerInventory, class_2338 pos) {
        this(
                syncId,
                playerInventory,
                new class_1277(3),
                new class_3919(7),
                null);
    }

    /**
     * Server-side constructor: the block entity serves as the processing inventory, the property
     * source and the owner of the upgrade state.
     */
    public EtherealChargingStationScreenHandler(
            int syncId,
            class_1661 playerInventory,
            EtherealChargingStationBlockEntity blockEntity) {
        this(
                syncId,
                playerInventory,
                blockEntity,
                blockEntity.propertyDelegate,
                blockEntity);
    }

    private EtherealChargingStationScreenHandler(
            int syncId,
            class_1661 playerInventory,
            class_1263 inventory,
            class_3913 propertyDelegate,
            @Nullable EtherealChargingStationBlockEntity blockEntity) {
        super(ModScreenHandlers.ETHEREAL_CHARGING_STATION_SCREEN_HANDLER, syncId);
        this.inventory = inventory;
        this.propertyDelegate = propertyDelegate;
        this.blockEntity = blockEntity;
        this.clientSide = playerInventory.field_7546.method_37908().field_9236;

        // Fails fast if the inventory or delegate is smaller than the 3 slots and 7 values indexed
        // below.
        method_17359(inventory, 3);
        method_17361(propertyDelegate, 7);
        // The client count starts at 4, the lowest value getUnlockedUpgradeSlots allows, until the
        // first sync overwrites it.
        if (blockEntity == null) {
            this.upgradeProperties = new class_3919(2);
            upgradeProperties.method_17391(0, 4);
        } else {
            // On the server, each read derives the value live from the upgrade inventory, so no
            // stored copy can go stale; writes are dropped.
            this.upgradeProperties = new class_3913() {
                @Override
                public int method_17390(int index) {
                    return switch (index) {
                        case 0 -> blockEntity.getUpgradeInventory().getUnlockedSlots();
                        case 1 -> blockEntity.getUpgradeInventory().hasUnsupportedData() ? 1 : 0;
                        default -> 0;
                    };
                }

                @Override
                public void method_17391(int index, int value) {}

                @Override
                public int method_17389() {
                    return 2;
                }
            };
        }
        // Registering both delegates makes their values sync to the client.
        method_17360(propertyDelegate);
        method_17360(upgradeProperties);
        inventory.method_5435(playerInventory.field_7546);

        addProcessingSlots();
        addUpgradeSlots();
        addExpansionSlot();
        addPlayerInventory(playerInventory);
        // Fills the mirror before the first sync; it does nothing on the client.
        refreshUpgradeDisplay();
    }

    private void addProcessingSlots() {
        this.method_7621(new ProcessingSlot(inventory, INPUT_SLOT, 25, 64));
        this.method_7621(new ProcessingSlot(inventory, FUEL_SLOT, 193, 49));
        this.method_7621(new ProcessingSlot(inventory, OUTPUT_SLOT, 105, 64));
    }

    /**
     * Processing slot that is hidden, refuses every insert and cannot be taken from while the
     * upgrades tab is shown.
     */
    private class ProcessingSlot extends class_1735 {
        private final int processingIndex;

        public ProcessingSlot(class_1263 inventory, int index, int x, int y) {
            super(inventory, index, x, y);
            this.processingIndex = index;
        }

        @Override
        public boolean method_7682() {
            return !upgradeTab;
        }

        @Override
        public boolean method_7680(class_1799 stack) {
            // Quarantine blocks inserting only, so items can still be taken out. The input slot
            // accepts only damageable items that are already damaged, and the output slot accepts
            // nothing.
            if (upgradeTab || isQuarantined())
                return false;
            return switch (processingIndex) {
                case INPUT_SLOT -> !stack.method_7960() && stack.method_7963() && stack.method_7986();
                case FUEL_SLOT -> ResoniteEnergy.isFuel(stack);
                default -> false;
            };
        }

        @Override
        public boolean method_7674(class_1657 player) {
            return !upgradeTab;
        }

        @Override
        public int method_7675() {
            // The input slot holds a single item at a time.
            return processingIndex == INPUT_SLOT ? 1 : super.method_7675();
        }
    }

    private void addUpgradeSlots() {
        // Eight slots 29 pixels apart in one row; all are added, and UpgradeSlot decides which are
        // shown.
        for (int i = 0; i < 8; i++)
            this.method_7621(new UpgradeSlot(i, 19 + i * 29, 49));
    }

    /**
     * Display-only view of the block entity's upgrade inventory. Reads straight from the block
     * entity on the server; never takes or receives cursor items itself; changes go through the
     * upgrade transactions of this handler.
     */
    private class UpgradeSlot extends class_1735 {
        private final int upgradeIndex;

        public UpgradeSlot(int upgradeIndex, int x, int y) {
            super(upgradeDisplay, upgradeIndex, x, y);
            this.upgradeIndex = upgradeIndex;
        }

        @Override
        public boolean method_7682() {
            // With 6 unlocked, for example, upgrade indices 0-5 show and 6-7 stay hidden.
            return upgradeTab && upgradeIndex < getUnlockedUpgradeSlots();
        }

        @Override
        public class_1799 method_7677() {
            // The server reads the live upgrade stack, so what vanilla syncs is the real content;
            // the client reads the mirror that sync fills.
            return blockEntity != null && !clientSide
                    ? blockEntity.getUpgradeInventory().getStack(upgradeIndex)
                    : super.method_7677();
        }

        @Override
        public boolean method_7680(class_1799 stack) {
            return false;
        }

        @Override
        public boolean method_7674(class_1657 player) {
            return false;
        }

        @Override
        public int method_7675() {
            return 1;
        }
    }

    private void addExpansionSlot() {
        // Visible and takeable only on the upgrades tab. Inserting also needs no quarantine and
        // fewer than 8 unlocked slots, so a template cannot be staged once the station is fully
        // expanded.
        this.method_7621(new class_1735(expansionInventory, 0, 19, 83) {
            @Override
            public boolean method_7682() {
                return upgradeTab;
            }

            @Override
            public boolean method_7680(class_1799 stack) {
                return upgradeTab
                        && !isQuarantined()
                        && getUnlockedUpgradeSlots() < 8
                        && isExpansionTemplate(stack);
            }

            @Override
            public boolean method_7674(class_1657 player) {
                return upgradeTab;
            }
        });
    }

    private void addPlayerInventory(class_1661 playerInventory) {
        // Player inventory indices 9-35 in three rows become handler indices 12-38; the hotbar,
        // indices 0-8, follows below as handler indices 39-47.
        for (int row = 0; row < 3; row++)
            for (int column = 0; column < 9; column++)
                this.method_7621(new class_1735(playerInventory, column + row * 9 + 9, 47 + column * 18, 174 + row * 18));
        for (int column = 0; column < 9; column++)
            this.method_7621(new class_1735(playerInventory, column, 47 + column * 18, 232));
    }

    private boolean isExpansionTemplate(class_1799 stack) {
        // Only a template whose type is slot expansion counts.
        return stack.method_7909() instanceof IndustrialUpgradeTemplateItem template
                && template.getUpgradeType() == IndustrialUpgradeType.SLOT_EXPANSION;
    }

    private boolean isFunctionalTemplate(class_1799 stack) {
        // Functional templates are the ones that can go into upgrade slots.
        return stack.method_7909() instanceof IndustrialUpgradeTemplateItem template && template.isFunctionalUpgrade();
    }

    private boolean canModifyUpgrades(class_1657 player) {
        // Single gate for every change to the upgrade inventory: server side only, block entity
        // present and usable by this player, changes allowed by the block entity, and no
        // unsupported data. Because it checks blockEntity for null, callers may dereference
        // blockEntity once it passes.
        return !clientSide
                && blockEntity != null
                && method_7597(player)
                && blockEntity.canModifyIndustrialUpgrades()
                && !blockEntity.getUpgradeInventory().hasUnsupportedData();
    }

    public boolean isUpgradeTab() {
        return upgradeTab;
    }

    public void setUpgradeTab(boolean upgradeTab) {
        this.upgradeTab = upgradeTab;
    }

    @Override
    public boolean method_7604(class_1657 player, int id) {
        // Every button requires the player to still be able to use the menu; the tab buttons only
        // flip the flag.
        if (!method_7597(player))
            return false;
        if (id == PROCESSING_TAB_BUTTON) {
            setUpgradeTab(false);
            return true;
        }
        if (id == UPGRADES_TAB_BUTTON) {
            setUpgradeTab(true);
            return true;
        }
        if (id == EXPANSION_BUTTON) {
            // tryExpand may shrink the staged template. Writing it back turns an emptied stack
            // into the shared empty stack, and the transaction then syncs the change.
            if (!upgradeTab || !canModifyUpgrades(player))
                return false;
            class_1799 template = expansionInventory.method_5438(0);
            if (!isExpansionTemplate(template))
                return false;
            if (blockEntity.getUpgradeInventory().tryExpand(template)) {
                expansionInventory.method_5447(0, template.method_7960() ? class_1799.field_8037 : template);
                finishUpgradeTransaction();
                return true;
            }
            return false;
        }
        return super.method_7604(player, id);
    }

    @Override
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        // On the server, a player who can no longer use the menu gets no clicks at all. Clicks on
        // hidden slots are dropped, while negative indices, such as clicks outside the window,
        // skip the hidden-slot check.
        if (!clientSide && !method_7597(player))
            return;
        if (slotIndex >= 0 && slotIndex < field_7761.size() && !field_7761.get(slotIndex).method_7682())
            return;

        // Upgrade slot clicks are handled only on the server, and only as left or right pickup or
        // as quick move; anything else, and any client-side prediction, is ignored, so the client
        // sees the result through sync.
        if (slotIndex >= UPGRADE_START && slotIndex < UPGRADE_END) {
            if (!upgradeTab || clientSide)
                return;
            if (actionType == class_1713.field_7790 && (button == 0 || button == 1)) {
                handleUpgradePickup(player, slotIndex - UPGRADE_START);
            } else if (actionType == class_1713.field_7794) {
                method_7601(player, slotIndex);
            }
            return;
        }

        // On the upgrades tab two further action types are ignored and quick move runs only on the
        // server. Everything else falls to vanilla handling, which applies the per-slot enable,
        // insert and take rules above.
        if (upgradeTab) {
            if (actionType == class_1713.field_7793 || actionType == class_1713.field_7789)
                return;
            if (actionType == class_1713.field_7794) {
                if (!clientSide)
                    method_7601(player, slotIndex);
                return;
            }
        }
        super.method_7593(slotIndex, button, actionType, player);
    }

    /**
     * Cursor-against-slot logic for one upgrade slot. An empty cursor takes the installed upgrade.
     * A functional template fills an empty slot, or, if the cursor holds exactly one, swaps with
     * the installed upgrade, which moves to the cursor. Any other cursor does nothing, and each
     * change that succeeds ends with finishUpgradeTransaction.
     */
    private void handleUpgradePickup(class_1657 player, int upgradeIndex) {
        if (!canModifyUpgrades(player))
            return;
        IndustrialUpgradeInventory upgrades = blockEntity.getUpgradeInventory();
        // The enable check used the clamped synced count; this checks the upgrade inventory
        // itself.
        if (!upgrades.isUnlocked(upgradeIndex))
            return;

        class_1799 installed = upgrades.getStack(upgradeIndex);
        class_1799 cursor = method_34255();
        if (cursor.method_7960()) {
            if (installed.method_7960())
                return;
            class_1799 removed = upgrades.tryRemove(upgradeIndex);
            if (!removed.method_7960()) {
                method_34254(removed);
                finishUpgradeTransaction();
            }
            return;
        }

        if (!isFunctionalTemplate(cursor))
            return;
        if (installed.method_7960()) {
            if (upgrades.tryInstall(upgradeIndex, cursor)) {
                // If installing left the cursor stack empty, it is replaced by the shared empty
                // stack.
                method_34254(cursor.method_7960() ? class_1799.field_8037 : cursor);
                finishUpgradeTransaction();
            }
            return;
        }

        // The cursor holds one stack and the displaced upgrade must take its place, so a cursor of
        // 3 templates over an occupied slot does nothing.
        if (cursor.method_7947() != 1)
            return;
        class_1799 previous = upgrades.tryReplace(upgradeIndex, cursor);
        if (!previous.method_7960()) {
            method_34254(previous);
            finishUpgradeTransaction();
        }
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        if (index < 0 || index >= field_7761.size())
            return class_1799.field_8037;
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7682() || !slot.method_7681())
            return class_1799.field_8037;
        if (!upgradeTab)
            return quickMoveProcessing(player, index);
        if (clientSide || !method_7597(player))
            return class_1799.field_8037;
        return quickMoveUpgrade(player, index);
    }

    /**
     * Processing slots 0-2 move to the player range, filling from the hotbar end; upgrade and
     * expansion slots never move here. Player items go to the fuel slot if they are fuel,
     * otherwise to the input slot if damageable and damaged, otherwise between main inventory and
     * hotbar; for example, an unrepairable item at index 20 goes to 39-47.
     */
    private class_1799 quickMoveProcessing(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7674(player))
            return class_1799.field_8037;
        class_1799 source = slot.method_7677();
        class_1799 original = source.method_7972();

        if (index < UPGRADE_START) {
            if (!method_7616(source, PLAYER_START, PLAYER_END, true))
                return class_1799.field_8037;
        } else if (index < PLAYER_START) {
            return class_1799.field_8037;
        } else {
            boolean transferred = false;
            if (ResoniteEnergy.isFuel(source)) {
                // Ranges are end-exclusive, so FUEL_SLOT to OUTPUT_SLOT covers only the fuel slot
                // and INPUT_SLOT to FUEL_SLOT only the input slot; the input slot's insert rule
                // and cap of one still apply.
                transferred = method_7616(source, FUEL_SLOT, OUTPUT_SLOT, false);
            } else if (source.method_7963() && source.method_7986()) {
                transferred = method_7616(source, INPUT_SLOT, FUEL_SLOT, false);
            }
            if (!transferred) {
                transferred = index < PLAYER_END - 9
                        ? method_7616(source, PLAYER_END - 9, PLAYER_END, false)
                        : method_7616(source, PLAYER_START, PLAYER_END - 9, false);
            }
            if (!transferred)
                return class_1799.field_8037;
        }

        if (source.method_7960())
            slot.method_53512(class_1799.field_8037);
        else
            slot.method_7668();
        // Returning the empty stack when nothing moved stops vanilla from repeating the quick
        // move.
        if (source.method_7947() == original.method_7947())
            return class_1799.field_8037;
        slot.method_7667(player, source);
        return original;
    }

    private class_1799 quickMoveUpgrade(class_1657 player, int index) {
        // Taking the staged template back needs no upgrade permission, since it does not touch the
        // upgrade inventory.
        if (index == EXPANSION_SLOT) {
            class_1735 slot = field_7761.get(index);
            class_1799 source = slot.method_7677();
            class_1799 original = source.method_7972();
            if (!method_7616(source, PLAYER_START, PLAYER_END, true))
                return class_1799.field_8037;
            if (source.method_7960())
                slot.method_53512(class_1799.field_8037);
            else
                slot.method_7668();
            return original;
        }

        if (!canModifyUpgrades(player))
            return class_1799.field_8037;
        IndustrialUpgradeInventory upgrades = blockEntity.getUpgradeInventory();

        // The destination is found before removing, so an upgrade leaves its slot only when the
        // player inventory has room. A matching partial stack is topped up; otherwise an empty
        // slot receives it. The returned stack no longer matches the now empty slot, which ends
        // vanilla's repeat.
        if (index >= UPGRADE_START && index < UPGRADE_END) {
            int upgradeIndex = index - UPGRADE_START;
            class_1799 installed = upgrades.getStack(upgradeIndex);
            if (installed.method_7960())
                return class_1799.field_8037;
            class_1735 destination = findUpgradeDestination(installed);
            if (destination == null)
                return class_1799.field_8037;
            class_1799 removed = upgrades.tryRemove(upgradeIndex);
            if (removed.method_7960())
                return class_1799.field_8037;
            if (destination.method_7681()) {
                destination.method_7677().method_7933(removed.method_7947());
                destination.method_7668();
            } else {
                destination.method_53512(removed);
            }
            finishUpgradeTransaction();
            return installed;
        }

        // From the player inventory, expansion templates are staged in the expansion slot while
        // fewer than 8 slots are unlocked, and functional templates go into whichever free upgrade
        // slot tryInstallFirstAvailable chooses; anything else stays put.
        if (index >= PLAYER_START) {
            class_1735 sourceSlot = field_7761.get(index);
            class_1799 source = sourceSlot.method_7677();
            class_1799 original = source.method_7972();
            if (isExpansionTemplate(source)) {
                if (getUnlockedUpgradeSlots() >= 8)
                    return class_1799.field_8037;
                if (!method_7616(source, EXPANSION_SLOT, PLAYER_START, false))
                    return class_1799.field_8037;
            } else if (isFunctionalTemplate(source)) {
                if (!upgrades.tryInstallFirstAvailable(source))
                    return class_1799.field_8037;
            } else {
                return class_1799.field_8037;
            }
            if (source.method_7960())
                sourceSlot.method_53512(class_1799.field_8037);
            else
                sourceSlot.method_7668();
            finishUpgradeTransaction();
            return original;
        }
        return class_1799.field_8037;
    }

    /**
     * Two passes over handler indices 12-47. The first finds a non-full stack of the same item and
     * components that accepts it; the second finds any empty slot that accepts it. Returns null
     * when neither exists.
     */
    private @Nullable class_1735 findUpgradeDestination(class_1799 stack) {
        for (int i = PLAYER_START; i < PLAYER_END; i++) {
            class_1735 slot = field_7761.get(i);
            class_1799 existing = slot.method_7677();
            if (!existing.method_7960()
                    && slot.method_7680(stack)
                    && class_1799.method_31577(existing, stack)
                    && existing.method_7947() < slot.method_7676(stack)) {
                return slot;
            }
        }
        for (int i = PLAYER_START; i < PLAYER_END; i++) {
            class_1735 slot = field_7761.get(i);
            if (!slot.method_7681() && slot.method_7680(stack))
                return slot;
        }
        return null;
    }

    @Override
    public boolean method_7613(class_1799 stack, class_1735 slot) {
        // Vanilla click handling consults this before letting the cursor gather from or spread
        // into a slot, so hidden slots and upgrade slots are never touched that way.
        if (!slot.method_7682() || slot instanceof UpgradeSlot)
            return false;
        return super.method_7613(stack, slot);
    }

    private void refreshUpgradeDisplay() {
        // Server only: any live upgrade stack that differs from the mirror is copied in, so later
        // changes to the live stack cannot alter the mirror unseen.
        if (clientSide || blockEntity == null)
            return;
        IndustrialUpgradeInventory upgrades = blockEntity.getUpgradeInventory();
        for (int i = 0; i < 8; i++) {
            class_1799 actual = upgrades.getStack(i);
            if (!class_1799.method_7973(upgradeDisplay.method_5438(i), actual))
                upgradeDisplay.method_5447(i, actual.method_7972());
        }
    }

    private void finishUpgradeTransaction() {
        // Called after each upgrade change that succeeds: the block entity is marked dirty, the
        // mirror is refreshed and a sync is sent at once rather than on the next tick.
        if (blockEntity != null)
            blockEntity.method_5431();
        refreshUpgradeDisplay();
        method_7623();
    }

    @Override
    public void method_7623() {
        // Refreshing first means upgrade changes made outside this handler also reach the mirror
        // on every sync.
        refreshUpgradeDisplay();
        super.method_7623();
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // The client always allows use. The server requires the block entity to still exist at its
        // position and the player to be within 8 blocks of the block's centre, since 64 is the
        // squared distance.
        if (clientSide)
            return true;
        return blockEntity != null
                && !blockEntity.method_11015()
                && player.method_37908().method_8321(blockEntity.method_11016()) == blockEntity
                && player.method_5649(
                        blockEntity.method_11016().method_10263() + 0.5,
                        blockEntity.method_11016().method_10264() + 0.5,
                        blockEntity.method_11016().method_10260() + 0.5) <= 64.0;
    }

    @Override
    public void method_7595(class_1657 player) {
        // Vanilla close handling runs first. On the server, a staged template is then given back
        // to the player, and the processing inventory is told the player left, pairing the open
        // call in the constructor.
        super.method_7595(player);
        if (!clientSide)
            method_7607(player, expansionInventory);
        inventory.method_5432(player);
    }

    public int getUnlockedUpgradeSlots() {
        // Clamped to 4-8, so an unsynced 0 reads as 4 and a value of 12 reads as 8.
        return Math.clamp(
                upgradeProperties.method_17390(0),
                4,
                8);
    }

    public boolean isQuarantined() {
        return upgradeProperties.method_17390(1) != 0;
    }

    public int getStoredRE() {
        return propertyDelegate.method_17390(0);
    }

    public int getMaxRE() {
        // At least 1 so getREFraction never divides by zero; 250 stored of 1000 max gives 0.25.
        return Math.max(1, propertyDelegate.method_17390(1));
    }

    public float getREFraction() {
        return Math.clamp((float) getStoredRE() / getMaxRE(), 0.0f, 1.0f);
    }

    public boolean isWorking() {
        return propertyDelegate.method_17390(2) != 0;
    }

    public int getStartingDamage() {
        return Math.max(0, propertyDelegate.method_17390(3));
    }

    public int getCurrentDamage() {
        return Math.max(0, propertyDelegate.method_17390(4));
    }

    public float getProgressFraction() {
        // Progress is the share of the starting damage already repaired: a start of 100 and a
        // current value of 25 give 0.75. A start of 0 or less yields 0.
        int startingDamage = getStartingDamage();
        if (startingDamage <= 0)
            return 0.0f;
        return Math.clamp(
                (float) (startingDamage - getCurrentDamage()) / startingDamage,
                0.0f,
                1.0f);
    }

    public int getRepairRate() {
        // Raw synced values, returned without clamping.
        return propertyDelegate.method_17390(5);
    }

    public int getEnergyRateHundredths() {
        return propertyDelegate.method_17390(6);
    }
}
