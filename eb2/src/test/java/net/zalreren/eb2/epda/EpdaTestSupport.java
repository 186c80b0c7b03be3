/*
 * Builds the shared starting state for EPDA tests and reads the client's output. operator resets
 * the player, lays a floor, puts the device in hand and marks Elythra initialized on the server,
 * then ticks so the client sees it. frame and clickOn each render the client anew with render(0),
 * so they always reflect the screen and HUD as they are at that call.
 */
package net.zalreren.eb2.epda;

import net.fabricmc.loader.impl.launch.StandInGame;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.client.epda.initialization.ElythraInitializationMemory;
import net.zalreren.eb2.client.epda.initialization.ElythraInitializationServer;
import net.zalreren.eb2.item.ModItems;

/** Shared setup for the EPDA tests: a player in region 7000-7999 carrying an initialized device. */
final class EpdaTestSupport {
    private EpdaTestSupport() {
    }

    /** The local player at (x, 64, z) over a stone floor, the device in hand, Elythra initialized and synced. */
    static class_3222 operator(int x, int z) {
        class_3222 player = GameTestSupport.resetPlayer(x + 0.5, 64, z + 0.5);
        // A 5 by 5 floor at y 63, centred on the player's block, so the player stands on solid
        // ground at y 64.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                GameTestSupport.world().method_8501(new class_2338(x + dx, 63, z + dz), net.minecraft.class_2246.field_10340.method_9564());
            }
        }
        GameTestSupport.hold(ModItems.ETHEREAL_PERSONAL_ASSISTANT_DEVICE);
        // The server memory is set and synced, then one tick lets the client mirror pick it up
        // before the caller acts.
        ElythraInitializationMemory.initialize(player);
        ElythraInitializationServer.sync(player);
        GameTestSupport.tick(1);
        return player;
    }

    /** All text the client draws in one frame (HUD and open screen), one line each. */
    static String frame() {
        return String.join("\n", StandInGame.client().render(0).texts.stream().map(class_332.DrawnText::text).toList());
    }

    /** Clicks the first drawn text that starts with the label (a numbered choice "N. label" too); fails when none is drawn. */
    static void clickOn(String label) {
        class_332.DrawnText text = StandInGame.client().render(0).texts.stream()
                .filter(t -> t.text().replaceFirst("^\\d+\\. ", "").startsWith(label)).findFirst()
                .orElseThrow(() -> new AssertionError("not drawn: " + label + " in\n" + frame()));
        // The 2-pixel offset puts the click inside the text's box rather than on its top-left
        // edge.
        StandInGame.client().click(text.x() + 2, text.y() + 2, 0);
    }

    static void clear(class_2338 pos) {
        GameTestSupport.world().method_8501(pos, net.minecraft.class_2246.field_10124.method_9564());
    }

    static void place(class_2338 pos, class_2680 state) {
        GameTestSupport.world().method_8501(pos, state);
    }
}
