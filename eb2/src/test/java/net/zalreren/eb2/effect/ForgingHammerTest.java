/*
 * Crafts through the player's own inventory grid by clicking: a stack is put on the cursor, and a
 * left pickup click drops it into a slot. Slot 0 is the result and slots 1 to 4 are the grid, so
 * an ingot stack in slot 1 with the hammer in slot 4 shows a sheet in the result. Taking the
 * result uses one ingot and leaves the hammer in place. The test then empties the cursor and the
 * grid so later users of the same player start clean.
 */
package net.zalreren.eb2.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1713;
import net.minecraft.class_1723;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.item.ModItems;
import org.junit.jupiter.api.Test;

/** The Ethereal Forging Hammer hammers an Etherion Ingot into a sheet in the crafting grid and stays there. */
class ForgingHammerTest {

    private static void put(class_1723 grid, class_3222 player, int slot, class_1799 stack) {
        // The whole cursor stack is dropped into the slot.
        grid.method_34254(stack);
        grid.method_7593(slot, 0, class_1713.field_7790, player);
    }

    @Test
    void ingotAndHammerCraftASheetAndTheHammerStaysInTheGrid() {
        class_3222 player = GameTestSupport.resetPlayer(3300.5, 100, 3000.5);
        class_1723 grid = player.field_7498;
        put(grid, player, 1, new class_1799(ModItems.ETHERION_INGOT, 2));
        // With only the ingots in the grid, the result slot stays empty.
        assertTrue(grid.method_7611(0).method_7677().method_7960(), "an ingot alone makes nothing");
        put(grid, player, 4, new class_1799(ModItems.ETHEREAL_FORGING_HAMMER));
        assertTrue(grid.method_7611(0).method_7677().method_31574(ModItems.ETHERION_SHEET));

        // Clicking the result slot moves the sheet onto the cursor.
        grid.method_7593(0, 0, class_1713.field_7790, player);
        assertTrue(grid.method_34255().method_31574(ModItems.ETHERION_SHEET));
        assertEquals(1, grid.method_7611(1).method_7677().method_7947(), "one ingot used up");
        assertTrue(grid.method_7611(4).method_7677().method_31574(ModItems.ETHEREAL_FORGING_HAMMER), "the hammer is back");
        // One ingot and the hammer remain, so the result fills again.
        assertTrue(grid.method_7611(0).method_7677().method_31574(ModItems.ETHERION_SHEET), "enough left for another sheet");

        // The slots are emptied directly rather than by clicks, which would have moved stacks onto
        // the cursor.
        grid.method_34254(class_1799.field_8037);
        grid.method_7611(1).method_53512(class_1799.field_8037);
        grid.method_7611(4).method_53512(class_1799.field_8037);
    }
}
