/*
 * Keeps a three-slot inventory and an energy counter capped at 1000 RE, and uses that energy to
 * repair tools. On the server, tick() burns one fuel item into stored RE when its whole energy
 * fits. It then spends one RE per tick to remove up to 5 damage from the tool in the input slot.
 * The tool moves to the output slot once it is fully repaired or energy runs out. Automation
 * reaches the slots by face: top feeds the input, bottom drains the output, and other faces feed
 * fuel. The property delegate exposes energy and damage figures to the screen handler, and energy
 * changes trigger a block update so clients get the new NBT.
 */
package net.zalreren.eb2.block.entity.custom;

import net.zalreren.eb2.block.EtherealChargingStationBlock;
import net.zalreren.eb2.block.entity.ImplementedInventory;
import net.zalreren.eb2.block.entity.ModBlockEntities;
import net.zalreren.eb2.energy.ResoniteEnergy;
import net.zalreren.eb2.energy.ResoniteEnergyStorage;
import net.zalreren.eb2.screen.custom.EtherealChargingStationScreenHandler;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1262;
import net.minecraft.class_1278;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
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

public class EtherealChargingStationBlockEntity extends class_2586 implements ImplementedInventory, class_1278, ExtendedScreenHandlerFactory<class_2338>, ResoniteEnergyStorage {
    /**
     * Fixed size of three, indexed by the slot constants below; empty slots hold the empty stack,
     * never null.
     */
    private final class_2371<class_1799> inventory = class_2371.method_10213(3, class_1799.field_8037);

    private static final int INPUT_SLOT = 0;
    private static final int FUEL_SLOT = 1;
    private static final int OUTPUT_SLOT = 2;

    private static final int[] TOP_SLOTS = {INPUT_SLOT};
    private static final int[] SIDE_SLOTS = {FUEL_SLOT};
    private static final int[] BOTTOM_SLOTS = {OUTPUT_SLOT};

    private static final int MAX_RE = 1000;
    /**
     * Each RE spent removes at most this much damage, so a tool with 23 damage needs 5 RE (5, 5,
     * 5, 5, 3).
     */
    private static final int DURABILITY_PER_RE = 5;

    private int storedRE = 0;
    /**
     * Damage of the input tool when its repair began; 0 means nothing is recorded, and it is reset
     * whenever the input leaves or becomes unrepairable.
     */
    private int startingDamage = 0;

    // 0: stored RE, 1: max RE, 2: lit, 3: starting damage, 4: current damage
    public final class_3913 propertyDelegate = new class_3913() {
        @Override
        public int method_17390(int index) {
            // Unknown indices read as 0 rather than throwing.
            return switch (index) {
                case 0 -> storedRE;
                case 1 -> MAX_RE;
                case 2 -> method_11010().method_11654(EtherealChargingStationBlock.LIT) ? 1 : 0;
                case 3 -> startingDamage;
                case 4 -> getCurrentDamage();
                default -> 0;
            };
        }

        @Override
        public void method_17391(int index, int value) {
            switch (index) {
                case 0 -> {
                    // Values written through the delegate are clamped to 0..MAX_RE, so 1500
                    // becomes 1000; only indices 0 and 3 are writable.
                    storedRE = Math.max(0, Math.min(MAX_RE, value));
                    method_5431();
                }
                case 3 -> {
                    startingDamage = Math.max(0, value);
                    method_5431();
                }
                default -> {
                }
            }
        }

        @Override
        public int method_17389() {
            // Must match the number of indices handled by the getter above.
            return 5;
        }
    };

