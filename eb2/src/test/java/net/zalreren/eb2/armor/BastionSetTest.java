/*
 * Checks the Etherion Bastion set's bonuses through attributes and health lost: the extra 0.30
 * knockback resistance, a 10 % general cut on a mob's hit, a further cut for explosions and
 * another while crouching. It also checks that swapping the helmet ends all of these. Each
 * expected value is the raw damage times the set's multipliers times 0.2, the share 25 armour
 * points let through. hurtByExplosion refills health before every hit, so one test can measure
 * several hits in a row.
 */
package net.zalreren.eb2.armor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1324;
import net.minecraft.class_1588;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.item.ModItems;
import org.junit.jupiter.api.Test;

class BastionSetTest {
    /**
     * Must equal the identifier the set gives its knockback modifier; otherwise the has-modifier
     * checks at the end would read false from the start and prove nothing.
     */
    private static final class_2960 KNOCKBACK_ID = class_2960.method_60655("eb2", "bastion_knockback_resistance");

    @Test
    void fullBastionSetResistsKnockbackAndTakesLessFromAMobsHit() {
        class_3222 player = ArmorWorld.reset(4200.5, 64, 0.5);
        ArmorWorld.wear(player, ModItems.ETHERION_BASTION_HELMET, ModItems.ETHERION_CHESTPLATE,
                ModItems.ETHERION_LEGGINGS, ModItems.ETHERION_BOOTS);
        try {
            // The tick applies the set's attribute modifier before it is read.
            GameTestSupport.tick(1);
            // Four pieces of 0.12 from the materials, plus the set's 0.30.
            assertEquals(4 * 0.12F + 0.30, player.method_45325(class_5134.field_23718), 1.0E-6);

            // The pillager's 2 is cut by 10 %, then 25 armour points leave a fifth.
            class_1588 pillager = ArmorWorld.spawn(class_1299.field_6105, 4201.5, 64, 0.5);
            pillager.method_6121(player);
            // 2 × 0.90 × 0.2 = 0.36 lost, so 19.64 of 20 remains.
            assertEquals(20.0F - 2.0F * 0.90F * 0.2F, player.method_6032(), 1.0E-4);
        } finally {
            ArmorWorld.undress(player);
        }
    }

    @Test
    void explosionsAndCrouchingCutMoreAndOnlyTheFullSetCounts() {
        class_3222 player = ArmorWorld.reset(4210.5, 64, 0.5);
        ArmorWorld.wear(player, ModItems.ETHERION_BASTION_HELMET, ModItems.ETHERION_CHESTPLATE,
                ModItems.ETHERION_LEGGINGS, ModItems.ETHERION_BOOTS);
        try {
            GameTestSupport.tick(1);
            // An explosion's 10: general 0.90, explosion 0.80; armour leaves a fifth.
            assertEquals(10.0F * 0.90F * 0.80F * 0.2F, hurtByExplosion(player, 10.0F), 1.0E-4);
            // Crouching adds the fortified 0.90.
            player.method_5660(true);
            // The crouch multiplies in one more 0.90: 1.44 × 0.90 = 1.296.
            assertEquals(10.0F * 0.90F * 0.80F * 0.90F * 0.2F, hurtByExplosion(player, 10.0F), 1.0E-4);
            player.method_5660(false);

            // Another helmet breaks the set: no cut, and the knockback modifier goes on the next tick.
            player.method_5673(class_1304.field_6169, new class_1799(ModItems.ETHERION_MARKSMAN_HELMET));
            // No tick runs before this hit, yet the cut is already gone (10 × 0.2 = 2.0): the
            // damage cut looks at the pieces worn at the moment of the hit, while the attribute
            // modifier is still attached until the next tick.
            assertEquals(10.0F * 0.2F, hurtByExplosion(player, 10.0F), 1.0E-4);
            class_1324 knockbackResistance = player.method_5996(class_5134.field_23718);
            assertTrue(knockbackResistance.method_6196(KNOCKBACK_ID));
            GameTestSupport.tick(1);
            assertFalse(knockbackResistance.method_6196(KNOCKBACK_ID));
        } finally {
            ArmorWorld.undress(player);
        }
    }

    /** Health lost to an explosion's damage of the given amount, from full health. */
    private static float hurtByExplosion(class_3222 player, float amount) {
        // Health is refilled to its maximum first, so each call measures from full and consecutive
        // calls do not depend on each other.
        player.method_6033(player.method_6063());
        player.field_6008 = 0;
        // An explosion damage source with no direct source and no attacker.
        player.method_5643(GameTestSupport.world().method_48963().explosion(null, null), amount);
        // The result is maximum health minus current health, which equals the damage taken as long
        // as the hit does not kill.
        return player.method_6063() - player.method_6032();
    }
}
