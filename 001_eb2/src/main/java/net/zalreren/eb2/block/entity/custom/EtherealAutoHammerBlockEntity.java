/*
 * Runs a two-block-tall hammering machine. A tick loop turns fuel items into an internal energy
 * count and looks up a recipe for the input slot. After MAX_PROGRESS qualifying ticks it spends
 * RE_PER_OPERATION energy to put one result into the output slot. The inventory, storedRE and
 * progress are shared by the tick path, the energy-storage methods, save and load, and
 * propertyDelegate, which exposes them by index to EtherealAutoHammerScreenHandler. The LIT
 * property that updateLitState writes on both halves drives the looping hammer animation, whose
 * hammer_impact keyframe plays a sound and spawns sparks coloured by the input.
 */
package net.zalreren.eb2.block.entity.custom;

import java.util.Optional;

import net.zalreren.eb2.block.custom.EtherealAutoHammerBlock;
import net.zalreren.eb2.block.entity.ImplementedInventory;
import net.zalreren.eb2.block.entity.ModBlockEntities;
import net.zalreren.eb2.energy.ResoniteEnergy;
import net.zalreren.eb2.energy.ResoniteEnergyStorage;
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

public class EtherealAutoHammerBlockEntity extends class_2586 implements ImplementedInventory, class_1278, ExtendedScreenHandlerFactory<class_2338>, GeoBlockEntity, ResoniteEnergyStorage {
	/**
	 * Three slots, addressed only through the INPUT_SLOT, FUEL_SLOT and OUTPUT_SLOT indices below.
	 */
	private final class_2371<class_1799> inventory = class_2371.method_10213(3, class_1799.field_8037);

	public static final int INPUT_SLOT = 0;
	public static final int FUEL_SLOT = 1;
	public static final int OUTPUT_SLOT = 2;

	/**
	 * Each face exposes exactly one slot; method_5494 picks the array by direction.
	 */
	private static final int[] TOP_SLOTS = new int[]{INPUT_SLOT};
	private static final int[] SIDE_SLOTS = new int[]{FUEL_SLOT};
	private static final int[] BOTTOM_SLOTS = new int[]{OUTPUT_SLOT};

	/**
	 * One full store of 1000 funds 100 operations at 10 each, and each operation takes 40
	 * qualifying ticks.
	 */
	public static final int MAX_RE = 1000;
	public static final int RE_PER_OPERATION = 10;
	public static final int MAX_PROGRESS = 40;
	/**
	 * Every writer (insertRE, consumeFuel, the delegate and load) keeps storedRE within 0..MAX_RE.
	 */
	private int storedRE = 0;
	private int progress = 0;

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private static final RawAnimation HAMMER_ANIMATION = RawAnimation.begin().thenLoop("hammer_animation");

	/**
	 * Index 0 is progress, 1 its maximum, 2 stored energy, 3 its maximum; unknown indices read as
	 * 0.
	 */
	public final class_3913 propertyDelegate = new class_3913() {
		@Override
		public int method_17390(int index) {
			return switch (index) {
				case 0 -> progress;
				case 1 -> MAX_PROGRESS;
				case 2 -> storedRE;
				case 3 -> MAX_RE;
				default -> 0;
			};
		}

		@Override
		public void method_17391(int index, int value) {
			// Only indices 0 and 2 are writable; writes to the constant maxima at 1 and 3 are
			// ignored.
			switch (index) {
				case 0 -> {
					progress = value;
					method_5431();
				}
				case 2 -> {
					int previousRE = storedRE;
					// Clamped like the other writers: 1500 becomes 1000 and -5 becomes 0.
					// Comparators are notified only when the value actually changed.
					storedRE = Math.max(0, Math.min(MAX_RE, value));
					if (previousRE != storedRE) {
						method_5431();
						notifyResoniteComparators();
					}
				}
				default -> {
				}
			}
		}

		@Override
		public int method_17389() {
			// Must match the number of indices handled in method_17390.
			return 4;
		}
	};