    public EtherealChargingStationBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.ETHEREAL_CHARGING_STATION_BE, pos, state);
    }

    @Override
    public class_2371<class_1799> getItems() {
        return inventory;
    }

    @Override
    public int getStoredRE() {
        return storedRE;
    }

    @Override
    public int getMaxRE() {
        return MAX_RE;
    }

    @Override
    public int getResoniteFuelSlot() {
        return FUEL_SLOT;
    }

    @Override
    public int insertRE(int amount, boolean simulate) {
        if (amount <= 0) {
            return 0;
        }

        // accepted is min(amount, free space): with 950 stored and 100 offered, 50 is accepted. A
        // simulated call reports that figure without changing storage.
        int availableSpace = Math.max(0, MAX_RE - storedRE);
        int accepted = Math.min(amount, availableSpace);

        if (accepted <= 0) {
            return 0;
        }

        if (!simulate) {
            storedRE += accepted;
            syncEnergyChanges();
        }

        return accepted;
    }

    @Override
    public int extractRE(int amount, boolean simulate) {
        // Energy can only flow in; nothing is ever extracted.
        return 0;
    }

    @Override
    public int[] method_5494(class_2350 side) {
        // Top face exposes the input, bottom the output, and every other face the fuel slot.
        if (side == class_2350.field_11036) {
            return TOP_SLOTS;
        }

        if (side == class_2350.field_11033) {
            return BOTTOM_SLOTS;
        }

        return SIDE_SLOTS;
    }

    @Override
    public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 dir) {
        if (dir == class_2350.field_11036 && slot == INPUT_SLOT) {
            // The top face inserts only items that can take damage and are currently damaged.
            return stack.method_7963() && stack.method_7986();
        }

        // Fuel enters from any face except the bottom, including a null direction.
        if (dir != class_2350.field_11033 && slot == FUEL_SLOT) {
            return ResoniteEnergy.isFuel(stack);
        }

        return false;
    }

    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 dir) {
        // Only the bottom face can extract, and only from the output slot.
        return dir == class_2350.field_11033 && slot == OUTPUT_SLOT;
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471("block.eb2.ethereal_charging_station");
    }

    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return new EtherealChargingStationScreenHandler(syncId, playerInventory, this.field_11867);
    }

    @Override
    public class_2338 getScreenOpeningData(class_3222 player) {
        return this.field_11867;
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        class_1262.method_5426(nbt, this.inventory, registryLookup);
        nbt.method_10569("stored_re", storedRE);
        nbt.method_10569("starting_damage", startingDamage);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        class_1262.method_5429(nbt, this.inventory, registryLookup);
        // Loaded energy is clamped to the same range as live values, and damage is kept
        // non-negative.
        storedRE = Math.max(0, Math.min(MAX_RE, nbt.method_10550("stored_re")));
        startingDamage = Math.max(0, nbt.method_10550("starting_damage"));
    }

    public void tick(class_1937 world, class_2338 pos, class_2680 state) {
        // All state changes happen on the server; the client only receives synced data.
        if (world.field_9236) {
            return;
        }

        // A redstone signal pauses the station
        if (world.method_49803(pos)) {
            updateLitState(world, pos, state, false);
            return;
        }

        // Fuel burns even when no tool is present, as long as the station is not powered.
        consumeFuel();

        class_1799 input = inventory.get(INPUT_SLOT);
        // An empty, undamageable or already-repaired input clears the recorded starting damage and
        // unlights the block.
        if (!canRepair(input)) {
            if (startingDamage != 0) {
                startingDamage = 0;
                method_5431();
            }
            updateLitState(world, pos, state, false);
            return;
        }

        if (startingDamage <= 0) {
            // The first repairable tick records the tool's damage so progress can be measured
            // against it.
            startingDamage = input.method_7919();
            method_5431();
        }

        // If the output cannot take the tool, it stays in the input and waits without spending
        // energy.
        if (!canInsertIntoOutput(input)) {
            updateLitState(world, pos, state, false);
            return;
        }

        if (storedRE <= 0) {
            // With no energy, a partially repaired tool is still pushed to the output rather than
            // left in place.
            moveToOutput();
            updateLitState(world, pos, state, false);
            syncEnergyChanges();
            return;
        }

        int currentDamage = input.method_7919();
        // A tool with 3 damage is repaired by 3; one with 12 damage drops to 7.
        int durabilityToRepair = Math.min(DURABILITY_PER_RE, currentDamage);

        input.method_7974(currentDamage - durabilityToRepair);
        storedRE--;
        updateLitState(world, pos, state, true);

        // The tool leaves the input either when fully repaired or when this tick used the last RE.
        if (!input.method_7986()) {
            moveToOutput();
            updateLitState(world, pos, state, false);
        } else if (storedRE <= 0) {
            moveToOutput();
            updateLitState(world, pos, state, false);
        }

        syncEnergyChanges();
    }

    private int getCurrentDamage() {
        class_1799 input = inventory.get(INPUT_SLOT);

        // Reports 0 for an empty slot or an item that cannot take damage.
        if (input.method_7960() || !input.method_7963()) {
            return 0;
        }

        return input.method_7919();
    }

    private boolean canRepair(class_1799 input) {
        return !input.method_7960() && input.method_7963() && input.method_7986();
    }

    private boolean canInsertIntoOutput(class_1799 input) {
        class_1799 output = inventory.get(OUTPUT_SLOT);

        if (output.method_7960()) {
            return true;
        }

        // Stacking requires the same item, equal components and room below the output's max count.
        if (!class_1799.method_7984(output, input)) {
            return false;
        }

        if (!class_1799.method_31577(output, input)) {
            return false;
        }

        return output.method_7947() < output.method_7914();
    }

    private void moveToOutput() {
        class_1799 input = inventory.get(INPUT_SLOT);

        if (input.method_7960()) {
            return;
        }

        class_1799 output = inventory.get(OUTPUT_SLOT);

        if (output.method_7960()) {
            // The output gets a copy, and the input slot is cleared below, so no stack object is
            // shared between slots.
            inventory.set(OUTPUT_SLOT, input.method_7972());
        } else {
            // Grows by the whole input count, which canInsertIntoOutput only checked against a
            // single free space.
            output.method_7933(input.method_7947());
        }

        inventory.set(INPUT_SLOT, class_1799.field_8037);
        startingDamage = 0;
        method_5431();
    }

    private void consumeFuel() {
        class_1799 fuelStack = inventory.get(FUEL_SLOT);

        if (fuelStack.method_7960()) {
            return;
        }

        if (!ResoniteEnergy.isFuel(fuelStack)) {
            return;
        }

        int fuelEnergy = ResoniteEnergy.getEnergy(fuelStack);

        if (fuelEnergy <= 0) {
            return;
        }

        // Only burn fuel when its whole energy fits
        if (storedRE + fuelEnergy > MAX_RE) {
            return;
        }

        storedRE += fuelEnergy;
        // One item is burned per call, so at most one fuel item per tick.
        fuelStack.method_7934(1);
        syncEnergyChanges();
    }

    private void syncEnergyChanges() {
        method_5431();

        if (field_11863 != null && !field_11863.field_9236) {
            class_2680 state = this.method_11010();
            // Re-sending the unchanged state still notifies listeners, which pushes the new data
            // packet to clients.
            field_11863.method_8413(field_11867, state, state, 3);
        }
    }

    private void updateLitState(class_1937 world, class_2338 pos, class_2680 state, boolean isWorking) {
        boolean currentlyLit = state.method_11654(EtherealChargingStationBlock.LIT);

        // The block state is only rewritten when the lit flag actually changes, avoiding redundant
        // updates.
        if (isWorking != currentlyLit) {
            world.method_8652(pos, state.method_11657(EtherealChargingStationBlock.LIT, isWorking), 3);
        }
    }

    @Override
    public class_2622 method_38235() {
        // The packet carries the NBT from the method below, which is the full saved data including
        // inventory and energy.
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        return method_38244(registryLookup);
    }
}
