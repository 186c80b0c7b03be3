/*
 * Exercises Elythra's server-side records and checks that each one reaches its client mirror after
 * a few ticks. Archive unlocks and explored dimensions show up as strings in the player's
 * method_5752 collection. Research levels rise through item-taking callbacks on furnace and
 * crafting output slots. The ore scanner writes action-bar messages, and the elythradev commands
 * change research, profile scores and initialization, replying with text that is compared exactly.
 * Research and scores belong to the player and carry over between tests, so each test clears what
 * it touches.
 */
package net.zalreren.eb2.epda;

import static net.zalreren.eb2.GameTestSupport.command;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.loader.impl.launch.StandInGame;
import net.minecraft.class_1277;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1719;
import net.minecraft.class_1734;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.client.epda.database.ElythraArchiveClient;
import net.zalreren.eb2.client.epda.database.ElythraMaterialResearchManager;
import net.zalreren.eb2.client.epda.database.ElythraResearchClient;
import net.zalreren.eb2.client.epda.exploration.ElythraExplorationClient;
import net.zalreren.eb2.client.epda.initialization.ElythraInitializationClient;
import net.zalreren.eb2.client.epda.intelligence.ElythraOperatorProfile;
import net.zalreren.eb2.item.ModItems;
import org.junit.jupiter.api.Test;

/** Elythra's server side: archive, material research (crafting and furnace), exploration, profile, ore scanner, dev commands. */
class ElythraServerTest {
    @Test
    void serverRecordsResearchArchiveExplorationAndOresAndSyncsThem() {
        class_3222 player = EpdaTestSupport.operator(7300, 0);
        // Clearing first makes the gold and iron levels below start from a known value, whatever
        // earlier tests left.
        command("elythradev research clear iron");
        command("elythradev research clear gold");

        // Holding an Arcanite ingot unlocks its archive entry and discovers the material.
        player.method_31548().method_7394(new class_1799(ModItems.ARCANITE_INGOT));
        // Both the server-side string and the client mirror are checked after these ticks, so the
        // unlock must be stored and also synced.
        GameTestSupport.tick(21);
        assertTrue(player.method_5752().contains("eb2.archive.unlocked.arcanite"));
        assertTrue(ElythraArchiveClient.unlocked("arcanite"));

        // Taking a smelted gold ingot analyses discovered gold; taking a crafted iron pickaxe analyses iron, an anvil masters it.
        command("elythradev research set gold 1");
        command("elythradev research set iron 1");
        // method_7667 on the output slot runs the take callback directly, with no smelting done.
        // The level is read on the server right away, with no tick in between.
        new class_1719(player, new class_1277(3), 2, 0, 0).method_7667(player, new class_1799(class_1802.field_8695));
        assertEquals(2, ElythraMaterialResearchManager.getResearchLevel(player, "gold"));
        class_1734 craftingResult = new class_1734(player, new class_1277(9), new class_1277(1), 0, 0, 0);
        craftingResult.method_7667(player, new class_1799(class_1802.field_8403));
        assertEquals(2, ElythraMaterialResearchManager.getResearchLevel(player, "iron"));
        craftingResult.method_7667(player, new class_1799(class_1802.field_8782));
        assertEquals(3, ElythraMaterialResearchManager.getResearchLevel(player, "iron"));
        // The server already holds level 3; after these ticks the client mirror must report the
        // same value.
        GameTestSupport.tick(21);
        assertEquals(3, ElythraResearchClient.getResearchLevel("iron"));

        // Exploration memory: the dimension is recorded and mirrored; clearing forgets it until the next pass.
        assertTrue(ElythraExplorationClient.hasDiscoveredDimension("minecraft:overworld"));
        // After the clear the overworld string is gone. The next exploration pass, within 21
        // ticks, records it again, which the check after the tick confirms.
        assertEquals(List.of("Elythra exploration memory cleared"), command("elythradev exploration clear"));
        assertFalse(player.method_5752().contains("eb2.exploration.dimension.minecraft:overworld"));
        GameTestSupport.tick(21);
        assertTrue(player.method_5752().contains("eb2.exploration.dimension.minecraft:overworld"));

        // Ore scanner: an exposed diamond ore in sight is called out in the action bar.
        class_2338 ore = new class_2338(7304, 64, 0);
        EpdaTestSupport.place(ore, class_2246.field_10442.method_9564());
        // Only messages sent after this index are searched, so output from earlier steps cannot
        // satisfy the check. overlay marks the action-bar form of the message.
        int before = player.messages.size();
        GameTestSupport.tick(41);
        assertTrue(player.messages.subList(before, player.messages.size()).stream().anyMatch(m -> m.overlay()
                && m.text().getString().equals("ELYTHRA: Diamond-bearing formation detected. High-value crystalline material identified.")));
        EpdaTestSupport.clear(ore);
        // Puts iron and gold back to 0 for later tests that set their own levels.
        command("elythradev research clear iron");
        command("elythradev research clear gold");
    }

