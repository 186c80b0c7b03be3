/*
 * Covers the Piglin Deadshot's hit: 9.75 damage, a ten-second Midas Curse, and a yellow glow
 * carried by the team eb2_yellow_glow. When the glow ends, the target leaves that team or returns
 * to the one it had. The tests also check that only the base tier credits the brute-kill
 * criterion. A last test applies the curse straight to a mob without a shot: walking and melee
 * stop, and death drops gold.
 */
package net.zalreren.eb2.weapons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.advancement.ModCriteria;
import net.zalreren.eb2.effect.ModEffects;
import net.zalreren.eb2.item.ModItems;
import org.junit.jupiter.api.Test;

class PiglinDeadshotTest {
    @Test
    void aShotCursesTheTargetAndMakesItGlowYellowForTenSeconds() {
        class_3222 player = Shots.shooter(2500);
        Shots.floor(2500);
        class_1309 target = Shots.spawn(class_1299.field_6077, 2500.5, 64, 6.5);
        class_1799 gun = Shots.loaded(ModItems.PIGLIN_DEADSHOT, 16);

        assertTrue(Shots.fire(player));
        assertEquals(15, Shots.rounds(gun));
        assertEquals(1, Shots.projectiles());
        GameTestSupport.tick(3);
        // The target starts at 20, so 10.25 remains after the single hit.
        assertEquals(20.0F - 9.75F, target.method_6032(), 1.0E-4F);
        assertEquals(0, target.field_6008);
        class_1293 curse = target.method_6112(ModEffects.MIDAS_CURSE);
        assertEquals(0, curse.method_5578());
        // Ten seconds is 200 ticks; three ticks after the shot, at least 199 of them must still be
        // left.
        assertTrue(curse.method_5584() >= 199);
        assertTrue(target.method_5851());
        assertEquals("eb2_yellow_glow", target.method_5781().method_1197());

        // The glow still holds 193 ticks after firing; by 203 it is gone and the target is on no
        // team.
        GameTestSupport.tick(190);
        assertTrue(target.method_5851());
        GameTestSupport.tick(10);
        assertFalse(target.method_5851());
        assertNull(target.method_5781());
    }

    @Test
    void aTargetOnATeamGoesBackToItWhenTheGlowEnds() {
        class_3222 player = Shots.shooter(2505);
        Shots.floor(2505);
        class_1309 target = Shots.spawn(class_1299.field_6077, 2505.5, 64, 6.5);
        // The target is put on a new team, blue_2505, before the shot, so the test sees the glow
        // team replace it and then hand it back.
        Shots.world().method_14170().method_1172(target.method_5820(), Shots.world().method_14170().method_1171("blue_2505"));
        Shots.loaded(ModItems.PIGLIN_DEADSHOT, 6);

        Shots.fire(player);
        GameTestSupport.tick(3);
        assertEquals("eb2_yellow_glow", target.method_5781().method_1197());
        GameTestSupport.tick(200);
        assertEquals("blue_2505", target.method_5781().method_1197());
    }

    @Test
    void onlyTheBaseTierCreditsAPiglinBruteKill() {
        for (class_1792 tier : new class_1792[] {ModItems.PIGLIN_DEADSHOT, ModItems.PIGLIN_DEADSHOT_ARCANITE}) {
            int credits = Shots.credits(ModCriteria.PIGLIN_DEADSHOT_BRUTE_KILL, tier, 2510, class_1299.field_25761, 5.0F, gun -> { });
            assertEquals(tier == ModItems.PIGLIN_DEADSHOT ? 1 : 0, credits);
        }
    }

    @Test
    void theMidasCurseFreezesWalkingRefusesMeleeAndPaysGoldOnDeath() {
        Shots.shooter(2520);
        Shots.floor(2520);
        class_1309 victim = Shots.spawn(class_1299.field_6077, 2520.5, 64, 8.5);
        class_1309 golem = Shots.spawn(class_1299.field_6147, 2520.5, 64, 6.5);
        golem.method_6092(new class_1293(ModEffects.MIDAS_CURSE, 200, 12));

        // A push of 0.5 east and south would move a free mob; under the curse, its x and z stay
        // where it was spawned.
        golem.method_18800(0.5, 0.0, 0.5);
        GameTestSupport.tick(1);
        class_243 position = golem.method_19538();
        assertEquals(2520.5, position.field_1352, 1.0E-9);
        assertEquals(6.5, position.field_1350, 1.0E-9);
        // The melee attack on the victim two blocks south must be refused and leave it at its full
        // 20.
        assertFalse(golem.method_6121(victim));
        assertEquals(20.0F, victim.method_6032());

        // Amplifier 12 makes the drop certain: 0.4 + 12 * 0.05 = 1, of 1 + 12 ingots.
        golem.method_5643(Shots.world().method_48963().method_48831(), 1000.0F);
        // Only item entities holding field_8695 within 2 blocks of the golem's box are counted,
        // and their stack sizes are summed.
        List<class_1542> gold = Shots.world().method_8390(class_1542.class, golem.method_5829().method_1014(2.0),
                item -> item.method_6983().method_31574(class_1802.field_8695));
        assertEquals(13, gold.stream().mapToInt(item -> item.method_6983().method_7947()).sum());
    }
}
