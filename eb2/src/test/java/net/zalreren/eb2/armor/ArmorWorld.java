/*
 * Static helpers shared by the armour tests, all acting on the one world and local player that
 * GameTestSupport provides. A test calls reset, then wear or mountHorse, and spawns mobs and
 * floors at its own far-off x coordinates. It drives the game with pressAbilityKey or
 * GameTestSupport.tick and reads back actionBar and tooltip text. It ends in a finally block with
 * undress and clearFloor, so the shared world and player are as the next test expects. Nothing
 * here keeps state of its own; every change lands in the shared world and stays until undone.
 */
package net.zalreren.eb2.armor;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.impl.launch.StandInGame;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1498;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.zalreren.eb2.GameTestSupport;
import org.lwjgl.glfw.GLFW;

/** Shared setup of the armour tests: worn sets, mobs, a floor, what the player was told. */
final class ArmorWorld {
    /**
     * Private because the class only holds static helpers.
     */
    private ArmorWorld() {
    }

    /** The local player reset at (x, y, z) (ready to be hurt at once, not falling: see resetPlayer). */
    static class_3222 reset(double x, double y, double z) {
        return GameTestSupport.resetPlayer(x, y, z);
    }

    /**
     * Each slot gets a fresh stack that replaces whatever was there, so calling it again
     * re-dresses all four slots; a test that wants one changed piece sets that slot itself.
     */
    static void wear(class_1657 player, class_1792 helmet, class_1792 chest, class_1792 legs, class_1792 boots) {
        player.method_5673(class_1304.field_6169, new class_1799(helmet));
        player.method_5673(class_1304.field_6174, new class_1799(chest));
        player.method_5673(class_1304.field_6172, new class_1799(legs));
        player.method_5673(class_1304.field_6166, new class_1799(boots));
    }

    /** The player as the next test wants it: standing, no armour worn, the server and client caught up. */
    static void undress(class_3222 player) {
        // Riding and crouching end before the armour comes off, so a test that stopped mid-ride or
        // mid-crouch, even on a failed assert, does not hand that state on.
        player.method_5848();
        player.method_5660(false);
        player.method_5728(false);
        // Every armour slot gets the empty stack, so no set bonus from this test carries into the
        // next one.
        for (class_1304 slot : List.of(class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166)) {
            player.method_5673(slot, class_1799.field_8037);
        }
        // Two ticks let the bare state reach both server and client before the next test starts.
        GameTestSupport.tick(2);
    }

    /**
     * The entity is created in the shared world, placed, then added; it is returned live, so tests
     * read its health and state directly. Callers that want a mob standing call method_24830(true)
     * on it themselves, as mountHorse does.
     */
    static <T extends class_1297> T spawn(class_1299<T> type, double x, double y, double z) {
        T entity = type.method_5883(GameTestSupport.world());
        entity.method_5814(x, y, z);
        GameTestSupport.world().method_8649(entity);
        return entity;
    }

    /** A horse wearing the given armour (null: none), standing at (x, y, z) facing +z, with the player riding it. */
    static class_1498 mountHorse(class_3222 player, class_1792 armour, double x, double y, double z) {
        class_1498 horse = spawn(class_1299.field_6139, x, y, z);
        if (armour != null) {
            // Armour is only equipped when given; passing null yields the plain horse that cannot
            // use any ability.
            horse.method_57042(new class_1799(armour));
        }
        horse.method_24830(true);
        // The player is moved one block above the horse, at its x and z, before mounting it.
        player.method_5814(x, y + 1.0, z);
        player.method_5804(horse);
        return horse;
    }

    /** The player presses and releases H (no screen open), then one game tick runs. */
    static void pressAbilityKey() {
        class_310 client = StandInGame.client();
        // Any open screen is closed first, as the doc comment requires, so the H press reaches the
        // game.
        client.method_1507(null);
        client.pressKey(GLFW.GLFW_KEY_H);
        client.releaseKey(GLFW.GLFW_KEY_H);
        // After this tick callers can assert the result at once; the no-ability test reads the
        // action-bar reply straight after the call.
        GameTestSupport.tick(1);
    }

    /** A stone floor whose top is at y, over the square from (x0, z0) to (x1, z1). */
    static void floor(int x0, int z0, int x1, int z1, int y) {
        for (int x = x0; x <= x1; x++) {
            for (int z = z0; z <= z1; z++) {
                // Blocks go at y - 1 so the floor's top sits at y: floor(..., 64) fills layer 63
                // and mobs spawned at y = 64 stand on it. Both corners are inclusive.
                GameTestSupport.world().method_8501(new class_2338(x, y - 1, z), class_2246.field_10340.method_9564());
            }
        }
    }

    static void clearFloor(int x0, int z0, int x1, int z1, int y) {
        for (int x = x0; x <= x1; x++) {
            for (int z = z0; z <= z1; z++) {
                // It removes exactly what floor placed, again at y - 1, so callers must pass the
                // same arguments they gave floor.
                GameTestSupport.world().method_8650(new class_2338(x, y - 1, z), false);
            }
        }
    }

    /** The action bar texts the player got after the first `from` messages, oldest first. */
    static List<String> actionBar(class_1657 player, int from) {
        List<String> texts = new ArrayList<>();
        // Callers record messages.size() before acting and pass it as from, so messages from
        // earlier steps or tests are skipped; a from past the list size makes subList throw.
        for (class_1657.SentMessage message : player.messages.subList(from, player.messages.size())) {
            // Only overlay messages count, which are the action-bar texts; ordinary messages are
            // skipped.
            if (message.overlay()) {
                texts.add(message.text().getString());
            }
        }
        return texts;
    }

    /** The tooltip lines the client shows for a stack. */
    static List<String> tooltip(class_1799 stack) {
        List<String> lines = new ArrayList<>();
        // The lines are built with an empty anonymous context, null as the second argument and a
        // flag supplier that always answers false. Their strings keep the tooltip's order, so
        // index 0 is the name line that HorseArmorIdleParticlesTest reads.
        for (class_2561 line : stack.method_7950(new class_1792.class_9635() { }, null, () -> false)) {
            lines.add(line.getString());
        }
        return lines;
    }
}
