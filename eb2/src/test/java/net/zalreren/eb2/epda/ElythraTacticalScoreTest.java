/*
 * Reads the client-side tactical analyzer and combat monitor after real game ticks. readiness
 * ticks once and then analyzes the client, so each reading reflects the item just put in hand.
 * Weapon scores are measured against an unarmed baseline taken in the same test, so the other
 * readiness terms cancel out. The combat monitor's state is shared between tests, so it is reset
 * both before and after use.
 */
package net.zalreren.eb2.epda;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.loader.impl.launch.StandInGame;
import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1548;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.client.epda.tactical.ElythraCombatMonitor;
import net.zalreren.eb2.client.epda.tactical.ElythraTacticalAnalyzer;
import net.zalreren.eb2.item.ModItems;
import org.junit.jupiter.api.Test;

/** Combat seen through the device: the tactical analyzer's weapon score and the combat monitor. */
class ElythraTacticalScoreTest {
    private static int readiness() {
        GameTestSupport.tick(1);
        return ElythraTacticalAnalyzer.analyze(StandInGame.client()).readinessScore();
    }

    @Test
    void aHeldDmnd246AddsItsRegisteredWeaponScore() {
        class_3222 player = EpdaTestSupport.operator(7600, 0);
        // The device goes into slot 1 and the main hand is emptied. The baseline then counts no
        // held weapon while the player still carries the device.
        player.method_31548().method_5447(1, new class_1799(ModItems.ETHEREAL_PERSONAL_ASSISTANT_DEVICE));
        player.method_6122(class_1268.field_5808, class_1799.field_8037);
        int unarmed = readiness();
        GameTestSupport.hold(ModItems.DMND_246);
        // Each difference is taken from the same unarmed reading, not from the previous weapon:
        // DMND_246 adds 12 and the Ultrinium variant adds 20.
        assertEquals(12, readiness() - unarmed);
        GameTestSupport.hold(ModItems.DMND_246_ULTRINIUM);
        assertEquals(20, readiness() - unarmed);
    }

    @Test
    void attackingAHostileEngagesCombatButAVillagerDoesNot() {
        class_3222 player = EpdaTestSupport.operator(7700, 0);
        ElythraCombatMonitor.reset();
        class_1309 villager = class_1299.field_6077.method_5883(GameTestSupport.world());
        villager.method_5814(7700.5, 64, 2.5);
        GameTestSupport.world().method_8649(villager);
        // The villager does take damage, as the health check below shows, yet the state stays
        // IDLE. Hitting something therefore does not engage combat; only a hostile target like the
        // creeper does.
        StandInGame.client().attackEntity(villager);
        GameTestSupport.tick(1);
        assertEquals(ElythraCombatMonitor.CombatState.IDLE, ElythraCombatMonitor.getCombatState());
        assertTrue(villager.method_6032() < villager.method_6063());

        class_1548 creeper = class_1299.field_6046.method_5883(GameTestSupport.world());
        creeper.method_5814(7700.5, 64, 2.5);
        GameTestSupport.world().method_8649(creeper);
        StandInGame.client().attackEntity(creeper);
        GameTestSupport.tick(1);
        assertEquals(ElythraCombatMonitor.CombatState.ENGAGED, ElythraCombatMonitor.getCombatState());
        // Removes both entities and resets the monitor so other tests start IDLE.
        villager.method_31472();
        creeper.method_31472();
        ElythraCombatMonitor.reset();
    }
}
