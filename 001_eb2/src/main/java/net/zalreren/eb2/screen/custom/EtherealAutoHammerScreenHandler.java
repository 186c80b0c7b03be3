/*
 * Connects the auto hammer's block entity to the player's inventory with three machine slots
 * (input, fuel, output), followed by 27 inventory and 9 hotbar slots. It also exposes four synced
 * values for the screen. The position-based constructor looks the block entity up twice, once for
 * its inventory and once for its property delegate. If the block entity there is of another type,
 * it falls back to a blank 3-slot inventory and a 4-value delegate. The transfer routine routes
 * fuel and input items into the machine and moves everything else between inventory and hotbar.
 */
package net.zalreren.eb2.screen.custom;

import net.zalreren.eb2.block.entity.custom.EtherealAutoHammerBlockEntity;
import net.zalreren.eb2.energy.ResoniteEnergy;
import net.zalreren.eb2.screen.ModScreenHandlers;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

public class EtherealAutoHammerScreenHandler extends class_1703 {
    private final class_1263 inventory;
    private final class_3913 propertyDelegate;

    public EtherealAutoHammerScreenHandler(int syncId, class_1661 playerInventory, class_2338 pos) {
        this(syncId, playerInventory, getInventory(playerInventory, pos), getPropertyDelegate(playerInventory, pos));
    }

    public EtherealAutoHammerScreenHandler(int syncId, class_1661 playerInventory, class_1263 inventory, class_3913 propertyDelegate) {
        super(ModScreenHandlers.ETHEREAL_AUTOHAMMER_SCREEN_HANDLER, syncId);
        // Checks the inventory against the three machine slots before any slot refers to it.
        method_17359(inventory, 3);
        this.inventory = inventory;
        this.propertyDelegate = propertyDelegate;
        inventory.method_5435(playerInventory.field_7546);

        // Input slot
        this.method_7621(new class_1735(inventory, 0, 40, 24));

        // Resonite fuel slot
        this.method_7621(new class_1735(inventory, 1, 40, 95) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return ResoniteEnergy.isFuel(stack);
            }
        });

        // Output slot
        this.method_7621(new class_1735(inventory, 2, 127, 65) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return false;
            }
        });

        this.addPlayerInventory(playerInventory);
        this.addPlayerHotbar(playerInventory);

        // The delegate is attached after the slots, and the getters below read its indices 0 to 3
        // directly.
        this.method_17360(propertyDelegate);
    }

    private static class_1263 getInventory(class_1661 playerInventory, class_2338 pos) {
        class_2586 blockEntity = playerInventory.field_7546.method_37908().method_8321(pos);
        if (blockEntity instanceof EtherealAutoHammerBlockEntity etherealAutoHammerBlockEntity) {
            return etherealAutoHammerBlockEntity;
        }
        // With no matching block entity the handler still opens, over an empty three-slot
        // inventory.
        return new class_1277(3);
    }

    private static class_3913 getPropertyDelegate(class_1661 playerInventory, class_2338 pos) {
        class_2586 blockEntity = playerInventory.field_7546.method_37908().method_8321(pos);
        if (blockEntity instanceof EtherealAutoHammerBlockEntity etherealAutoHammerBlockEntity) {
            return etherealAutoHammerBlockEntity.propertyDelegate;
        }
        // A four-value delegate, so every index the getters read exists.
        return new class_3919(4);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        class_1799 newStack = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(slotIndex);

        if (slot.method_7681()) {
            class_1799 originalStack = slot.method_7677();
            newStack = originalStack.method_7972();

            // Handler ranges follow the slot order: machine 0 to 2, inventory 3 to 29 and hotbar
            // 30 to 38, with exclusive ends.
            final int machineSlotCount = 3;
            final int playerInventoryStart = machineSlotCount;
            final int playerInventoryEnd = playerInventoryStart + 27;
            final int hotbarStart = playerInventoryEnd;
            final int hotbarEnd = hotbarStart + 9;

            if (slotIndex < machineSlotCount) {
                // Machine -> Player
                if (!this.method_7616(originalStack, playerInventoryStart, hotbarEnd, true)) {
                    return class_1799.field_8037;
                }
            } else {
                // Fuel tries only the fuel slot and gives an empty result if that slot is full.
                // Other items try the input slot first, then move from inventory to hotbar or from
                // hotbar to inventory.
                if (ResoniteEnergy.isFuel(originalStack)) {
                    if (!this.method_7616(originalStack, 1, 2, false)) {
                        return class_1799.field_8037;
                    }
                } else if (!this.method_7616(originalStack, 0, 1, false)) {
                    if (slotIndex < playerInventoryEnd) {
                        if (!this.method_7616(originalStack, playerInventoryEnd, hotbarEnd, false)) {
                            return class_1799.field_8037;
                        }
                    } else if (!this.method_7616(originalStack, playerInventoryStart, playerInventoryEnd, false)) {
                        return class_1799.field_8037;
                    }
                }
            }

            if (originalStack.method_7960()) {
                slot.method_53512(class_1799.field_8037);
            } else {
                slot.method_7668();
            }

            // An unchanged count means nothing moved, so the result is empty and method_7667 is
            // not called.
            if (originalStack.method_7947() == newStack.method_7947()) {
                return class_1799.field_8037;
            }

            // Passes the player and the reduced stack to the slot's method_7667.
            slot.method_7667(player, originalStack);
        }
        // Returns the copy made before the move.
        return newStack;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return this.inventory.method_5443(player);
    }

    public int getProgress() {
        return this.propertyDelegate.method_17390(0);
    }

    public int getMaxProgress() {
        return this.propertyDelegate.method_17390(1);
    }

    public float getProgressFraction() {
        int maxProgress = this.getMaxProgress();
        // A maximum of 0 gives 0; progress 15 of 60 gives 0.25.
        return maxProgress != 0 ? (float) this.getProgress() / maxProgress : 0f;
    }

    public int getStoredRE() {
        return this.propertyDelegate.method_17390(2);
    }

    public int getMaxRE() {
        return this.propertyDelegate.method_17390(3);
    }

    public float getREFraction() {
        int max = this.getMaxRE();
        return max != 0 ? (float) this.getStoredRE() / max : 0f;
    }

    private void addPlayerInventory(class_1661 playerInventory) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Inventory indices 9 to 35 sit at y 140 to 176 in rows 18 pixels apart, matching
                // the infuser's layout.
                this.method_7621(new class_1735(playerInventory, column + row * 9 + 9, 8 + column * 18, 140 + row * 18));
            }
        }
    }

    private void addPlayerHotbar(class_1661 playerInventory) {
        for (int column = 0; column < 9; column++) {
            this.method_7621(new class_1735(playerInventory, column, 8 + column * 18, 198));
        }
    }
}
