/*
 * Drives the Etherion horse armour's H-key charge end to end. The mounted player presses the key
 * and the horse dashes along +z through three pillagers on a stone floor. Each pillager takes 8
 * once, credited to the rider, and the triple-hit criterion fires once. A second press during the
 * cooldown reports the time left, and the ready message follows. The second test checks that a
 * plain horse refuses and that a charge off a 6-block ledge lands the horse unhurt; it waits out
 * the cooldown in finally so no later test starts with it running.
 */
package net.zalreren.eb2.armor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1498;
import net.minecraft.class_1588;
import net.minecraft.class_3222;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.advancement.ModCriteria;
import net.zalreren.eb2.item.ModItems;
import org.junit.jupiter.api.Test;

class EtherionHorseArmorTest {
    @Test
    void pressingHChargesTheHorseForwardThroughEnemiesThenCoolsDown() {
        class_3222 player = ArmorWorld.reset(4500.5, 65, 0.5);
        // Floor from x 4498 to 4503 and z -2 to 40, top at 64, long enough for the 15-tick dash,
        // which passes z 15 at 1.5 blocks a tick.
        ArmorWorld.floor(4498, -2, 4503, 40, 64);
        try {
            class_1498 horse = ArmorWorld.mountHorse(player, ModItems.ETHERION_HORSE_ARMOR, 4500.5, 64, 0.5);
            // The pillagers stand at z 4.5, 8.5 and 12.5, all inside the stretch the dash covers.
            List<class_1588> inPath = List.of(ArmorWorld.spawn(class_1299.field_6105, 4500.5, 64, 4.5),
                    ArmorWorld.spawn(class_1299.field_6105, 4500.5, 64, 8.5),
                    ArmorWorld.spawn(class_1299.field_6105, 4500.5, 64, 12.5));
            inPath.forEach(pillager -> pillager.method_24830(true));
            // Baselines taken before the press, so only messages and criterion firings from this
            // charge are counted.
            int messages = player.messages.size();
            int tripleHits = ModCriteria.MOUNTED_CHARGE_TRIPLE_HIT.fired.size();

            ArmorWorld.pressAbilityKey();
            GameTestSupport.tick(15);
            assertTrue(horse.method_23321() > 15.0, "the horse dashed 1.5 blocks a tick along +z");
            for (class_1588 pillager : inPath) {
                // 8 damage, once each, credited to the rider.
                assertEquals(12.0F, pillager.method_6032(), 1.0E-4);
                assertSame(player, pillager.method_6081().method_5529());
            }
            // Three pillagers struck in one charge fire the triple-hit criterion exactly once.
            assertEquals(tripleHits + 1, ModCriteria.MOUNTED_CHARGE_TRIPLE_HIT.fired.size());

            ArmorWorld.pressAbilityKey();
            // 120 ticks outlast the cooldown that began at the first press.
            GameTestSupport.tick(120);
            // The second press comes 16 ticks after the first (1 + 15), so 6 s - 0.8 s leaves 5.2
            // s; any other tick count in between changes this text.
            assertEquals(List.of("Mounted Charge", "Mounted Charge — 5.2s remaining", "Mounted Charge can now be used again!"),
                    ArmorWorld.actionBar(player, messages));
        } finally {
            ArmorWorld.undress(player);
            ArmorWorld.clearFloor(4498, -2, 4503, 40, 64);
        }
    }

    @Test
    void aHorseWithoutAbilityArmourCannotAndAChargeOffALedgeTakesNoFallDamage() {
        class_3222 player = ArmorWorld.reset(4550.5, 71, 0.5);
        // A high floor (top 70, z -2 to 2) and a low one (top 64, z 3 to 30) make a 6-block ledge
        // along +z.
        ArmorWorld.floor(4549, -2, 4552, 2, 70);
        ArmorWorld.floor(4549, 3, 4552, 30, 64);
        try {
            class_1498 plain = ArmorWorld.mountHorse(player, null, 4550.5, 70, 0.5);
            int messages = player.messages.size();
            ArmorWorld.pressAbilityKey();
            // The plain horse answers the press with this single action-bar message and no charge.
            assertEquals(List.of("No Horse Armor Ability Available"), ArmorWorld.actionBar(player, messages));
            // The player leaves the plain horse before an armoured one is mounted at the same
            // spot.
            player.method_5848();
            plain.method_31472();

            // The charge carries the horse over the edge; it lands 6 blocks lower unhurt.
            class_1498 horse = ArmorWorld.mountHorse(player, ModItems.ETHERION_HORSE_ARMOR, 4550.5, 70, 0.5);
            ArmorWorld.pressAbilityKey();
            GameTestSupport.tick(20);
            // Exactly 64 means the horse came to rest on the lower floor.
            assertEquals(64.0, horse.method_23318(), 1.0E-9);
            // 22 is the health the horse is checked to still have after the 6-block drop.
            assertEquals(22.0F, horse.method_6032(), 1.0E-4);
        } finally {
            GameTestSupport.tick(100); // the cooldown runs out here, not in another test (also when an assert failed)
            ArmorWorld.undress(player);
            ArmorWorld.clearFloor(4549, -2, 4552, 2, 70);
            ArmorWorld.clearFloor(4549, 3, 4552, 30, 64);
        }
    }
}