	public EtherealAutoHammerBlockEntity(class_2338 pos, class_2680 state) {
		super(ModBlockEntities.ETHEREAL_AUTOHAMMER_BE, pos, state);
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
		// Partial acceptance: with storedRE 995 and amount 20, the free space is 5, so 5 is
		// returned. With simulate set, the same number comes back but nothing changes.
		if (amount <= 0) return 0;

		int availableSpace = Math.max(0, MAX_RE - storedRE);
		int accepted = Math.min(amount, availableSpace);

		if (accepted <= 0) {
			return 0;
		}

		if (!simulate) {
			storedRE += accepted;
			method_5431();
			notifyResoniteComparators();

			// Re-sends the unchanged block state with flag 3 after a real insert, skipped while
			// field_9236 is set.
			if (field_11863 != null && !field_11863.field_9236) {
				class_2680 state = method_11010();
				field_11863.method_8413(field_11867, state, state, 3);
			}
		}

		return accepted;
	}

	@Override
	public int extractRE(int amount, boolean simulate) {
		return 0;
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
		if (dir == class_2350.field_11036 && slot == INPUT_SLOT) {
			return isValidInput(stack);
		}

		if (dir != class_2350.field_11033 && slot == FUEL_SLOT) {
			return ResoniteEnergy.isFuel(stack);
		}

		return false;
	}

	@Override
	public boolean method_5493(int slot, class_1799 stack, class_2350 dir) {
		return dir == class_2350.field_11033 && slot == OUTPUT_SLOT;
	}

	/**
	 * False for an empty stack or before a world is set; otherwise true only when the recipe
	 * manager finds an autohammer recipe for the stack.
	 */
	private boolean isValidInput(class_1799 stack) {
		if (stack.method_7960() || field_11863 == null) {
			return false;
		}

		return field_11863.method_8433()
				.method_8132(ModRecipes.ETHEREAL_AUTOHAMMER_TYPE, new EtherealAutoHammerRecipeInput(stack), field_11863)
				.isPresent();
	}

	@Override
	public class_2561 method_5476() {
		return class_2561.method_43471("block.eb2.ethereal_autohammer");
	}

