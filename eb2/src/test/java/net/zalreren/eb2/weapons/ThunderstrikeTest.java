/*
 * Tests the Thunderstrike's shot, charge and lightning. A hit deals 13, spends one round, adds 1
 * wear and raises the charge, and the cooldown ends 24 ticks after firing. The fifth hit calls
 * lightning at the target and resets the charge. A shot that strikes a block instead resets it
 * too. Only the base tier credits the charged-creeper criterion.
 */
package net.zalreren.eb2.weapons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.advancement.ModCriteria;
import net.zalreren.eb2.item.ModItems;
import net.zalreren.eb2.item.ThunderstrikeItem;
import org.junit.jupiter.api.Test;

class ThunderstrikeTest {
    @Test
    void aShotDealsThirteenSpendsOneRoundBuildsChargeAndCoolsDown() {
        class_3222 player = Shots.shooter(2000);
        Shots.floor(2000);
        class_1309 target = Shots.spawn(class_1299.field_6077, 2000.5, 64, 6.5);
        class_1799 gun = Shots.loaded(ModItems.THUNDERSTRIKE, 8);

        assertTrue(Shots.fire(player));
        assertEquals(7, Shots.rounds(gun));
        assertEquals(1, gun.method_7919());
        assertEquals(1, Shots.projectiles());
        GameTestSupport.tick(3);
        assertEquals(20.0F - 13.0F, target.method_6032(), 1.0E-4F);
        assertEquals(1, ThunderstrikeItem.getCharge(gun));
        // Within three ticks the projectile has landed and is no longer counted.
        assertEquals(0, Shots.projectiles());

        // The cooldown is still on 23 ticks after firing and off after 24.
        GameTestSupport.tick(20);
        assertTrue(player.method_7357().method_7904(ModItems.THUNDERSTRIKE));
        GameTestSupport.tick(1);
        assertFalse(player.method_7357().method_7904(ModItems.THUNDERSTRIKE));
    }

    @Test
    void theFifthHitCallsLightningAndAMissResetsTheCharge() {
        class_3222 player = Shots.shooter(2010);
        Shots.floor(2010);
        class_1309 target = Shots.spawn(class_1299.field_6077, 2010.5, 64, 6.5);
        class_1799 gun = Shots.loaded(ModItems.THUNDERSTRIKE, 8);
        ThunderstrikeItem.setCharge(gun, 4);

        Shots.fire(player);
        GameTestSupport.tick(3);
        assertEquals(0, ThunderstrikeItem.getCharge(gun));
        // Exactly one lightning entity is expected within 2 blocks of the target's box.
        assertEquals(1, Shots.world().method_8390(class_1538.class, target.method_5829().method_1014(2.0), e -> true).size());

        ThunderstrikeItem.setCharge(gun, 3);
        // The target is taken out of the world and stone is set at z 8 in the shot's path, so the
        // next shot meets the block and misses.
        target.method_31472();
        Shots.world().method_8501(new class_2338(2010, 65, 8), class_2246.field_10340.method_9564());
        Shots.fire(player);
        GameTestSupport.tick(3);
        assertEquals(0, ThunderstrikeItem.getCharge(gun));
    }

    @Test
    void onlyTheBaseTierCreditsTheChargedCreeper() {
        for (class_1792 tier : new class_1792[] {ModItems.THUNDERSTRIKE, ModItems.THUNDERSTRIKE_ARCANITE}) {
            // With the charge preset to 4, this shot is the fifth hit. The creeper at 20 keeps 7
            // after the shot's 13, so the lightning strikes a living creeper.
            int credits = Shots.credits(ModCriteria.THUNDERSTRIKE_CHARGE_CREEPER, tier, 2020, class_1299.field_6046, 20.0F,
                    gun -> ThunderstrikeItem.setCharge(gun, 4));
            assertEquals(tier == ModItems.THUNDERSTRIKE ? 1 : 0, credits);
        }
    }
}
