/*
 * Provides the shared arena for the shield tests. It fixes the defender's position and facings,
 * builds a defender with a raised shield, spawns mobs and a second player, and runs commands as
 * that player. Each scenario must call defender() first because it resets the local player, and
 * the tests run lower() and discardOtherPlayers() as cleanup after each case. Second players are
 * found again only by their name.
 */
package net.zalreren.eb2.shield;

import net.fabricmc.loader.impl.launch.StandInGame;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.zalreren.eb2.GameTestSupport;

/** The defender (the local player) at z = 3000.5 facing -Z, attackers placed in front (-Z) or behind (+Z). */
final class ShieldArena {
    static final double X = 3000.5;
    static final double Y = 100.0;
    static final double Z = 3000.5;
    static final float FACING_NORTH = 180.0F; // looking toward -Z
    static final float FACING_SOUTH = 0.0F;   // looking toward +Z

    private ShieldArena() {
    }

    /** The reset local player holding the shield in the main hand, facing as given, shield raised by using it. */
    static class_3222 defender(class_1792 shield, float yaw) {
        class_3222 player = GameTestSupport.resetPlayer(X, Y, Z);
        player.method_36456(yaw);
        GameTestSupport.hold(shield);
        // Using the shield item raises it and starts its use time, which the tests' 10-tick parry
        // windows count from.
        shield.method_7836(player.method_37908(), player, class_1268.field_5808);
        return player;
    }

    static class_1799 shieldOf(class_3222 player) {
        // The stack comes from method_6047, the hand that defender() filled, so durability checks
        // see the stack that took the blows.
        return player.method_6047();
    }

    /** Lowers the shield and clears the hand, so later tests find the player as resetPlayer leaves it. */
    static void lower(class_3222 player) {
        // method_6021 runs before the inventory is cleared, to end the raised shield.
        player.method_6021();
        player.method_31548().method_5448();
    }

    static class_3218 world() {
        return GameTestSupport.world();
    }

    static <T extends class_1297> T spawn(class_1299<T> type, double x, double y, double z) {
        // The entity is created, moved into place, and only then added to the world with
        // method_8649.
        T entity = type.method_5883(world());
        entity.method_5814(x, y, z);
        world().method_8649(entity);
        return entity;
    }

    /** A second player in the world (not the local one); discard it when done. */
    static class_3222 otherPlayer(double x, double y, double z, float yaw) {
        // The name T3Shooter is what discardOtherPlayers matches, so the two must stay the same.
        class_3222 other = new class_3222(StandInGame.server(), world(), "T3Shooter");
        other.method_5814(x, y, z);
        other.method_36456(yaw);
        world().method_8649(other);
        return other;
    }

    /** Removes the second players this class added. */
    static void discardOtherPlayers() {
        for (class_1297 entity : world().getEntities()) {
            if (entity instanceof class_3222 other && other.getPlayerName().equals("T3Shooter")) {
                other.method_31472();
            }
        }
    }

    /** Runs a command line as the given player; returns the first answer. */
    static String commandAs(class_3222 player, String line) {
        class_2168 source = player.getCommandSource();
        source.method_9211().runCommand(source, line);
        // Returns an empty string when nothing was answered, and adds a [ERROR] prefix to an error
        // answer, so a failing command cannot pass a startsWith check on the success text.
        String first = source.output.isEmpty() ? "" : (source.output.get(0).error() ? "[ERROR] " : "") + source.output.get(0).text().getString();
        // The answers are cleared so the next command on this source starts with none.
        source.output.clear();
        return first;
    }
}
