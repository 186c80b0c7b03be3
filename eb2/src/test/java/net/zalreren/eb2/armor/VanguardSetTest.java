/*
 * Drives one player through a full Vanguard armor set and checks its effects by their numbers. It
 * reads the attributes after a tick, then the damage and knockback of a first sprint hit on a
 * fresh mob, then a second hit with the charge spent, then a plain hit once one piece is swapped.
 * Each step depends on the one before, since the same sprinting player arms and spends the charge.
 */
package net.zalreren.eb2.armor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1588;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.item.ModItems;
import org.junit.jupiter.api.Test;

class VanguardSetTest {
    @Test
    void fullVanguardSetIsFasterAndTheFirstHitOfASprintIsACharge() {
        class_3222 player = ArmorWorld.reset(4300.5, 64, 0.5);
        ArmorWorld.wear(player, ModItems.ETHERION_VANGUARD_HELMET, ModItems.ETHERION_CHESTPLATE,
                ModItems.ETHERION_LEGGINGS, ModItems.ETHERION_BOOTS);
        try {
            GameTestSupport.tick(1);
            // One tick lets the set take effect; both attributes must then read 10% over their
            // base, 0.11 and 4.4.
            assertEquals(0.1 * 1.10, player.method_45325(class_5134.field_23719), 1.0E-9);
            assertEquals(4.0 * 1.10, player.method_45325(class_5134.field_23723), 1.0E-9);

            // Starting a sprint arms the charge: the hit of 1 gets the melee 1.15 and the charge 1.20,
            // and the sprint knockback of 0.5 grows by half (on top of half the hit's own push of 0.4).
            player.method_5728(true);
            GameTestSupport.tick(1);
            // A fresh mob one block along z starts at the 20 health these sums begin from and at
            // rest, so 20 minus 1.38 and a push of 0.95 come from this hit alone.
            class_1588 first = ArmorWorld.spawn(class_1299.field_6105, 4300.5, 64, 1.5);
            player.method_7324(first);
            assertEquals(20.0F - 1.0F * 1.15F * 1.20F, first.method_6032(), 1.0E-4);
            assertEquals(0.2 + 0.5 * 1.50, horizontalSpeed(first.method_18798()), 1.0E-6);

            // The sprint goes on, but the charge was spent: only the melee bonus, plain knockback.
            player.method_5728(true);
            // Sprint was set again while already on, which must not re-arm the charge: the second
            // mob expects 18.85 health and a push of 0.7.
            GameTestSupport.tick(1);
            class_1588 second = ArmorWorld.spawn(class_1299.field_6105, 4300.5, 64, 2.5);
            player.method_7324(second);
            assertEquals(20.0F - 1.0F * 1.15F, second.method_6032(), 1.0E-4);
            assertEquals(0.2 + 0.5, horizontalSpeed(second.method_18798()), 1.0E-6);

            // Without the full set: no bonus, and the speed modifiers come off on the next tick.
            player.method_5673(class_1304.field_6169, new class_1799(ModItems.ARCANITE_VANGUARD_HELMET));
            GameTestSupport.tick(1);
            assertEquals(0.1, player.method_45325(class_5134.field_23719), 1.0E-9);
            class_1588 third = ArmorWorld.spawn(class_1299.field_6105, 4300.5, 64, 3.5);
            player.method_7324(third);
            // The hit of 1 comes through unchanged, 20 minus 1.
            assertEquals(19.0F, third.method_6032(), 1.0E-4);
        } finally {
            // Runs even when an assertion fails, so later tests never start out wearing the set.
            ArmorWorld.undress(player);
        }
    }

    /**
     * Length of the vector from field_1352 and field_1350 alone, leaving the third component out;
     * a push of 0.6 and 0.8 gives 1.0.
     */
    private static double horizontalSpeed(class_243 velocity) {
        return Math.sqrt(velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350);
    }
}
