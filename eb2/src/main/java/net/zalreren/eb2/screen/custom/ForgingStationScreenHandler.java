/*
 * Menu for a forging station with six input slots and one output slot, bound to the station's
 * block entity. One constructor takes an inventory that must be that block entity; the other looks
 * the block entity up at a position in the player's world. Both throw if they find anything else.
 * On the server, taking from the output slot, whether by click or by quick move, calls the block
 * entity's craftItem, so crafting is tied to removal.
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

    public ForgingStationScreenHandler(int syncId, class_1661 playerInventory, class_1263 inventory) {
        super(ModScreenHandlers.FORGING_STATION_SCREEN_HANDLER, syncId);
        if (inventory instanceof ForgingStationBlockEntity forgingStation) {
            this.blockEntity = forgingStation;
            this.inventory = inventory;
            method_17359(inventory, 7); // 6 input + 1 output

            // Tells the block entity the player opened it before the slots are built.
            inventory.method_5435(playerInventory.field_7546);
            setupSlots(playerInventory);
        } else {
            throw new IllegalStateException("Expected ForgingStationBlockEntity inventory");
        }
    }

    public ForgingStationScreenHandler(int syncId, class_1661 playerInventory, class_2338 pos) {
        super(ModScreenHandlers.FORGING_STATION_SCREEN_HANDLER, syncId);
        
        // Throws when the player's own world has no forging station block entity at pos.
        class_2586 be = playerInventory.field_7546.method_37908().method_8321(pos);
        
        if (be instanceof ForgingStationBlockEntity forgingStation) {
            this.blockEntity = forgingStation;
            this.inventory = forgingStation;
            method_17359(inventory, 7);

            inventory.method_5435(playerInventory.field_7546);
            setupSlots(playerInventory);
        } else {
            throw new IllegalStateException("Expected ForgingStationBlockEntity at " + pos);
        }
    }

    private void setupSlots(class_1661 playerInventory) {
        // Input slots: 0=top, 1=left, 2=center, 3=right, 4=bottom, 5=standalone
        this.method_7621(new class_1735(inventory, 0, 36, 17));     // top (center-top)
        this.method_7621(new class_1735(inventory, 1, 18, 35));     // left
        this.method_7621(new class_1735(inventory, 2, 36, 35));     // center
        this.method_7621(new class_1735(inventory, 3, 54, 35));     // right
        this.method_7621(new class_1735(inventory, 4, 36, 53));     // bottom (center-bottom)
        this.method_7621(new class_1735(inventory, 5, 92, 35));     // standalone crafting slot

        // Output slot
        this.method_7621(new class_1735(inventory, 6, 134, 35) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return false; // Output slot only
            }

            @Override
            public void method_7667(class_1657 player, class_1799 stack) {
                super.method_7667(player, stack);
                if (!player.method_37908().field_9236) {
                    blockEntity.craftItem(stack);
                }
            }
        });

        // Player inventory
        addPlayerInventory(playerInventory);
        addPlayerHotbar(playerInventory);
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Delegates the use check to the block entity's own test.
        return inventory.method_5443(player);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1799 originalStack = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(index);

        if (slot != null && slot.method_7681()) {
            class_1799 stackInSlot = slot.method_7677();
            originalStack = stackInSlot.method_7972();

            // If clicking output slot
            if (index == 6) {
                if (!this.method_7616(stackInSlot, 7, 43, true)) {
                    return class_1799.field_8037;
                }
                // Passes the moved amount to the output slot's quick-transfer hook.
                slot.method_7670(stackInSlot, originalStack);
            }
            // If clicking from crafting grid slots
            else if (index < 7) {
                if (!this.method_7616(stackInSlot, 7, 43, false)) {
                    return class_1799.field_8037;
                }
            }
            // If clicking from player inventory
            else if (!this.method_7616(stackInSlot, 0, 6, false)) {
                return class_1799.field_8037;
            }

            if (stackInSlot.method_7960()) {
                slot.method_53512(class_1799.field_8037);
            } else {
                slot.method_7668();
            }

            // Called for whichever slot items left; for the output slot this is what triggers
            // craftItem on the server.
            slot.method_7667(player, stackInSlot);
        }

        // The copy of the original stack lets vanilla repeat the move while the slot still holds
        // the same item.
        return originalStack;
    }

    private void addPlayerInventory(class_1661 playerInventory) {
        // Player inventory indices 9-35 become handler indices 7-33; the hotbar follows as 34-42.
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                this.method_7621(new class_1735(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
    }

    private void addPlayerHotbar(class_1661 playerInventory) {
        for (int i = 0; i < 9; ++i) {
            this.method_7621(new class_1735(playerInventory, i, 8 + i * 18, 142));
        }
    }
}
