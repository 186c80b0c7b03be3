/*
 * Connects the infuser's block entity to the player's inventory. Six machine slots backed by the
 * block entity come first, then 27 player inventory slots and 9 hotbar slots. Four synced integers
 * come from the block entity's property delegate. The index constants follow that slot order, and
 * the transfer routine uses them to route a stack by item type. The getters turn delegate values 0
 * and 1 (progress and maximum) and 2 and 3 (stored and maximum RE) into numbers for drawing.
 */
package net.zalreren.eb2.screen.custom;

import net.zalreren.eb2.block.entity.custom.ElementalInfuserBlockEntity;
import net.zalreren.eb2.energy.ResoniteEnergy;
import net.zalreren.eb2.item.ModItems;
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
    /**
     * Handler slot indices in the order the constructor adds slots; END values are exclusive, so 1
     * to 4 covers the three recharge slots and 6 to 42 covers the 36 player slots.
     */
    private static final int CORE_SLOT = 0;               // photonic core charge slot (1 slot)
    private static final int RECHARGE_START = 1;          // 3 resonite recharge slots (left, right, bottom)
    private static final int RECHARGE_END = 4;
    private static final int OUTPUT_SLOT = 4;             // output (1 slot)
    private static final int FUEL_SLOT = 5;               // 1 slot
    private static final int PLAYER_START = 6;
    private static final int PLAYER_END = 42;

    private final class_1263 inventory;
    private final class_3913 propertyDelegate;

    public ElementalInfuserScreenHandler(int syncId, class_1661 playerInventory, class_2338 pos) {
        // The cast needs the block entity at pos in the player's world to be an
        // ElementalInfuserBlockEntity.
        this(syncId, playerInventory,
                (ElementalInfuserBlockEntity) playerInventory.field_7546.method_37908().method_8321(pos));
    }

    public ElementalInfuserScreenHandler(int syncId, class_1661 playerInventory,
                                         ElementalInfuserBlockEntity blockEntity) {
        super(ModScreenHandlers.ELEMENTAL_INFUSER_SCREEN_HANDLER, syncId);
        this.inventory = blockEntity;
        this.propertyDelegate = blockEntity.propertyDelegate;

        // Checks the inventory against six slots and the delegate against four values before
        // either is used.
        method_17359(this.inventory, PLAYER_START);
        method_17361(propertyDelegate, 4);

        this.inventory.method_5435(playerInventory.field_7546);
        this.method_17360(propertyDelegate);

        // Photonic core charge slot
        this.method_7621(new class_1735(inventory, 0, 80, 24));
        // Resonite recharge slots: left, right, bottom
        this.method_7621(new class_1735(inventory, 1, 40, 65));
        this.method_7621(new class_1735(inventory, 2, 121, 65));
        this.method_7621(new class_1735(inventory, 3, 80, 106));
        // Output
        this.method_7621(new class_1735(inventory, 4, 80, 65) {
            @Override
            public boolean method_7680(class_1799 stack) { return false; }
        });
        // Resonite fuel slot
        this.method_7621(new class_1735(inventory, 5, 135, 103) {
            @Override
            public boolean method_7680(class_1799 stack) { return ResoniteEnergy.isFuel(stack); }
        });

        // Player slots are added after the machine slots so that they start at handler index
        // PLAYER_START.
        this.addPlayerInventory(playerInventory);
        this.addPlayerHotbar(playerInventory);
    }

    private static boolean isPhotonicCore(class_1799 stack) {
        return stack.method_31574(ModItems.ETHERION_PHOTONIC_CORE)
                || stack.method_31574(ModItems.ARCANITE_PHOTONIC_CORE)
                || stack.method_31574(ModItems.ULTRINIUM_PHOTONIC_CORE);
    }

    private boolean hasRechargeCore() {
        return isPhotonicCore(this.inventory.method_5438(CORE_SLOT));
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return this.inventory.method_5443(player);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int invSlot) {
        if (invSlot < 0 || invSlot >= this.field_7761.size()) return class_1799.field_8037;

        class_1735 slot = this.field_7761.get(invSlot);
        if (!slot.method_7681()) return class_1799.field_8037;

        class_1799 stack = slot.method_7677();
        // The copy keeps the pre-move stack to return, since the insert calls shrink stack itself.
        class_1799 original = stack.method_7972();

        boolean moved;
        // The first match wins. Photonic cores go to the core slot, and resonite crystals go to
        // the recharge slots only when a core is loaded. Fuel goes to the fuel slot, and anything
        // else goes to slots 0 to 3, which skips the output slot. A crystal with no core loaded
        // falls through to the fuel test.
        if (invSlot < PLAYER_START) {
            // Machine -> player: try hotbar/inventory
            moved = this.method_7616(stack, PLAYER_START, PLAYER_END, true);
        } else if (isPhotonicCore(stack)) {
            moved = this.method_7616(stack, CORE_SLOT, CORE_SLOT + 1, false);
        } else if (stack.method_31574(ModItems.RESONITE_CRYSTAL) && this.hasRechargeCore()) {
            moved = this.method_7616(stack, RECHARGE_START, RECHARGE_END, false);
        } else if (ResoniteEnergy.isFuel(stack)) {
            moved = this.method_7616(stack, FUEL_SLOT, FUEL_SLOT + 1, false);
        } else {
            moved = this.method_7616(stack, CORE_SLOT, CORE_SLOT + 4, false);
        }

        // An emptied source slot is cleared, and a partly moved one is marked changed.
        if (!moved) return class_1799.field_8037;
        if (stack.method_7960()) {
            slot.method_53512(class_1799.field_8037);
        } else {
            slot.method_7668();
        }
        return original;
    }

    @Override
    public void method_7595(class_1657 player) {
        // Balances the method_5435 call the constructor makes on the same inventory with the same
        // player.
        super.method_7595(player);
        inventory.method_5432(player);
    }

    private void addPlayerInventory(class_1661 playerInventory) {
        int startY = 140;
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Inventory indices 9 to 35 become handler slots 6 to 32; row 1, column 2 is index
                // 20, drawn at x 44, y 158.
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9,
                        8 + col * 18, startY + row * 18));
            }
        }
    }

    private void addPlayerHotbar(class_1661 playerInventory) {
        int startY = 198;
        // Hotbar indices 0 to 8 take handler slots 33 to 41, ending just before PLAYER_END.
        for (int col = 0; col < 9; ++col) {
            this.method_7621(new class_1735(playerInventory, col, 8 + col * 18, startY));
        }
    }

    public float getProgressFraction() {
        // A delegate with fewer than two values, or a maximum of 0, gives 0 rather than dividing
        // by zero; progress 30 of 120 gives 0.25.
        if (propertyDelegate.method_17389() < 2 || propertyDelegate.method_17390(1) == 0) return 0f;
        return (float) propertyDelegate.method_17390(0) / propertyDelegate.method_17390(1);
    }

    public int getStoredRE() {
        // Both RE getters give 0 unless all four values exist, and getREFraction then also gives 0
        // because its maximum is 0.
        return propertyDelegate.method_17389() >= 4 ? propertyDelegate.method_17390(2) : 0;
    }

    public int getMaxRE() {
        return propertyDelegate.method_17389() >= 4 ? propertyDelegate.method_17390(3) : 0;
    }

    public float getREFraction() {
        int max = getMaxRE();
        return max != 0 ? (float) getStoredRE() / max : 0f;
    }
}
