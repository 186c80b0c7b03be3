/*
 * Shared arena for the combat tests: it lays a stone floor under a shooter, spawns pillager
 * targets, reads the last action bar message and undoes all of it. Every placed block and spawned
 * target is recorded in the static lists, and clear discards the targets and sets the recorded
 * positions back to air. shooterAt calls clear first, so each new shooter wipes the previous
 * setup; tests still call clear after the last one.
 */
package net.zalreren.eb2.combat;

import java.util.ArrayList;
import java.util.List;

import net.zalreren.eb2.GameTestSupport;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

/** T1's shared test setup: a shooter facing +X on a stone floor in x 1000..1999, targets, cleanup. */
final class CombatArena {
    /**
     * clear sets each of these positions to air whatever was there before; a position recorded
     * twice is simply reset twice.
     */
    private static final List<class_2338> PLACED = new ArrayList<>();
    private static final List<class_1309> TARGETS = new ArrayList<>();

    private CombatArena() {
    }

    /** The player at (x, 64, 0.5) looking along +X on a stone strip 30 blocks long; no screen open, other entities removed. */
    static class_3222 shooterAt(double x) {
        clear();
        class_3222 player = GameTestSupport.resetPlayer(x, 64, 0.5);
        player.method_36456(-90.0F);
        // dx runs from -1 to 29, so for x 1000.5 the stone covers x 999 to 1029 at y 63, from one
        // block behind the player to 29 ahead; a target at x + 12 stands on it.
        for (int dx = -1; dx < 30; dx++) {
            place(new class_2338((int) Math.floor(x) + dx, 63, 0), class_2246.field_10340);
        }
        return player;
    }

    /** A pillager standing on the floor at (x, 64, 0.5). */
    static class_1309 target(double x) {
        class_1309 target = class_1299.field_6105.method_5883(GameTestSupport.world());
        target.method_5814(x, 64, 0.5);
        GameTestSupport.world().method_8649(target);
        TARGETS.add(target);
        return target;
    }

    /** The action bar text the player was sent last. */
    static String actionBar(net.minecraft.class_1657 player) {
        // Scans from the newest message backwards and returns the first overlay message.
        for (int i = player.messages.size() - 1; i >= 0; i--) {
            if (player.messages.get(i).overlay()) {
                return player.messages.get(i).text().getString();
            }
        }
        return null;
    }

    static void place(class_2338 pos, net.minecraft.class_2248 block) {
        GameTestSupport.world().method_8501(pos, block.method_9564());
        PLACED.add(pos);
    }

    /** Removes the targets and puts back air where this class placed blocks. */
    static void clear() {
        // Targets are discarded from the world before the list is emptied.
        TARGETS.forEach(class_1309::method_31472);
        TARGETS.clear();
        for (class_2338 pos : PLACED) {
            GameTestSupport.world().method_8501(pos, class_2246.field_10124.method_9564());
        }
        PLACED.clear();
    }
}
