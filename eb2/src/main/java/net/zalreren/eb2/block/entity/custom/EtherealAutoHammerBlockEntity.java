/*
 * Runs a block-entity ore hammer that turns items in its input slot into recipe results in its
 * output slot, paid for with stored resonite energy. Each server tick, tick() pauses on
 * unsupported upgrade data or redstone power, burns fuel into storage, looks up the recipe, and
 * starts, advances or resets the single tracked forging operation. The operation completes once
 * progress reaches the upgrade-adjusted tick count, and then crafts as many copies as input,
 * energy, output space and the batch limit allow. The LIT block state links the server tick to the
 * client, where it drives the hammer animation, the impact sound and the sparks. NBT saves the
 * operation with the modifiers it began under, and loading resumes it only when those modifiers
 * still apply.
 */
package net.zalreren.eb2.block.entity.custom;

import java.util.Optional;

import net.zalreren.eb2.block.custom.EtherealAutoHammerBlock;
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
import net.zalreren.eb2.particle.EtherealAutoHammerSparkEffect;
import net.zalreren.eb2.recipe.EtherealAutoHammerRecipe;
import net.zalreren.eb2.recipe.EtherealAutoHammerRecipeInput;
import net.zalreren.eb2.recipe.ModRecipes;
import net.zalreren.eb2.screen.custom.EtherealAutoHammerScreenHandler;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1262;
import net.minecraft.class_1278;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3913;
import net.minecraft.class_7225;
import net.minecraft.class_8786;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class EtherealAutoHammerBlockEntity extends class_2586 implements ImplementedInventory, class_1278,
	ExtendedScreenHandlerFactory<class_2338>, GeoBlockEntity, ResoniteEnergyStorage, IndustrialUpgradeHolder {
    public static final int INPUT_SLOT = 0;
    public static final int FUEL_SLOT = 1;
    public static final int OUTPUT_SLOT = 2;
    /**
     * Automation side map: the top reaches only the input slot, the bottom only the output slot,
     * and every horizontal side only the fuel slot.
     */
    private static final int[] TOP_SLOTS = {INPUT_SLOT};
    private static final int[] SIDE_SLOTS = {FUEL_SLOT};
    private static final int[] BOTTOM_SLOTS = {OUTPUT_SLOT};
    /**
     * Three slots indexed by the slot constants above, all starting empty.
     */
    private final class_2371<class_1799> inventory = class_2371.method_10213(3, class_1799.field_8037);

    public static final int MAX_RE = 1000;
    public static final int RE_PER_OPERATION = 10;
    public static final int MAX_PROGRESS = 40;

    private int storedRE;
    /**
     * Queues and flushes energy updates to clients; tick() drives it, and synchronizeMachine()
     * forces an immediate send after state changes that the screen must show at once.
     */
    private final IndustrialEnergySync energySync = new IndustrialEnergySync(this);
    private int progress;
    /**
     * Effective values start at the base constants and are recomputed from upgrades in
     * rebuildIndustrialStatistics(), including after loading.
     */
    private int effectiveProcessingTicks = MAX_PROGRESS;
    private int effectiveEnergyCost = RE_PER_OPERATION;
    private int effectiveBatchLimit = 1;
    private final IndustrialUpgradeInventory upgradeInventory = new IndustrialUpgradeInventory(this);
    /**
     * The in-progress operation: activeRecipeId is null when idle, activeInput is a single-item
     * copy of the material, and activeOutput is the result stack the operation was started for.
     */
    private @Nullable class_2960 activeRecipeId;
    private class_1799 activeInput = class_1799.field_8037;
    private class_1799 activeOutput = class_1799.field_8037;

    /**
     * Written with each saved operation, so a saved operation with any other version is discarded
     * on load instead of being resumed.
     */
    private static final int OPERATION_VERSION = 1;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private static final RawAnimation HAMMER_ANIMATION = RawAnimation.begin().thenLoop("hammer_animation");

    public EtherealAutoHammerBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.ETHEREAL_AUTOHAMMER_BE, pos, state);
    }

    @Override
    public class_2371<class_1799> getItems() {
	return inventory;
    }

    @Override
    public IndustrialMachineType getIndustrialMachineType() {
	return IndustrialMachineType.ETHEREAL_AUTOHAMMER;
    }

    @Override
    public IndustrialUpgradeInventory getUpgradeInventory() {
	return upgradeInventory;
    }

    @Override
    public int getBaseIndustrialEnergyCapacity() {
	return MAX_RE;
    }

    @Override
    public int getIndustrialStoredEnergy() {
	return storedRE;
    }

    @Override
    public boolean canModifyIndustrialUpgrades() {
	// Upgrades can be changed only on the server, and only while this block entity has not been
	// removed.
	return field_11863 != null && !field_11863.field_9236 && !method_11015();
    }

    @Override
    public void onIndustrialUpgradesChanged(IndustrialUpgradeModifiers previous, IndustrialUpgradeModifiers current) {
	// Only the modifiers that change processing speed, cost or batch size invalidate the running
	// operation; if none of them changed, the progress is kept.
	boolean processingChanged = previous.accelerationBonus() != current.accelerationBonus()
		|| previous.efficiencyReduction() != current.efficiencyReduction()
		|| previous.overdriveSpeedBonus() != current.overdriveSpeedBonus()
		|| previous.overdriveEnergyPenalty() != current.overdriveEnergyPenalty()
		|| previous.parallelBatchLimit() != current.parallelBatchLimit();
	rebuildIndustrialStatistics();
	if (processingChanged) {
	    resetForgingOperation();
	}
	synchronizeMachine();
	notifyResoniteComparators();
    }

    private void rebuildIndustrialStatistics() {
	IndustrialUpgradeModifiers modifiers = getIndustrialUpgradeModifiers();
	effectiveProcessingTicks = modifiers.calculateProcessingTicks(MAX_PROGRESS);
	effectiveEnergyCost = modifiers.calculateEnergyCost(RE_PER_OPERATION);
	effectiveBatchLimit = modifiers.parallelBatchLimit();
    }

    public int getEffectiveProcessingTicks() {
	return effectiveProcessingTicks;
    }

    public int getEffectiveEnergyCost() {
	return effectiveEnergyCost;
    }

    public int getEffectiveBatchLimit() {
	return effectiveBatchLimit;
    }

    /**
     * Worst-case energy for one completion at the full batch, e.g. cost 10 with a batch limit of 4
     * gives 40; tick() still starts work with enough for just one item.
     */
    public int getMaximumBatchEnergyCost() {
	return effectiveEnergyCost * effectiveBatchLimit;
    }

    @Override
    public int getStoredRE() {
	return storedRE;
    }

    @Override
    public int getMaxRE() {
	// Capacity comes from the upgrade holder, so upgrades can raise it above MAX_RE.
	return getIndustrialMaxEnergy();
    }

    @Override
    public int getResoniteFuelSlot() {
	return FUEL_SLOT;
    }

    @Override
    public int insertRE(int amount, boolean simulate) {
	// Energy is refused on the client, after removal, or while the upgrade inventory holds
	// unsupported data.
	if (amount <= 0 || field_11863 == null || field_11863.field_9236 || method_11015()
		|| upgradeInventory.hasUnsupportedData()) {
	    return 0;
	}

	// Partial acceptance: with a capacity of 1000, 995 stored and 10 offered, 5 is accepted; a
	// simulated call reports the same 5 without storing it. Math.max keeps the space at zero if
	// storage ever exceeds a lowered capacity.
	int availableSpace = Math.max(0, getMaxRE() - storedRE);
	int accepted = Math.min(amount, availableSpace);
	if (accepted > 0 && !simulate) {
	    storedRE += accepted;
	    energySync.queue();
	    notifyResoniteComparators();
	}
	return accepted;
    }

    @Override
    public int extractRE(int amount, boolean simulate) {
	// The machine only consumes energy, so extraction always yields nothing.
	return 0;
    }

    private void consumeFuel() {
	class_1799 fuel = inventory.get(FUEL_SLOT);
	if (!ResoniteEnergy.isFuel(fuel)) {
	    return;
	}

	int energy = ResoniteEnergy.getEnergy(fuel);
	// A fuel item is burned only when all of its energy fits; with 950 of 1000 stored, an item
	// worth 100 waits in the slot until space frees up.
	if (energy <= 0 || energy > getMaxRE() - storedRE) {
	    return;
	}

	storedRE += energy;
	// Exactly one item is burned per tick, and the slot is set back to the shared empty stack once
	// it runs out.
	fuel.method_7934(1);
	if (fuel.method_7960()) {
	    inventory.set(FUEL_SLOT, class_1799.field_8037);
	}
	method_5431();
	notifyResoniteComparators();
    }

    @Override
    public int[] method_5494(class_2350 side) {
	if (side == class_2350.field_11036) {
	    return TOP_SLOTS;
	} else if (side == class_2350.field_11033) {
	    return BOTTOM_SLOTS;
	}

	return SIDE_SLOTS;
    }

    @Override
    public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 direction) {
	// Input enters only from the top, and only items that match a hammer recipe.
	if (direction == class_2350.field_11036 && slot == INPUT_SLOT) {
	    return isValidInput(stack);
	}

	// Fuel is accepted from any direction except the bottom, including a null direction.
	if (direction != class_2350.field_11033 && slot == FUEL_SLOT) {
	    return ResoniteEnergy.isFuel(stack);
	}

	return false;
    }

    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 direction) {
	// Only the output slot can be extracted, and only from below.
	return direction == class_2350.field_11033 && slot == OUTPUT_SLOT;
    }

    private boolean isValidInput(class_1799 stack) {
	if (stack.method_7960() || field_11863 == null) {
	    return false;
	}

	// Asks the world's recipe manager for a hammer recipe that matches this stack; with no world
	// yet, nothing is accepted.
	return field_11863.method_8433()
		.method_8132(ModRecipes.ETHEREAL_AUTOHAMMER_TYPE, new EtherealAutoHammerRecipeInput(stack), field_11863)
		.isPresent();
    }

    @Override
    public class_2561 method_5476() {
	return class_2561.method_43471("block.eb2.ethereal_autohammer");
    }

    @Override
    public @Nullable class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
	return new EtherealAutoHammerScreenHandler(syncId, playerInventory, this);
    }

    @Override
    public class_2338 getScreenOpeningData(class_3222 player) {
	// The block position is sent to the client so its screen handler can find this block entity.
	return field_11867;
    }

    private boolean matchesForgingOperation(class_8786<EtherealAutoHammerRecipe> entry, class_1799 input, class_1799 output) {
	// The input is checked by item and components only, since activeInput always holds one item
	// while the real stack shrinks; the output must match as a whole stack, so a change in result
	// count also ends the operation.
	return activeRecipeId != null && activeRecipeId.equals(entry.comp_1932())
		&& class_1799.method_31577(activeInput, input)
		&& class_1799.method_7973(activeOutput, output);
    }

    private void beginForgingOperation(class_8786<EtherealAutoHammerRecipe> entry, class_1799 input, class_1799 output) {
	activeRecipeId = entry.comp_1932();
	// The input is copied at a count of one and the output is copied too, so later changes to the
	// slot or the recipe result cannot alter the snapshot.
	activeInput = input.method_46651(1);
	activeOutput = output.method_7972();
	progress = 0;
	method_5431();
    }

    private void resetForgingOperation() {
	// An idle machine returns early so that calling this every tick does not mark the block entity
	// dirty each time.
	if (progress == 0 && activeRecipeId == null && activeInput.method_7960() && activeOutput.method_7960()) {
	    return;
	}

	progress = 0;
	activeRecipeId = null;
	activeInput = class_1799.field_8037;
	activeOutput = class_1799.field_8037;
	method_5431();
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
	class_1799 previous = inventory.get(slot);
	// Only a change of item or components in the input slot counts as a new material; adding to or
	// taking from the same stack keeps the operation running.
	boolean materialChanged = slot == INPUT_SLOT && !class_1799.method_31577(previous, stack);
	inventory.set(slot, stack);
	// The stack is stored first and then clamped in place to the inventory's per-slot limit.
	if (!stack.method_7960() && stack.method_7947() > method_5444()) {
	    stack.method_7939(method_5444());
	}
	// Operations are reset only on the server, because they belong to the server tick.
	if (materialChanged && field_11863 != null && !field_11863.field_9236) {
	    resetForgingOperation();
	    synchronizeMachine();
	}
	method_5431();
    }

    private Optional<class_8786<EtherealAutoHammerRecipe>> getCurrentRecipe(class_1937 world) {
	class_1799 input = inventory.get(INPUT_SLOT);
	if (input.method_7960()) {
	    return Optional.empty();
	}

	return world.method_8433()
		.method_8132(ModRecipes.ETHEREAL_AUTOHAMMER_TYPE, new EtherealAutoHammerRecipeInput(input), world);
    }

    private int getOutputBatchCapacity(class_1799 result) {
	// Returns how many more results fit, rounded down: with a limit of 64 and a result of 2, an
	// empty slot gives 32, an output holding 60 gives 2, and a different item gives 0.
	if (result.method_7960() || result.method_7947() <= 0) {
	    return 0;
	}

	class_1799 output = inventory.get(OUTPUT_SLOT);
	// The limit is the smaller of the inventory's per-slot cap and the result item's own maximum
	// stack size.
	int maximum = Math.min(method_5444(), result.method_7914());
	if (output.method_7960()) {
	    return maximum / result.method_7947();
	}
	if (!class_1799.method_31577(output, result)) {
	    return 0;
	}

	int available = Math.max(0, maximum - output.method_7947());
	return available / result.method_7947();
    }

    private int resolveForgingBatch(class_1799 result) {
	int inputLimit = inventory.get(INPUT_SLOT).method_7947();
	// Each craft uses one input item and one effective energy cost; Math.max prevents dividing by
	// zero if upgrades cut the cost to 0. For example, a batch limit of 4, 3 inputs, 25 energy at
	// a cost of 10 and space for 32 give a batch of 2.
	int energyLimit = storedRE / Math.max(1, effectiveEnergyCost);
	int outputLimit = getOutputBatchCapacity(result);
	return Math.max(0, Math.min(effectiveBatchLimit, Math.min(inputLimit, Math.min(energyLimit, outputLimit))));
    }

    private boolean completeForgingOperation(class_8786<EtherealAutoHammerRecipe> entry, class_1799 result) {
	class_1799 input = inventory.get(INPUT_SLOT);
	// A completion runs only when progress has reached the target, the slot still holds the
	// tracked operation, and the recipe still matches the current input.
	if (progress < effectiveProcessingTicks
		|| !matchesForgingOperation(entry, input, result)
		|| !entry.comp_1933().method_8115(new EtherealAutoHammerRecipeInput(input), field_11863)) {
	    return false;
	}

	int batch = resolveForgingBatch(result);
	if (batch <= 0) {
	    return false;
	}

	// Energy is charged only here, for the whole batch at once, and not per tick.
	int energyCost = effectiveEnergyCost * batch;
	int outputCount = result.method_7947() * batch;
	class_1799 existingOutput = inventory.get(OUTPUT_SLOT);
	class_1799 finalOutput;
	if (existingOutput.method_7960()) {
	    // An empty output slot gets a fresh copy of the result at the batch count; otherwise a
	    // copy of the existing stack is grown, and its compatibility was already checked by
	    // getOutputBatchCapacity().
	    finalOutput = result.method_46651(outputCount);
	} else {
	    finalOutput = existingOutput.method_7972();
	    finalOutput.method_7933(outputCount);
	}

	input.method_7934(batch);
	if (input.method_7960()) {
	    inventory.set(INPUT_SLOT, class_1799.field_8037);
	}
	inventory.set(OUTPUT_SLOT, finalOutput);
	storedRE -= energyCost;
	resetForgingOperation();
	synchronizeMachine();
	notifyResoniteComparators();
	return true;
    }

    public void tick(class_1937 world, class_2338 pos, class_2680 state) {
	// Processing is server-only; the client sees only the LIT state and synced data.
	if (world.field_9236 || method_11015()) {
	    return;
	}

	energySync.tick();
	// While the upgrade data is unsupported the machine stays unlit and stops ticking, but does
	// not reset its progress.
	if (upgradeInventory.hasUnsupportedData()) {
	    updateLitState(world, pos, state, false);
	    return;
	}

	// A redstone signal on either this block or the one above pauses the machine and keeps its
	// progress, unlike the cases below that reset it.
	if (world.method_49803(pos) || world.method_49803(pos.method_10084())) {
	    updateLitState(world, pos, state, false);
	    return;
	}

	// Fuel is burned before the energy check, so a freshly refuelled machine can run on the same
	// tick.
	consumeFuel();

	Optional<class_8786<EtherealAutoHammerRecipe>> optionalRecipe = getCurrentRecipe(world);
	if (optionalRecipe.isEmpty()) {
	    resetForgingOperation();
	    updateLitState(world, pos, state, false);
	    return;
	}

	class_8786<EtherealAutoHammerRecipe> entry = optionalRecipe.get();
	class_1799 input = inventory.get(INPUT_SLOT);
	class_1799 result = entry.comp_1933().method_8110(world.method_30349());
	// If the input or result has changed, the old operation is dropped here, and a new one begins
	// further down in the same tick.
	if (activeRecipeId != null && !matchesForgingOperation(entry, input, result)) {
	    resetForgingOperation();
	}

	if (getOutputBatchCapacity(result) <= 0) {
	    resetForgingOperation();
	    updateLitState(world, pos, state, false);
	    return;
	}

	// Running short of energy pauses the operation but keeps its progress; it resumes once one
	// item's worth of energy is stored.
	if (storedRE < effectiveEnergyCost) {
	    updateLitState(world, pos, state, false);
	    return;
	}

	if (activeRecipeId == null) {
	    beginForgingOperation(entry, input, result);
	}

	progress++;
	method_5431();
	updateLitState(world, pos, state, true);

	// Reaching the target makes progress equal effectiveProcessingTicks, so a completion that
	// fails, for example because of a zero batch, resets the operation instead of leaving it stuck
	// at full progress.
	if (progress >= effectiveProcessingTicks) {
	    if (!completeForgingOperation(entry, result)) {
		resetForgingOperation();
		updateLitState(world, pos, state, false);
		return;
	    }

	    // After a completion the lit state shows whether another round can run, so the animation
	    // stops as soon as the input, recipe match or batch capacity runs out.
	    boolean canContinue = !inventory.get(INPUT_SLOT).method_7960()
		    && entry.comp_1933().method_8115(new EtherealAutoHammerRecipeInput(inventory.get(INPUT_SLOT)), world)
		    && resolveForgingBatch(result) > 0;
	    updateLitState(world, pos, state, canContinue);
	}
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
	super.method_11007(nbt, registryLookup);
	class_1262.method_5426(nbt, inventory, registryLookup);
	upgradeInventory.writeNbt(nbt, registryLookup);
	nbt.method_10569("stored_re", storedRE);
	nbt.method_10569("progress", progress);
	// The effective values and raw modifiers are saved so that method_11014 can check whether a
	// saved operation still fits the current upgrades.
	nbt.method_10569("effective_processing_ticks", effectiveProcessingTicks);
	nbt.method_10569("effective_energy_cost", effectiveEnergyCost);
	nbt.method_10569("effective_batch_limit", effectiveBatchLimit);
	IndustrialUpgradeModifiers modifiers = getIndustrialUpgradeModifiers();
	nbt.method_10569("processing_acceleration", modifiers.accelerationBonus());
	nbt.method_10569("processing_efficiency", modifiers.efficiencyReduction());
	nbt.method_10569("processing_overdrive_speed", modifiers.overdriveSpeedBonus());
	nbt.method_10569("processing_overdrive_energy", modifiers.overdriveEnergyPenalty());
	// The operation is written only while it is actually in progress with both snapshots present;
	// otherwise loading starts idle.
	if (progress > 0 && activeRecipeId != null && !activeInput.method_7960() && !activeOutput.method_7960()) {
	    class_2487 operation = new class_2487();
	    operation.method_10569("version", OPERATION_VERSION);
	    operation.method_10582("recipe", activeRecipeId.toString());
	    operation.method_10566("input", activeInput.method_57358(registryLookup));
	    operation.method_10566("output", activeOutput.method_57358(registryLookup));
	    nbt.method_10566("forging_operation", operation);
	}
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
	super.method_11014(nbt, registryLookup);
	// The inventory is cleared first, so slots missing from the NBT end up empty rather than
	// keeping old contents.
	inventory.clear();
	class_1262.method_5429(nbt, inventory, registryLookup);
	upgradeInventory.readNbt(nbt, registryLookup);
	// Statistics are rebuilt from the freshly read upgrades before the saved values are compared
	// against them below.
	rebuildIndustrialStatistics();
	storedRE = Math.max(0, nbt.method_10550("stored_re"));
	// The operation always starts idle here, and is restored only if every check below passes.
	progress = 0;
	activeRecipeId = null;
	activeInput = class_1799.field_8037;
	activeOutput = class_1799.field_8037;
	if (upgradeInventory.hasUnsupportedData()) {
	    return;
	}

	int savedProgress = nbt.method_10550("progress");
	// Progress that is zero or already at or past the target is not resumed; a finished operation
	// is recomputed by tick() instead.
	if (savedProgress <= 0 || savedProgress >= effectiveProcessingTicks) {
	    return;
	}

	// A saved operation is only resumed when the machine statistics it was started with still apply.
	IndustrialUpgradeModifiers modifiers = getIndustrialUpgradeModifiers();
	boolean statisticsMatch = nbt.method_10550("effective_processing_ticks") == effectiveProcessingTicks
		&& nbt.method_10550("effective_energy_cost") == effectiveEnergyCost
		&& nbt.method_10550("effective_batch_limit") == effectiveBatchLimit
		&& nbt.method_10550("processing_acceleration") == modifiers.accelerationBonus()
		&& nbt.method_10550("processing_efficiency") == modifiers.efficiencyReduction()
		&& nbt.method_10550("processing_overdrive_speed") == modifiers.overdriveSpeedBonus()
		&& nbt.method_10550("processing_overdrive_energy") == modifiers.overdriveEnergyPenalty();
	// A missing or wrongly typed operation entry means there is nothing to resume.
	if (!statisticsMatch || !nbt.method_10573("forging_operation", 10)) {
	    return;
	}

	class_2487 operation = nbt.method_10562("forging_operation");
	if (operation.method_10550("version") != OPERATION_VERSION) {
	    return;
	}

	// A recipe id that cannot be parsed drops the operation instead of failing the load.
	class_2960 parsedRecipeId = class_2960.method_12829(operation.method_10558("recipe"));
	if (parsedRecipeId == null) {
	    return;
	}

	class_1799 savedInput = class_1799.method_57360(registryLookup, operation.method_10562("input"))
		.orElse(class_1799.field_8037);
	class_1799 savedOutput = class_1799.method_57360(registryLookup, operation.method_10562("output"))
		.orElse(class_1799.field_8037);
	// The saved material must still match the current input slot by item and components, or the
	// progress would carry over to a different item.
	if (savedInput.method_7960() || savedOutput.method_7960()
		|| !class_1799.method_31577(savedInput, inventory.get(INPUT_SLOT))) {
	    return;
	}

	activeRecipeId = parsedRecipeId;
	activeInput = savedInput.method_46651(1);
	activeOutput = savedOutput;
	progress = savedProgress;
    }

    private void synchronizeMachine() {
	energySync.synchronizeImmediately();
    }

    private void notifyResoniteComparators() {
	if (field_11863 == null || field_11863.field_9236) {
	    return;
	}

	// Neighbour and comparator updates are sent both here and for the block above, when that block
	// is the same machine, so comparators next to either half read the new energy and inventory.
	class_2248 machineBlock = method_11010().method_26204();
	field_11863.method_8452(field_11867, machineBlock);
	field_11863.method_8455(field_11867, machineBlock);
	if (field_11863.method_8320(field_11867.method_10084()).method_27852(machineBlock)) {
	    field_11863.method_8452(field_11867.method_10084(), machineBlock);
	    field_11863.method_8455(field_11867.method_10084(), machineBlock);
	}
    }

    private void updateLitState(class_1937 world, class_2338 pos, class_2680 state, boolean lit) {
	class_2680 lower = world.method_8320(pos);
	// Nothing is written if the block at this position is no longer this machine.
	if (!lower.method_27852(state.method_26204())) {
	    return;
	}

	// Block states are written only when LIT actually differs, so repeated calls each tick cause
	// no block updates.
	if (lower.method_28498(EtherealAutoHammerBlock.LIT)
		&& lower.method_11654(EtherealAutoHammerBlock.LIT) != lit) {
	    world.method_8652(pos, lower.method_11657(EtherealAutoHammerBlock.LIT, lit), 3);
	}

	class_2338 upperPos = pos.method_10084();
	class_2680 upper = world.method_8320(upperPos);
	// The upper position is updated only when it is the same block type with a LIT property, so
	// both halves of the machine stay in step.
	if (upper.method_27852(lower.method_26204())
		&& upper.method_28498(EtherealAutoHammerBlock.LIT)
		&& upper.method_11654(EtherealAutoHammerBlock.LIT) != lit) {
	    world.method_8652(upperPos, upper.method_11657(EtherealAutoHammerBlock.LIT, lit), 3);
	}
    }

    private void spawnImpactSparks() {
	// Runs only on the client, where the input slot comes from the synced block-entity data.
	if (field_11863 == null || !field_11863.field_9236) {
	    return;
	}

	class_1799 input = inventory.get(INPUT_SLOT);
	Vector3f color;
	// Only these three ingots have a spark colour; any other input gets sound but no sparks.
	if (input.method_31574(ModItems.ETHERION_INGOT)) {
	    color = new Vector3f(0.0F, 0.7137255F, 0.87058824F);
	} else if (input.method_31574(ModItems.ARCANITE_INGOT)) {
	    color = new Vector3f(1.0F, 0.0F, 1.0F);
	} else if (input.method_31574(ModItems.ULTRINIUM_INGOT)) {
	    color = new Vector3f(0.98039216F, 0.0F, 0.24705882F);
	} else {
	    return;
	}

	EtherealAutoHammerSparkEffect particle = new EtherealAutoHammerSparkEffect(color);
	double centerX = field_11867.method_10263() + 0.5;
	double centerY = field_11867.method_10264() + 1.04;
	double centerZ = field_11867.method_10260() + 0.4;
	// Six particles spread around a point near the top of the block. Each gets a random horizontal
	// direction with a speed between 0.06 and 0.14, an upward speed in the same range, and a
	// horizontal offset of up to 0.08 from the centre.
	for (int i = 0; i < 6; i++) {
	    double angle = field_11863.field_9229.method_43058() * Math.PI * 2.0;
	    double speed = 0.06 + field_11863.field_9229.method_43058() * 0.08;
	    double velocityX = Math.cos(angle) * speed;
	    double velocityY = 0.06 + field_11863.field_9229.method_43058() * 0.08;
	    double velocityZ = Math.sin(angle) * speed;
	    double spawnX = centerX + (field_11863.field_9229.method_43058() - 0.5) * 0.16;
	    double spawnY = centerY + field_11863.field_9229.method_43058() * 0.04;
	    double spawnZ = centerZ + (field_11863.field_9229.method_43058() - 0.5) * 0.16;
	    field_11863.method_8406(particle, spawnX, spawnY, spawnZ, velocityX, velocityY, velocityZ);
	}
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        AnimationController<EtherealAutoHammerBlockEntity> controller =
                new AnimationController<>(this, "main_controller", 0, state -> {
                    // The hammer loops only while the block state is lit, so the server's
                    // updateLitState() calls start and stop the animation on clients.
                    if (method_11010().method_11654(EtherealAutoHammerBlock.LIT)) {
                        return state.setAndContinue(HAMMER_ANIMATION);
                    }

                    return PlayState.STOP;
                });

        controller.setSoundKeyframeHandler(event -> {
            // Only the impact keyframe plays the sound and sparks, and only on the client while
            // the block entity still exists.
            if (!"hammer_impact".equals(event.getKeyframeData().getSound())) {
		return;
	    }
            if (field_11863 == null || !field_11863.field_9236 || method_11015()) {
		return;
	    }

            field_11863.method_8486(
                    field_11867.method_10263() + 0.5,
                    field_11867.method_10264() + 1.0,
                    field_11867.method_10260() + 0.5,
		class_3417.field_14833,
                    class_3419.field_15245,
                    0.8F,
                    1.15F,
                    false
            );
	    spawnImpactSparks();
        });

        controllers.add(controller);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public class_2622 method_38235() {
	// The update packet carries this block entity's NBT, which lets the client see its inventory,
	// including the input the spark colour is chosen from.
	return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
	// Initial chunk data uses the same full NBT as the update packet.
	return method_38244(registryLookup);
    }

    public static final int PROPERTY_PROGRESS = 0;
    public static final int PROPERTY_MAX_PROGRESS = 1;
    public static final int PROPERTY_STORED_RE = 2;
    public static final int PROPERTY_MAX_RE = 3;
    public static final int PROPERTY_ENERGY_COST = 4;
    public static final int PROPERTY_BATCH_LIMIT = 5;
    /**
     * Property indexes 0 to 5 are listed above, so a property count of 6 covers them all.
     */
    public static final int PROPERTY_COUNT = 6;

    /**
     * The indexes match the PROPERTY_ constants. Writes are ignored.
     */
    public final class_3913 propertyDelegate = new class_3913() {
	@Override
	public int method_17390(int index) {
	    return switch (index) {
		case PROPERTY_PROGRESS -> progress;
		// Reports the upgrade-adjusted tick target, not MAX_PROGRESS, so the progress bar matches
		// the actual duration.
		case PROPERTY_MAX_PROGRESS -> effectiveProcessingTicks;
		case PROPERTY_STORED_RE -> storedRE;
		case PROPERTY_MAX_RE -> getMaxRE();
		case PROPERTY_ENERGY_COST -> effectiveEnergyCost;
		case PROPERTY_BATCH_LIMIT -> effectiveBatchLimit;
		// Unknown indexes read as 0 instead of failing.
		default -> 0;
	    };
	}

	@Override
	public void method_17391(int index, int value) {}

	@Override
	public int method_17389() {
	    return PROPERTY_COUNT;
	}
    };
}
