/*
 * Menu for the ethereal charging station. It joins the block entity's three slots (0 and 1 as
 * inputs, 2 as output) with the player's 27 main and 9 hotbar slots. It shares the block entity's
 * property delegate so its values reach the client, and it handles shift-click moves between the
 * machine and the player. getProgressFraction turns the first two synced values into a ratio.
 */
package net.zalreren.eb2.screen.custom;

import net.zalreren.eb2.block.entity.custom.EtherealChargingStationBlockEntity;
import net.zalreren.eb2.screen.ModScreenHandlers;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3913;

public class EtherealChargingStationScreenHandler extends class_1703 {
    private final class_1263 inventory;
    private final class_3913 propertyDelegate;

    public EtherealChargingStationScreenHandler(int syncId, class_1661 playerInventory, class_2338 pos) {
        // Resolves the block entity at the sent position by casting, which throws if another block
        // entity type is found there.
        this(syncId, playerInventory, (EtherealChargingStationBlockEntity) playerInventory.field_7546.method_37908().method_8321(pos));
    }

    public EtherealChargingStationScreenHandler(int syncId, class_1661 playerInventory, EtherealChargingStationBlockEntity blockEntity) {
        super(ModScreenHandlers.ETHEREAL_CHARGING_STATION_SCREEN_HANDLER, syncId);
        this.inventory = blockEntity;
        this.propertyDelegate = blockEntity.propertyDelegate;
        this.method_17360(propertyDelegate);

        // Add slots
        this.method_7621(new class_1735(inventory, 0, 40, 24));
        this.method_7621(new class_1735(inventory, 1, 40, 95));
        // Output slot at the right; it can be emptied by the player but accepts no placed items.
        this.method_7621(new class_1735(inventory, 2, 128, 65) {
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

            // Indices below the machine inventory size are machine slots; from these, stacks go to
            // the player's slots, hotbar first.
            if (invSlot < inventorySize) {
                if (!this.method_7616(originalStack, playerStart, playerEnd, true)) {
                    return class_1799.field_8037;
                }
            } else {
                // The end index 2 is exclusive, so player stacks reach only input slots 0 and 1,
                // never the output.
                if (!this.method_7616(originalStack, 0, 2, false)) {
                    return class_1799.field_8037;
                }
            }

            // An emptied source is cleared; a partial move only marks the slot changed.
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
                // Each row holds 9 slots spaced 18 pixels apart; the first row starts at player
                // index 9, right after the hotbar.
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, startY + row * 18));
            }
        }
    }

    private void addPlayerHotbar(class_1661 playerInventory) {
        int startY = 140 + 58; // 198
        // The hotbar row uses player indices 0-8 and sits 58 pixels below the main grid's top, at
        // y 198.
        for (int col = 0; col < 9; col++) {
            this.method_7621(new class_1735(playerInventory, col, 8 + col * 18, startY));
        }
    }

    public float getProgressFraction() {
        // Ratio of the first synced value to the second, e.g. 50 / 200 = 0.25; a short delegate or
        // zero second value gives 0.
        if (propertyDelegate.method_17389() >= 2 && propertyDelegate.method_17390(1) != 0) {
            return (float) propertyDelegate.method_17390(0) / (float) propertyDelegate.method_17390(1);
        }
        return 0f;
    }
}
