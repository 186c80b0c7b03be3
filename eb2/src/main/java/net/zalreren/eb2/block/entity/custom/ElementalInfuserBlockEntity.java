/*
 * The block entity runs a six-slot machine that either crafts recipes from four input slots into
 * one output slot or recharges a photonic core with Resonite Crystals, paying for each unit from
 * an internal Resonite energy buffer filled from a fuel slot and through insertRE. tick drives the
 * work: it flushes energy sync, pauses on unsupported upgrade data or a method_49803 result, burns
 * one fuel item if it fits, then takes the recharge path when slot 0 holds a core and otherwise
 * the selected recipe. Each path records an activeOperation and advances progress one step per
 * tick while energy covers one unit. On reaching maxProgress it completes a batch sized by energy,
 * output room, inputs and the upgrade batch limit. Upgrade modifiers rebuild duration, cost and
 * batch limit from the active base values, and a change to either discards progress; NBT load
 * keeps saved progress only while those statistics still match.
 */
package net.zalreren.eb2.block.entity.custom;

import java.util.Optional;

import net.zalreren.eb2.block.ElementalInfuserBlock;
import net.zalreren.eb2.block.entity.ImplementedInventory;
import net.zalreren.eb2.block.entity.ModBlockEntities;
import net.zalreren.eb2.energy.IndustrialEnergySync;
import net.zalreren.eb2.energy.ResoniteEnergy;
import net.zalreren.eb2.energy.ResoniteEnergyStorage;
import net.zalreren.eb2.industrial.upgrade.IndustrialMachineType;
import net.zalreren.eb2.industrial.upgrade.IndustrialUpgradeHolder;
import net.zalreren.eb2.industrial.upgrade.IndustrialUpgradeInventory;
import net.zalreren.eb2.industrial.upgrade.IndustrialUpgradeModifiers;
import net.zalreren.eb2.item.ModItems;
import net.zalreren.eb2.recipe.ElementalInfuserOperation;
import net.zalreren.eb2.recipe.ElementalInfuserRecipe;
import net.zalreren.eb2.recipe.ElementalInfuserRecipeInput;
import net.zalreren.eb2.recipe.ModRecipes;
import net.zalreren.eb2.screen.custom.ElementalInfuserScreenHandler;
import net.zalreren.eb2.sound.ModSounds;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1262;
import net.minecraft.class_1278;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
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
import net.minecraft.class_3419;
import net.minecraft.class_3913;
import net.minecraft.class_7225;
import net.minecraft.class_8786;

import org.jetbrains.annotations.Nullable;

public class ElementalInfuserBlockEntity extends class_2586 implements ImplementedInventory, class_1278, ExtendedScreenHandlerFactory<class_2338>, ResoniteEnergyStorage, IndustrialUpgradeHolder {

    /**
     * Slots 0 to 3 are inputs, and INPUT_SLOT_COUNT doubles as their exclusive upper bound; 4 is
     * the output and 5 the fuel. INPUT_SLOT_1 is where overcharged recipes expect the core and
     * where the recharge crystal search begins.
     */
    private static final int INPUT_SLOT_0 = 0;
    private static final int INPUT_SLOT_1 = 1;
    private static final int INPUT_SLOT_COUNT = 4;
    private static final int OUTPUT_SLOT = 4;
    private static final int FUEL_SLOT = 5;

    /**
     * Per-face access returned by method_5494: the top face reaches the four inputs, the bottom
     * face the output, and every other face only the fuel slot.
     */
    private static final int[] TOP_SLOTS = {0, 1, 2, 3};
    private static final int[] SIDE_SLOTS = {5};
    private static final int[] BOTTOM_SLOTS = {4};

    /**
     * Six stacks, all empty at first; recipeInput below wraps this same list, so recipe matching
     * always sees the live slot contents.
     */
    private final class_2371<class_1799> inventory = class_2371.method_10213(6, class_1799.field_8037);
    private final ElementalInfuserRecipeInput recipeInput = new ElementalInfuserRecipeInput(inventory);
    private final IndustrialUpgradeInventory upgradeInventory = new IndustrialUpgradeInventory(this);

    /**
     * Base values before upgrades: 1000 RE capacity, 25 RE per crafted unit, 100 ticks per
     * operation and one unit per batch; upgrade modifiers turn them into maxProgress,
     * effectiveEnergyCost and effectiveBatchLimit.
     */
    private static final int BASE_MAX_RE = 1000;
    public static final int BASE_RE_PER_CRAFT = 25;
    private static final int BASE_PROCESSING_TICKS = 100;
    private static final int BASE_BATCH_LIMIT = 1;

    private int storedRE = 0;
    private final IndustrialEnergySync energySync = new IndustrialEnergySync(this);
    /**
     * Capacity that getMaxRE returns when field_9236 is set; it is filled by the property delegate
     * and on NBT load, and never drops below 1000 through the delegate.
     */
    private int syncedMaxRE = BASE_MAX_RE;
    private int progress = 0;
    private int maxProgress = BASE_PROCESSING_TICKS;
    /**
     * Base ticks and energy of the operation now selected, either a recipe's own values or the
     * defaults; rebuildProcessingStatistics derives the effective values from these, so they must
     * be set first.
     */
    private int activeBaseTicks = BASE_PROCESSING_TICKS;
    private int activeBaseEnergy = BASE_RE_PER_CRAFT;
    private int effectiveEnergyCost = BASE_RE_PER_CRAFT;
    private int effectiveBatchLimit = BASE_BATCH_LIMIT;

