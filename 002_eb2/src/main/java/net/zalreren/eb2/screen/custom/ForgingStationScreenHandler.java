/*
 * Menu for the forging station. It links the block entity's seven slots (inputs 0-5, output 6)
 * with the player's inventory and hotbar. Both constructors require a forging station block
 * entity, check that it has at least seven slots, tell it the player opened it, and then lay out
 * the slots. Taking from the output on the server calls the block entity's craftItem. Shift-click
 * moves also run that take hook.
 */
package net.zalreren.eb2.screen.custom;

import net.zalreren.eb2.block.entity.custom.ForgingStationBlockEntity;
import net.zalreren.eb2.screen.ModScreenHandlers;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2586;

public class ForgingStationScreenHandler extends class_1703 {
    private final ForgingStationBlockEntity blockEntity;
    private final class_1263 inventory;

    /**
     * Constructor for callers that already hold the block entity; any other inventory type throws
     * IllegalStateException before any slots exist.
     */
    public ForgingStationScreenHandler(int syncId, class_1661 playerInventory, class_1263 inventory) {
        super(ModScreenHandlers.FORGING_STATION_SCREEN_HANDLER, syncId);

        if (inventory instanceof ForgingStationBlockEntity) {
            this.blockEntity = (ForgingStationBlockEntity) inventory;
            this.inventory = inventory;

            // Throws if the inventory has fewer than 7 slots, since setupSlots addresses indices
            // 0-6.
            method_17359(inventory, 7);
            inventory.method_5435(playerInventory.field_7546);

            setupSlots(playerInventory);
        } else {
            throw new IllegalStateException("Expected ForgingStationBlockEntity inventory");
        }

    }

    /**
     * Path used by the registered factory: it resolves the block entity at the sent position and
     * throws, naming that position, if the block entity is absent or of another type.
     */
    public ForgingStationScreenHandler(int syncId, class_1661 playerInventory, class_2338 blockPos) {
        super(ModScreenHandlers.FORGING_STATION_SCREEN_HANDLER, syncId);

        class_2586 be = playerInventory.field_7546.method_37908().method_8321(blockPos);
        if (be instanceof ForgingStationBlockEntity forgingStation) {
            this.blockEntity = forgingStation;
            this.inventory = forgingStation;

            method_17359(inventory, 7);
            inventory.method_5435(playerInventory.field_7546);

            setupSlots(playerInventory);
        } else {
            throw new IllegalStateException("Expected ForgingStationBlockEntity at " + blockPos);
        }
    }

    private void setupSlots(class_1661 playerInventory) {
        // Add forging slots (0-5)
        this.method_7621(new class_1735(inventory, 0, 36, 17));
        this.method_7621(new class_1735(inventory, 1, 18, 35));
        this.method_7621(new class_1735(inventory, 2, 36, 35));
        this.method_7621(new class_1735(inventory, 3, 54, 35));
        this.method_7621(new class_1735(inventory, 4, 36, 53));
        this.method_7621(new class_1735(inventory, 5, 92, 35));

        // Output slot (slot 6)
        this.method_7621(new class_1735(inventory, 6, 134, 35) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return false; // Output slot only
            }

            // After the normal take handling, the server world has the block entity craft from the
            // taken stack; the client skips the call, so crafting happens only on the server.
            @Override
            public void method_7667(class_1657 player, class_1799 stack) {
                super.method_7667(player, stack);
                if (!player.method_37908().field_9236) {
                    blockEntity.craftItem(stack);
                }
            }
        });

        // Add player inventory and hotbar
        addPlayerInventory(playerInventory);
        addPlayerHotbar(playerInventory);
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return this.inventory.method_5443(player);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1799 originalStack = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(index);

        if (slot != null && slot.method_7681()) {
            class_1799 stackInSlot = slot.method_7677();
            originalStack = stackInSlot.method_7972();

            // Output is moved hotbar-first into player slots 7-42, then the quick-transfer hook
            // gets the stack before and after the move.
            if (index == 6) {
                // Moving from output to player inventory -> 7 to 43 range (7 block slots + 27 player + 9 hotbar = 43 slots)
                // 0-6 are forging slots, 7-42 are player inventory
                if (!this.method_7616(stackInSlot, 7, 43, true)) {
                    return class_1799.field_8037;
                }
                slot.method_7670(stackInSlot, originalStack);
            } else if (index < 7) {
                // Moving from inventory slots to player inventory
                if (!this.method_7616(stackInSlot, 7, 43, false)) {
                    return class_1799.field_8037;
                }
            } else {
                // Moving from player inventory to inventory slots (0-5)
                if (!this.method_7616(stackInSlot, 0, 6, false)) {
                    return class_1799.field_8037;
                }
            }

            if (stackInSlot.method_7960()) {
                slot.method_53512(class_1799.field_8037);
            } else {
                slot.method_7668();
            }

            // The take hook runs for every source slot; for the output slot, this is what triggers
            // craftItem on a shift-click.
            slot.method_7667(player, stackInSlot);
        }

        return originalStack;
    }

    private void addPlayerInventory(class_1661 playerInventory) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main-inventory rows are at y 84, 102 and 120, and the hotbar below them is at y
                // 142, higher than in the other two machine menus.
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
    }

    private void addPlayerHotbar(class_1661 playerInventory) {
        for (int col = 0; col < 9; col++) {
            this.method_7621(new class_1735(playerInventory, col, 8 + col * 18, 142));
        }
    }
}
