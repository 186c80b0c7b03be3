/*
 * Drives the EPDA screen through clicks and reads back whole frames of drawn text. Most controls
 * are reached through clickOn by label. Fixed offsets from GUI_X and GUI_Y are used for the typing
 * area and the tactical pause toggle, which these tests click by position. Each test starts with
 * operator(), so using the item opens the EPDA directly. The first test restores the machine and
 * diamond research it set up.
 */
package net.zalreren.eb2.epda;

import static net.zalreren.eb2.epda.EpdaTestSupport.clickOn;
import static net.zalreren.eb2.epda.EpdaTestSupport.frame;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.loader.impl.launch.StandInGame;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.block.ModBlocks;
import net.zalreren.eb2.client.epda.EPDAScreen;
import org.junit.jupiter.api.Test;

/** The EPDA screen's assistant, research talk, diagnostics, archive, exploration and tactical pause. */
class EpdaScreenTest {
    /**
     * The panel's top-left corner when a 310 by 202 panel is centred in an 854 by 480 window. If
     * either size changes, the offset clicks below miss their targets.
     */
    private static final int GUI_X = 272; // (854 - 310) / 2
    private static final int GUI_Y = 139; // (480 - 202) / 2

    @Test
    void epdaTabsShowWhatElythraComputes() {
        EpdaTestSupport.operator(7100, 0);
        class_2338 machine = new class_2338(7103, 64, 0);
        EpdaTestSupport.place(machine, ModBlocks.ETHERION_RESONITE_ACCUMULATOR.method_9564());
        // Diamond at level 1 counts as discovered, which is what the "Discuss Diamond" choice
        // below needs.
        GameTestSupport.command("elythradev research set diamond 1");
        class_310 client = StandInGame.client();
        // operator() already initialized Elythra and put the device in hand, so this use opens the
        // EPDA screen and not the initialization screen.
        client.useItem();
        GameTestSupport.tick(10);
        assertInstanceOf(EPDAScreen.class, client.field_1755);
        assertTrue(frame().contains("ELYTHRA SYSTEM INITIALIZATION"));
        GameTestSupport.tick(40);

        // Assistant: the greeting, then the research talk about a discovered material.
        client.click(GUI_X + 244, GUI_Y + 150, 0); // completes the typing
        assertTrue(frame().contains("Operator"), frame());
        clickOn("CHOICES >");
        clickOn("Let's discuss our res");
        clickOn("CHOICES >");
        clickOn("Discuss Diamond");
        // A second click on the typing area finishes the reply so its text is fully drawn.
        client.click(GUI_X + 244, GUI_Y + 150, 0);
        assertTrue(frame().contains("Ah, Diamond!"), frame());

        // Diagnostics: the scan reads the accumulator's tier and energy.
        clickOn("DIAGNOSTICS");
        clickOn("SCAN NEARBY");
        String diagnostics = frame();
        // The accumulator is the only machine nearby, so it is listed as 1 of 1. The player stands
        // at x 7100.5 and the machine's block centre is at 7103.5, which gives 3.0 blocks. A newly
        // placed accumulator holds 0 of its 5,000 RE.
        assertTrue(diagnostics.contains("Resonite Accumulator [1/1]"), diagnostics);
        assertTrue(diagnostics.contains("TIER: ETHERION | DIST: 3.0 BLOCKS"), diagnostics);
        assertTrue(diagnostics.contains("ENERGY: 0 / 5,000 RE (0%)"), diagnostics);

        // Archive: search, then open an article; exploration lists the dimension the server recorded.
        clickOn("DATABASE");
        clickOn("SEARCH ARCHIVE...");
        "powder".chars().forEach(c -> client.typeChar((char) c));
        clickOn("> Resonite Powder");
        assertTrue(frame().contains("< BACK"), frame());
        clickOn("EXP");
        assertTrue(frame().contains("[D] Overworld"), frame());

        // Tactical pause: on pauses the game; the toggle turns it off and stays off for the next screen.
        assertTrue(client.method_1493());
        client.click(GUI_X + 180, GUI_Y + 190, 0);
        assertFalse(client.method_1493());
        assertTrue(frame().contains("TACTICAL PAUSE: INACTIVE"));
        // A new screen opens with the pause still off, so the toggle's state outlives the screen
        // that set it.
        client.method_1507(new EPDAScreen());
        assertFalse(client.method_1493());
        client.click(GUI_X + 180, GUI_Y + 190, 0);
        assertTrue(client.method_1493());
        client.method_1507(null);
        // Removes the machine and clears diamond so later scans and research talks do not see
        // them.
        EpdaTestSupport.clear(machine);
        GameTestSupport.command("elythradev research clear diamond");
    }

    @Test
    void epdaRefusesEmptySearchesAndClosesWithoutTheDevice() {
        class_3222 player = EpdaTestSupport.operator(7120, 0);
        class_310 client = StandInGame.client();
        client.useItem();
        GameTestSupport.tick(50);
        clickOn("DATABASE");
        clickOn("SEARCH ARCHIVE...");
        "zzqx".chars().forEach(c -> client.typeChar((char) c));
        assertTrue(frame().contains("NO MATCHING RECORDS FOUND"));
        clickOn("DIAGNOSTICS");
        clickOn("SCAN NEARBY");
        // The player is at x 7120.5 and the earlier test's machine has been cleared; even at 7103
        // it would be 17 blocks away, outside the 16-block range.
        assertTrue(frame().contains("NO ENERGY MACHINES WITHIN 16 BLOCKS"), frame());

        // Emptying the inventory takes the device away, and within two ticks the screen closes on
        // its own.
        player.method_31548().method_5448();
        GameTestSupport.tick(2);
        assertNull(client.field_1755);
    }

    @Test
    void secretArchiveEntriesStayHiddenUntilTheServerUnlocksThem() {
        EpdaTestSupport.operator(7140, 0);
        class_310 client = StandInGame.client();
        client.useItem();
        GameTestSupport.tick(50);
        clickOn("DATABASE");
        clickOn("SEARCH ARCHIVE...");
        "lysophage".chars().forEach(c -> client.typeChar((char) c));
        // A secret entry cannot be found before the unlock, even by typing its exact name.
        assertTrue(frame().contains("NO MATCHING RECORDS FOUND"), frame());

        GameTestSupport.command("elythraarchive unlock lysophage");
        GameTestSupport.tick(2);
        // After the unlock and two ticks the same search text lists the entry; clickOn fails if it
        // is still hidden.
        clickOn("> Lysophage");
        assertTrue(frame().contains("< BACK"), frame());
        client.method_1507(null);
    }
}
