/*
 * Runs a six-slot machine that, on each server tick, either crafts a matched recipe from slots 0–3
 * into slot 4 or recharges a Photonic Core in slot 0 using Resonite crystals from slots 1–3. Both
 * paths are paid for with stored RE. RE comes from fuel items in slot 5 or from insertRE, and it
 * can never be extracted. tick drives both modes, which share progress, maxProgress and storedRE.
 * The screen reads the same three fields through the property delegate, and the NBT save and load
 * methods persist them. The block's LIT property follows whether a step advanced on that tick.
 */
package net.zalreren.eb2.block.entity.custom;

import java.util.Optional;

import net.zalreren.eb2.block.ElementalInfuserBlock;
import net.zalreren.eb2.block.entity.ImplementedInventory;
import net.zalreren.eb2.block.entity.ModBlockEntities;
import net.zalreren.eb2.energy.ResoniteEnergy;
import net.zalreren.eb2.energy.ResoniteEnergyStorage;
import net.zalreren.eb2.item.ModItems;
import net.zalreren.eb2.recipe.ElementalInfuserRecipe;
import net.zalreren.eb2.recipe.ElementalInfuserRecipeInput;
import net.zalreren.eb2.recipe.ModRecipes;
import net.zalreren.eb2.screen.custom.ElementalInfuserScreenHandler;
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

