/*
 * Runs a repair block on server-side ticks. Each tick checks that the input slot holds a
 * damageable item that is already damaged, that the fuel slot is not empty, and that the output
 * slot can take the input; while all of this holds, progress counts up to maxProgress. A finished
 * cycle removes up to REPAIR_AMOUNT damage from the input, uses one fuel item and moves the input
 * into the output slot, so each pass through the block gives an item exactly one cycle. progress
 * and maxProgress are shared with the screen through propertyDelegate, saved in NBT, and drive the
 * block's LIT property.
 */
package net.zalreren.eb2.block.entity.custom;

import net.zalreren.eb2.block.EtherealChargingStationBlock;
import net.zalreren.eb2.block.entity.ImplementedInventory;
import net.zalreren.eb2.block.entity.ModBlockEntities;
import net.zalreren.eb2.screen.custom.EtherealChargingStationScreenHandler;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1262;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3913;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

public class EtherealChargingStationBlockEntity extends class_2586
        implements ImplementedInventory, ExtendedScreenHandlerFactory<class_2338> {

    // Slot 0 = Input
    // Slot 1 = Fuel
    // Slot 2 = Output
    private final class_2371<class_1799> inventory =
            class_2371.method_10213(3, class_1799.field_8037);

    private static final int INPUT_SLOT = 0;
    private static final int FUEL_SLOT = 1;
    private static final int OUTPUT_SLOT = 2;

    // Amount of damage removed per cycle
    private static final int REPAIR_AMOUNT = 100;

    /**
     * Index 0 is progress and index 1 is maxProgress; other indices read as 0 and ignore writes.
     */
    public final class_3913 propertyDelegate;

    private int progress = 0;
    private int maxProgress = 100;

    public EtherealChargingStationBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.ETHEREAL_CHARGING_STATION_BE, pos, state);

        this.propertyDelegate = new class_3913() {

            @Override
            public int method_17390(int index) {
                return switch (index) {
                    case 0 -> progress;
                    case 1 -> maxProgress;
                    default -> 0;
                };
            }

            @Override
            public void method_17391(int index, int value) {
                switch (index) {
                    case 0 -> progress = value;
                    case 1 -> maxProgress = value;
                }
            }

            @Override
            public int method_17389() {
                return 2;
            }
        };
    }

    // =========================
    // Inventory
    // =========================

    @Override
    public class_2371<class_1799> getItems() {
        return inventory;
    }

    // =========================
    // Screen Integration
    // =========================

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471("block.eb2.ethereal_charging_station");
    }

    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return new EtherealChargingStationScreenHandler(
                syncId,
                playerInventory,
                this.method_11016()
        );
    }

    @Override
    public class_2338 getScreenOpeningData(class_3222 player) {
        return this.field_11867;
    }

    // =========================
    // NBT
    // =========================

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        // Saves the inventory, progress and max_progress, which method_11014 reads back under the
        // same keys before handing over to super.
        class_1262.method_5426(nbt, inventory, registryLookup);
        nbt.method_10569("progress", progress);
        nbt.method_10569("max_progress", maxProgress);
        super.method_11007(nbt, registryLookup);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        class_1262.method_5429(nbt, inventory, registryLookup);
        progress = nbt.method_10550("progress");
        maxProgress = nbt.method_10550("max_progress");
        super.method_11014(nbt, registryLookup);
    }

    // =========================
    // Ticking Logic
    // =========================

    public void tick(class_1937 world, class_2338 pos, class_2680 state) {

        if (world.field_9236) return;

        class_1799 input = inventory.get(INPUT_SLOT);
        class_1799 fuel = inventory.get(FUEL_SLOT);

        // Work happens only while both checks pass on the current tick. Any failure turns LIT off
        // and discards progress, so taking out the fuel or the item partway through restarts the
        // cycle from zero.
        boolean isRepairing = canRepair(input, fuel) && canInsertIntoOutput(input);

        if (!isRepairing) {

            updateLitState(world, pos, state, false);
            progress = 0;
            return;
        }

        progress++;

        updateLitState(world, pos, state, true);

        // With maxProgress at 100, the repair lands on the 100th consecutive working tick.
        if (progress >= maxProgress) {
            finishRepairCycle();
            progress = 0;
        }

        method_31663(world, pos, state);
    }

    // =========================
    // Repair Logic
    // =========================

    private boolean canRepair(class_1799 input, class_1799 fuel) {

        if (input.method_7960()) return false;

        // Must be damageable
        if (!input.method_7963()) return false;

        // Must be damaged
        if (!input.method_7986()) return false;

        // Must have fuel available
        if (fuel.method_7960()) return false;

        return true;
    }

    /**
     * The input can join the output when the output slot is empty, or when method_7984 and
     * method_31577 both match the two stacks and the output is below its limit. A cycle only ever
     * adds one item, so being strictly below the limit is enough.
     */
    private boolean canInsertIntoOutput(class_1799 input) {

        class_1799 output = inventory.get(OUTPUT_SLOT);

        if (output.method_7960()) return true;

        if (!class_1799.method_7984(output, input)) return false;

        if (!class_1799.method_31577(output, input)) return false;

        return output.method_7947() < output.method_7914();
    }

    private void finishRepairCycle() {

        class_1799 input = inventory.get(INPUT_SLOT);
        class_1799 fuel = inventory.get(FUEL_SLOT);

        // Returns without any change if the input slot has emptied since tick's check.
        if (input.method_7960()) return;

        // Repair damage
        int newDamage = Math.max(0, input.method_7919() - REPAIR_AMOUNT);
        input.method_7974(newDamage);

        // Consume fuel
        fuel.method_7934(1);

        // Move to output
        class_1799 output = inventory.get(OUTPUT_SLOT);

        // An empty output slot receives method_7972 of the repaired input; otherwise the output
        // count goes up by one.
        if (output.method_7960()) {
            inventory.set(OUTPUT_SLOT, input.method_7972());
        } else {
            output.method_7933(1);
        }

        // Clear input
        inventory.set(INPUT_SLOT, class_1799.field_8037);
    }

    private void updateLitState(class_1937 world, class_2338 pos, class_2680 state, boolean isWorking) {

        boolean currentlyLit = state.method_11654(EtherealChargingStationBlock.LIT);

        // Calls method_8652 only when LIT has to change, so repeated ticks do not rewrite the same
        // state.
        if (isWorking != currentlyLit) {
            world.method_8652(
                    pos,
                    state.method_11657(EtherealChargingStationBlock.LIT, isWorking),
                    3
            );
        }
    }

    public float getProgressFraction() {
        // Returns 0 when maxProgress is 0; otherwise, for example, 40 of 100 gives 0.4.
        return maxProgress == 0 ? 0f : (float) progress / maxProgress;
    }

    // =========================
    // Client Sync
    // =========================

    @Override
    public class_2622 method_38235() {
        // Both the packet and its data come from this entity, the data through method_38244 with
        // the given registry lookup.
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        return method_38244(registryLookup);
    }
}
