package net.zalreren.eb2.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1277;
import net.minecraft.class_1734;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.item.ModItems;
import org.junit.jupiter.api.Test;

/** Job 30: the Ethereal Forging Hammer stays in the crafting grid when a craft uses it. */
class ForgingHammerJobTest {

    @Test
    void hammerStaysInTheGridWhileTheOtherInputsAreUsedUp() {
        class_3222 player = GameTestSupport.resetPlayer(3300.5, 100, 3000.5);
        class_1277 grid = new class_1277(9);
        class_1277 result = new class_1277(1);
        grid.method_5447(0, new class_1799(ModItems.ETHEREAL_FORGING_HAMMER));
        grid.method_5447(1, new class_1799(ModItems.ETHERION_INGOT, 2));
        grid.method_5447(2, new class_1799(ModItems.ETHERION_INGOT));
        class_1799 crafted = new class_1799(ModItems.ETHERION_SHEET);
        result.method_5447(0, crafted);

        new class_1734(player, grid, result, 0, 124, 35).method_7667(player, crafted);

        assertTrue(grid.method_5438(0).method_31574(ModItems.ETHEREAL_FORGING_HAMMER), "the hammer is still there");
        assertEquals(1, grid.method_5438(0).method_7947());
        assertEquals(1, grid.method_5438(1).method_7947(), "other inputs are used up");
        assertTrue(grid.method_5438(2).method_7960());
        assertTrue(player.method_31548().method_5442(), "nothing spilled into the inventory");
    }
}
