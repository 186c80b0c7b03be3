/*
 * Tests the Arcanite horse armour's ability through real hits. A player rides an armoured horse
 * near a pillager and presses the ability key. The tests then check hit results, horse health, the
 * criterion log and action-bar lines. Each test builds its floor at its own x range, near 4600 and
 * 4650, so the two never overlap. Each restores the player and removes its floor in finally, even
 * when an assertion fails.
 */
package net.zalreren.eb2.armor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1498;
import net.minecraft.class_1588;
import net.minecraft.class_1667;
import net.minecraft.class_3222;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.advancement.ModCriteria;
import net.zalreren.eb2.item.ModItems;
import org.junit.jupiter.api.Test;

class ArcaniteHorseArmorTest {
    @Test
    void pressingHRaisesABarrierThatTurnsBackThreeHitsThenRecharges() {
        class_3222 player = ArmorWorld.reset(4600.5, 65, 0.5);
        ArmorWorld.floor(4598, -2, 4603, 4, 64);
        try {
            class_1498 horse = ArmorWorld.mountHorse(player, ModItems.ARCANITE_HORSE_ARMOR, 4600.5, 64, 0.5);
            class_1588 pillager = ArmorWorld.spawn(class_1299.field_6105, 4600.5, 64, 2.5);
            pillager.method_24830(true);
            // Message and trigger counts are taken as baselines, because the shared player and
            // criterion keep entries from earlier tests.
            int messages = player.messages.size();
            int blocks = ModCriteria.RESONANT_BARRIER_BLOCK.fired.size();

            ArmorWorld.pressAbilityKey();
            // The first three attacks return false and leave the horse at 22 health, which are the
            // barrier's three blocks. The fourth returns true and lowers health.
            assertFalse(pillager.method_6121(horse));
            assertTrue(pillager.method_18798().field_1350 > 1.0, "the attacker is pushed away from the horse");
            // Only the first block is checked here, as exactly one new firing, and the check sits
            // before the second and third attacks.
            assertEquals(blocks + 1, ModCriteria.RESONANT_BARRIER_BLOCK.fired.size());
            assertFalse(pillager.method_6121(horse));
            assertFalse(pillager.method_6121(horse));
            assertEquals(22.0F, horse.method_6032(), 1.0E-4);

            // The barrier is spent: the next hit lands, and H reports the 15-second recharge.
            assertTrue(pillager.method_6121(horse));
            assertTrue(horse.method_6032() < 22.0F);
            ArmorWorld.pressAbilityKey();
            // Read from the baseline on, the bar shows three, two and then one charge marker,
            // followed by the recharge time from the second key press.
            assertEquals(List.of("Resonant Barrier: ◆ ◆ ◆", "Resonant Barrier: ◆ ◆", "Resonant Barrier: ◆",
                    "Resonant Barrier — 15.0s remaining"), ArmorWorld.actionBar(player, messages));
            // 300 ticks cover the 15-second recharge at 20 ticks a second, so the final bar line
            // announces the ability as ready.
            GameTestSupport.tick(300); // the recharge runs out here, not in another test
            List<String> shown = ArmorWorld.actionBar(player, messages);
            assertEquals("Resonant Barrier can now be used again!", shown.get(shown.size() - 1));
        } finally {
            ArmorWorld.undress(player);
            ArmorWorld.clearFloor(4598, -2, 4603, 4, 64);
        }
    }

    @Test
    void anArrowAtTheShieldedHorseFliesBackFasterAsTheRidersOwn() {
        class_3222 player = ArmorWorld.reset(4650.5, 65, 0.5);
        ArmorWorld.floor(4648, -2, 4653, 8, 64);
        try {
            class_1498 horse = ArmorWorld.mountHorse(player, ModItems.ARCANITE_HORSE_ARMOR, 4650.5, 64, 0.5);
            class_1588 pillager = ArmorWorld.spawn(class_1299.field_6105, 4650.5, 64, 6.5);
            pillager.method_24830(true);
            ArmorWorld.pressAbilityKey();

            // The arrow starts at z 2.5, between pillager and horse, is owned by the pillager, and
            // is aimed along -z, toward the horse at z 0.5.
            class_1667 arrow = new class_1667(class_1299.field_6122, GameTestSupport.world());
            arrow.method_5814(4650.5, 65.5, 2.5);
            arrow.method_7432(pillager);
            arrow.method_7485(0.0, 0.0, -1.0, 2.0F, 0.0F);
            GameTestSupport.world().method_8649(arrow);
            GameTestSupport.tick(1);

            // After one tick the pillager's arrow is gone and the horse still has 22 health. A
            // different live arrow, owned by the rider, must be found within 3 blocks of the
            // horse's box.
            assertTrue(arrow.method_31481());
            assertEquals(22.0F, horse.method_6032(), 1.0E-4);
            class_1667 returned = GameTestSupport.world().method_8390(class_1667.class, horse.method_5829().method_1014(3.0),
                    each -> !each.method_31481()).get(0);
            assertSame(player, returned.method_24921());
            // The returned arrow's speed must be 3.0 within 0.05, against the 2.0 the original was
            // given, and it must move along +z, back toward the pillager.
            assertEquals(3.0, returned.method_18798().method_1033(), 0.05);
            assertTrue(returned.method_18798().field_1350 > 0.0);
            horse.method_31472(); // a barrier on a gone horse ends without a recharge
        } finally {
            ArmorWorld.undress(player);
            ArmorWorld.clearFloor(4648, -2, 4653, 8, 64);
        }
    }
}
