package net.zalreren.eb2.screen.custom;

import net.zalreren.eb2.block.entity.custom.EtherealChargingStationBlockEntity;
import net.zalreren.eb2.energy.ResoniteEnergy;
import net.zalreren.eb2.screen.ModScreenHandlers;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3913;

/**
 * Screen handler for the Ethereal Charging Station.
 * Manages the machine slots, the synced RE and progress values, and the
 * player inventory slot layout.
 */
public class EtherealChargingStationScreenHandler extends class_1703 {

    private final class_1263 inventory;
    private final class_3913 propertyDelegate;

    // ── Client-side constructor receives BlockPos ─────────────────────────────

    public EtherealChargingStationScreenHandler(int syncId,
                                                class_1661 playerInventory,
                                                class_2338 pos) {
        // The block entity at pos is cast without a check. If pos holds no block entity or one of
        // another type, the cast or the later propertyDelegate read throws.
        this(syncId, playerInventory,
                (EtherealChargingStationBlockEntity) playerInventory.field_7546
                        .method_37908().method_8321(pos));
    }

    // ── Main constructor ──────────────────────────────────────────────────────

    public EtherealChargingStationScreenHandler(int syncId,
                                                class_1661 playerInventory,
                                                EtherealChargingStationBlockEntity blockEntity) {
        super(ModScreenHandlers.ETHEREAL_CHARGING_STATION_SCREEN_HANDLER, syncId);

        // The block entity is both the container and the source of synced values. Its slot count
        // is used in method_7601 as the first player-slot index, so it has to equal the three
        // machine slots added below.
        this.inventory        = blockEntity;
        this.propertyDelegate = blockEntity.propertyDelegate;

        // Property delegate drives RE bar sync and progress bar sync
        method_17360(propertyDelegate);

        // ── Machine slots ──────────────────────────────────────────────────────
        // Container slot 0 — item being processed
        method_7621(new class_1735(inventory, 0, 40, 24));
        // Container slot 1 — fuel input
        method_7621(new class_1735(inventory, 1, 40, 95) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return ResoniteEnergy.isFuel(stack);
            }
        });
        // Container slot 2 — output, nothing can be inserted
        method_7621(new class_1735(inventory, 2, 128, 65) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return false;
            }
        });

        // ── Player inventory grid: 3 rows x 9 slots ───────────────────────────
        addPlayerInventory(playerInventory);

        // ── Hotbar ────────────────────────────────────────────────────────────
        addPlayerHotbar(playerInventory);
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return inventory.method_5443(player);
    }

    /**
     * Moves the stack in slot invSlot. Machine slots go to the player slots. Player items go to
     * fuel slot 1 if ResoniteEnergy accepts them as fuel, otherwise to slot 0. Output slot 2 is
     * never a target. An empty return means nothing moved.
     */
    @Override
    public class_1799 method_7601(class_1657 player, int invSlot) {
        class_1799 result = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(invSlot);

        if (slot != null && slot.method_7681()) {
            class_1799 original = slot.method_7677();
            result = original.method_7972();

            int machineSlots = inventory.method_5439();
            int playerStart  = machineSlots;
            int playerEnd    = this.field_7761.size();

            // Slot order is 0-2 machine, 3-29 player grid, 30-38 hotbar.
            if (invSlot < machineSlots) {
                // With true the merge fills from the end of the range, so hotbar slots are tried
                // before the main grid.
                if (!this.method_7616(original, playerStart, playerEnd, true)) {
                    return class_1799.field_8037;
                }
            } else if (ResoniteEnergy.isFuel(original)) {
                // The range end is exclusive, so only fuel slot 1 is a target here.
                if (!this.method_7616(original, 1, 2, false)) {
                    return class_1799.field_8037;
                }
            } else {
                if (!this.method_7616(original, 0, 1, false)) {
                    return class_1799.field_8037;
                }
            }

            // The merges shrink original in place. An emptied slot is cleared, otherwise it is
            // only marked changed.
            if (original.method_7960()) {
                slot.method_53512(class_1799.field_8037);
            } else {
                slot.method_7668();
            }
        }

        return result;
    }

    // ── Player inventory helpers ──────────────────────────────────────────────

    private void addPlayerInventory(class_1661 playerInventory) {
        int startY = 140;
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.method_7621(new class_1735(
                        playerInventory,
                        col + row * 9 + 9,
                        8 + col * 18,
                        startY + row * 18));
            }
        }
    }

    private void addPlayerHotbar(class_1661 playerInventory) {
        int startY = 198;
        for (int col = 0; col < 9; ++col) {
            this.method_7621(new class_1735(playerInventory, col, 8 + col * 18, startY));
        }
    }

    // ── Client-side getters ───────────────────────────────────────────────────

    /** Current stored RE. */
    public int getStoredRE() {
        // The size check makes a shorter delegate read as 0 instead of failing. Index 0 holds
        // stored RE and index 1 holds the maximum.
        return propertyDelegate.method_17389() >= 2 ? propertyDelegate.method_17390(0) : 0;
    }

    /** Maximum RE capacity. */
    public int getMaxRE() {
        return propertyDelegate.method_17389() >= 2 ? propertyDelegate.method_17390(1) : 0;
    }

    /**
     * Returns the RE fill level as a fraction of the maximum.
     */
    public float getREFraction() {
        int max = getMaxRE();
        // A zero maximum returns 0 rather than dividing by zero.
        return max == 0 ? 0f : (float) getStoredRE() / max;
    }

    /** True if the machine reports that it is working. */
    public boolean isWorking() {
        return propertyDelegate.method_17389() >= 3 && propertyDelegate.method_17390(2) != 0;
    }

    /** Damage value recorded when the current session started. */
    public int getStartingDamage() {
        // Both damage values need all five entries, indices 3 and 4.
        return propertyDelegate.method_17389() >= 5 ? propertyDelegate.method_17390(3) : 0;
    }

    /** Current damage value of the item being processed. */
    public int getCurrentDamage() {
        return propertyDelegate.method_17389() >= 5 ? propertyDelegate.method_17390(4) : 0;
    }

    /**
     * Returns progress as a fraction [0.0, 1.0].
     * The session is complete at 1.0.
     */
    public float getProgressFraction() {
        int startingDamage = getStartingDamage();
        int currentDamage  = getCurrentDamage();
        // A start of 0 or less means no session, and it also avoids dividing by zero.
        if (startingDamage <= 0) return 0f;
        // Example: starting 100 and current 40 gives 0.6. The clamp turns damage above the start
        // into 0 instead of a negative value.
        float fraction = (float) (startingDamage - currentDamage) / startingDamage;
        return Math.max(0f, Math.min(1f, fraction));
    }
}
