/*
 * Test helpers that act as the player would. Every helper goes through GameTestSupport's single
 * shared player and world, so a stack placed by place stays in that player's main hand, and screen
 * state builds up until closeScreen resets it.
 */
package net.zalreren.eb2.machines;


import net.zalreren.eb2.GameTestSupport;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_3218;
import net.minecraft.class_3965;

/** What the machine tests do as the player or the world would: right-click, place, break, pick up drops. */
final class Machines {
    private Machines() {
    }

    static class_3218 world() {
        return GameTestSupport.world();
    }

    /** Right-clicks the given face of the block at pos with the main hand, as the game's block interaction does. */
    static class_1269 use(class_2338 pos, class_2350 side) {
        // Aims at the centre of the chosen face: for the top face of (5600, 64, 3) the side
        // offsets (0, 1, 0) give the hit point (5600.5, 65.0, 3.5).
        class_243 hit = new class_243(pos.method_10263() + 0.5 + side.method_10148() * 0.5,
                pos.method_10264() + 0.5 + side.method_10164() * 0.5, pos.method_10260() + 0.5 + side.method_10165() * 0.5);
        return GameTestSupport.player().interactBlock(class_1268.field_5808, new class_3965(hit, side, pos, false));
    }

    /** A stone floor under pos, then the stack used on its top face: the block item places its block at pos. */
    @SuppressWarnings("unchecked")
    static <T extends class_2586> T place(class_1799 stack, class_2338 pos) {
        // The floor block gives the placement a face to click even where the world below pos is
        // empty.
        world().method_8501(pos.method_10074(), class_2246.field_10340.method_9564());
        GameTestSupport.player().method_6122(class_1268.field_5808, stack);
        use(pos.method_10074(), class_2350.field_11036);
        // Returns whatever block entity sits at pos, cast unchecked. If placement was refused this
        // is null, and a wrong type only fails where the caller assigns it.
        return (T) world().method_8321(pos);
    }

    static <T extends class_2586> T place(class_1792 item, class_2338 pos) {
        return place(new class_1799(item), pos);
    }

    /** The player closes the machine screen it opened (server handler and client screen). */
    static void closeScreen() {
        GameTestSupport.player().closeHandledScreen();
        // Clearing openedScreens keeps later checks of its last entry from seeing a screen opened
        // by an earlier test.
        GameTestSupport.player().openedScreens.clear();
    }
}
