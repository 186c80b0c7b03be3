/*
 * Helpers the tests use to drive one shared game. player() calls StandInGame.boot() before each
 * use and returns the game's player. The other helpers work through that player, its world or the
 * client. Because every test reuses the same world and player, a test calls resetPlayer first,
 * then clear or pickUp for the area it built. Otherwise blocks, items, entities and player state
 * carry over into later tests.
 */
package net.zalreren.eb2;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.impl.launch.StandInGame;
import net.minecraft.class_1268;
import net.minecraft.class_2338;
import net.minecraft.class_2246;
import net.minecraft.class_1542;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.zalreren.eb2.client.epda.notifications.ElythraNotificationManager;

/**
 * Test support: the mod started as the host starts it (loader stand-in, mixins applied by the
 * agent, entrypoints called, a client with one local player joined), shared by every test in the JVM.
 */
public final class GameTestSupport {
    private GameTestSupport() {
    }

    /**
     * Every helper reaches the game through this method, so boot runs before anything else,
     * whichever test runs first.
     */
    public static class_3222 player() {
        StandInGame.boot();
        return StandInGame.player();
    }

    /**
     * The other helpers rely on this cast of the player's world to class_3218.
     */
    public static class_3218 world() {
        return (class_3218) player().method_37908();
    }

    public static void tick(int ticks) {
        StandInGame.tick(ticks);
    }

    /**
     * The local player as a fresh one: healed, emptied, without effects, command tags or item cooldowns, no screen open
     * (server and client), not riding, sneaking, sprinting, using an item, burning, falling or just hurt, standing still at
     * (x, y, z) facing +z (yaw 0, pitch 0), not in creative, without advancements; other entities removed and the client's
     * Elythra notifications cleared.
     */
    public static class_3222 resetPlayer(double x, double y, double z) {
        class_3222 player = player();
        class_310 client = StandInGame.client();
        player.closeHandledScreen();
        client.method_1507(null);
        player.method_5848();
        // The box spans ±3.0E7 horizontally and -2048 to 2048 vertically, so it takes in the whole
        // world. The instanceof check keeps players in place.
        for (class_1297 entity : world().method_8335(player, new class_238(-3.0E7, -2048, -3.0E7, 3.0E7, 2048, 3.0E7))) {
            if (!(entity instanceof class_3222)) {
                entity.method_31472();
            }
        }
        player.method_6021();
        player.method_31548().method_5448();
        player.method_31548().field_7545 = 0;
        // The effects are copied into a new list first, because removing them while iterating the
        // live collection would change it mid-loop.
        for (class_1293 effect : new ArrayList<>(player.method_6026())) {
            player.method_6016(effect.method_5579());
        }
        for (class_1792 item : class_7923.field_41178) {
            player.method_7357().method_7906(item, 0); // the client's player gets it too
        }
        player.method_5752().clear();
        player.method_6033(player.method_6063());
        player.method_6073(0.0F);
        player.method_31549().field_7477 = false;
        player.method_5660(false);
        player.method_5728(false);
        player.method_5646();
        player.method_32317(0);
        player.method_5855(player.method_5748());
        player.field_6017 = 0.0F;
        player.field_6008 = 0;
        // The position is set last, after state that could move the player has been cleared.
        // Velocity is then zeroed so the player stands still.
        player.method_5814(x, y, z);
        player.method_36456(0.0F);
        player.method_36457(0.0F);
        player.method_18799(net.minecraft.class_243.field_1353);
        player.method_5682().getAdvancementLoader().revokeAll(player);
        ElythraNotificationManager.onDisconnect();
        return player;
    }

    public static class_1799 hold(class_1792 item) {
        // A new single-item stack replaces whatever was in hand field_5808. The same object is
        // returned so a test can inspect it after use.
        class_1799 stack = new class_1799(item);
        player().method_6122(class_1268.field_5808, stack);
        return stack;
    }

    /** Turns the player's eyes to the centre of the block at pos. */
    public static void lookAt(class_2338 pos) {
        class_3222 player = player();
        class_243 eye = player.method_33571();
        double dx = pos.method_10263() + 0.5 - eye.field_1352;
        double dy = pos.method_10264() + 0.5 - eye.field_1351;
        double dz = pos.method_10260() + 0.5 - eye.field_1350;
        // Yaw is atan2(dz, dx) in degrees minus 90. A block straight ahead on +z gives atan2(1, 0)
        // = 90, so yaw 0, the facing resetPlayer sets. A block on +x gives yaw -90. Pitch is the
        // negated elevation, so a block below the eyes gives a positive pitch.
        player.method_36456((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
        player.method_36457((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }

    /** The player, holding the item (air: nothing), looks at the block at pos and breaks it with the client's break input. */
    public static boolean breakBlock(class_2338 pos, class_1792 held) {
        hold(held);
        lookAt(pos);
        // One tick runs between setting hand and facing and the break input. The result is
        // whatever the client's breakBlock reports.
        tick(1);
        return StandInGame.client().breakBlock();
    }

    /** Runs a command (without '/') as the local player; returns its answers, errors marked "[ERROR] ". */
    public static List<String> command(String line) {
        class_2168 source = player().getCommandSource();
        source.method_9211().runCommand(source, line);
        List<String> answers = new ArrayList<>();
        for (class_2168.Output output : source.output) {
            // Example: an error reply "Unknown Elythra material: x" comes back as "[ERROR] Unknown
            // Elythra material: x".
            answers.add((output.error() ? "[ERROR] " : "") + output.text().getString());
        }
        // The collected output is drained after reading, so the next command returns only its own
        // replies.
        source.output.clear();
        return answers;
    }

    /** The item stacks lying within 2 blocks of pos; they are picked up (removed from the world). */
    public static List<class_1799> pickUp(class_2338 pos) {
        // The box reaches from 2 below to 3 above the block's corner on each axis. For pos (0, 64,
        // 0) it spans x -2 to 3, which is the block plus two blocks on every side.
        return pickUp(new class_238(pos.method_10263() - 2, pos.method_10264() - 2, pos.method_10260() - 2,
                pos.method_10263() + 3, pos.method_10264() + 3, pos.method_10260() + 3));
    }

    private static List<class_1799> pickUp(class_238 box) {
        List<class_1542> items = world().method_8390(class_1542.class, box, entity -> true);
        // Every item entity in the box is removed. Their stacks come back in the order the world
        // listed the entities.
        items.forEach(class_1542::method_31472);
        return items.stream().map(class_1542::method_6983).toList();
    }

    /** Air in the box from (x0,y0,z0) to (x1,y1,z1); item entities there are removed. */
    public static void clear(int x0, int y0, int z0, int x1, int y1, int z1) {
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    world().method_8501(new class_2338(x, y, z), class_2246.field_10124.method_9564());
                }
            }
        }
        // The item sweep extends 2 blocks past each side so drops from the cleared blocks go as
        // well.
        pickUp(new class_238(x0 - 2, y0 - 2, z0 - 2, x1 + 3, y1 + 3, z1 + 3));
    }
}
