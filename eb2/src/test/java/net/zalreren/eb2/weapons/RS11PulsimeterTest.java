/*
 * Exercises the RS-11 Pulsimeter. A body hit deals 17.5 to a 100-health mob and adds a ten-second
 * red glow carried by the team eb2_red_glow, with the mob's old team restored afterwards. A mob
 * standing one block lower takes a 26.25 headshot, and a hit lights a creeper. Shots that strike
 * blocks prime TNT and switch a lamp on. The TNT case runs for both tiers and counts
 * PULSIMETER_IGNITE_TNT only for the base one.
 */
package net.zalreren.eb2.weapons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1541;
import net.minecraft.class_1548;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2453;
import net.minecraft.class_3222;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.advancement.ModCriteria;
import net.zalreren.eb2.effect.ModEffects;
import net.zalreren.eb2.item.ModItems;
import org.junit.jupiter.api.Test;

class RS11PulsimeterTest {
    @Test
    void aBodyShotDealsSeventeenAndAHalfAndMarksTheTargetWithARedGlowForTenSeconds() {
        class_3222 player = Shots.shooter(2700);
        Shots.floor(2700);
        class_1309 target = Shots.spawn(class_1299.field_6147, 2700.5, 64, 6.5);
        class_1799 gun = Shots.loaded(ModItems.RS_11_PULSIMETER, 6);

        assertTrue(Shots.fire(player));
        assertEquals(5, Shots.rounds(gun));
        assertEquals(1, Shots.projectiles());
        GameTestSupport.tick(3);
        // The mob starts at 100, so 82.5 should remain.
        assertEquals(100.0F - 17.5F, target.method_6032(), 1.0E-4F);
        assertEquals(0, target.method_6112(ModEffects.RED_GLOW).method_5578());
        assertTrue(target.method_5851());
        assertEquals("eb2_red_glow", target.method_5781().method_1197());

        // The glow is still on 193 ticks after the shot; by 203, the glow, its team and the
        // RED_GLOW effect are all gone.
        GameTestSupport.tick(190);
        assertTrue(target.method_5851());
        GameTestSupport.tick(10);
        assertFalse(target.method_5851());
        assertNull(target.method_5781());
        assertNull(target.method_6112(ModEffects.RED_GLOW));
    }

    @Test
    void aTargetOnATeamGoesBackToItWhenTheGlowEnds() {
        class_3222 player = Shots.shooter(2705);
        Shots.floor(2705);
        class_1309 target = Shots.spawn(class_1299.field_6147, 2705.5, 64, 6.5);
        Shots.world().method_14170().method_1172(target.method_5820(), Shots.world().method_14170().method_1171("blue_2705"));
        Shots.loaded(ModItems.RS_11_PULSIMETER, 6);

        Shots.fire(player);
        GameTestSupport.tick(3);
        assertEquals("eb2_red_glow", target.method_5781().method_1197());
        GameTestSupport.tick(200);
        assertEquals("blue_2705", target.method_5781().method_1197());
    }

    @Test
    void aLowHeadTakesTheHeadshotAndAHitCreeperIsLit() {
        class_3222 player = Shots.shooter(2710);
        Shots.floor(2710);
        // The floor block under the mob's spot is cleared and stone goes one lower, so the mob
        // stands at y 63. The level shot then reaches its head for 26.25, one and a half times the
        // body value.
        Shots.world().method_8501(new class_2338(2710, 63, 6), class_2246.field_10124.method_9564());
        Shots.world().method_8501(new class_2338(2710, 62, 6), class_2246.field_10340.method_9564());
        class_1309 golem = Shots.spawn(class_1299.field_6147, 2710.5, 63, 6.5);
        Shots.loaded(ModItems.RS_11_PULSIMETER, 6);
        Shots.fire(player);
        GameTestSupport.tick(3);
        assertEquals(100.0F - 26.25F, golem.method_6032(), 1.0E-4F);

        // A second shooter gets a fresh lane ten blocks over, so the golem and the creeper never
        // share a line of fire.
        player = Shots.shooter(2720);
        Shots.floor(2720);
        class_1548 creeper = Shots.spawn(class_1299.field_6046, 2720.5, 64, 6.5);
        Shots.loaded(ModItems.RS_11_PULSIMETER, 6);
        Shots.fire(player);
        GameTestSupport.tick(3);
        // The test takes a method_7007 value of 1 as the sign that the hit lit the creeper.
        assertEquals(1, creeper.method_7007());
    }

    @Test
    void shotBlocksPrimeTntCreditingOnlyTheBaseTierAndLightLamps() {
        for (class_1792 tier : new class_1792[] {ModItems.RS_11_PULSIMETER, ModItems.RS_11_PULSIMETER_ARCANITE}) {
            class_3222 player = Shots.shooter(2730);
            // The TNT sits at y 65 and z 8, in the level shot's path, with no floor laid. The hit
            // must leave air there and exactly one primed TNT entity within a block of it.
            class_2338 tnt = new class_2338(2730, 65, 8);
            Shots.world().method_8501(tnt, class_2246.field_10375.method_9564());
            Shots.loaded(tier, 6);
            // The fired list grows across tests, so only the difference this shot makes is
            // compared.
            int before = ModCriteria.PULSIMETER_IGNITE_TNT.fired.size();
            Shots.fire(player);
            GameTestSupport.tick(3);
            assertTrue(Shots.world().method_8320(tnt).method_26215());
            assertEquals(1, Shots.world().method_8390(class_1541.class, new class_238(tnt).method_1014(1.0), e -> true).size());
            assertEquals(tier == ModItems.RS_11_PULSIMETER ? 1 : 0, ModCriteria.PULSIMETER_IGNITE_TNT.fired.size() - before);
        }

        class_3222 player = Shots.shooter(2740);
        class_2338 lamp = new class_2338(2740, 65, 8);
        Shots.world().method_8501(lamp, class_2246.field_10524.method_9564());
        Shots.loaded(ModItems.RS_11_PULSIMETER, 6);
        Shots.fire(player);
        GameTestSupport.tick(3);
        // The lamp's field_11413 property must read true after the hit.
        assertTrue(Shots.world().method_8320(lamp).method_11654(class_2453.field_11413));
    }
}
