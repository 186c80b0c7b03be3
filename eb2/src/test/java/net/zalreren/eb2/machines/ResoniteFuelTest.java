/*
 * Checks that the Resonite machines turn one fuel item per tick into stored RE, stop burning when
 * a fuel item would overflow their store, and accept fuel into the fuel slot only from certain
 * sides. Each test places machines with Machines.place along a short strip at z 3, fills the fuel
 * slot, advances the world with GameTestSupport.tick, and reads getStoredRE and the slot's item
 * count. cleanUp empties that strip after every test so later placements find free positions.
 */
package net.zalreren.eb2.machines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.block.ModBlocks;
import net.zalreren.eb2.block.entity.custom.ElementalInfuserBlockEntity;
import net.zalreren.eb2.block.entity.custom.EtherealAutoHammerBlockEntity;
import net.zalreren.eb2.block.entity.custom.EtherealChargingStationBlockEntity;
import net.zalreren.eb2.block.entity.custom.ResoniteAccumulatorBlockEntity;
import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ResoniteFuelTest {
    @AfterEach
    void cleanUp() {
        // The box 5400..5406, 64..66 at z 3 covers every position the tests place on, including
        // the accumulator at x 5406.
        GameTestSupport.clear(5400, 64, 3, 5406, 66, 3);
    }

    @Test
    void machinesBurnOneFuelItemPerTickIntoResoniteEnergy() {
        GameTestSupport.resetPlayer(5403.5, 65, 0.5);
        ElementalInfuserBlockEntity infuser = Machines.place(ModBlocks.ELEMENTAL_INFUSER.method_8389(), new class_2338(5400, 65, 3));
        EtherealAutoHammerBlockEntity hammer = Machines.place(ModBlocks.ETHEREAL_AUTOHAMMER_ITEM, new class_2338(5402, 65, 3));
        EtherealChargingStationBlockEntity station = Machines.place(ModBlocks.ETHEREAL_CHARGING_STATION.method_8389(), new class_2338(5404, 65, 3));
        ResoniteAccumulatorBlockEntity accumulator = Machines.place(ModBlocks.ETHERION_RESONITE_ACCUMULATOR.method_8389(), new class_2338(5406, 65, 3));
        // The first tick shows what each item is worth: a crystal gives 500, the field_8725 item
        // 25, and powder 100.
        infuser.method_5447(infuser.getResoniteFuelSlot(), new class_1799(ModItems.RESONITE_CRYSTAL, 3));
        hammer.method_5447(hammer.getResoniteFuelSlot(), new class_1799(class_1802.field_8725, 5));
        station.method_5447(station.getResoniteFuelSlot(), new class_1799(ModItems.RESONITE_POWDER, 5));
        accumulator.method_5447(accumulator.getResoniteFuelSlot(), new class_1799(ModItems.RESONITE_CRYSTAL, 2));

        GameTestSupport.tick(1);
        assertEquals(500, infuser.getStoredRE());
        assertEquals(25, hammer.getStoredRE());
        assertEquals(100, station.getStoredRE());
        assertEquals(500, accumulator.getStoredRE());
        // Five items minus the one burnt in that tick leaves 4, so only one item is taken per
        // tick, not the whole stack.
        assertEquals(4, hammer.method_5438(hammer.getResoniteFuelSlot()).method_7947());

        // the infuser is full at 1000 RE: its last crystal waits
        GameTestSupport.tick(3);
        // After four ticks in all, the infuser has burnt two crystals (2 × 500) and kept the
        // third, the hammer has 4 × 25 = 100, the station 4 × 100 = 400, and the accumulator has
        // burnt both crystals for 1000.
        assertEquals(1000, infuser.getStoredRE());
        assertEquals(1, infuser.method_5438(infuser.getResoniteFuelSlot()).method_7947());
        assertEquals(100, hammer.getStoredRE());
        assertEquals(400, station.getStoredRE());
        assertEquals(1000, accumulator.getStoredRE());
    }

    @Test
    void onlyFuelThatFitsIsBurntAndHoppersFeedFuelOnlyFromTheSides() {
        GameTestSupport.resetPlayer(5403.5, 65, 0.5);
        EtherealChargingStationBlockEntity station = Machines.place(ModBlocks.ETHEREAL_CHARGING_STATION.method_8389(), new class_2338(5404, 65, 3));
        station.method_5447(station.getResoniteFuelSlot(), new class_1799(ModItems.RESONITE_POWDER, 9));
        // Nine ticks burn all nine powders, giving 9 × 100 = 900.
        GameTestSupport.tick(9);
        assertEquals(900, station.getStoredRE());
        station.method_5447(station.getResoniteFuelSlot(), new class_1799(ModItems.RESONITE_CRYSTAL));
        // A 500 RE crystal on top of 900 does not fit, so it stays in the slot through three ticks
        // and nothing is added.
        GameTestSupport.tick(3);
        assertEquals(900, station.getStoredRE());
        assertEquals(1, station.method_5438(station.getResoniteFuelSlot()).method_7947());
        // The ingot replaces the crystal, and the store is still 900 one tick later, so the ingot
        // is not burnt.
        station.method_5447(station.getResoniteFuelSlot(), new class_1799(ModItems.ETHERION_INGOT));
        GameTestSupport.tick(1);
        assertEquals(900, station.getStoredRE());

        int fuelSlot = station.getResoniteFuelSlot();
        // For the fuel slot, method_5492 must accept powder with field_11034 and refuse the ingot
        // there, and it must refuse powder with field_11033.
        assertTrue(station.method_5492(fuelSlot, new class_1799(ModItems.RESONITE_POWDER), class_2350.field_11034));
        assertFalse(station.method_5492(fuelSlot, new class_1799(ModItems.ETHERION_INGOT), class_2350.field_11034));
        assertFalse(station.method_5492(fuelSlot, new class_1799(ModItems.RESONITE_POWDER), class_2350.field_11033));
    }
}
