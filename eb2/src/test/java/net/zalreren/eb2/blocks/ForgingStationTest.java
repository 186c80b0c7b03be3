/*
 * Tests the two-block Forging Station: placing it with its extension, crafting through its screen,
 * recipe order, breaking and blocked placement. placeStation puts the same south-facing station at
 * STATION with the extension to the west. Both tests fill the grid either through the screen
 * handler or by writing the block entity's slots. Grid slots 0 to 5 feed a preview in slot 6 that
 * only appears after a tick.
 */
package net.zalreren.eb2.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.block.ModBlocks;
import net.zalreren.eb2.block.custom.ForgingStationExtensionBlock;
import net.zalreren.eb2.block.entity.custom.ForgingStationBlockEntity;
import net.zalreren.eb2.item.ModItems;
import net.zalreren.eb2.screen.custom.ForgingStationScreen;
import net.zalreren.eb2.screen.custom.ForgingStationScreenHandler;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class ForgingStationTest {
    private static final class_2338 STATION = new class_2338(6002, 65, 2);
    private static final class_2338 EXTENSION = STATION.method_10067(); // west of a south-facing station

    /** The player, facing north, places the station; it faces south with its extension to the west. */
    private static ForgingStationBlockEntity placeStation() {
        ForgingStationBlockEntity station = Play.place(new class_1799(ModBlocks.FORGING_STATION), STATION, 180.0F);
        assertEquals(class_2350.field_11035, Play.world().method_8320(STATION).method_11654(ForgingStationExtensionBlock.FACING));
        assertTrue(Play.world().method_8320(EXTENSION).method_27852(ModBlocks.FORGING_STATION_EXTENSION));
        return station;
    }

    private static void put(class_1703 handler, class_3222 player, int slot, class_1792 item) {
        // Puts the stack on the cursor, then a left pickup click on the slot sets it down there,
        // as a player's click would on the server.
        handler.method_34254(new class_1799(item));
        handler.method_7593(slot, 0, class_1713.field_7790, player);
    }

    @Test
    void forgingABarrelThroughTheStationScreen() {
        class_3222 player = Play.start(6002, 2, 3);
        ForgingStationBlockEntity station = placeStation();

        Play.use(EXTENSION, class_2350.field_11036); // the extension opens the station
        // The handler is checked on the server player and the screen on the client, so both sides
        // must have opened.
        ForgingStationScreenHandler handler = assertInstanceOf(ForgingStationScreenHandler.class, player.field_7512);
        assertInstanceOf(ForgingStationScreen.class, Play.client().field_1755);

        put(handler, player, 0, ModItems.ETHERION_SHEET);
        put(handler, player, 1, ModItems.ETHERION_INGOT);
        put(handler, player, 2, ModItems.ETHERION_SHEET);
        // The preview is only computed on a tick: sheet, ingot, sheet in slots 0 to 2 yields a
        // Snipe Barrel in slot 6.
        GameTestSupport.tick(1);
        assertTrue(station.method_5438(6).method_31574(ModItems.SNIPE_BARREL), "preview after a tick");
        assertTrue(Play.frame().contains("Forging Station"));

        // Taking the output with a pickup click puts the barrel on the cursor and must empty all
        // six grid slots.
        handler.method_7593(6, 0, class_1713.field_7790, player); // take the output
        assertTrue(handler.method_34255().method_31574(ModItems.SNIPE_BARREL));
        for (int slot = 0; slot < 6; slot++) {
            assertTrue(station.method_5438(slot).method_7960(), "grid slot " + slot + " consumed");
        }
        GameTestSupport.tick(1);
        assertTrue(station.method_5438(6).method_7960(), "no preview once the grid is empty");
        // Closed before clearing so no screen stays bound to a block that is gone.
        GameTestSupport.player().closeHandledScreen();
        GameTestSupport.clear(6000, 65, 0, 6004, 66, 4);
    }

    @Test
    void orderPlacementAndRemovalRules() {
        class_3222 player = Play.start(6002, 2, 3);
        ForgingStationBlockEntity station = placeStation();

        // Same items in another order: no recipe, no preview.
        station.method_5447(0, new class_1799(ModItems.ETHERION_INGOT));
        station.method_5447(1, new class_1799(ModItems.ETHERION_SHEET));
        station.method_5447(2, new class_1799(ModItems.ETHERION_SHEET));
        GameTestSupport.tick(1);
        assertTrue(station.method_5438(6).method_7960());

        // Breaking the extension breaks the station: its item and grid drop, the preview does not.
        station.method_5447(0, new class_1799(ModItems.ETHERION_SHEET));
        station.method_5447(1, new class_1799(ModItems.ETHERION_INGOT));
        GameTestSupport.tick(1);
        assertFalse(station.method_5438(6).method_7960());
        GameTestSupport.breakBlock(EXTENSION, ModItems.ETHERION_PICKAXE);
        assertTrue(Play.world().method_8320(STATION).method_26215());
        List<class_1799> drops = GameTestSupport.pickUp(STATION);
        assertEquals(1, drops.stream().filter(s -> s.method_31574(ModBlocks.FORGING_STATION.method_8389())).count());
        // Two sheets, from slots 0 and 2; the ingot from slot 1 is not counted here.
        assertEquals(2, drops.stream().filter(s -> s.method_31574(ModItems.ETHERION_SHEET)).mapToInt(class_1799::method_7947).sum());
        assertEquals(0, drops.stream().filter(s -> s.method_31574(ModItems.SNIPE_BARREL)).count());

        // No room for the extension: the station is not placed and the item is kept.
        Play.world().method_8501(EXTENSION, class_2246.field_10340.method_9564());
        class_1799 item = new class_1799(ModBlocks.FORGING_STATION);
        assertNull(Play.place(item, STATION, 180.0F));
        assertTrue(Play.world().method_8320(STATION).method_26215());
        // The stack passed in is the one held, so a count of 1 shows the failed placement consumed
        // nothing.
        assertEquals(1, item.method_7947());
        GameTestSupport.clear(6000, 65, 0, 6004, 66, 4);
    }
}
