/*
 * Block entity that holds seven stacks: inputs in slots 0–5 and the result in slot 6. On each
 * tick, on the side where field_9236 is false, it matches the six inputs against the forging
 * recipe type. When a recipe matches and its result fits, it writes a copy of the result into slot
 * 6 and plays a sound when that result changes; with no match it clears slot 6. craftItem takes
 * one item from each non-empty input and adds the given output to slot 6. The inventory is saved
 * and loaded through NBT, and the block position is sent when the screen opens.
 */
package net.zalreren.eb2.block.entity.custom;

import java.util.Optional;

import net.zalreren.eb2.block.entity.ImplementedInventory;
import net.zalreren.eb2.block.entity.ModBlockEntities;
import net.zalreren.eb2.recipe.ForgingStationRecipe;
import net.zalreren.eb2.recipe.ForgingStationRecipeInput;
import net.zalreren.eb2.recipe.ModRecipes;
import net.zalreren.eb2.screen.custom.ForgingStationScreenHandler;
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
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7225;

public class ForgingStationBlockEntity extends class_2586 implements ImplementedInventory, ExtendedScreenHandlerFactory<class_2338> {
    // 6 slots for crafting + 1 slot for the output
    private final class_2371<class_1799> inventory = class_2371.method_10213(7, class_1799.field_8037);
    private static final int OUTPUT_SLOT = 6;
    /**
     * Holds the last result written by tick, so the sound at the recipe change plays only when a
     * different result appears.
     */
    private class_1799 lastRecipeOutput = class_1799.field_8037;

    public ForgingStationBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.FORGING_STATION_BE, pos, state);
    }

    @Override
    public class_2371<class_1799> getItems() {
        return inventory;
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471("block.eb2.forging_station");
    }

    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return new ForgingStationScreenHandler(syncId, playerInventory, this);
    }

    @Override
    public class_2338 getScreenOpeningData(class_3222 player) {
        // The block position is the data sent along with the screen opening.
        return this.field_11867;
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        // The inventory is written before the superclass data and read back the same way on load.
        class_1262.method_5426(nbt, inventory, registryLookup);
        super.method_11007(nbt, registryLookup);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        class_1262.method_5429(nbt, inventory, registryLookup);
        super.method_11014(nbt, registryLookup);
    }

    private class_2371<class_1799> getCraftingGrid() {
        return class_2371.method_10212(class_1799.field_8037,
                inventory.get(0), inventory.get(1), inventory.get(2),
                inventory.get(3), inventory.get(4), inventory.get(5));
    }

    private Optional<ForgingStationRecipe> getCurrentRecipe(class_1937 world) {
        var recipeManager = world.method_8433();

        // Yields an Optional that is empty when no recipe of this type matches the six inputs.
        var recipeEntry = recipeManager.method_8132(
                ModRecipes.FORGING_STATION_TYPE,
                new ForgingStationRecipeInput(getCraftingGrid(), 5, 1),
                world
        );

        return recipeEntry.map(entry -> (ForgingStationRecipe) entry.comp_1933());
    }
    /**
     * The result fits when slot 6 is empty, or when it holds the same item with room left. With 60
     * in the slot, an output of 8 and a maximum of 64, the total of 68 exceeds the limit and the
     * method returns false.
     */
    private boolean canInsertIntoOutput(class_1799 output) {
        class_1799 current = this.method_5438(OUTPUT_SLOT);

        if (current.method_7960()) return true; // Totally empty, we can accept anything

        // If it's not empty, it must be the exact same item
        if (!current.method_31574(output.method_7909())) return false;

        // Check if we have enough room in the stack for the new item(s)
        return current.method_7947() + output.method_7947() <= current.method_7914();
    }

    public void craftItem(class_1799 output) {
        // When the output does not fit, nothing is consumed.
        if (!canInsertIntoOutput(output)) return;

        // Removes exactly one item from each non-empty input slot, whatever the recipe itself
        // lists.
        for (int i = 0; i < 6; i++) {
            class_1799 stack = this.inventory.get(i);
            if (!stack.method_7960()) {
                stack.method_7934(1); // Safely reduces count by 1
            }
        }

        class_1799 currentOutput = this.inventory.get(OUTPUT_SLOT);
        if (currentOutput.method_7960()) {
            // A copy is stored, so the caller's output stack is not kept in the inventory.
            this.inventory.set(OUTPUT_SLOT, output.method_7972());
        } else {
            // The existing stack grows by the output's count.
            currentOutput.method_7933(output.method_7947());
        }

        // The sound plays only when field_11863 is set and its field_9236 is false, the same flag
        // that makes tick return early.
        if (this.field_11863 != null && !this.field_11863.field_9236) {
            this.field_11863.method_8396(null, this.field_11867, class_3417.field_14559, class_3419.field_15245, 0.9f, 1.2f);
        }

        this.method_5431();
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, ForgingStationBlockEntity entity) {
        // Returns early when field_9236 is true, so the preview logic below runs on one side only.
        if (world.field_9236) return;

        var recipeOpt = entity.getCurrentRecipe(world);

        if (recipeOpt.isPresent()) {
            // The result is recomputed from a fresh grid on every tick, not cached from the recipe
            // lookup.
            var output = recipeOpt.get().method_8116(new ForgingStationRecipeInput(entity.getCraftingGrid(), 5, 1), world.method_30349());

            // When the result does not fit, slot 6 is left as it is for this tick.
            if (!entity.canInsertIntoOutput(output)) return;

            // Slot 6 is overwritten with a new copy of the result on each tick that a recipe
            // matches.
            entity.method_5447(OUTPUT_SLOT, output.method_7972());

            // The sound plays only when the result differs from the last one shown;
            // lastRecipeOutput then keeps a copy of it.
            if (!class_1799.method_7973(output, entity.lastRecipeOutput)) {
                world.method_8396(null, pos, class_3417.field_22463, class_3419.field_15245, 1.0f, 1.0f);
                entity.lastRecipeOutput = output.method_7972();
            }
        } else {
            // With no match, slot 6 is cleared and lastRecipeOutput is reset, so the same recipe
            // plays the sound again when it next matches.
            entity.method_5447(OUTPUT_SLOT, class_1799.field_8037);
            entity.lastRecipeOutput = class_1799.field_8037;
        }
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