    /**
     * Number of Resonite Crystals needed to recharge an empty core of each tier.
     */
    private static final int ETHERION_RECHARGE_CRYSTALS = 1;
    /**
     * getChargePerCrystal divides the core's maximum charge by these counts, so a higher tier
     * needs more crystals for the same fill.
     */
    private static final int ARCANITE_RECHARGE_CRYSTALS = 3;
    private static final int ULTRINIUM_RECHARGE_CRYSTALS = 8;
    /**
     * Core ticks drained per overcharged ammo crafted, so a batch of 3 takes 75 from the core and
     * a core under 25 cannot craft at all.
     */
    private static final int OVERCHARGED_CORE_COST = 25;
    /**
     * Keys for the snapshot of statistics and modifiers saved with progress; method_11014 compares
     * them with the current values to decide whether saved progress survives a reload.
     */
    private static final String PROCESSING_COST_KEY = "effective_energy_cost";
    private static final String ACCELERATION_BONUS_KEY = "processing_acceleration_bonus";
    private static final String EFFICIENCY_REDUCTION_KEY = "processing_efficiency_reduction";
    private static final String OVERDRIVE_SPEED_KEY = "processing_overdrive_speed";
    private static final String OVERDRIVE_ENERGY_KEY = "processing_overdrive_energy";
    private static final String BATCH_LIMIT_KEY = "processing_batch_limit";
    private static final String OPERATION_KEY = "processing_operation";
    private static final String OPERATING_SOUND_KEY = "infuser_operating_sound";
    /**
     * Describes what the current progress belongs to, a recipe or a recharge with its inputs, and
     * is null when idle; progress counts only toward this operation, and any mismatch clears both.
     */
    private @Nullable ElementalInfuserOperation activeOperation;

    /**
     * Indices served by propertyDelegate; PROPERTY_COUNT must stay equal to the number of handled
     * indices.
     */
    public static final int PROPERTY_PROGRESS = 0;
    public static final int PROPERTY_MAX_PROGRESS = 1;
    public static final int PROPERTY_STORED_RE = 2;
    public static final int PROPERTY_MAX_RE = 3;
    public static final int PROPERTY_ENERGY_COST = 4;
    public static final int PROPERTY_BATCH_LIMIT = 5;
    public static final int PROPERTY_COUNT = 6;

    public final class_3913 propertyDelegate;
    /**
     * Set true by advanceProcessing and false by stopProcessing, saved to NBT, and pushed out
     * through syncEnergyChanges whenever it flips.
     */
    private boolean operatingSoundActive = false;

    public boolean isOperatingSoundActive() {
        return operatingSoundActive;
    }

    /**
     * Returns early when the value is unchanged, so the per-tick calls from advanceProcessing and
     * stopProcessing trigger a sync only on an actual switch.
     */
    private void setOperatingSoundActive(boolean active) {
        if (operatingSoundActive == active) return;
        operatingSoundActive = active;
        syncEnergyChanges();
    }

    /**
     * Plays only with a world present and field_9236 unset, the same condition under which tick
     * does any processing.
     */
    private void playCompletionSound() {
        if (field_11863 == null || field_11863.field_9236) return;
        field_11863.method_8396(
            null,
            field_11867,
            ModSounds.INFUSER_COMPLETE,
            class_3419.field_15245,
            0.7f,
            1.0f
        );
    }

