/*
 * Tests The Vindicator's shot and streak. A hit deals 12.5, spends one round, starts the cooldown
 * on server and client, and raises the charge kept on the stack. With the charge preset to 4, the
 * fifth hit resets it to 0, gives the shooter two effects, poisons the target and sets off a blast
 * that also reaches a bystander. assertEffect checks amplifier and remaining time for those
 * effects.
 */
package net.zalreren.eb2.weapons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.loader.impl.launch.StandInGame;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.item.ModItems;
import net.zalreren.eb2.item.TheVindicatorItem;
import org.junit.jupiter.api.Test;

class TheVindicatorTest {
    @Test
    void aShotDealsTwelveAndAHalfSpendsOneRoundAndBuildsTheStreak() {
        class_3222 player = Shots.shooter(2100);
        Shots.floor(2100);
        class_1309 target = Shots.spawn(class_1299.field_6077, 2100.5, 64, 6.5);
        class_1799 gun = Shots.loaded(ModItems.THE_VINDICATOR, 8);

        assertTrue(Shots.fire(player));
        assertEquals(7, Shots.rounds(gun));
        assertEquals(1, Shots.projectiles());
        // The cooldown must also show on the client-side player, not only on the server player
        // that fired.
        assertTrue(StandInGame.client().field_1724.method_7357().method_7904(ModItems.THE_VINDICATOR), "the client's player cools down too");
        GameTestSupport.tick(3);
        assertEquals(20.0F - 12.5F, target.method_6032(), 1.0E-4F);
        assertEquals(1, TheVindicatorItem.getCharge(gun));
    }

    @Test
    void theFifthHitBlessesTheShooterPoisonsTheTargetAndBurstsOnBystanders() {
        class_3222 player = Shots.shooter(2110);
        Shots.floor(2110);
        Shots.floor(2112);
        class_1309 target = Shots.spawn(class_1299.field_6077, 2110.5, 64, 6.5);
        // The bystander stands two blocks east of the target, on its own floor strip, outside the
        // line of fire.
        class_1309 bystander = Shots.spawn(class_1299.field_6147, 2112.5, 64, 6.5);
        class_1799 gun = Shots.loaded(ModItems.THE_VINDICATOR, 8);
        TheVindicatorItem.setCharge(gun, 4);

        Shots.fire(player);
        GameTestSupport.tick(3);
        // Charge 4 plus this hit completes the streak, which then starts over from 0.
        assertEquals(0, TheVindicatorItem.getCharge(gun));
        assertEffect(player.method_6112(class_1294.field_5926), 1, 6000);
        assertEffect(player.method_6112(class_1294.field_5910), 0, 240);
        assertEffect(target.method_6112(class_1294.field_5899), 1, 120);
        // 12.5 from the shot, then the full 10 of the blast at its own position
        assertFalse(target.method_5805());
        // Two blocks from the target: 10 * (1 - 2 / 4.5).
        assertEquals(100.0F - 10.0F * (1.0F - 2.0F / 4.5F), bystander.method_6032(), 1.0E-3F);
    }

    private static void assertEffect(class_1293 effect, int amplifier, int duration) {
        assertEquals(amplifier, effect.method_5578());
        // The effect has ticked at most once since it was given.
        assertTrue(effect.method_5584() >= duration - 1 && effect.method_5584() <= duration, "duration " + effect.method_5584());
    }
}
