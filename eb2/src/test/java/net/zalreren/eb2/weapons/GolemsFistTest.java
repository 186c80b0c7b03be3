/*
 * Drives the Golem's Fist through Shots. A level shot at a target on the same floor counts as a
 * headshot for 10.5. A raised target, or a shot aimed down at the feet, takes the 7 of a body
 * shot. Sneaking turns the use into a reload, and only the base tier counts toward the iron golem
 * kill criterion. Each test picks its own x for its lane, so blocks and mobs from one stay out of
 * another.
 */
package net.zalreren.eb2.weapons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.advancement.ModCriteria;
import net.zalreren.eb2.item.ModItems;
import org.junit.jupiter.api.Test;

class GolemsFistTest {
    @Test
    void aHeadshotDealsTenAndAHalfWeakensTheTargetAndStrengthensTheShooter() {
        class_3222 player = Shots.shooter(2400);
        Shots.floor(2400);
        // The target stands six blocks ahead on the floor at y 63, and the level shot counts as a
        // headshot: health goes from 20 to 9.5.
        class_1309 target = Shots.spawn(class_1299.field_6077, 2400.5, 64, 6.5);
        class_1799 gun = Shots.loaded(ModItems.GOLEMS_FIST, 12);

        assertTrue(Shots.fire(player));
        assertEquals(11, Shots.rounds(gun));
        assertEquals(1, Shots.projectiles());
        GameTestSupport.tick(3);
        assertEquals(20.0F - 10.5F, target.method_6032(), 1.0E-4F);
        assertEquals(0, target.field_6008);
        assertEquals(0, target.method_6112(class_1294.field_5911).method_5578());
        assertEquals(0, player.method_6112(class_1294.field_5910).method_5578());
    }

    @Test
    void aTargetStandingHigherTakesTheSevenOfABodyShot() {
        class_3222 player = Shots.shooter(2410);
        Shots.floor(2410);
        // A stone block under the target's spot lifts it one block, so the same level shot now
        // strikes its body.
        Shots.world().method_8501(new class_2338(2410, 64, 6), class_2246.field_10340.method_9564());
        class_1309 target = Shots.spawn(class_1299.field_6077, 2410.5, 65, 6.5);
        Shots.loaded(ModItems.GOLEMS_FIST, 12);

        Shots.fire(player);
        GameTestSupport.tick(3);
        assertEquals(20.0F - 7.0F, target.method_6032(), 1.0E-4F);
    }

    @Test
    void aShotAtTheLegsFromAboveTheHeadIsABodyShot() {
        Shots.shooter(2415);
        Shots.floor(2415);
        class_1309 target = Shots.spawn(class_1299.field_6077, 2415.5, 64, 6.5);
        Shots.loaded(ModItems.GOLEMS_FIST, 12);
        GameTestSupport.lookAt(new class_2338(2415, 64, 6));

        Shots.fire(GameTestSupport.player());
        GameTestSupport.tick(3);
        assertEquals(20.0F - 7.0F, target.method_6032(), 1.0E-4F);
    }

    @Test
    void sneakingReloadsFromInventoryInsteadOfFiring() {
        class_3222 player = Shots.shooter(2420);
        class_1799 gun = Shots.loaded(ModItems.GOLEMS_FIST, 0);
        class_1799 rounds = new class_1799(ModItems.STOLI_AMMO_STANDARD, 20);
        // Twenty rounds sit in slot 5: the reload fills the empty 12-round magazine and leaves 20
        // - 12 = 8.
        player.method_31548().method_5447(5, rounds);
        player.method_5660(true);

        // The reload still reports the use as accepted, yet it makes no projectile.
        assertTrue(Shots.fire(player));
        player.method_5660(false);
        assertEquals(0, Shots.projectiles());
        assertEquals(12, Shots.rounds(gun));
        assertEquals(8, rounds.method_7947());
    }

    @Test
    void onlyTheBaseTierCreditsAnIronGolemKill() {
        for (class_1792 tier : new class_1792[] {ModItems.GOLEMS_FIST, ModItems.GOLEMS_FIST_ARCANITE}) {
            // The mob is set to 5 health so that one shot kills it; no extra preparation of the
            // stack is needed.
            int credits = Shots.credits(ModCriteria.GOLEMS_FIST_IRON_GOLEM_KILL, tier, 2430, class_1299.field_6147, 5.0F, gun -> { });
            assertEquals(tier == ModItems.GOLEMS_FIST ? 1 : 0, credits);
        }
    }
}
