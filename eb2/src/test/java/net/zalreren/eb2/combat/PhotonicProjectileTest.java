/*
 * Drives the photoniccombattest and photonictest commands and follows the queued projectile
 * through the manager's active count, the client-side pulse and the target's health. The command
 * answer gives the defaults, speed 5 and range 50, so a target 12 blocks ahead is reached within
 * the fourth tick. The tests cover a hit, a block in the path, the nearer of two targets, a short
 * range, a zero-damage visual shot and refused commands. Each part calls shooterAt again, which
 * removes earlier targets and blocks.
 */
package net.zalreren.eb2.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.client.render.blaster.ClientBlasterPulseManager;
import net.zalreren.eb2.combat.photonic.PhotonicProjectileManager;
import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_1309;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PhotonicProjectileTest {
    @AfterEach
    void cleanUp() {
        CombatArena.clear();
    }

    @Test
    void combatTestCommandQueuesAProjectileThatFliesAndHitsTheTarget() {
        CombatArena.shooterAt(1000.5);
        class_1309 target = CombatArena.target(1012.5);
        GameTestSupport.hold(ModItems.THUNDERSTRIKE);

        // The command answers with one line that starts with speed and range and ends with the
        // ammunition kind, and one projectile is queued before any tick.
        List<String> answers = GameTestSupport.command("photoniccombattest");
        assertEquals(1, answers.size());
        assertTrue(answers.get(0).startsWith("Photonic combat test projectile queued. Speed: 5.0 | Range: 50.0"), answers.get(0));
        assertTrue(answers.get(0).endsWith("Ammunition: STANDARD"), answers.get(0));
        assertEquals(1, PhotonicProjectileManager.getActiveProjectileCount(GameTestSupport.world()));

        GameTestSupport.tick(1); // launched to the nearby client
        // The pulse is picked by its start x, the shooter's 1000.5, and by not yet being ended by
        // the server, so pulses left from other tests are ignored.
        ClientBlasterPulseManager.Pulse pulse = ClientBlasterPulseManager.getPulses().stream()
                .filter(p -> p.getStart().field_1352 == 1000.5 && !p.isServerTerminated()).findFirst().orElseThrow();
        assertEquals(50.0, pulse.getMaximumDistance(), 1.0E-9);
        // After the second tick the shot is 5 blocks out, short of the target at 12, so health is
        // still 20 and the projectile is still counted.
        GameTestSupport.tick(1); // 5 blocks on: still short of the target
        assertEquals(20.0F, target.method_6032());
        assertEquals(1, PhotonicProjectileManager.getActiveProjectileCount(GameTestSupport.world()));
        GameTestSupport.tick(2);
        // Two more ticks carry it past 12 blocks. The command shot deals 8 (20 to 12), the client
        // pulse ends with type 2, and the manager drops it.
        assertEquals(12.0F, target.method_6032(), 1.0E-4F);
        assertEquals(2, pulse.getTerminationType(), "the client hears of the entity hit");
        assertEquals(0, PhotonicProjectileManager.getActiveProjectileCount(GameTestSupport.world()));
    }

    @Test
    void blocksTheNearestTargetRangeAndZeroDamageEndTheFlight() {
        CombatArena.shooterAt(1100.5);
        class_1309 target = CombatArena.target(1112.5);
        GameTestSupport.hold(ModItems.THUNDERSTRIKE);

        // This block at y 65, six blocks ahead, crosses the shooter's line of sight in front of
        // the target at 12.
        CombatArena.place(new class_2338(1106, 65, 0), class_2246.field_10340);
        GameTestSupport.command("photoniccombattest");
        GameTestSupport.tick(5);
        assertEquals(20.0F, target.method_6032(), "a block in the way stops the shot");
        assertEquals(0, PhotonicProjectileManager.getActiveProjectileCount(GameTestSupport.world()));

        CombatArena.shooterAt(1100.5); // the wall is gone
        target = CombatArena.target(1112.5);
        GameTestSupport.hold(ModItems.THUNDERSTRIKE);
        // The second target stands three blocks behind the first.
        class_1309 behind = CombatArena.target(1115.5);
        GameTestSupport.command("photoniccombattest");
        GameTestSupport.tick(5);
        assertEquals(12.0F, target.method_6032(), 1.0E-4F, "the nearest target takes the hit");
        assertEquals(20.0F, behind.method_6032(), "the one behind it does not");

        CombatArena.shooterAt(1100.5);
        target = CombatArena.target(1112.5);
        GameTestSupport.hold(ModItems.THUNDERSTRIKE);
        // The second argument is the range, as the answers' Speed/Range order shows. A range of 8
        // ends the shot four blocks short of the target at 12.
        GameTestSupport.command("photoniccombattest 5 8");
        GameTestSupport.tick(5);
        assertEquals(20.0F, target.method_6032(), "the shot ends at its range");
        assertEquals(0, PhotonicProjectileManager.getActiveProjectileCount(GameTestSupport.world()));

        // The arguments are speed, range, visual and overcharged, as the answer echoes. A base
        // damage of 0 leaves the previous part's pillager, still at 20, unhurt.
        assertTrue(GameTestSupport.command("photonictest 5 50 2 true").get(0)
                .startsWith("Photonic visual test projectile queued. Speed: 5.0 | Range: 50.0 | Visual: 2 | Overcharged: true | Base Damage: 0.0"));
        GameTestSupport.tick(5);
        assertEquals(20.0F, target.method_6032(), "a visual test shot does no damage");
        assertEquals(0, PhotonicProjectileManager.getActiveProjectileCount(GameTestSupport.world()));
    }

    @Test
    void commandsRefuseAnEmptyHandAndBadArguments() {
        CombatArena.shooterAt(1200.5);
        // Without a blaster in the main hand the command answers with a single error line.
        assertEquals(List.of("[ERROR] Hold an ETHERION blaster in your main hand."), GameTestSupport.command("photoniccombattest"));
        GameTestSupport.hold(ModItems.THUNDERSTRIKE);
        // Every refused command answers with an error line and queues nothing, as the final count
        // of 0 confirms; visual 8 is refused where 2 was accepted.
        List<String> answers = GameTestSupport.command("photoniccombattest 100");
        assertEquals(1, answers.size());
        assertTrue(answers.get(0).startsWith("[ERROR] "), answers.get(0));
        assertTrue(GameTestSupport.command("photonictest 5 50 8").get(0).startsWith("[ERROR] "));
        assertEquals(0, PhotonicProjectileManager.getActiveProjectileCount(GameTestSupport.world()));
    }
}
