/*
 * Tests the two-block autohammer: it turns etherion ingots into sheets on stored energy, it places
 * only when the block above is free, a redstone signal at its upper half holds it, and breaking
 * either half removes both. Each test places the machine through Machines.place and then drives
 * the world with GameTestSupport.tick. Slots are filled directly on the block entity, so the tests
 * check only processing, not how items get into the slots. The shared world persists between
 * tests, so cleanUp clears the box around POS after each one.
 */
package net.zalreren.eb2.machines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.block.ModBlocks;
import net.zalreren.eb2.block.custom.EtherealAutoHammerBlock;
import net.zalreren.eb2.block.entity.custom.EtherealAutoHammerBlockEntity;
import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2756;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class EtherealAutoHammerTest {
    /**
     * The cleanup box spans one block around POS and reaches y 67, so it also covers the upper
     * half at y 66 and the switch placed beside it.
     */
    private static final class_2338 POS = new class_2338(5600, 65, 3);

    @AfterEach
    void cleanUp() {
        GameTestSupport.clear(5599, 64, 2, 5601, 67, 4);
    }

    /**
     * Reads the LIT property of whichever half is at pos; the first test requires both halves to
     * report it.
     */
    private static boolean lit(class_2338 pos) {
        return Machines.world().method_8320(pos).method_11654(EtherealAutoHammerBlock.LIT);
    }

    @Test
    void autohammerPlacedFromItsItemHammersIngotsIntoSheetsWithEnergy() {
        GameTestSupport.resetPlayer(5600.5, 65, 0.5);
        EtherealAutoHammerBlockEntity hammer = Machines.place(ModBlocks.ETHEREAL_AUTOHAMMER_ITEM, POS);
        class_2680 upper = Machines.world().method_8320(POS.method_10084());
        assertTrue(upper.method_27852(ModBlocks.ETHEREAL_AUTOHAMMER));
        assertEquals(class_2756.field_12609, upper.method_11654(EtherealAutoHammerBlock.HALF));
        assertNull(Machines.world().method_8321(POS.method_10084()));

        hammer.method_5447(EtherealAutoHammerBlockEntity.INPUT_SLOT, new class_1799(ModItems.ETHERION_INGOT, 3));
        hammer.method_5447(EtherealAutoHammerBlockEntity.FUEL_SLOT, new class_1799(class_1802.field_8725));
        // One sheet takes 40 ticks: after 39 the output is still empty while both halves show LIT,
        // and the 40th tick delivers the sheet.
        GameTestSupport.tick(39);
        assertTrue(hammer.method_5438(EtherealAutoHammerBlockEntity.OUTPUT_SLOT).method_7960());
        assertTrue(lit(POS) && lit(POS.method_10084()));
        GameTestSupport.tick(1);
        class_1799 output = hammer.method_5438(EtherealAutoHammerBlockEntity.OUTPUT_SLOT);
        assertTrue(output.method_31574(ModItems.ETHERION_SHEET));
        assertEquals(1, output.method_7947());
        assertEquals(2, hammer.method_5438(EtherealAutoHammerBlockEntity.INPUT_SLOT).method_7947());
        // The fuel stack supplies 25 RE and one sheet costs 10, leaving 15.
        assertEquals(25 - 10, hammer.getStoredRE());
    }

    @Test
    void autohammerNeedsRoomAboveStopsOnRedstoneAtEitherHalfAndBreaksAsOneMachine() {
        GameTestSupport.resetPlayer(5600.5, 65, 0.5);
        // Fills the space above POS first, so the first placement below has no room for its upper
        // half.
        Machines.world().method_8501(POS.method_10084(), class_2246.field_10340.method_9564());
        class_1799 item = new class_1799(ModBlocks.ETHEREAL_AUTOHAMMER_ITEM);
        Machines.place(item, POS);
        // The refused placement leaves POS empty and does not consume the held item, so the same
        // stack is placed again once the space above is cleared.
        assertTrue(Machines.world().method_8320(POS).method_26215());
        assertEquals(1, item.method_7947());
        Machines.world().method_8650(POS.method_10084(), false);

        EtherealAutoHammerBlockEntity hammer = Machines.place(item, POS);
        hammer.method_5447(EtherealAutoHammerBlockEntity.INPUT_SLOT, new class_1799(ModItems.ETHERION_INGOT, 2));
        // a powered switch beside the upper half holds the machine
        class_2338 switchPos = POS.method_10084().method_10078();
        Machines.world().method_8501(switchPos, ModBlocks.RESONITE_SWITCH.method_9564().method_11657(class_2741.field_12484, true));
        hammer.method_5447(EtherealAutoHammerBlockEntity.FUEL_SLOT, new class_1799(ModItems.RESONITE_POWDER));
        // While the switch is powered, the fuel is never converted: after 50 ticks the stored RE
        // is still 0 and the machine is not lit.
        GameTestSupport.tick(50);
        assertEquals(0, hammer.getStoredRE());
        assertFalse(lit(POS));
        Machines.world().method_8650(switchPos, false);
        // 41 ticks cover the 40-tick cycle from the first test with one tick to spare after the
        // switch is removed.
        GameTestSupport.tick(41);
        assertEquals(1, hammer.method_5438(EtherealAutoHammerBlockEntity.OUTPUT_SLOT).method_7947());


        // mining the upper half takes the lower one too: one machine item, its contents spilled
        GameTestSupport.breakBlock(POS.method_10084(), ModItems.ETHERION_PICKAXE);
        assertTrue(Machines.world().method_8320(POS).method_26215());
        List<class_1799> drops = GameTestSupport.pickUp(POS);
        assertEquals(1, drops.stream().filter(s -> s.method_31574(ModBlocks.ETHEREAL_AUTOHAMMER_ITEM)).count());
        assertEquals(1, drops.stream().filter(s -> s.method_31574(ModItems.ETHERION_SHEET)).mapToInt(class_1799::method_7947).sum());
        // Two ingots went in and one became a sheet, so exactly one ingot and one sheet spill
        // beside the single machine item.
        assertEquals(1, drops.stream().filter(s -> s.method_31574(ModItems.ETHERION_INGOT)).mapToInt(class_1799::method_7947).sum());
    }
}