    public ElementalInfuserBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.ELEMENTAL_INFUSER_BE, pos, state);

        // Reads map each index to the live field; PROPERTY_MAX_RE goes through getMaxRE so it
        // reports syncedMaxRE when field_9236 is set, and unknown indices read as 0.
        this.propertyDelegate = new class_3913() {
            @Override
            public int method_17390(int index) {
                return switch (index) {
                    case PROPERTY_PROGRESS -> progress;
                    case PROPERTY_MAX_PROGRESS -> maxProgress;
                    case PROPERTY_STORED_RE -> storedRE;
                    case PROPERTY_MAX_RE -> getMaxRE();
                    case PROPERTY_ENERGY_COST -> effectiveEnergyCost;
                    case PROPERTY_BATCH_LIMIT -> effectiveBatchLimit;
                    default -> 0;
                };
            }

            // Progress, duration and stored RE are written on either side with lower bounds of 0,
            // 1 and 0, while capacity, cost and batch limit are accepted only when field_9236 is
            // set, so elsewhere they stay derived from upgrades. Every call, even for an unknown
            // index, ends in method_5431.
            @Override
            public void method_17391(int index, int value) {
                switch (index) {
                    case PROPERTY_PROGRESS -> progress = Math.max(0, value);
                    case PROPERTY_MAX_PROGRESS -> maxProgress = Math.max(1, value);
                    case PROPERTY_STORED_RE -> storedRE = Math.max(0, value);
                    case PROPERTY_MAX_RE -> {
                        if (field_11863 != null && field_11863.field_9236) {
                            syncedMaxRE = Math.max(BASE_MAX_RE, value);
                        }
                    }
                    case PROPERTY_ENERGY_COST -> {
                        if (field_11863 != null && field_11863.field_9236) {
                            effectiveEnergyCost = Math.max(1, value);
                        }
                    }
                    case PROPERTY_BATCH_LIMIT -> {
                        if (field_11863 != null && field_11863.field_9236) {
                            // Keeps a received batch limit within 1 to 3, so 5 becomes 3 and 0
                            // becomes 1.
                            effectiveBatchLimit = Math.clamp(value, 1, 3);
                        }
                    }
                    default -> {}
                }
                method_5431();
            }

            public int method_17389() {
                return PROPERTY_COUNT;
            }
        };
    }

    /**
     * ImplementedInventory works on this list, the same one recipeInput reads for matching.
     */
    @Override
    public class_2371<class_1799> getItems() {
        return inventory;
    }

    @Override
    public IndustrialMachineType getIndustrialMachineType() {
        return IndustrialMachineType.ELEMENTAL_INFUSER;
    }

    @Override
    public IndustrialUpgradeInventory getUpgradeInventory() {
        return upgradeInventory;
    }

    @Override
    public int getBaseIndustrialEnergyCapacity() {
        return BASE_MAX_RE;
    }

    @Override
    public int getIndustrialStoredEnergy() {
        return storedRE;
    }

    @Override
    public boolean canModifyIndustrialUpgrades() {
        // Upgrades can change only with a world present, field_9236 unset and the entity not
        // reported removed by method_11015.
        return field_11863 != null && !field_11863.field_9236 && !method_11015();
    }

    @Override
    public void onIndustrialUpgradesChanged(IndustrialUpgradeModifiers previousModifiers, IndustrialUpgradeModifiers currentModifiers) {
        // Seven modifier fields are compared; statistics are rebuilt in every case, but progress
        // and the active operation are dropped only when one of these changed, so a change outside
        // them keeps a running craft.
        boolean processingChanged = previousModifiers.accelerationBonus() != currentModifiers.accelerationBonus()
            || previousModifiers.efficiencyReduction() != currentModifiers.efficiencyReduction()
            || previousModifiers.overdriveSpeedBonus() != currentModifiers.overdriveSpeedBonus()
            || previousModifiers.overdriveEnergyPenalty() != currentModifiers.overdriveEnergyPenalty()
            || previousModifiers.parallelBatchLimit() != currentModifiers.parallelBatchLimit()
            || previousModifiers.replicationTier() != currentModifiers.replicationTier()
            || previousModifiers.refinementTier() != currentModifiers.refinementTier();
        rebuildProcessingStatistics(currentModifiers);
        if (processingChanged) resetProcessingOperation();
        syncEnergyChanges();
    }

    /**
     * Callers must set activeBaseTicks and activeBaseEnergy first, since maxProgress and
     * effectiveEnergyCost are derived from them; the batch limit comes from the modifiers alone.
     */
    private void rebuildProcessingStatistics(IndustrialUpgradeModifiers modifiers) {
        maxProgress = modifiers.calculateProcessingTicks(activeBaseTicks);
        effectiveEnergyCost = modifiers.calculateEnergyCost(activeBaseEnergy);
        effectiveBatchLimit = modifiers.parallelBatchLimit();
    }

    /**
     * Called each tick with the current recipe's values or the defaults; the early return
     * preserves progress when nothing changed. Switching from a 100-tick recipe to a 200-tick one
     * resets progress before the new bases are stored and rebuilt.
     */
    private void configureProcessingStatistics(int ticks, int energy) {
        if (activeBaseTicks == ticks && activeBaseEnergy == energy) return;
        resetProcessingOperation();
        activeBaseTicks = ticks;
        activeBaseEnergy = energy;
        rebuildProcessingStatistics(getIndustrialUpgradeModifiers());
        syncEnergyChanges();
    }

    public int getBaseProcessingTicks() {
        return activeBaseTicks;
    }

    public int getEffectiveProcessingTicks() {
        return maxProgress;
    }

    public int getProcessingProgress() {
        return progress;
    }

    public int getBaseEnergyCost() {
        return activeBaseEnergy;
    }

    public int getEffectiveEnergyCost() {
        return effectiveEnergyCost;
    }

    public int getEffectiveBatchLimit() {
        return effectiveBatchLimit;
    }

    /**
     * Energy cost of a full batch at the configured batch limit.
     */
    public int getMaximumBatchEnergyCost() {
        // With a cost of 25 and a batch limit of 3 this gives 75.
        return effectiveEnergyCost * effectiveBatchLimit;
    }

    /**
     * Ticking only needs enough for a single unit; the full batch is sized at completion through
     * getAffordableBatchLimit.
     */
    private boolean hasEnoughProcessingEnergy() {
        return storedRE >= effectiveEnergyCost;
    }

    private int getAffordableBatchLimit() {
        // Whole units payable now: 60 RE at a cost of 25 allows 2, capped by the batch limit. It
        // divides by effectiveEnergyCost, so that cost must be above 0.
        return Math.min(effectiveBatchLimit, storedRE / effectiveEnergyCost);
    }

    private void resetProcessingOperation() {
        // A no-op when already idle, so callers can reset every tick without calling method_5431
        // each time.
        if (progress == 0 && activeOperation == null) return;
        progress = 0;
        activeOperation = null;
        method_5431();
    }

    private boolean matchesRecipeOperation(class_8786<ElementalInfuserRecipe> entry) {
        if (activeOperation == null) return false;
        ElementalInfuserRecipe recipe = entry.comp_1933();
        // Matching uses the recipe id, whether the output is overcharged ammo, the recipe and the
        // current inventory, and the operation object decides the result.
        return activeOperation.matchesRecipe(
            entry.comp_1932(),
            isOverchargedAmmo(recipe.output()),
            recipe,
            inventory
        );
    }

    private void trackRecipeOperation(class_8786<ElementalInfuserRecipe> entry) {
        // An operation that still matches keeps its progress; otherwise progress restarts from 0
        // under a new operation built from the same four values.
        if (matchesRecipeOperation(entry)) return;
        resetProcessingOperation();
        ElementalInfuserRecipe recipe = entry.comp_1933();
        activeOperation = ElementalInfuserOperation.createRecipe(
            entry.comp_1932(),
            isOverchargedAmmo(recipe.output()),
            recipe,
            inventory
        );
        method_5431();
    }

    private boolean matchesRechargeOperation(class_1799 core, class_1799 crystal) {
        return activeOperation != null && activeOperation.matchesRecharge(core, crystal);
    }

    private void trackRechargeOperation(class_1799 core, class_1799 crystal) {
        // Same rule as trackRecipeOperation: only a changed core or crystal restarts progress.
        if (matchesRechargeOperation(core, crystal)) return;
        resetProcessingOperation();
        activeOperation = ElementalInfuserOperation.createRecharge(core, crystal);
        method_5431();
    }

    /**
     * resetOperation false is used for pauses (unsupported upgrade data, method_49803, low energy)
     * so progress waits; true is used when the inputs no longer allow the craft. Both switch off
     * the sound flag and the LIT property.
     */
    private void stopProcessing(class_1937 world, class_2338 pos, boolean resetOperation) {
        if (resetOperation) resetProcessingOperation();
        setOperatingSoundActive(false);
        updateLitState(world, pos, world.method_8320(pos), false);
    }

    /**
     * Adds one tick of progress; the sound and LIT updates do nothing further when already on.
     */
    private void advanceProcessing(class_1937 world, class_2338 pos) {
        progress++;
        setOperatingSoundActive(true);
        updateLitState(world, pos, world.method_8320(pos), true);
        method_5431();
    }

    /**
     * Clears progress and operation after the caller has moved items and energy, then forces an
     * immediate sync instead of a queued one.
     */
    private void finishProcessing() {
        progress = 0;
        activeOperation = null;
        playCompletionSound();
        syncEnergyChanges();
    }

    @Override
    public int getStoredRE() {
        return storedRE;
    }

    @Override
    public int getMaxRE() {
        // With field_9236 set the value comes from syncedMaxRE; otherwise it is computed from the
        // installed upgrades.
        if (field_11863 != null && field_11863.field_9236) return syncedMaxRE;
        return getIndustrialMaxEnergy();
    }

    @Override
    public int getResoniteFuelSlot() {
        return FUEL_SLOT;
    }


    public int getAvailableRECapacity() {
        // Never negative: if storedRE exceeds a lowered capacity (see isOverEnergyCapacity), this
        // reports 0, and neither insertRE nor fuel adds more.
        return Math.max(0, getMaxRE() - storedRE);
    }

    public boolean isOverEnergyCapacity() {
        return storedRE > getMaxRE();
    }

    @Override
    public int insertRE(int amount, boolean simulate) {
        // Unsupported upgrade data refuses everything; a simulation answers anywhere, but a real
        // insert also needs a world, field_9236 unset and no removal.
        if (amount <= 0 || upgradeInventory.hasUnsupportedData()) return 0;
        if (!simulate && (field_11863 == null || field_11863.field_9236 || method_11015())) return 0;
        // Offering 400 with capacity 1000 and 900 stored accepts 100; real inserts go through
        // energySync.queue rather than an immediate sync.
        int accepted = Math.min(amount, getAvailableRECapacity());
        if (accepted <= 0) return 0;
        if (!simulate) {
            storedRE += accepted;
            energySync.queue();
        }
        return accepted;
    }

    @Override
    public int extractRE(int amount, boolean simulate) {
        // Energy can only be put in; this never hands any out.
        return 0;
    }


    /**
     * Burns at most one fuel item per tick and only when its whole energy fits: with capacity
     * 1000, 950 stored and a 100 RE item, nothing burns until storage falls to 900 or lower.
     */
    private void consumeFuel() {
        class_1799 fuelStack = inventory.get(FUEL_SLOT);

        if (fuelStack.method_7960() || !ResoniteEnergy.isFuel(fuelStack)) {
            return;
        }

        int fuelEnergy = ResoniteEnergy.getEnergy(fuelStack);
        if (fuelEnergy <= 0 || fuelEnergy > getAvailableRECapacity()) {
            return;
        }

        storedRE += fuelEnergy;
        fuelStack.method_7934(1);
        syncEnergyChanges();
    }

    @Override
    public int[] method_5494(class_2350 side) {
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
        if (dir == class_2350.field_11036) {
            return slot >= INPUT_SLOT_0 && slot < INPUT_SLOT_COUNT;
        }

        if (dir == class_2350.field_11033) {
            return false;
        }

        if (slot == FUEL_SLOT) {
            return ResoniteEnergy.isFuel(stack);
        }

        return false;
    }

    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 dir) {
        // Extraction is allowed only from the bottom face and only from the output slot.
        return dir == class_2350.field_11033 && slot == OUTPUT_SLOT;
    }

    public class_2561 method_5476() {
        return class_2561.method_43471("block.eb2.elemental_infuser");
    }

    @Nullable
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return new ElementalInfuserScreenHandler(syncId, playerInventory, this);
    }

    @Override
    public class_2338 getScreenOpeningData(class_3222 player) {
        // The block position is what the screen receives when it opens.
        return field_11867;
    }

    /**
     * Runs only with field_9236 unset and the entity not removed. energySync.tick runs before any
     * early exit, so queued energy changes go out even while the machine is paused.
     */
    public void tick(class_1937 world, class_2338 pos, class_2680 state) {
        if (world.field_9236) return;
        if (method_11015()) return;

        energySync.tick();

        if (upgradeInventory.hasUnsupportedData()) {
            stopProcessing(world, pos, false);
            return;
        }

        if (world.method_49803(pos)) {
            stopProcessing(world, pos, false);
            return;
        }

        // Fuel burns before processing, so energy gained this tick can pay for this tick's step.
        consumeFuel();

        // A photonic core in slot 0 always takes the recharge path with the defaults of 100 ticks
        // and 25 RE per crystal, before any recipe lookup.
        if (isPhotonicCore(inventory.get(INPUT_SLOT_0))) {
            configureProcessingStatistics(BASE_PROCESSING_TICKS, BASE_RE_PER_CRAFT);
            tickCoreRecharge(world, pos, state);
            return;
        }

        Optional<class_8786<ElementalInfuserRecipe>> recipeEntry = getCurrentRecipe(world);

        // With no recipe the defaults return and any progress is dropped.
        if (recipeEntry.isEmpty()) {
            configureProcessingStatistics(BASE_PROCESSING_TICKS, BASE_RE_PER_CRAFT);
            stopProcessing(world, pos, true);
            return;
        }

        class_8786<ElementalInfuserRecipe> entry = recipeEntry.get();
        ElementalInfuserRecipe recipe = entry.comp_1933();
        // The recipe's own ticks and energy become the base values, so moving to a recipe with
        // different values resets progress here.
        configureProcessingStatistics(recipe.processingTicks(), recipe.energyCost());

        // If the inputs no longer qualify or the output cannot take even one more unit, the
        // operation and its progress are cleared.
        if (!canCraftRecipe(recipe) || !canInsertIntoOutput(recipe.output())) {
            stopProcessing(world, pos, true);
            return;
        }

        // A mismatched operation is dropped before the energy check, so stale progress is not kept
        // while waiting for energy.
        if (activeOperation != null && !matchesRecipeOperation(entry)) {
            resetProcessingOperation();
        }
        // Short of energy for one unit: pause and keep progress for the current operation.
        if (!hasEnoughProcessingEnergy()) {
            stopProcessing(world, pos, false);
            return;
        }
        // Progress counts only after the operation is recorded; the tick that reaches maxProgress
        // also tries to complete.
        trackRecipeOperation(entry);
        advanceProcessing(world, pos);

        if (progress < maxProgress) {
            return;
        }

        // A failed completion clears the operation and progress, so that craft starts over from 0.
        if (!completeRecipeOperation(entry)) {
            stopProcessing(world, pos, true);
        }
    }

    /**
     * When all four inputs are empty the recipe lookup is skipped.
     */
    private Optional<class_8786<ElementalInfuserRecipe>> getCurrentRecipe(class_1937 world) {
        boolean hasInput = false;

        for (int slot = INPUT_SLOT_0; slot < INPUT_SLOT_COUNT; slot++) {
            if (!inventory.get(slot).method_7960()) {
                hasInput = true;
                break;
            }
        }

        if (!hasInput) {
            return Optional.empty();
        }

        // Prefer replication recipes, then the recipe with the lowest id.
        class_8786<ElementalInfuserRecipe> selected = null;
        // Only matches that also pass canCraftRecipe are compared. Ids are compared as strings, so
        // "eb2:a_x" wins over "eb2:b_x", while a replication recipe beats any other regardless of
        // id; the choice does not depend on the order the matches arrive in.
        for (class_8786<ElementalInfuserRecipe> entry : world.method_8433()
            .method_17877(ModRecipes.ELEMENTAL_INFUSER_TYPE, recipeInput, world)) {
            if (!canCraftRecipe(entry.comp_1933())) continue;
            if (selected == null) {
                selected = entry;
                continue;
            }

            boolean candidateReplication = entry.comp_1933().isReplicationRecipe();
            boolean selectedReplication = selected.comp_1933().isReplicationRecipe();
            if (candidateReplication != selectedReplication) {
                if (candidateReplication) selected = entry;
                continue;
            }

            if (entry.comp_1932().toString().compareTo(selected.comp_1932().toString()) < 0) {
                selected = entry;
            }
        }
        return Optional.ofNullable(selected);
    }

    /**
     * Identifies the four overcharged ammo outputs, which drain the core instead of consuming
     * ingredients the usual way.
     */
    private static boolean isOverchargedAmmo(class_1799 stack) {
        return stack.method_31574(ModItems.STOLI_AMMO_OVERCHARGED)
            || stack.method_31574(ModItems.SNIPE_AMMO_OVERCHARGED)
            || stack.method_31574(ModItems.SHOTBLASTER_AMMO_OVERCHARGED)
            || stack.method_31574(ModItems.HEAVY_AMMO_OVERCHARGED);
    }

    private static boolean isStandardAmmo(class_1799 stack) {
        return stack.method_31574(ModItems.STOLI_AMMO_STANDARD)
            || stack.method_31574(ModItems.SNIPE_AMMO_STANDARD)
            || stack.method_31574(ModItems.SHOTBLASTER_AMMO_STANDARD)
            || stack.method_31574(ModItems.HEAVY_AMMO_STANDARD);
    }

    /**
     * Pairs each standard ammo with its overcharged form; anything else gives null, which
     * canCraftOvercharged treats as not craftable.
     */
    private static @Nullable class_1792 getExpectedOverchargedAmmo(class_1799 standard) {
        if (standard.method_31574(ModItems.STOLI_AMMO_STANDARD)) return ModItems.STOLI_AMMO_OVERCHARGED;
        if (standard.method_31574(ModItems.SNIPE_AMMO_STANDARD)) return ModItems.SNIPE_AMMO_OVERCHARGED;
        if (standard.method_31574(ModItems.SHOTBLASTER_AMMO_STANDARD)) return ModItems.SHOTBLASTER_AMMO_OVERCHARGED;
        if (standard.method_31574(ModItems.HEAVY_AMMO_STANDARD)) return ModItems.HEAVY_AMMO_OVERCHARGED;
        return null;
    }

    /**
     * Checks in order: required upgrades, one to four ingredients, a non-empty output and a match
     * against recipeInput. Overcharged outputs also need exactly two ingredients of one item each
     * plus the slot checks of canCraftOvercharged.
     */
    private boolean canCraftRecipe(ElementalInfuserRecipe recipe) {
        if (!recipe.hasRequiredUpgrades(getIndustrialUpgradeModifiers())) return false;
        int ingredientCount = recipe.inputs().size();
        if (ingredientCount < 1 || ingredientCount > INPUT_SLOT_COUNT) {
            return false;
        }

        if (recipe.output().method_7960() || !recipe.method_8115(recipeInput, field_11863)) {
            return false;
        }

        if (isOverchargedAmmo(recipe.output())) {
            return ingredientCount == 2
                && recipe.getRequiredCount(INPUT_SLOT_0) == 1
                && recipe.getRequiredCount(INPUT_SLOT_1) == 1
                && canCraftOvercharged(recipe);
        }

        return true;
    }

    /**
     * Slot 0 must hold standard ammo whose overcharged form is exactly the recipe's single output
     * item, slot 1 exactly one ultrinium core with at least 25 core ticks left, and slots 2 and 3
     * must be empty.
     */
    private boolean canCraftOvercharged(ElementalInfuserRecipe recipe) {
        if (!isOverchargedAmmo(recipe.output())) return true;
        if (recipe.inputs().size() != 2) return false;
        class_1799 standard = inventory.get(INPUT_SLOT_0);
        class_1799 core = inventory.get(INPUT_SLOT_1);
        if (!isStandardAmmo(standard)) return false;
        if (!core.method_31574(ModItems.ULTRINIUM_PHOTONIC_CORE) || core.method_7947() != 1) return false;
        class_1792 expectedOutput = getExpectedOverchargedAmmo(standard);
        if (expectedOutput == null || !recipe.output().method_31574(expectedOutput) || recipe.output().method_7947() != 1) {
            return false;
        }
        if (!inventory.get(2).method_7960() || !inventory.get(3).method_7960()) return false;
        int remaining = PhotonicResonanceReactorBlockEntity.getCoreTicksFromStack(core);
        return remaining >= OVERCHARGED_CORE_COST;
    }

    /**
     * Counts how many recipe outputs fit: an empty slot takes a full max stack, a matching stack
     * takes its remaining room, a different item takes none. Example: 60 in a 64-stack with an
     * output of 2 leaves room for 4 / 2 = 2 batches.
     */
    private int getOutputBatchCapacity(class_1799 output) {
        if (output.method_7960() || output.method_7947() <= 0) return 0;
        class_1799 current = inventory.get(OUTPUT_SLOT);
        int availableSpace;
        if (current.method_7960()) {
            availableSpace = output.method_7914();
        } else {
            if (!class_1799.method_31577(current, output)) return 0;
            availableSpace = current.method_7914() - current.method_7947();
        }
        return Math.max(0, availableSpace / output.method_7947());
    }

    private boolean canInsertIntoOutput(class_1799 output) {
        return getOutputBatchCapacity(output) >= 1;
    }

    /**
     * The batch is the lowest of affordable units, output room and input supply. Example: limit 3
     * with 80 RE at 25 each gives 3, output room of 2 lowers it to 2, and a slot of 3 items
     * needing 2 each lowers it to 1.
     */
    private int resolveRecipeBatch(ElementalInfuserRecipe recipe) {
        if (!canCraftRecipe(recipe)) return 0;
        int batch = getAffordableBatchLimit();
        if (batch <= 0) return 0;
        batch = Math.min(batch, getOutputBatchCapacity(recipe.output()));
        if (batch <= 0) return 0;
        // Overcharged batches are limited by the standard ammo count and by core ticks divided by
        // 25, so 60 ticks allow 2.
        if (isOverchargedAmmo(recipe.output())) {
            class_1799 standard = inventory.get(INPUT_SLOT_0);
            class_1799 core = inventory.get(INPUT_SLOT_1);
            int remaining = PhotonicResonanceReactorBlockEntity.getCoreTicksFromStack(core);
            batch = Math.min(batch, standard.method_7947());
            batch = Math.min(batch, remaining / OVERCHARGED_CORE_COST);
        } else {
            for (int slot = 0; slot < recipe.inputs().size(); slot++) {
                // Divides each input slot's count by the recipe's requirement for that slot; a
                // result of 0 ends the search at once.
                batch = Math.min(batch, inventory.get(slot).method_7947() / recipe.getRequiredCount(slot));
                if (batch <= 0) return 0;
            }
        }
        return Math.max(0, batch);
    }

    /**
     * Every check is repeated against the current inventory, and no slot or energy changes until
     * all of them pass, so inputs changed during the final tick produce a failure rather than a
     * wrong craft.
     */
    private boolean completeRecipeOperation(class_8786<ElementalInfuserRecipe> entry) {
        if (progress < maxProgress || !matchesRecipeOperation(entry)) return false;
        ElementalInfuserRecipe recipe = entry.comp_1933();
        int batch = resolveRecipeBatch(recipe);
        if (batch <= 0) return false;
        int totalEnergyCost = effectiveEnergyCost * batch;
        if (storedRE < totalEnergyCost) return false;

        class_1799 output = recipe.output();
        // Example: 2 outputs per craft, a batch of 3 and 10 already in the slot give a resulting
        // stack of 16.
        int totalOutputCount = output.method_7947() * batch;
        class_1799 currentOutput = inventory.get(OUTPUT_SLOT);
        final class_1799 resultingOutput;
        if (currentOutput.method_7960()) {
            resultingOutput = output.method_46651(totalOutputCount);
        } else {
            resultingOutput = currentOutput.method_7972();
            resultingOutput.method_7933(totalOutputCount);
        }
        // A result above the max stack size is rejected while every slot is still untouched.
        if (resultingOutput.method_7947() > resultingOutput.method_7914()) return false;

        boolean overcharged = isOverchargedAmmo(output);
        class_1799 updatedCatalyst = class_1799.field_8037;
        // The core is copied and only the copy's tick count is lowered, so 100 ticks with a batch
        // of 3 leave 25; the copy replaces slot 1 below.
        if (overcharged) {
            class_1799 core = inventory.get(INPUT_SLOT_1);
            int remaining = PhotonicResonanceReactorBlockEntity.getCoreTicksFromStack(core);
            int totalResonanceCost = OVERCHARGED_CORE_COST * batch;
            if (remaining < totalResonanceCost) return false;
            updatedCatalyst = core.method_7972();
            PhotonicResonanceReactorBlockEntity.writeCoreTicksToStack(updatedCatalyst, remaining - totalResonanceCost);
        }

        // Overcharged crafts take one standard ammo per unit; other recipes take each slot's
        // required count times the batch.
        if (overcharged) {
            inventory.get(INPUT_SLOT_0).method_7934(batch);
            inventory.set(INPUT_SLOT_1, updatedCatalyst);
        } else {
            for (int slot = 0; slot < recipe.inputs().size(); slot++) {
                inventory.get(slot).method_7934(recipe.getRequiredCount(slot) * batch);
            }
        }
        inventory.set(OUTPUT_SLOT, resultingOutput);

        // Energy is charged for the whole batch, so a cost of 25 times a batch of 3 takes 75.
        storedRE -= totalEnergyCost;
        finishProcessing();
        return true;
    }

    /**
     * Any of the three core tiers sends tick to the recharge path.
     */
    private static boolean isPhotonicCore(class_1799 stack) {
        return stack.method_31574(ModItems.ETHERION_PHOTONIC_CORE)
            || stack.method_31574(ModItems.ARCANITE_PHOTONIC_CORE)
            || stack.method_31574(ModItems.ULTRINIUM_PHOTONIC_CORE);
    }

    /**
     * Returns 0 for anything that is not a core, which blocks recharging.
     */
    private static int rechargeCrystalCost(class_1799 core) {
        if (core.method_31574(ModItems.ETHERION_PHOTONIC_CORE)) return ETHERION_RECHARGE_CRYSTALS;
        if (core.method_31574(ModItems.ARCANITE_PHOTONIC_CORE)) return ARCANITE_RECHARGE_CRYSTALS;
        if (core.method_31574(ModItems.ULTRINIUM_PHOTONIC_CORE)) return ULTRINIUM_RECHARGE_CRYSTALS;
        return 0;
    }

    /**
     * Searches slots 1 to 3 and returns the lowest slot with a crystal, or -1; slot 0 holds the
     * core.
     */
    private int findRechargeCrystalSlot() {
        for (int slot = INPUT_SLOT_1; slot < INPUT_SLOT_COUNT; slot++) {
            if (inventory.get(slot).method_31574(ModItems.RESONITE_CRYSTAL)) return slot;
        }
        return -1;
    }

    /**
     * If MAX_CRYSTAL_TICKS were 1000, a 3-crystal tier would get (1000 + 2) / 3 = 334 per crystal,
     * and 3 × 334 reaches 1000; a non-core gives 0.
     */
    private int getChargePerCrystal(class_1799 core) {
        int crystalCost = rechargeCrystalCost(core);
        if (crystalCost <= 0) return 0;
        int maximum = PhotonicResonanceReactorBlockEntity.MAX_CRYSTAL_TICKS;
        // Round up so the configured number of crystals always fills the core.
        return (maximum + crystalCost - 1) / crystalCost;
    }

    private void tickCoreRecharge(class_1937 world, class_2338 pos, class_2680 state) {
        class_1799 core = inventory.get(INPUT_SLOT_0);
        // Only a single core in slot 0 can be recharged; a larger stack stops and clears the
        // operation.
        if (core.method_7947() != 1) {
            stopProcessing(world, pos, true);
            return;
        }

        int remaining = PhotonicResonanceReactorBlockEntity.getCoreTicksFromStack(core);
        int maximum = PhotonicResonanceReactorBlockEntity.MAX_CRYSTAL_TICKS;
        if (remaining >= maximum) {
            // A full core is moved to the output slot once it is free.
            resetProcessingOperation();
            // A full core costs no crystal or energy, and while the output slot is occupied the
            // machine idles with it in slot 0.
            if (inventory.get(OUTPUT_SLOT).method_7960()) {
                inventory.set(OUTPUT_SLOT, core.method_46651(1));
                inventory.set(INPUT_SLOT_0, class_1799.field_8037);
                syncEnergyChanges();
            }
            stopProcessing(world, pos, false);
            return;
        }

        int crystalSlot = findRechargeCrystalSlot();
        // Recharging needs a crystal in slots 1 to 3, a core tier with a crystal cost, and an
        // empty output slot, since a core that becomes full is placed there.
        if (crystalSlot < 0 || rechargeCrystalCost(core) <= 0 || !inventory.get(OUTPUT_SLOT).method_7960()) {
            stopProcessing(world, pos, true);
            return;
        }

        class_1799 crystal = inventory.get(crystalSlot);
        // A changed core or crystal drops the old operation before the energy check.
        if (activeOperation != null && !matchesRechargeOperation(core, crystal)) {
            resetProcessingOperation();
        }
        // Lacking energy for one crystal pauses without losing progress.
        if (!hasEnoughProcessingEnergy()) {
            stopProcessing(world, pos, false);
            return;
        }
        trackRechargeOperation(core, crystal);
        advanceProcessing(world, pos);

        if (progress < maxProgress) {
            return;
        }
        // A failed completion clears the operation, so the recharge restarts from 0.
        if (!completeRechargeOperation()) {
            stopProcessing(world, pos, true);
        }
    }

    /**
     * Crystals used are the lowest of affordable units, crystals in the found slot and crystals
     * needed for a full core. Example with a maximum of 1000 and 334 per crystal: 400 remaining
     * leaves a deficit of 600, needing (600 + 333) / 334 = 2 crystals.
     */
    private int resolveRechargeBatch(class_1799 core, class_1799 crystal) {
        if (!isPhotonicCore(core) || core.method_7947() != 1 || !crystal.method_31574(ModItems.RESONITE_CRYSTAL)
            || !inventory.get(OUTPUT_SLOT).method_7960()) {
            return 0;
        }

        int maximum = PhotonicResonanceReactorBlockEntity.MAX_CRYSTAL_TICKS;
        int remaining = PhotonicResonanceReactorBlockEntity.getCoreTicksFromStack(core);
        int chargeDeficit = maximum - remaining;
        int chargePerCrystal = getChargePerCrystal(core);
        if (chargeDeficit <= 0 || chargePerCrystal <= 0) return 0;
        int crystalsNeeded = (chargeDeficit + chargePerCrystal - 1) / chargePerCrystal;
        int batch = getAffordableBatchLimit();
        batch = Math.min(batch, crystal.method_7947());
        batch = Math.min(batch, crystalsNeeded);
        return Math.max(0, batch);
    }

    /**
     * Energy is charged per crystal used, so a batch of 2 at a cost of 25 takes 50 RE; the charge
     * is capped at the maximum, so excess from the last crystal is lost.
     */
    private boolean completeRechargeOperation() {
        if (progress < maxProgress) return false;
        class_1799 core = inventory.get(INPUT_SLOT_0);
        int crystalSlot = findRechargeCrystalSlot();
        if (crystalSlot < 0) return false;
        class_1799 crystal = inventory.get(crystalSlot);
        if (!matchesRechargeOperation(core, crystal)) return false;

        int batch = resolveRechargeBatch(core, crystal);
        if (batch <= 0) return false;
        int totalEnergyCost = effectiveEnergyCost * batch;
        if (storedRE < totalEnergyCost) return false;

        int maximum = PhotonicResonanceReactorBlockEntity.MAX_CRYSTAL_TICKS;
        int remaining = PhotonicResonanceReactorBlockEntity.getCoreTicksFromStack(core);
        int chargePerCrystal = getChargePerCrystal(core);
        int updated = Math.min(maximum, remaining + chargePerCrystal * batch);
        class_1799 updatedCore = core.method_7972();
        PhotonicResonanceReactorBlockEntity.writeCoreTicksToStack(updatedCore, updated);

        crystal.method_7934(batch);
        // A core filled by this batch goes straight to the output slot, which resolveRechargeBatch
        // required to be empty.
        if (updated >= maximum) {
            inventory.set(OUTPUT_SLOT, updatedCore);
            inventory.set(INPUT_SLOT_0, class_1799.field_8037);
        } else {
            inventory.set(INPUT_SLOT_0, updatedCore);
        }

        storedRE -= totalEnergyCost;
        finishProcessing();
        return true;
    }

    /**
     * Besides inventory, upgrades, energy and progress, the current modifier values are stored so
     * a later load can tell whether the upgrades changed; the operation is written only while one
     * exists and progress is above 0.
     */
    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        class_1262.method_5426(nbt, inventory, registryLookup);
        upgradeInventory.writeNbt(nbt, registryLookup);
        IndustrialUpgradeModifiers modifiers = getIndustrialUpgradeModifiers();

        nbt.method_10569("active_base_ticks", activeBaseTicks);
        nbt.method_10569("active_base_energy", activeBaseEnergy);
        nbt.method_10569("progress", progress);
        nbt.method_10569("max_progress", maxProgress);
        nbt.method_10569("stored_re", storedRE);
        nbt.method_10569(PROCESSING_COST_KEY, effectiveEnergyCost);
        nbt.method_10569(ACCELERATION_BONUS_KEY, modifiers.accelerationBonus());
        nbt.method_10569(EFFICIENCY_REDUCTION_KEY, modifiers.efficiencyReduction());
        nbt.method_10569(OVERDRIVE_SPEED_KEY, modifiers.overdriveSpeedBonus());
        nbt.method_10569(OVERDRIVE_ENERGY_KEY, modifiers.overdriveEnergyPenalty());
        nbt.method_10569(BATCH_LIMIT_KEY, effectiveBatchLimit);
        nbt.method_10556(OPERATING_SOUND_KEY, operatingSoundActive);
        if (activeOperation != null && progress > 0) {
            nbt.method_10566(OPERATION_KEY, activeOperation.writeNbt(registryLookup));
        } else {
            nbt.method_10551(OPERATION_KEY);
        }
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // The inventory is emptied first so slots missing from the data end up empty, and upgrades
        // are read before anything derived, since capacity, duration, cost and batch limit come
        // from them.
        inventory.clear();
        class_1262.method_5429(nbt, inventory, registryLookup);
        upgradeInventory.readNbt(nbt, registryLookup);
        IndustrialUpgradeModifiers modifiers = getIndustrialUpgradeModifiers();
        syncedMaxRE = getIndustrialMaxEnergy();
        // Base values are clamped, ticks to 1 to 12000 and energy to 1 to 5000, with the defaults
        // when the keys are missing.
        activeBaseTicks = nbt.method_10545("active_base_ticks")
            ? Math.clamp(nbt.method_10550("active_base_ticks"), 1, 12000) : BASE_PROCESSING_TICKS;
        activeBaseEnergy = nbt.method_10545("active_base_energy")
            ? Math.clamp(nbt.method_10550("active_base_energy"), 1, 5000) : BASE_RE_PER_CRAFT;
        rebuildProcessingStatistics(modifiers);

        // A negative stored amount is read as 0.
        storedRE = Math.max(0, nbt.method_10550("stored_re"));

        // Saved progress is only resumed if the processing statistics are unchanged.
        int savedProgress = nbt.method_10550("progress");
        // Missing duration, cost and batch limit fall back to base values; an absent acceleration
        // key counts as a match, while the other three modifiers are compared with method_10550's
        // result even when their keys are absent.
        int savedDuration = nbt.method_10545("max_progress") ? nbt.method_10550("max_progress") : BASE_PROCESSING_TICKS;
        int savedEnergyCost = nbt.method_10545(PROCESSING_COST_KEY) ? nbt.method_10550(PROCESSING_COST_KEY) : BASE_RE_PER_CRAFT;
        int savedBatchLimit = nbt.method_10545(BATCH_LIMIT_KEY) ? nbt.method_10550(BATCH_LIMIT_KEY) : BASE_BATCH_LIMIT;
        boolean accelerationMatches = !nbt.method_10545(ACCELERATION_BONUS_KEY)
            || nbt.method_10550(ACCELERATION_BONUS_KEY) == modifiers.accelerationBonus();
        boolean efficiencyMatches = nbt.method_10550(EFFICIENCY_REDUCTION_KEY) == modifiers.efficiencyReduction();
        boolean overdriveSpeedMatches = nbt.method_10550(OVERDRIVE_SPEED_KEY) == modifiers.overdriveSpeedBonus();
        boolean overdriveEnergyMatches = nbt.method_10550(OVERDRIVE_ENERGY_KEY) == modifiers.overdriveEnergyPenalty();
        boolean batchLimitMatches = savedBatchLimit == effectiveBatchLimit;
        activeOperation = null;
        // 10 is the NBT compound tag id, so the operation is read only when stored as a compound
        // and progress was above 0.
        if (savedProgress > 0 && nbt.method_10573(OPERATION_KEY, 10)) {
            activeOperation = ElementalInfuserOperation.readNbt(nbt.method_10562(OPERATION_KEY), registryLookup);
        }

        // Example: saved progress 40 of 100 resumes only if maxProgress is again 100, cost and
        // batch limit match, all four modifiers match and an operation was read; progress at or
        // above maxProgress is discarded as well.
        boolean validSavedProgress = savedDuration == maxProgress
            && savedEnergyCost == effectiveEnergyCost
            && accelerationMatches
            && efficiencyMatches
            && overdriveSpeedMatches
            && overdriveEnergyMatches
            && batchLimitMatches
            && activeOperation != null
            && savedProgress > 0
            && savedProgress < maxProgress;

        if (validSavedProgress) {
            progress = savedProgress;
        } else {
            progress = 0;
            activeOperation = null;
        }
        // The sound flag is restored as saved, independently of whether progress resumed.
        operatingSoundActive = nbt.method_10577(OPERATING_SOUND_KEY);
    }

    /**
     * Each sync in this class goes through synchronizeImmediately except insertRE, which queues
     * instead.
     */
    private void syncEnergyChanges() {
        energySync.synchronizeImmediately();
    }

    /**
     * States without LIT are skipped, and a new state is written only when the stored value
     * differs, so repeated calls per tick change nothing.
     */
    private void updateLitState(class_1937 world, class_2338 pos, class_2680 state, boolean isCrafting) {
        if (!state.method_28498(ElementalInfuserBlock.LIT)) return;
        if (state.method_11654(ElementalInfuserBlock.LIT) != isCrafting) {
            world.method_8652(pos, state.method_11657(ElementalInfuserBlock.LIT, isCrafting), 3);
        }
    }

    /**
     * Progress 25 of 100 gives 0.25; the result is clamped to 0 to 1, and a non-positive
     * maxProgress gives 0.
     */
    public float getProgressFraction() {
        if (maxProgress <= 0) return 0.0f;
        return Math.clamp((float) progress / maxProgress, 0.0f, 1.0f);
    }

    @Override
    public class_2622 method_38235() {
        return class_2622.method_38585(this);
    }

    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        return method_38244(registryLookup);
    }
}
