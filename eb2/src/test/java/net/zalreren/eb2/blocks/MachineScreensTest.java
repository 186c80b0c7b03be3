/*
 * Checks that each machine opens its own screen handler and client screen, that the screen draws
 * its texts, and that shift-clicks into these screens move only items the target slot accepts.
 * Every step closes the open screen first and places a machine on the floor that Play.start laid.
 * It then right-clicks the machine's north face with the empty hand that place leaves behind.
 * Machines sit at separate spots within that floor, and the area is cleared at the end.
 */
package net.zalreren.eb2.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.block.ModBlocks;
import net.zalreren.eb2.block.entity.custom.PhotonicResonanceReactorBlockEntity;
import net.zalreren.eb2.block.entity.custom.ResoniteAccumulatorBlockEntity;
import net.zalreren.eb2.item.ModItems;
import net.zalreren.eb2.screen.custom.ElementalInfuserScreen;
import net.zalreren.eb2.screen.custom.ElementalInfuserScreenHandler;
import net.zalreren.eb2.screen.custom.EtherealAutoHammerScreen;
import net.zalreren.eb2.screen.custom.EtherealAutoHammerScreenHandler;
import net.zalreren.eb2.screen.custom.EtherealChargingStationScreen;
import net.zalreren.eb2.screen.custom.EtherealChargingStationScreenHandler;
import net.zalreren.eb2.screen.custom.PhotonicResonanceReactorScreenHandler;
import net.zalreren.eb2.screen.custom.ResoniteAccumulatorScreen;
import net.zalreren.eb2.screen.custom.ResoniteAccumulatorScreenHandler;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class MachineScreensTest {
    /** Places the machine at pos, right-clicks it with an empty hand and returns the frame's text. */
    private static String open(class_1792 item, class_2338 pos, Class<?> handler, Class<?> screen) {
        // Closing first keeps the previous machine's handler from passing the type checks below in
        // place of this one.
        GameTestSupport.player().closeHandledScreen();
        Play.place(item, pos);
        // The hand is empty after place, so the use opens the screen rather than placing or
        // inserting anything.
        Play.use(pos, class_2350.field_11043);
        assertInstanceOf(handler, Play.client().getServerPlayer().field_7512);
        assertInstanceOf(screen, Play.client().field_1755);
        // Line breaks become " | " so one expected string can span lines, as in "Elemental Infuser
        // | ETHERION".
        return Play.frame().replace("\n", " | ");
    }

    @Test
    void eachMachineOpensItsScreenWhichDrawsItsTexts() {
        Play.start(6402, 2, 4);
        assertTrue(open(ModBlocks.ELEMENTAL_INFUSER.method_8389(), new class_2338(6400, 65, 0),
                ElementalInfuserScreenHandler.class, ElementalInfuserScreen.class).contains("Elemental Infuser | ETHERION"));
        // The Autohammer is placed from its own item constant, and its energy reads 0 of 1,000 RE
        // with the digits grouped.
        assertTrue(open(ModBlocks.ETHEREAL_AUTOHAMMER_ITEM, new class_2338(6402, 65, 0),
                EtherealAutoHammerScreenHandler.class, EtherealAutoHammerScreen.class).contains("ENERGY | 0 / 1,000 RE | Ethereal Autohammer"));
        assertTrue(open(ModBlocks.ETHEREAL_CHARGING_STATION.method_8389(), new class_2338(6404, 65, 0),
                EtherealChargingStationScreenHandler.class, EtherealChargingStationScreen.class).contains("Awaiting equipment"));
        assertTrue(open(ModBlocks.ARCANITE_RESONITE_ACCUMULATOR.method_8389(), new class_2338(6400, 65, 4),
                ResoniteAccumulatorScreenHandler.class, ResoniteAccumulatorScreen.class).contains("Tier II - Arcanite | Fuel | 0 / 15,000 RE"));
        GameTestSupport.player().closeHandledScreen();
        GameTestSupport.clear(6398, 65, -2, 6406, 67, 6);
    }

    /** Shift-clicks player inventory slot 9 (screen slot 1 in these screens), as the server handles the click. */
    private static void shiftClickFirstMainSlot(class_3222 player, class_1799 stack) {
        // Overwrites slot 9, so whatever the last call left there is replaced, not added to.
        player.method_31548().method_5447(9, stack);
        player.field_7512.method_7593(1, 0, class_1713.field_7794, player);
    }

    @Test
    void shiftClicksMoveOnlyWhatTheSlotTakes() {
        class_3222 player = Play.start(6402, 2, 4);
        GameTestSupport.player().closeHandledScreen();
        ResoniteAccumulatorBlockEntity accumulator = Play.place(ModBlocks.ETHERION_RESONITE_ACCUMULATOR.method_8389(), new class_2338(6400, 65, 0));
        Play.use(new class_2338(6400, 65, 0), class_2350.field_11043);
        shiftClickFirstMainSlot(player, new class_1799(ModItems.ETHERION_INGOT, 4));
        // Ingots are no fuel, so the accumulator's slot 0 stays empty.
        assertTrue(accumulator.method_5438(0).method_7960(), "no fuel, not moved");
        shiftClickFirstMainSlot(player, new class_1799(ModItems.RESONITE_CRYSTAL, 4));
        assertEquals(4, accumulator.method_5438(0).method_7947());
        // All four crystals move in one click, leaving slot 9 empty.
        assertTrue(player.method_31548().method_5438(9).method_7960());

        GameTestSupport.player().closeHandledScreen();
        PhotonicResonanceReactorBlockEntity reactor = Play.place(ModBlocks.ETHERION_PHOTONIC_REACTOR.method_8389(), new class_2338(6404, 65, 0));
        Play.use(new class_2338(6404, 65, 0), class_2350.field_11043);
        // The reactor's handler must be the open one, so the clicks below go to its slots.
        assertInstanceOf(PhotonicResonanceReactorScreenHandler.class, player.field_7512);
        shiftClickFirstMainSlot(player, new class_1799(ModItems.ARCANITE_PHOTONIC_CORE));
        // An Arcanite core is refused by the Etherion reactor.
        assertTrue(!reactor.hasCore(), "a core of another tier stays");
        shiftClickFirstMainSlot(player, new class_1799(ModItems.ETHERION_PHOTONIC_CORE, 2));
        assertTrue(reactor.hasCore());
        // Of two cores only one is taken, leaving one in slot 9.
        assertEquals(1, player.method_31548().method_5438(9).method_7947(), "one core at most");
        GameTestSupport.player().closeHandledScreen();
        GameTestSupport.clear(6398, 65, -2, 6406, 67, 6);
    }
}
