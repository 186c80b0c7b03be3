/*
 * Drives the resonite accumulator through player actions. Sneak-using an item inserts fuel, and
 * ticking burns it into stored RE. A powered switch beside it pauses charging, and breaking it
 * with a pickaxe keeps its energy and wireless mode in the dropped item. Each test places the
 * block at POS with Play.place, acts on it, then clears the box around it so the next test starts
 * from air. sneakUse leaves the same stack object in the hand, so callers can check afterwards how
 * much of it was taken.
 */
package net.zalreren.eb2.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.block.ModBlocks;
import net.zalreren.eb2.block.custom.ResoniteAccumulatorBlock;
import net.zalreren.eb2.block.entity.custom.ResoniteAccumulatorBlockEntity;
import net.zalreren.eb2.energy.WirelessEnergyMode;
import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2401;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class ResoniteAccumulatorTest {
    /**
     * Both tests clear the box 6199..6205 by 6202, i.e. POS with a margin of 3 on x and z,
     * covering the switch placed beside it.
     */
    private static final class_2338 POS = new class_2338(6202, 65, 2);

    private static void sneakUse(class_3222 player, class_1799 stack) {
        player.method_6122(class_1268.field_5808, stack);
        // Sneaking is turned off again after the use so later uses in the same test, such as
        // flipping the switch, are ordinary ones.
        player.method_5660(true);
        Play.use(POS, class_2350.field_11043);
        player.method_5660(false);
    }

    @Test
    void fuelChargesTheAccumulatorAndTheItemKeepsIt() {
        class_3222 player = Play.start(6202, 2, 3);
        ResoniteAccumulatorBlockEntity accumulator = Play.place(ModBlocks.ETHERION_RESONITE_ACCUMULATOR.method_8389(), POS);

        class_1799 crystals = new class_1799(ModItems.RESONITE_CRYSTAL, 3);
        sneakUse(player, crystals);
        // All three crystals are taken at once, emptying the held stack.
        assertTrue(crystals.method_7960());
        assertEquals("Inserted 3 fuel into accumulator", player.messages.get(player.messages.size() - 1).text().getString());

        GameTestSupport.tick(3);
        // Three ticks burn the three crystals one a tick: 3 × 500 = 1500 RE.
        assertEquals(1500, accumulator.getStoredRE(), "500 RE a crystal, one a tick");
        // Slot 0 is empty after those three ticks, so no fuel remains to burn.
        assertTrue(accumulator.method_5438(0).method_7960());
        assertTrue(Play.world().method_8320(POS).method_11654(ResoniteAccumulatorBlock.LIT));

        // Mined with a pickaxe, it drops its item holding the energy; placed again, it has it.
        accumulator.setWirelessMode(WirelessEnergyMode.TRANSMIT_ONLY);
        assertTrue(GameTestSupport.breakBlock(POS, ModItems.ETHERION_PICKAXE));
        class_1799 item = GameTestSupport.pickUp(POS).get(0);
        assertTrue(item.method_31574(ModBlocks.ETHERION_RESONITE_ACCUMULATOR.method_8389()));
        // The picked-up stack itself is placed, so whatever it carries is what the new block
        // entity starts with.
        ResoniteAccumulatorBlockEntity placed = Play.place(item, POS, 0);
        assertEquals(1500, placed.getStoredRE());
        assertEquals(WirelessEnergyMode.TRANSMIT_ONLY, placed.getWirelessMode());

        // By hand it breaks, but a block that needs a tool drops nothing.
        assertTrue(GameTestSupport.breakBlock(POS, class_1802.field_8162));
        assertTrue(Play.world().method_8320(POS).method_26215());
        assertTrue(GameTestSupport.pickUp(POS).isEmpty());
        GameTestSupport.clear(6199, 65, -1, 6205, 66, 5);
    }

    @Test
    void capacityRedstoneAndRefusedFuel() {
        class_3222 player = Play.start(6202, 2, 3);
        ResoniteAccumulatorBlockEntity accumulator = Play.place(ModBlocks.ETHERION_RESONITE_ACCUMULATOR.method_8389(), POS);

        // Something that is no fuel is not taken.
        class_1799 ingot = new class_1799(ModItems.ETHERION_INGOT);
        sneakUse(player, ingot);
        // The ingot count stays 1 and slot 0 stays empty: the item was neither taken from the hand
        // nor stored.
        assertEquals(1, ingot.method_7947());
        assertTrue(accumulator.method_5438(0).method_7960());

        // A powered switch beside it pauses charging.
        Play.world().method_8501(POS.method_10078(), ModBlocks.RESONITE_SWITCH.method_9564());
        player.method_6122(class_1268.field_5808, class_1799.field_8037);
        Play.use(POS.method_10078(), class_2350.field_11036);
        assertTrue(Play.world().method_8320(POS.method_10078()).method_11654(class_2401.field_10729));
        // Eleven crystals are worth 11 × 500 = 5500 RE, more than the 5000 the block reaches
        // below.
        sneakUse(player, new class_1799(ModItems.RESONITE_CRYSTAL, 11));
        GameTestSupport.tick(3);
        assertEquals(0, accumulator.getStoredRE());
        assertFalse(Play.world().method_8320(POS).method_11654(ResoniteAccumulatorBlock.LIT));

        // Unpowered, it fills to 5000 and keeps the crystal whose energy no longer fits.
        player.method_6122(class_1268.field_5808, class_1799.field_8037);
        Play.use(POS.method_10078(), class_2350.field_11036);
        // With the switch off again, twelve ticks are enough to burn ten crystals: 10 × 500 = 5000
        // RE. The eleventh stays in slot 0 because its 500 would exceed the 5000 reached.
        GameTestSupport.tick(12);
        assertEquals(5000, accumulator.getStoredRE());
        assertEquals(1, accumulator.method_5438(0).method_7947());

        // Hoppers may feed fuel from above or the sides, never from below, and take nothing out.
        class_1799 powder = new class_1799(ModItems.RESONITE_POWDER);
        // The same powder stack is offered for both faces; only the answer differs, so the face
        // alone decides insertion.
        assertTrue(accumulator.method_5492(0, powder, class_2350.field_11036));
        assertFalse(accumulator.method_5492(0, powder, class_2350.field_11033));
        // Extraction is refused even for the crystal actually sitting in slot 0.
        assertFalse(accumulator.method_5493(0, accumulator.method_5438(0), class_2350.field_11043));
        GameTestSupport.clear(6199, 65, -1, 6205, 66, 5);
    }

}
