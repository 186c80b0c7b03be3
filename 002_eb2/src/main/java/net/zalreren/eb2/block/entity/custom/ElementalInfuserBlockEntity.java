/*
 * Runs a crafting block with four inputs and one output. Each server-side tick looks up an
 * elemental infuser recipe against the inventory and advances a progress counter while the
 * recipe's output still fits in the output slot. When the counter reaches maxProgress, one item is
 * consumed from every input slot and the result is added to the output. progress and maxProgress
 * are shared with the screen through propertyDelegate, saved to and loaded from NBT, and reflected
 * in the block's LIT property.
 */
package net.zalreren.eb2.block.entity.custom;

import java.util.Optional;

import net.zalreren.eb2.block.ElementalInfuserBlock;
import net.zalreren.eb2.block.entity.ImplementedInventory;
import net.zalreren.eb2.block.entity.ModBlockEntities;
import net.zalreren.eb2.recipe.ElementalInfuserRecipe;
import net.zalreren.eb2.recipe.ElementalInfuserRecipeInput;
import net.zalreren.eb2.recipe.ModRecipes;
import net.zalreren.eb2.screen.custom.ElementalInfuserScreenHandler;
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

public class ElementalInfuserBlockEntity extends class_2586
        implements ImplementedInventory, ExtendedScreenHandlerFactory<class_2338> {

    // 1 output + 4 inputs = 5 slots only
    private final class_2371<class_1799> inventory =
            class_2371.method_10213(5, class_1799.field_8037);

    /**
     * craftItem takes one item from each of slots 0 to 3, and results collect in slot 4.
     */
    private static final int[] INPUT_SLOTS = {0, 1, 2, 3};
    private static final int OUTPUT_SLOT = 4;

    /**
     * Exposes progress at index 0 and maxProgress at index 1, with a size of 2; reads of any other
     * index return 0 and writes to them are ignored.
     */
    public final class_3913 propertyDelegate;

    private int progress = 0;
    /**
     * This is the number of valid ticks per craft: with 100, a craft happens on the 100th
     * consecutive tick that has both a recipe and room for its output.
     */
    private int maxProgress = 100;

    public ElementalInfuserBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.ELEMENTAL_INFUSER_BE, pos, state);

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
        return class_2561.method_43471("block.eb2.elemental_infuser");
    }

    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return new ElementalInfuserScreenHandler(syncId, playerInventory, this);
    }

    @Override
    public class_2338 getScreenOpeningData(class_3222 player) {
        // Sends the inherited field_11867 as the screen-opening data, matching the class_2338 type
        // parameter of the factory.
        return this.field_11867;
    }

    // =========================
    // NBT
    // =========================

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        // Writes the inventory and both counters under keys that method_11014 reads back; renaming
        // a key on only one side would lose that value on reload.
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

        Optional<ElementalInfuserRecipe> recipe = getCurrentRecipe(world);

        // If recipe doesn't exist OR output can't accept it → stop
        if (recipe.isEmpty()) {
            // A missing recipe, or a full output slot below, turns LIT off and discards progress,
            // so interrupted work restarts from zero.
            updateLitState(world, pos, state, false);
            progress = 0;
            return;
        }

        class_1799 result = recipe.get().output();

        if (!canInsertIntoOutput(result)) {
            updateLitState(world, pos, state, false);
            progress = 0;
            return;
        }

        // Recipe valid → process
        progress++;
        updateLitState(world, pos, state, true);

        // craftItem runs on the tick that progress reaches maxProgress, and progress then restarts
        // from zero. method_31663 runs only on ticks that advanced progress, because the reset
        // branches above return before reaching it.
        if (progress >= maxProgress) {
            craftItem(result);
            progress = 0;
        }

        method_31663(world, pos, state);
    }

    /**
     * Asks the world's recipe lookup for an ELEMENTAL_INFUSER_TYPE recipe that matches an input
     * built from the whole five-slot list, then unwraps the matched entry to the recipe itself;
     * the Optional is empty when nothing matches.
     */
    private Optional<ElementalInfuserRecipe> getCurrentRecipe(class_1937 world) {
        return world.method_8433()
                .method_8132(ModRecipes.ELEMENTAL_INFUSER_TYPE,
                        new ElementalInfuserRecipeInput(inventory),
                        world)
                .map(entry -> entry.comp_1933());
    }

    // =========================
    // Output Logic
    // =========================

    private boolean canInsertIntoOutput(class_1799 output) {

        // The output slot accepts the result when it is empty, or when it holds the same item and
        // the two counts fit under the current stack's limit. For example, with a limit of 64, 60
        // plus 4 fits but 61 plus 4 does not.
        class_1799 current = this.method_5438(OUTPUT_SLOT);

        if (current.method_7960()) return true;

        if (!current.method_31574(output.method_7909())) return false;

        return current.method_7947() + output.method_7947() <= current.method_7914();
    }

    private void craftItem(class_1799 output) {

        // Checks for room again, so that no inputs are consumed when the output cannot take the
        // result.
        if (!canInsertIntoOutput(output)) return;

        // Consume inputs
        for (int slot : INPUT_SLOTS) {
            inventory.get(slot).method_7934(1);
        }

        class_1799 current = inventory.get(OUTPUT_SLOT);

        // An empty output slot receives method_7972 of the result; otherwise the existing stack
        // grows by the result's count, which has already been checked to fit.
        if (current.method_7960()) {
            inventory.set(OUTPUT_SLOT, output.method_7972());
        } else {
            current.method_7933(output.method_7947());
        }
    }

    // =========================
    // Animation Handling
    // =========================

    private void updateLitState(class_1937 world, class_2338 pos, class_2680 state, boolean isCrafting) {
        boolean currentlyLit = state.method_11654(ElementalInfuserBlock.LIT);

        // Calls method_8652 only when LIT differs from the wanted value, so ticks that keep the
        // same value write nothing.
        if (isCrafting != currentlyLit) {
            world.method_8652(pos,
                    state.method_11657(ElementalInfuserBlock.LIT, isCrafting),
                    3);
        }
    }

    public float getProgressFraction() {
        // Guards against a maxProgress of zero; for example, progress 25 of 100 gives 0.25.
        return maxProgress == 0 ? 0f : (float) progress / maxProgress;
    }

    // =========================
    // Client Sync (Bonus)
    // =========================

    @Override
    public class_2622 method_38235() {
        // Builds the packet from this entity; method_16887 supplies its data by delegating to
        // method_38244 with the given registry lookup.
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        return method_38244(registryLookup);
    }
}