	@Nullable
	@Override
	public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
		// The screen handler and the opening data both use this block's position, so client and
		// server resolve the same machine.
		return new EtherealAutoHammerScreenHandler(syncId, playerInventory, method_11016());
	}

	@Override
	public class_2338 getScreenOpeningData(class_3222 player) {
		return method_11016();
	}

	@Override
	protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
		class_1262.method_5426(nbt, inventory, registryLookup);
		nbt.method_10569("stored_re", storedRE);
		nbt.method_10569("progress", progress);
		super.method_11007(nbt, registryLookup);
	}

	@Override
	protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
		// Saved values are clamped on load, so a stored progress of 55 comes back as 40 and
		// completes on the next working tick.
		class_1262.method_5429(nbt, inventory, registryLookup);
		storedRE = Math.max(0, Math.min(MAX_RE, nbt.method_10550("stored_re")));
		progress = Math.max(0, Math.min(MAX_PROGRESS, nbt.method_10550("progress")));
		super.method_11014(nbt, registryLookup);
	}

	/**
	 * Does nothing while field_9236 is set or no world is attached.
	 */
	private void notifyResoniteComparators() {
		if (field_11863 == null || field_11863.field_9236) {
			return;
		}

		class_2338 lowerPos = method_11016();
		class_2338 upperPos = lowerPos.method_10084();

		class_2248 machineBlock = method_11010().method_26204();

		field_11863.method_8452(lowerPos, machineBlock);

		// The machine is two blocks tall; comparators may read either half
		if (field_11863.method_8320(upperPos).method_27852(machineBlock)) {
			field_11863.method_8452(upperPos, machineBlock);
		}
	}

	public void tick(class_1937 world, class_2338 pos, class_2680 state) {
		// All machine logic runs only when field_9236 is false.
		if (world.field_9236) {
			return;
		}

		// If method_49803 holds for either half, work stops and the machine is shown unlit.
		// Progress is kept rather than reset.
		if (world.method_49803(pos) || world.method_49803(pos.method_10084())) {
			updateLitState(world, pos, state, false);
			return;
		}

		// Fuel is burned before the recipe check, so energy fills even with no input present.
		consumeFuel();

		Optional<class_8786<EtherealAutoHammerRecipe>> recipeEntry =
				world.method_8433().method_8132(ModRecipes.ETHEREAL_AUTOHAMMER_TYPE, new EtherealAutoHammerRecipeInput(inventory.get(INPUT_SLOT)), world);

		// Losing the recipe, for example when the input is removed, discards any partial progress.
		if (recipeEntry.isEmpty()) {
			progress = 0;
			updateLitState(world, pos, state, false);
			method_5431();
			return;
		}

		EtherealAutoHammerRecipe recipe = recipeEntry.get().comp_1933();
		// The recipe's result is copied so later count changes never touch the recipe's own stack.
		class_1799 result = recipe.method_8110(world.method_30349()).method_7972();

		// A full or mismatched output slot also resets progress.
		if (!canAcceptOutput(result)) {
			progress = 0;
			updateLitState(world, pos, state, false);
			method_5431();
			return;
		}

		// Unlike the two cases above, low energy only pauses: progress is kept and resumes once
		// fuel arrives.
		if (storedRE < RE_PER_OPERATION) {
			updateLitState(world, pos, state, false);
			method_5431();
			return;
		}

		progress++;
		updateLitState(world, pos, state, true);

		// Progress 39 becomes 40 here, so the item is crafted and energy drops by 10 in the same
		// tick.
		if (progress >= MAX_PROGRESS) {
			craftItem(result);
			storedRE -= RE_PER_OPERATION;
			progress = 0;
			notifyResoniteComparators();

			// The next operation is checked at once, so LIT stays on only if another craft can
			// start with the remaining input, energy and output space.
			Optional<class_8786<EtherealAutoHammerRecipe>> nextRecipe =
					world.method_8433().method_8132(ModRecipes.ETHEREAL_AUTOHAMMER_TYPE, new EtherealAutoHammerRecipeInput(inventory.get(INPUT_SLOT)), world);

			boolean canContinue = false;
			if (nextRecipe.isPresent() && storedRE >= RE_PER_OPERATION) {
				class_1799 nextResult = nextRecipe.get().comp_1933().method_8110(world.method_30349()).method_7972();
				canContinue = canAcceptOutput(nextResult);
			}

			updateLitState(world, pos, state, canContinue);
		}

		method_5431();
	}

	private void consumeFuel() {
		// Burns at most one fuel item per tick, and only when its whole energy fits: with storedRE
		// 950 and a fuel worth 100, 1050 exceeds 1000 and the item stays.
		class_1799 fuelStack = inventory.get(FUEL_SLOT);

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

		method_5431();
		notifyResoniteComparators();
	}

	private boolean canAcceptOutput(class_1799 result) {
		// An empty output always fits. Otherwise method_31577 must match the two stacks and the
		// combined count must stay within the output's method_7914: 62 plus 4 fails a limit of 64.
		class_1799 outputStack = inventory.get(OUTPUT_SLOT);

		if (outputStack.method_7960()) {
			return true;
		}

		if (!class_1799.method_31577(outputStack, result)) {
			return false;
		}

		return outputStack.method_7947() + result.method_7947() <= outputStack.method_7914();
	}

	private void craftItem(class_1799 result) {
		// Always takes exactly one input item, whatever the recipe.
		inventory.get(INPUT_SLOT).method_7934(1);

		class_1799 outputStack = inventory.get(OUTPUT_SLOT);
		if (outputStack.method_7960()) {
			// A copy goes into an empty slot so the caller's result stack is not shared with the
			// inventory.
			inventory.set(OUTPUT_SLOT, result.method_7972());
		} else {
			outputStack.method_7933(result.method_7947());
		}

		method_5431();
	}

	private void updateLitState(class_1937 world, class_2338 pos, class_2680 state, boolean lit) {
		// Reads the live state at pos instead of the state parameter, which may be stale after an
		// earlier write in the same tick, and writes only when LIT actually differs.
		class_2680 lowerState = world.method_8320(pos);
		if (lowerState.method_28498(EtherealAutoHammerBlock.LIT)
				&& lowerState.method_11654(EtherealAutoHammerBlock.LIT) != lit) {
			world.method_8652(pos, lowerState.method_11657(EtherealAutoHammerBlock.LIT, lit), 3);
		}

		// Keep the upper half of the machine in sync with the lower half
		class_2338 upperPos = pos.method_10084();
		class_2680 upperState = world.method_8320(upperPos);
		if (upperState.method_27852(lowerState.method_26204())
				&& upperState.method_28498(EtherealAutoHammerBlock.LIT)
				&& upperState.method_11654(EtherealAutoHammerBlock.LIT) != lit) {
			world.method_8652(upperPos, upperState.method_11657(EtherealAutoHammerBlock.LIT, lit), 3);
		}
	}

	private void spawnImpactSparks() {
		// Runs only when field_9236 is set, the reverse of the tick guard.
		if (field_11863 == null || !field_11863.field_9236) {
			return;
		}

		class_1799 inputStack = inventory.get(INPUT_SLOT);

		// Only the three listed ingots produce sparks; any other input returns without spawning.
		Vector3f color;
		if (inputStack.method_31574(ModItems.ETHERION_INGOT)) {
			color = new Vector3f(0.0f, 0.7137255f, 0.87058824f);
		} else if (inputStack.method_31574(ModItems.ARCANITE_INGOT)) {
			color = new Vector3f(1.0f, 0.0f, 1.0f);
		} else if (inputStack.method_31574(ModItems.ULTRINIUM_INGOT)) {
			color = new Vector3f(0.98039216f, 0.0f, 0.24705882f);
		} else {
			return;
		}

		EtherealAutoHammerSparkEffect particle = new EtherealAutoHammerSparkEffect(color);

		// The burst is centred just above the block, slightly offset on the z axis.
		double centerX = field_11867.method_10263() + 0.5;
		double centerY = field_11867.method_10264() + 1.04;
		double centerZ = field_11867.method_10260() + 0.4;

		// Six sparks fly outward at a random angle, with horizontal and upward speeds each between
		// 0.06 and 0.14. They start within 0.08 of the centre horizontally and 0.04 above it.
		for (int i = 0; i < 6; i++) {
			double angle = field_11863.field_9229.method_43058() * Math.PI * 2.0;
			double horizontalSpeed = 0.06 + field_11863.field_9229.method_43058() * 0.08;

			double velocityX = Math.cos(angle) * horizontalSpeed;
			double velocityY = 0.06 + field_11863.field_9229.method_43058() * 0.08;
			double velocityZ = Math.sin(angle) * horizontalSpeed;

			double spawnX = centerX + (field_11863.field_9229.method_43058() - 0.5) * 0.16;
			double spawnY = centerY + field_11863.field_9229.method_43058() * 0.04;
			double spawnZ = centerZ + (field_11863.field_9229.method_43058() - 0.5) * 0.16;

			field_11863.method_8406(particle, spawnX, spawnY, spawnZ, velocityX, velocityY, velocityZ);
		}
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		AnimationController<EtherealAutoHammerBlockEntity> controller = new AnimationController<>(
				this,
				"main_controller",
				0,
				state -> {
					if (method_11010().method_11654(EtherealAutoHammerBlock.LIT)) {
						return state.setAndContinue(HAMMER_ANIMATION);
					}

					return PlayState.STOP;
				}
		);

		// Only the hammer_impact keyframe reacts. It plays the sound at the block centre and then
		// spawns sparks matching the current input.
		controller.setSoundKeyframeHandler(event -> {
			if (!"hammer_impact".equals(event.getKeyframeData().getSound())) {
				return;
			}

			if (field_11863 == null) {
				return;
			}

			field_11863.method_8486(
					field_11867.method_10263() + 0.5,
					field_11867.method_10264() + 1.0,
					field_11867.method_10260() + 0.5,
					class_3417.field_14833,
					class_3419.field_15245,
					0.8f,
					1.15f,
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
		return class_2622.method_38585(this);
	}

	@Override
	public class_2487 method_16887(class_7225.class_7874 registryLookup) {
		return method_38244(registryLookup);
	}
}
