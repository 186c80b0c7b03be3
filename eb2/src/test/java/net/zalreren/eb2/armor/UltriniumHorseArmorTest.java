/*
 * Drives the Ultrinium horse armour's H-key leap. The horse is launched upward and lands on a
 * stone floor; the shockwave hurts a pillager 6 blocks away, credited to the rider, while the
 * horse takes no fall damage. A second press during the cooldown yields three action-bar messages.
 * The second test leaps off a pillar 36 blocks above the floor and expects the cataclysmic-impact
 * criterion, but not the 200-block one. That test waits out the cooldown in finally.
 */
package net.zalreren.eb2.armor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1498;
import net.minecraft.class_1588;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.advancement.ModCriteria;
import net.zalreren.eb2.item.ModItems;
import org.junit.jupiter.api.Test;

class UltriniumHorseArmorTest {
    @Test
    void pressingHLeapsTheHorseAndItsLandingShakesNearbyEnemies() {
        class_3222 player = ArmorWorld.reset(4700.5, 65, 0.5);
        // Floor from x 4690 to 4711 and z -10 to 25, top at 64, wide enough for wherever the leap
        // lands.
        ArmorWorld.floor(4690, -10, 4711, 25, 64);
        try {
            class_1498 horse = ArmorWorld.mountHorse(player, ModItems.ULTRINIUM_HORSE_ARMOR, 4700.5, 64, 0.5);
            // The pillager stands 6 blocks from the horse along z, close enough for the landing to
            // reach it.
            class_1588 near = ArmorWorld.spawn(class_1299.field_6105, 4700.5, 64, 6.5);
            near.method_24830(true);
            int messages = player.messages.size();

            ArmorWorld.pressAbilityKey();
            GameTestSupport.tick(3);
            // Three ticks after the press the horse is more than 2 blocks above its start at 64.
            assertTrue(horse.method_23318() > 66.0, "the horse is launched upward");
            GameTestSupport.tick(40);
            // Forty more ticks give the horse time to land.
            assertTrue(horse.method_24828());
            // The shockwave deals 12 for the rider; the horse takes no fall damage.
            assertEquals(8.0F, near.method_6032(), 1.0E-4);
            assertSame(player, near.method_6081().method_5529());
            assertEquals(22.0F, horse.method_6032(), 1.0E-4);

            ArmorWorld.pressAbilityKey();
            // 160 ticks outlast the cooldown; unlike the Etherion test the remaining time is
            // checked only by its prefix and suffix, not its exact figure.
            GameTestSupport.tick(160);
            List<String> told = ArmorWorld.actionBar(player, messages);
            assertEquals(3, told.size(), told.toString());
            assertEquals("Seismic Leap", told.get(0));
            assertTrue(told.get(1).startsWith("Seismic Leap — ") && told.get(1).endsWith("s remaining"), told.get(1));
            assertEquals("Seismic Leap can now be used again!", told.get(2));
        } finally {
            ArmorWorld.undress(player);
            ArmorWorld.clearFloor(4690, -10, 4711, 25, 64);
        }
    }

    @Test
    void aLeapOffAHighPillarLandsACataclysmicImpact() {
        class_3222 player = ArmorWorld.reset(4750.5, 101, 0.5);
        ArmorWorld.floor(4745, -5, 4756, 25, 64);
        // The pillar block sits at y 99, so its top is at 100, where the horse is mounted.
        class_2338 pillar = new class_2338(4750, 99, 0);
        GameTestSupport.world().method_8501(pillar, class_2246.field_10340.method_9564());
        try {
            class_1498 horse = ArmorWorld.mountHorse(player, ModItems.ULTRINIUM_HORSE_ARMOR, 4750.5, 100, 0.5);
            int cataclysmic = ModCriteria.CATACLYSMIC_IMPACT.fired.size();
            int twoHundred = ModCriteria.SEISMIC_LEAP_200_BLOCKS.fired.size();

            ArmorWorld.pressAbilityKey();
            GameTestSupport.tick(80);
            // The horse ends on the floor at 64, 36 blocks below the pillar top.
            assertEquals(64.0, horse.method_23318(), 1.0E-9);
            assertEquals(cataclysmic + 1, ModCriteria.CATACLYSMIC_IMPACT.fired.size());
            // No firing of the 200-block criterion: the drop here is 36 blocks.
            assertEquals(twoHundred, ModCriteria.SEISMIC_LEAP_200_BLOCKS.fired.size());
            // 22 is the health the horse is checked to still have after the fall.
            assertEquals(22.0F, horse.method_6032(), 1.0E-4);
        } finally {
            GameTestSupport.tick(120); // the cooldown runs out here, not in another test (also when an assert failed)
            ArmorWorld.undress(player);
            ArmorWorld.clearFloor(4745, -5, 4756, 25, 64);
            // The pillar is removed separately, since clearFloor only clears layer 63.
            GameTestSupport.world().method_8650(pillar, false);
        }
    }
}
