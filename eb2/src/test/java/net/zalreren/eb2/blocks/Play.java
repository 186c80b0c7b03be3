/*
 * Wraps the actions the tests take as player or world around the shared GameTestSupport world and
 * player and the client. start lays the stone floor at y 64 that place relies on, since place
 * clicks the top face of the block below its target. use builds the hit at the center of a face,
 * while frame and clickInScreen go through the client. Callers run start first in each test.
 */
package net.zalreren.eb2.blocks;


import net.fabricmc.loader.impl.launch.StandInGame;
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
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_465;

/** What these tests do as the player or the world would: place, right-click, break, pick up, draw a frame. */
final class Play {
    private Play() {
    }

    static class_3218 world() {
        return GameTestSupport.world();
    }

    static class_310 client() {
        return StandInGame.client();
    }

    /** The player at (x, 65, z) on a stone floor of the given radius, standing, level, no screen open. */
    static class_3222 start(int x, int z, int radius) {
        class_3222 player = GameTestSupport.resetPlayer(x + 0.5, 65, z + 0.5);
        // Clears from y 65 to 70 over the square so nothing left by an earlier test stands on the
        // floor.
        GameTestSupport.clear(x - radius, 65, z - radius, x + radius, 70, z + radius);
        // A radius of 3 lays a 7 by 7 square, 49 stone blocks, at y 64.
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                world().method_8501(new class_2338(x + dx, 64, z + dz), class_2246.field_10340.method_9564());
            }
        }
        GameTestSupport.tick(1);
        return player;
    }

    /** Right-clicks the given face of the block at pos with the main hand. */
    static class_1269 use(class_2338 pos, class_2350 side) {
        // Center of the block plus half the face's unit offset: the top face of (6002, 64, 2) is
        // hit at (6002.5, 65.0, 2.5).
        class_243 hit = new class_243(pos.method_10263() + 0.5 + side.method_10148() * 0.5,
                pos.method_10264() + 0.5 + side.method_10164() * 0.5, pos.method_10260() + 0.5 + side.method_10165() * 0.5);
        return GameTestSupport.player().interactBlock(class_1268.field_5808, new class_3965(hit, side, pos, false));
    }

    /** The player, turned to yaw, uses the stack on the floor's top face under pos: its block goes to pos. */
    @SuppressWarnings("unchecked")
    static <T extends class_2586> T place(class_1799 stack, class_2338 pos, float yaw) {
        class_3222 player = GameTestSupport.player();
        player.method_36456(yaw);
        // The caller's own stack is held, so what placing consumes shows on it; the hand is
        // emptied afterwards so later uses act with an empty hand.
        player.method_6122(class_1268.field_5808, stack);
        use(pos.method_10074(), class_2350.field_11036);
        player.method_6122(class_1268.field_5808, class_1799.field_8037);
        // Unchecked cast of whatever block entity stands at pos; null when placement failed, as
        // when the Forging Station's extension has no room.
        return (T) world().method_8321(pos);
    }

    static <T extends class_2586> T place(class_1792 item, class_2338 pos) {
        return place(new class_1799(item), pos, 0);
    }

    /** Every text the client's next frame draws. */
    static String frame() {
        return client().render(0.0F).allText();
    }

    /** Clicks at (dx, dy) inside the open handled screen's box. */
    static boolean clickInScreen(int dx, int dy) {
        // The cast fails unless a handled screen is open.
        class_465<?> screen = (class_465<?>) client().field_1755;
        try {
            java.lang.reflect.Field x = class_465.class.getDeclaredField("field_2776");
            java.lang.reflect.Field y = class_465.class.getDeclaredField("field_2800");
            x.setAccessible(true);
            y.setAccessible(true);
            // The two fields give the box's origin; dx and dy are added to it, and the click uses
            // button 0.
            return client().click(x.getInt(screen) + dx, y.getInt(screen) + dy, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ticks until the sky is bright enough for the reactors (ambient darkness at most 4). */
    static void daytime() {
        while (world().method_8594() > 4) {
            // Steps of 100 ticks, so the darkness may end up well under the threshold by the time
            // the loop stops.
            GameTestSupport.tick(100);
        }
    }
}
