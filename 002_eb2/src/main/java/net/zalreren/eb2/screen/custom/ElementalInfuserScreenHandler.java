/*
 * Menu for the elemental infuser. It puts five block-entity slots and the player's 36 inventory
 * slots into one slot list and syncs the block entity's property values. It also handles
 * shift-click transfer between the two groups. Menu indices 0-4 belong to the machine, with 4 as
 * the output, followed by 27 main-inventory slots and then 9 hotbar slots.
 */
package net.zalreren.eb2.screen.custom;

import net.zalreren.eb2.block.entity.custom.ElementalInfuserBlockEntity;
import net.zalreren.eb2.screen.ModScreenHandlers;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3913;

public class ElementalInfuserScreenHandler extends class_1703 {
    private final class_1263 inventory;
    private final class_3913 propertyDelegate;

    public ElementalInfuserScreenHandler(int syncId, class_1661 playerInventory, class_2338 pos) {
        // Path used by the registered factory: it casts whatever block entity is at pos, so a
        // different block entity there makes the cast throw.
        this(syncId, playerInventory, (ElementalInfuserBlockEntity) playerInventory.field_7546.method_37908().method_8321(pos));
    }

    public ElementalInfuserScreenHandler(int syncId, class_1661 playerInventory, ElementalInfuserBlockEntity blockEntity) {
        super(ModScreenHandlers.ELEMENTAL_INFUSER_SCREEN_HANDLER, syncId);
        this.inventory = blockEntity;
        this.propertyDelegate = blockEntity.propertyDelegate;
        // Tracking the delegate sends its values to the client, which is where getProgressFraction
        // reads them.
        this.method_17360(propertyDelegate);

        // Add slots
        this.method_7621(new class_1735(inventory, 0, 80, 24));
        this.method_7621(new class_1735(inventory, 1, 40, 65));
        this.method_7621(new class_1735(inventory, 2, 121, 65));
        this.method_7621(new class_1735(inventory, 3, 80, 106));
        // Slot 4 sits between the four input slots; players can take from it, but insertion is
        // refused.
        this.method_7621(new class_1735(inventory, 4, 80, 65) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return false; // Output slot cannot accept input
            }
        });

        // Add player inventory slots
        addPlayerInventory(playerInventory);
        addPlayerHotbar(playerInventory);
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return this.inventory.method_5443(player);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int invSlot) {
        class_1799 output = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(invSlot);
        if (slot != null && slot.method_7681()) {
            class_1799 originalStack = slot.method_7677();
            output = originalStack.method_7972();
            int inventorySize = this.inventory.method_5439();
            int playerStart = inventorySize;
            int playerEnd = this.field_7761.size();

            // Machine slots come first in the list, so any index below the inventory size is a
            // machine slot and the rest belong to the player.
            if (invSlot < inventorySize) {
                // Moving from machine to player fills from the end of the range, so the hotbar is
                // tried before the main inventory.
                if (!this.method_7616(originalStack, playerStart, playerEnd, true)) {
                    return class_1799.field_8037;
                }
            } else {
                if (!this.method_7616(originalStack, 0, 4, false)) { // Output slot (4) excluded
                    return class_1799.field_8037;
                }
            }

            // If the move emptied the source stack, the slot is cleared; otherwise it is marked
            // changed so the remainder persists.
            if (originalStack.method_7960()) {
                slot.method_53512(class_1799.field_8037);
            } else {
                slot.method_7668();
            }
        }
        return output;
    }

    private void addPlayerInventory(class_1661 playerInventory) {
        int startY = 84 + 56; // 140
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Indices start at 9 because 0-8 are the hotbar; row 1, col 2 gives index 2 + 9 +
                // 9 = 20 at x 44, y 158.
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, startY + row * 18));
            }
        }
    }

    private void addPlayerHotbar(class_1661 playerInventory) {
        int startY = 140 + 58; // 198
        for (int col = 0; col < 9; col++) {
            this.method_7621(new class_1735(playerInventory, col, 8 + col * 18, startY));
        }
    }

    public float getProgressFraction() {
        // Divides property 0 by property 1, so 30 and 120 give 0.25; fewer than two properties or
        // a zero divisor yields 0 instead of a division by zero.
        if (propertyDelegate.method_17389() >= 2 && propertyDelegate.method_17390(1) != 0) {
            return (float) propertyDelegate.method_17390(0) / (float) propertyDelegate.method_17390(1);
        }
        return 0f;
    }
}