    @Test
    void devCommandsChangeStateAndRefuseBadInput() {
        class_3222 player = EpdaTestSupport.operator(7320, 0);
        // advance adds one to the current level, so set 2 followed by advance gives 3.
        assertEquals(List.of("Elythra research gold: level 2"), command("elythradev research set gold 2"));
        assertEquals(List.of("Elythra research gold: level 3"), command("elythradev research advance gold"));
        GameTestSupport.tick(1);
        assertEquals(3, ElythraResearchClient.getResearchLevel("gold"));
        assertEquals(List.of("Elythra research gold: level 0"), command("elythradev research clear gold"));
        GameTestSupport.tick(1);
        assertEquals(0, ElythraResearchClient.getResearchLevel("gold"));
        assertEquals(List.of("[ERROR] Unknown Elythra material: unobtainium"), command("elythradev research set unobtainium 1"));
        // Level 4 is refused, which makes 3 the highest level. Only the [ERROR] prefix is pinned,
        // not the wording of the message.
        assertTrue(command("elythradev research set gold 4").get(0).startsWith("[ERROR]"));

        assertEquals(List.of("Elythra combat score: 40"), command("elythradev profile setscore combat 40"));
        GameTestSupport.tick(1);
        // The score set on the server reaches the client's operator profile after one tick.
        assertEquals(40, ElythraOperatorProfile.getActivityScore(ElythraOperatorProfile.Activity.COMBAT));
        // The operator's kill of a hostile under 40 health earns one combat point.
        class_1309 pillager = class_1299.field_6105.method_5883(GameTestSupport.world());
        pillager.method_5814(7320.5, 64, 2.5);
        GameTestSupport.world().method_8649(pillager);
        // The 1000.0F hit, with a damage source built from the player, kills the pillager at once,
        // so the kill is credited to the operator. That moves the combat score from 40 to 41.
        pillager.method_5643(GameTestSupport.world().method_48963().method_48802(player), 1000.0F);
        GameTestSupport.tick(1);
        assertEquals(41, ElythraOperatorProfile.getActivityScore(ElythraOperatorProfile.Activity.COMBAT));
        assertEquals(List.of("[ERROR] Unknown Elythra activity: dancing"), command("elythradev profile setscore dancing 5"));
        // Resets combat to 0 so later tests do not inherit 41.
        command("elythradev profile setscore combat 0");

        // Without operator rights the command is refused and nothing changes.
        class_2168 guest = new class_2168(StandInGame.server(), GameTestSupport.world(), player.method_19538(), player, 0);
        StandInGame.server().runCommand(guest, "elythradev initialization reset");
        // Only the first output line is checked for an error. Initialization stays true because
        // operator() set it and the refused reset changed nothing.
        assertTrue(guest.output.get(0).error());
        assertTrue(ElythraInitializationClient.isInitialized());

        // The same reset run through the operator's command succeeds and, after one tick, clears
        // the client flag.
        assertEquals(List.of("Elythra initialization reset"), command("elythradev initialization reset"));
        GameTestSupport.tick(1);
        assertFalse(ElythraInitializationClient.isInitialized());
        // Research cannot rise while Elythra is not initialized.
        command("elythradev research set gold 1");
        GameTestSupport.tick(1);
        // The set command's reply is not checked; the client level staying at 0 is what shows the
        // rise was refused.
        assertEquals(0, ElythraResearchClient.getResearchLevel("gold"));
    }
}
