/*
 * Checks two routes into Elythra's notification history: a hostile near the operator, which puts a
 * WARNING card on the HUD and a record in the database log, and machine, hazard and research
 * conditions, which add titled entries. Both tests call onDisconnect before acting, so cards and
 * history left by earlier tests in the same world cannot match. The two helpers read that shared
 * history as a list of titles, one of them narrowed to a single machine position.
 */
package net.zalreren.eb2.epda;

import static net.zalreren.eb2.epda.EpdaTestSupport.clickOn;
import static net.zalreren.eb2.epda.EpdaTestSupport.frame;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.loader.impl.launch.StandInGame;
import net.minecraft.class_1299;
import net.minecraft.class_1548;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.block.ModBlocks;
import net.zalreren.eb2.block.entity.custom.ResoniteAccumulatorBlockEntity;
import net.zalreren.eb2.client.epda.EPDAScreen;
import net.zalreren.eb2.client.epda.notifications.ElythraNotificationManager;
import org.junit.jupiter.api.Test;

/** Elythra's notification card on the HUD, fed by threats, machine alerts, hazards and research. */
class ElythraHudTest {
    /**
     * Titles are returned in history order. The check that uses them only asks whether certain
     * titles are present, so order and extra entries do not matter there.
     */
    private static List<String> historyTitles() {
        return ElythraNotificationManager.getHistory().stream().map(ElythraNotificationManager.Notification::title).toList();
    }

    /**
     * Only notices whose machinePos equals the given position are kept, so hazard and research
     * notices never enter the comparison. equals is called on the argument, which means a notice
     * with no position is dropped rather than throwing.
     */
    private static List<String> noticesAbout(class_2338 machine) {
        return ElythraNotificationManager.getHistory().stream().filter(n -> machine.equals(n.machinePos()))
                .map(ElythraNotificationManager.Notification::title).toList();
    }

    @Test
    void hostileNearbyShowsTheCardAndLandsInTheLog() {
        EpdaTestSupport.operator(7200, 0);
        ElythraNotificationManager.onDisconnect(); // a fresh session: no card showing, nothing queued
        class_1548 creeper = class_1299.field_6046.method_5883(GameTestSupport.world());
        creeper.method_5814(7206, 64, 0);
        GameTestSupport.world().method_8649(creeper);
        // The card and the log are only read after these 40 ticks, so the threat scan must have
        // caught the creeper within that window.
        GameTestSupport.tick(40);

        String hud = frame();
        assertTrue(hud.contains("ELYTHRA - HOSTILE CONTACT"), hud);
        // The first three drawn lines must be the name, the separator and the priority. HUD text
        // drawn above the card would break startsWith even if the card itself were correct.
        assertTrue(hud.startsWith("ELYTHRA\n // \nWARNING\n"), hud);

        StandInGame.client().method_1507(new EPDAScreen());
        GameTestSupport.tick(46);
        clickOn("DATABASE");
        clickOn("LOG");
        // History was cleared at the start, so the creeper's warning is the only record, which
        // gives 1 / 1.
        assertTrue(frame().contains("RECORDS: 1 / 1"), frame());
        assertTrue(frame().contains("FILTER: ALL"));
        clickOn(">"); // the filter moves on to INFO, which the WARNING is not
        assertTrue(frame().contains("NO NOTIFICATIONS IN THIS FILTER"), frame());
        // Closes the screen and removes the creeper so later tests in the shared world do not keep
        // seeing a hostile here.
        StandInGame.client().method_1507(null);
        creeper.method_31472();
    }

    @Test
    void machineConditionsHazardsAndResearchRaiseNotices() {
        // A machine first seen is only recorded; draining it afterwards raises the alert and advice.
        EpdaTestSupport.operator(7220, 0);
        // Clearing here means noticesAbout sees only what this test raises, including the empty
        // list expected after the first scan.
        ElythraNotificationManager.onDisconnect();
        class_2338 machine = new class_2338(7223, 64, 0);
        EpdaTestSupport.place(machine, ModBlocks.ETHERION_RESONITE_ACCUMULATOR.method_9564());
        ResoniteAccumulatorBlockEntity accumulator = (ResoniteAccumulatorBlockEntity) GameTestSupport.world().method_8321(machine);
        accumulator.setStoredRE(4000);
        GameTestSupport.tick(110); // the first scan only records the machine
        assertEquals(List.of(), noticesAbout(machine));
        accumulator.setStoredRE(0);
        GameTestSupport.tick(100);
        // The list comparison depends on order, so the history must hold the recommendation before
        // the depletion alert for this machine.
        assertEquals(List.of("ELYTHRA DIAGNOSTIC RECOMMENDATION", "ENERGY RESERVES DEPLETED"), noticesAbout(machine));
        assertEquals(ElythraNotificationManager.Priority.CRITICAL, ElythraNotificationManager.getHistory().stream()
                .filter(n -> n.title().equals("ENERGY RESERVES DEPLETED")).findFirst().orElseThrow().priority());

        class_2338 lava = new class_2338(7222, 64, 1);
        EpdaTestSupport.place(lava, class_2246.field_10164.method_9564());
        GameTestSupport.player().method_32317(140); // frozen through, as the client's player follows
        GameTestSupport.tick(20);
        GameTestSupport.command("elythradev research set emerald 3");
        GameTestSupport.tick(2);
        // containsAll ignores order and other titles, because the research command, the lava and
        // the freezing each add their notice separately. Emerald is set to 3, the highest level
        // the set command accepts, which raises the MASTERED title.
        assertTrue(historyTitles().containsAll(List.of("ELYTHRA // MASTERED", "LAVA DETECTED", "FREEZING WARNING")), historyTitles().toString());
        // Removes the lava, the machine and the emerald research so that no later scan raises
        // these notices again.
        EpdaTestSupport.clear(lava);
        EpdaTestSupport.clear(machine);
        GameTestSupport.command("elythradev research clear emerald");
    }
}
