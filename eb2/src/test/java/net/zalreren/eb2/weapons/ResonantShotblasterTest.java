/*
 * Fires one shot of the resonant shotblaster at a target that starts with 100 health, then checks
 * the ammo used, the pellet count, distance-scaled damage, two status effects and a three-block
 * trap around the target. The test then removes the thorns effect and follows the trap until it
 * breaks, checking when it breaks and the damage the break deals.
 */
package net.zalreren.eb2.weapons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.effect.ModEffects;
import net.zalreren.eb2.item.ModItems;
import org.junit.jupiter.api.Test;

class ResonantShotblasterTest {
    @Test
    void aShotFiresNinePelletsAndTrapsTheTargetInAmethystThatBreaksForSixDamage() {
        class_3222 player = Shots.shooter(2200);
        Shots.floor(2200);
        class_1309 target = Shots.spawn(class_1299.field_6147, 2200.5, 64, 3.5);
        // Distance from the player's eye to the target's position; damage falls off linearly with
        // it.
        double distance = player.method_33571().method_1022(target.method_19538());
        class_1799 gun = Shots.loaded(ModItems.RESONANT_SHOTBLASTER, 10);

        // One shot takes one round of the ten loaded and spawns nine pellets.
        assertTrue(Shots.fire(player));
        assertEquals(9, Shots.rounds(gun));
        assertEquals(9, Shots.projectiles());
        GameTestSupport.tick(2);
        // Every pellet lands: each resets the target's hurt cooldown for the next.
        assertEquals(100.0F - 9 * 3.5F * (1.0F - (float) (distance / 50.0)), target.method_6032(), 1.0E-4F);
        class_1293 thorns = target.method_6112(ModEffects.RESONANT_THORNS);
        assertEquals(1, thorns.method_5578());
        assertEquals(4, target.method_6112(class_1294.field_5909).method_5578());
        class_2338 feet = new class_2338(2200, 64, 3);
        // The floor block under the feet stays, while the three blocks from the feet upward become
        // trap blocks.
        assertEquals(class_2246.field_10340, Shots.world().method_8320(feet.method_10074()).method_26204());
        for (int up = 0; up <= 2; up++) {
            assertEquals(class_2246.field_27161, Shots.world().method_8320(feet.method_10086(up)).method_26204());
        }

        // The thorns' own magic ticks are taken away, so the trap's damage stands alone.
        GameTestSupport.tick(40);
        // Removing thorns after 40 ticks leaves the break as the only source of damage from here
        // on.
        target.method_6016(ModEffects.RESONANT_THORNS);
        // At 60 ticks after firing (2 + 40 + 18) the trap is still standing; the single next tick
        // breaks it.
        GameTestSupport.tick(18);
        float beforeBreak = target.method_6032();
        assertEquals(class_2246.field_27161, Shots.world().method_8320(feet).method_26204());
        GameTestSupport.tick(1);
        for (int up = 0; up <= 2; up++) {
            assertTrue(Shots.world().method_8320(feet.method_10086(up)).method_26215());
        }
        // The break itself deals exactly 6 damage.
        assertEquals(beforeBreak - 6.0F, target.method_6032(), 1.0E-4F);
    }
}
