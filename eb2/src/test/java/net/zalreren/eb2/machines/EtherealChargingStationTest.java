/*
 * Tests the charging station, which uses stored RE to repair damaged tools in its input slot and
 * then moves them to the output slot. The tests also cover screen opening and the cases where it
 * does not repair. Repair runs at 5 durability per tick and costs 1 RE per 5 durability, which the
 * assertions show from both directions: 100 damage takes 20 ticks and 20 RE, and 25 RE buys 125
 * durability. Because the player is shared, cleanUp restores its yaw and closes any screen left
 * open.
 */
package net.zalreren.eb2.machines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.block.EtherealChargingStationBlock;
import net.zalreren.eb2.block.ModBlocks;
import net.zalreren.eb2.block.entity.custom.EtherealChargingStationBlockEntity;
import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class EtherealChargingStationTest {
    private static final class_2338 POS = new class_2338(5700, 65, 3);

    @AfterEach
    void cleanUp() {
        GameTestSupport.clear(5699, 64, 2, 5701, 66, 4);
        // The station's FACING depends on the player's yaw at placement, so the yaw is reset
        // before the next test.
        GameTestSupport.player().method_36456(0.0F);
        Machines.closeScreen();
    }

    /**
     * Returns a fresh pickaxe with the given damage already applied; 0 gives an undamaged one.
     */
    private static class_1799 damagedPickaxe(int damage) {
        class_1799 pickaxe = new class_1799(class_1802.field_8403);
        pickaxe.method_7974(damage);
        return pickaxe;
    }

    @Test
    void stationRepairsDamagedGearWithEnergyAndHandsItOut() {
        GameTestSupport.resetPlayer(5700.5, 65, 0.5);
        GameTestSupport.player().method_36456(0.0F);
        EtherealChargingStationBlockEntity station = Machines.place(ModBlocks.ETHEREAL_CHARGING_STATION.method_8389(), POS);
        // With yaw 0 at placement, FACING comes out as field_11043.
        assertEquals(class_2350.field_11043, Machines.world().method_8320(POS).method_11654(EtherealChargingStationBlock.FACING));

        station.method_5447(EtherealChargingStationBlockEntity.INPUT_SLOT, damagedPickaxe(100));
        station.method_5447(EtherealChargingStationBlockEntity.FUEL_SLOT, new class_1799(ModItems.RESONITE_POWDER));
        GameTestSupport.tick(19);
        // After 19 ticks at 5 per tick, 95 of the 100 damage points are repaired and 5 remain; the
        // 20th tick finishes the repair and hands the pickaxe out.
        assertEquals(5, station.method_5438(EtherealChargingStationBlockEntity.INPUT_SLOT).method_7919());
        assertTrue(Machines.world().method_8320(POS).method_11654(EtherealChargingStationBlock.LIT));
        GameTestSupport.tick(1);
        class_1799 repaired = station.method_5438(EtherealChargingStationBlockEntity.OUTPUT_SLOT);
        assertTrue(repaired.method_31574(class_1802.field_8403));
        assertEquals(0, repaired.method_7919());
        assertTrue(station.method_5438(EtherealChargingStationBlockEntity.INPUT_SLOT).method_7960());
        // One RESONITE_POWDER adds 100 RE, and 100 durability at 5 per RE costs 20.
        assertEquals(100 - 20, station.getStoredRE());
        assertFalse(Machines.world().method_8320(POS).method_11654(EtherealChargingStationBlock.LIT));

        // right-click opens the station's screen; with the wrench in hand it does not
        GameTestSupport.player().method_6122(net.minecraft.class_1268.field_5808, class_1799.field_8037);
        Machines.use(POS, class_2350.field_11036);
        assertSame(station, GameTestSupport.player().openedScreens.get(GameTestSupport.player().openedScreens.size() - 1));
        int opened = GameTestSupport.player().openedScreens.size();
        GameTestSupport.hold(ModItems.ETHEREAL_WRENCH);
        Machines.use(POS, class_2350.field_11036);
        // Holding the wrench, the right-click adds no entry to openedScreens.
        assertEquals(opened, GameTestSupport.player().openedScreens.size());
    }

    @Test
    void stationSkipsUndamagedItemsWaitsForOutputRoomAndHandsOutWhenEnergyRunsOut() {
        GameTestSupport.resetPlayer(5700.5, 65, 0.5);
        EtherealChargingStationBlockEntity station = Machines.place(ModBlocks.ETHEREAL_CHARGING_STATION.method_8389(), POS);
        station.method_5447(EtherealChargingStationBlockEntity.INPUT_SLOT, damagedPickaxe(0));
        station.method_5447(EtherealChargingStationBlockEntity.FUEL_SLOT, new class_1799(class_1802.field_8725));
        GameTestSupport.tick(5);
        assertTrue(station.method_5438(EtherealChargingStationBlockEntity.OUTPUT_SLOT).method_7960());
        // An undamaged pickaxe stays in the input and never moves to output, yet the fuel is still
        // converted into 25 RE.
        assertEquals(25, station.getStoredRE());

        station.method_5447(EtherealChargingStationBlockEntity.INPUT_SLOT, damagedPickaxe(200));
        station.method_5447(EtherealChargingStationBlockEntity.OUTPUT_SLOT, new class_1799(ModItems.ETHERION_INGOT));
        GameTestSupport.tick(5);
        // With an ingot blocking the output slot, no repair happens and the damage stays at 200.
        assertEquals(200, station.method_5438(EtherealChargingStationBlockEntity.INPUT_SLOT).method_7919());

        // 25 RE pay for 125 durability, then the half-repaired pickaxe goes to the output
        station.method_5447(EtherealChargingStationBlockEntity.OUTPUT_SLOT, class_1799.field_8037);
        GameTestSupport.tick(25);
        // 25 RE × 5 = 125 durability over 25 ticks: 200 − 125 leaves 75 damage, and the stored
        // energy drops to 0. The tool moves to the output even though the repair is not finished.
        assertEquals(75, station.method_5438(EtherealChargingStationBlockEntity.OUTPUT_SLOT).method_7919());
        assertEquals(0, station.getStoredRE());
        assertTrue(station.method_5438(EtherealChargingStationBlockEntity.INPUT_SLOT).method_7960());
    }
}