public class ElementalInfuserBlockEntity extends class_2586 implements ImplementedInventory, class_1278,
        ExtendedScreenHandlerFactory<class_2338>, ResoniteEnergyStorage {
    /**
     * Six stacks: slots 0–3 are inputs, 4 is the output and 5 is fuel. In recharge mode slot 0
     * holds the core instead.
     */
    private final class_2371<class_1799> inventory = class_2371.method_10213(6, class_1799.field_8037);

    private static final int[] INPUT_SLOTS = new int[]{0, 1, 2, 3};
    private static final int OUTPUT_SLOT = 4;
    private static final int FUEL_SLOT = 5;
    private static final int[] TOP_SLOTS = new int[]{0, 1, 2, 3};
    private static final int[] SIDE_SLOTS = new int[]{FUEL_SLOT};
    private static final int[] BOTTOM_SLOTS = new int[]{OUTPUT_SLOT};

    /**
     * Upper bound for storedRE, which insertRE, the delegate setter and NBT loading all clamp to.
     * A craft or a crystal recharge costs RE_PER_CRAFT (25), so a full store pays for 40 of them.
     */
    private static final int MAX_RE = 1000;
    private static final int RE_PER_CRAFT = 25;

    /**
     * Crystals needed to fill a core of each tier. tickCoreRecharge divides the 96000-tick maximum
     * by this count to get the charge each crystal adds.
     */
    private static final int ETHERION_RECHARGE_CRYSTALS = 1;
    private static final int ARCANITE_RECHARGE_CRYSTALS = 3;
    private static final int ULTRINIUM_RECHARGE_CRYSTALS = 8;


    /**
     * progress counts qualifying ticks toward maxProgress and goes back to 0 when a step completes
     * or can no longer continue.
     */
    private int storedRE = 0;
    private int progress = 0;
    private int maxProgress = 100;

    /**
     * Indices 0–3 expose progress, maxProgress, storedRE and MAX_RE as ints; any other index reads
     * 0.
     */
    public final class_3913 propertyDelegate = new class_3913() {
        @Override
        public int method_17390(int index) {
            return switch (index){
                case 0 -> progress;
                case 1 -> maxProgress;
                case 2 -> storedRE;
                case 3 -> MAX_RE;
                default -> 0;
            };
        }

        @Override
        public void method_17391(int index, int value) {
            // Index 3 has no case, so writes to MAX_RE are dropped. A storedRE write is clamped to
            // 0..MAX_RE, so 1500 becomes 1000.
            switch (index){
                case 0 -> progress = value;
                case 1 -> maxProgress = value;
                case 2 -> storedRE = Math.max(0, Math.min(MAX_RE, value));
            }
            method_5431();
        }

        @Override
        public int method_17389() {
            return 4;
        }
    };

    public ElementalInfuserBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.ELEMENTAL_INFUSER_BE, pos, state);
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
        // Always returns 0, so RE held here is only spent by crafting or recharging.
        return 0;
    }

    @Override
    public int[] method_5494(class_2350 side) {
        // Automation sees slots 0–3 from field_11036, only the output from field_11033, and only
        // the fuel slot from every other side.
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
        // Through field_11036, any input slot accepts any item unchecked. field_11033 never
        // inserts. Any other direction, null included, accepts only fuel items and only into slot
        // 5.
        if (dir == class_2350.field_11036) {
            return slot >= 0 && slot <= 3;
        }
        if (dir == class_2350.field_11033) {
            return false;
        }

        return slot == FUEL_SLOT && ResoniteEnergy.isFuel(stack);
    }

    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 dir) {
        // Only the output slot can be extracted, and only through field_11033.
        return dir == class_2350.field_11033 && slot == OUTPUT_SLOT;
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471("block.eb2.elemental_infuser");
    }

    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return new ElementalInfuserScreenHandler(syncId, playerInventory, this);
    }

    @Override
    public class_2338 getScreenOpeningData(class_3222 player) {
        return field_11867;
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        class_1262.method_5426(nbt, inventory, registryLookup);

        // These keys must match the ones read in method_11014.
        nbt.method_10569("progress", progress);
        nbt.method_10569("max_progress", maxProgress);
        nbt.method_10569("stored_re", storedRE);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        class_1262.method_5429(nbt, inventory, registryLookup);

        progress = nbt.method_10550("progress");
        // A missing key falls back to 100, and a zero or negative value is replaced as well.
        // Otherwise progress, which starts at 0, would meet maxProgress and complete a step on
        // every tick.
        maxProgress = nbt.method_10545("max_progress") ? nbt.method_10550("max_progress") : 100;
        if (maxProgress <= 0) {
            maxProgress = 100;
        }
        // Clamped so that an out-of-range saved value cannot go negative or exceed capacity.
        storedRE = Math.max(0, Math.min(MAX_RE, nbt.method_10550("stored_re")));
    }

    public void tick(class_1937 world, class_2338 pos, class_2680 state) {
        // Returns at once when world.field_9236 is set, so everything below runs only where it is
        // false.
        if (world.field_9236) {
            return;
        }

        // Redstone pauses crafting and core recharge.
        if (world.method_49803(pos)) {
            updateLitState(world, pos, state, false);
            return;
        }

        // Fuel is burned on every unpowered tick, whichever mode follows, so RE can build up while
        // the machine is idle.
        consumeFuel();

        // If a Photonic Core is in slot 0, charge it from slots 1–3 instead of crafting.
        if (isPhotonicCore(inventory.get(0))) {
            tickCoreRecharge(world, pos, state);
            return;
        }

        // Matching sees the whole inventory through ElementalInfuserRecipeInput, not just slots
        // 0–3.
        Optional<ElementalInfuserRecipe> recipe = getCurrentRecipe(world);

        if (recipe.isPresent()) {
            class_1799 result = recipe.get().output();
            boolean outputAvailable = canInsertIntoOutput(result);
            boolean hasEnoughEnergy = storedRE >= RE_PER_CRAFT;

            // Progress advances only while the output has room and at least 25 RE is stored. The
            // RE is charged once, on completion, not per tick.
            if (outputAvailable && hasEnoughEnergy) {
                progress++;
                updateLitState(world, pos, state, true);

                // With maxProgress at 100, the craft lands on the 100th qualifying tick, and
                // progress then restarts at 0.
                if (progress >= maxProgress) {
                    craftItem(result);
                    storedRE -= RE_PER_CRAFT;
                    progress = 0;
                    syncEnergyChanges();
                }

                method_5431();
                return;
            }
        }

        updateLitState(world, pos, state, false);

        // Lack of energy alone keeps progress, so a paused craft resumes once RE arrives. A
        // missing recipe or a blocked output clears it.
        if ((recipe.isEmpty() || !canInsertIntoOutput(recipe.get().output())) && progress != 0) {
            progress = 0;
            method_5431();
        }
    }

    /**
     * Must cover the same items as rechargeCrystalCost; a core that returns a cost of 0 there
     * never recharges.
     */
    private static boolean isPhotonicCore(class_1799 stack) {
        return stack.method_31574(ModItems.ETHERION_PHOTONIC_CORE)
            || stack.method_31574(ModItems.ARCANITE_PHOTONIC_CORE)
            || stack.method_31574(ModItems.ULTRINIUM_PHOTONIC_CORE);
    }

    private static int rechargeCrystalCost(class_1799 core) {
        if (core.method_31574(ModItems.ETHERION_PHOTONIC_CORE))   return ETHERION_RECHARGE_CRYSTALS;
        if (core.method_31574(ModItems.ARCANITE_PHOTONIC_CORE))   return ARCANITE_RECHARGE_CRYSTALS;
        if (core.method_31574(ModItems.ULTRINIUM_PHOTONIC_CORE))  return ULTRINIUM_RECHARGE_CRYSTALS;
        return 0;
    }

    /**
     * Returns the first of slots 1–3 that holds a Resonite crystal, or -1. Slot 0 is skipped
     * because it holds the core.
     */
    private int findRechargeCrystalSlot() {
        for (int i = 1; i <= 3; i++) {
            if (inventory.get(i).method_31574(ModItems.RESONITE_CRYSTAL)) return i;
        }
        return -1;
    }

    /**
     * Charges the core in slot 0 one crystal per full progress cycle, at 25 RE each. The charge
     * lives on the stack through PhotonicResonanceReactorBlockEntity's core tick helpers, capped
     * at 96000.
     */
    private void tickCoreRecharge(class_1937 world, class_2338 pos, class_2680 state) {
        class_1799 core = inventory.get(0);
        int remaining = PhotonicResonanceReactorBlockEntity.getCoreTicksFromStack(core);
        int maximum = 96000;
        int crystalsPerFullCharge = rechargeCrystalCost(core);
        int crystalSlot = findRechargeCrystalSlot();

        // Core is full — move to output slot 4.
        if (remaining >= maximum) {
            // A full core moves only when slot 4 is empty; otherwise it waits in slot 0 with
            // progress held at 0.
            if (inventory.get(OUTPUT_SLOT).method_7960()) {
                inventory.set(OUTPUT_SLOT, core.method_46651(1));
                core.method_7934(1);
                progress = 0;
                syncEnergyChanges();
            } else {
                progress = 0;
            }
            updateLitState(world, pos, state, false);
            return;
        }

        // Need a crystal in slots 1–3 AND output slot empty to proceed.
        if (crystalSlot < 0 || crystalsPerFullCharge <= 0 || !inventory.get(OUTPUT_SLOT).method_7960()) {
            if (progress != 0) {
                progress = 0;
                method_5431();
            }
            updateLitState(world, pos, state, false);
            return;
        }

        // Need energy for this crystal.
        if (storedRE < RE_PER_CRAFT) {
            updateLitState(world, pos, state, false);
            return;
        }

        progress++;
        updateLitState(world, pos, state, true);

        if (progress >= maxProgress) {
            // Ceiling division so that the tier's crystal count always reaches the maximum.
            // Arcanite gives 96002/3 = 32000 per crystal, Ultrinium gives 96007/8 = 12000, and
            // Etherion fills in one crystal. min caps the sum at 96000.
            int chargePerCrystal = (maximum + crystalsPerFullCharge - 1) / crystalsPerFullCharge;
            int updated = Math.min(maximum, remaining + chargePerCrystal);

            inventory.get(crystalSlot).method_7934(1);
            storedRE -= RE_PER_CRAFT;
            PhotonicResonanceReactorBlockEntity.writeCoreTicksToStack(core, updated);
            progress = 0;

            // Slot 4 was checked empty above, so moving the finished core out here overwrites
            // nothing.
            if (updated >= maximum) {
                inventory.set(OUTPUT_SLOT, core.method_46651(1));
                core.method_7934(1);
            }

            syncEnergyChanges();
        } else {
            method_5431();
        }
    }

    /**
     * Burns one item per tick, and only when its whole energy fits. Example: with storedRE at 950,
     * an item worth 100 waits until storedRE drops to 900 or below.
     */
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

        if (storedRE + fuelEnergy > MAX_RE) {
            return;
        }

        storedRE += fuelEnergy;
        fuelStack.method_7934(1);
        syncEnergyChanges();
    }

    /**
     * After method_5431, issues method_8413 at this position with identical old and new state and
     * flag 3. This step is skipped when no world is attached or field_9236 is set.
     */
    private void syncEnergyChanges() {
        method_5431();
        if (field_11863 != null && !field_11863.field_9236) {
            class_2680 state = method_11010();
            field_11863.method_8413(field_11867, state, state, 3);
        }
    }

    private Optional<ElementalInfuserRecipe> getCurrentRecipe(class_1937 world) {
        return world.method_8433()
                .method_8132(ModRecipes.ELEMENTAL_INFUSER_TYPE, new ElementalInfuserRecipeInput(inventory), world)
                .map(recipe -> recipe.comp_1933());
    }

    /**
     * Room exists when the output is empty, or when it matches per method_31577 and the combined
     * count stays within method_7914. For a limit of 64, 60 held plus 4 fits but 61 plus 4 does
     * not. An empty result never counts as insertable.
     */
    private boolean canInsertIntoOutput(class_1799 output) {
        if (output.method_7960()) {
            return false;
        }

        class_1799 current = method_5438(OUTPUT_SLOT);
        if (current.method_7960()) {
            return true;
        }

        if (!class_1799.method_31577(current, output)) {
            return false;
        }

        return current.method_7947() + output.method_7947() <= current.method_7914();
    }

    /**
     * Removes one item from each of slots 0–3 whatever the recipe. It then copies the result into
     * an empty output or grows the existing stack by the result's count.
     */
    private void craftItem(class_1799 output) {
        if (!canInsertIntoOutput(output)) {
            return;
        }

        for (int slot : INPUT_SLOTS) {
            inventory.get(slot).method_7934(1);
        }

        class_1799 current = inventory.get(OUTPUT_SLOT);
        if (current.method_7960()) {
            inventory.set(OUTPUT_SLOT, output.method_7972());
        } else {
            current.method_7933(output.method_7947());
        }

        method_5431();
    }

    /**
     * Writes the block state only when LIT actually changes, avoiding a block update on every
     * tick.
     */
    private void updateLitState(class_1937 world, class_2338 pos, class_2680 state, boolean isCrafting) {
        boolean currentlyLit = state.method_11654(ElementalInfuserBlock.LIT);

        if (isCrafting != currentlyLit) {
            world.method_8652(pos, state.method_11657(ElementalInfuserBlock.LIT, isCrafting), 3);
        }
    }

    /**
     * Returns 0 for a non-positive maxProgress instead of dividing by zero; otherwise 25 of 100
     * gives 0.25.
     */
    public float getProgressFraction() {
        return maxProgress <= 0 ? 0.0F : (float) progress / (float) maxProgress;
    }

    @Override
    public class_2622 method_38235() {
        return class_2622.method_38585(this);
    }

    /**
     * The initial data reuses method_38244 with the same registry lookup, alongside the update
     * packet built by method_38585 above.
     */
    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        return method_38244(registryLookup);
    }
}
