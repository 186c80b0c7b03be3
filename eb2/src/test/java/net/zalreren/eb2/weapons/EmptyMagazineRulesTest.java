/*
 * Checks, for each of the eight blaster items in WEAPONS, what firing does with an empty magazine.
 * A survival player's right-click is refused with no projectile, wear or cooldown. With the
 * creative flag set, every weapon but the Piglin Deadshot fires without spending a round or taking
 * wear. Each weapon is put in the main hand with zero rounds through Shots and used through
 * Shots.fire, the same server-side call a right-click makes.
 */
package net.zalreren.eb2.weapons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.combat.photonic.PhotonicProjectileManager;
import net.zalreren.eb2.item.ModItems;
import org.junit.jupiter.api.Test;

class EmptyMagazineRulesTest {
    private static final class_1792[] WEAPONS = {ModItems.THUNDERSTRIKE, ModItems.THE_VINDICATOR, ModItems.RESONANT_SHOTBLASTER,
            ModItems.SONOROUS_SHOTBLASTER, ModItems.GOLEMS_FIST, ModItems.PIGLIN_DEADSHOT, ModItems.DMND_246,
            ModItems.RS_11_PULSIMETER};

    @Test
    void anEmptyMagazineRefusesEveryWeaponWithoutShotWearOrCooldown() {
        class_3222 player = Shots.shooter(2800);
        // Earlier shots' cooldowns (48 ticks at most) run out first.
        GameTestSupport.tick(60);
        for (class_1792 weapon : WEAPONS) {
            class_1799 gun = Shots.loaded(weapon, 0);
            // The weapon's name is the assertion message, so a failure says which of the eight
            // broke.
            assertFalse(Shots.fire(player), weapon.toString());
            assertEquals(0, Shots.projectiles(), weapon.toString());
            assertEquals(0, gun.method_7919(), weapon.toString());
            assertFalse(player.method_7357().method_7904(weapon), weapon.toString());
        }
    }

    @Test
    void creativeFiresFromAnEmptyMagazineForFreeExceptThePiglinDeadshot() {
        class_3222 player = Shots.shooter(2810);
        // The flag is set before the loop and cleared in finally, so a failing assertion cannot
        // leave later tests shooting in creative.
        player.method_31549().field_7477 = true;
        try {
            for (class_1792 weapon : WEAPONS) {
                class_1799 gun = Shots.loaded(weapon, 0);
                assertEquals(weapon != ModItems.PIGLIN_DEADSHOT, Shots.fire(player), weapon.toString());
                assertEquals(weapon != ModItems.PIGLIN_DEADSHOT, Shots.projectiles() > 0, weapon.toString());
                assertEquals(0, Shots.rounds(gun), weapon.toString());
                assertEquals(0, gun.method_7919(), weapon.toString());
                // Live projectiles are cleared after each weapon, so the next weapon's
                // projectiles() > 0 check sees only its own shot.
                PhotonicProjectileManager.clear(Shots.world());
            }
        } finally {
            player.method_31549().field_7477 = false;
        }
    }
}
