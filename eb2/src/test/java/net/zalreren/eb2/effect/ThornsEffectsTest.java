/*
 * Gives a freshly reset player one of the three effects and ticks the server to check health,
 * expiry and the damage type. Resonant Thorns deals 1 magic damage every 25 ticks and Stentorian
 * Thorns 0.5 every 12. Neither kills: Resonant stops at 1 health and Stentorian at 0.5. Red Glow
 * deals nothing and only lasts its duration.
 */
package net.zalreren.eb2.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_3222;
import net.minecraft.class_4081;
import net.minecraft.class_6880;
import net.zalreren.eb2.GameTestSupport;
import org.junit.jupiter.api.Test;

/** Red Glow, Resonant Thorns and Stentorian Thorns on an entity as the server ticks. */
class ThornsEffectsTest {

    private static class_3222 playerWith(class_6880<class_1291> effect, int duration, int amplifier) {
        // Every call resets the same player at one spot; the final Red Glow check shows health
        // starting at 20.
        class_3222 player = GameTestSupport.resetPlayer(3100.5, 100, 3000.5);
        player.field_6008 = 0;
        player.method_6092(new class_1293(effect, duration, amplifier));
        return player;
    }

    @Test
    void resonantThornsDealsOneMagicDamageEvery25Ticks() {
        class_3222 player = playerWith(ModEffects.RESONANT_THORNS, 100, 0);
        GameTestSupport.tick(100);
        // 100 / 25 = 4 pulses of 1, so 20 - 4 = 16, and the effect has expired after its 100
        // ticks.
        assertEquals(16.0F, player.method_6032(), 0.001F, "four pulses of 1 over 100 ticks");
        assertFalse(player.method_6059(ModEffects.RESONANT_THORNS), "ran out");
        assertEquals("minecraft:magic", player.method_6081().getTypeId());
    }

    @Test
    void stentorianThornsRedGlowAndTheNonLethalFloor() {
        class_3222 player = playerWith(ModEffects.STENTORIAN_THORNS, 24, 0);
        GameTestSupport.tick(24);
        // 24 / 12 = 2 pulses of 0.5, so 20 - 1 = 19.
        assertEquals(19.0F, player.method_6032(), 0.001F, "two pulses of 0.5, every 12 ticks");

        // Neither is lethal: Resonant stops at 1 health, Stentorian at 0.5.
        player = playerWith(ModEffects.RESONANT_THORNS, 60, 4);
        // Even at amplifier 4, Resonant cannot take health below 1. Stentorian, added for the same
        // 60 ticks, brings it to 0.5, and the player stays alive.
        player.method_6033(1.0F);
        player.method_6092(new class_1293(ModEffects.STENTORIAN_THORNS, 60, 0));
        GameTestSupport.tick(60);
        assertEquals(0.5F, player.method_6032(), 0.001F);
        assertTrue(player.method_5805());

        // Red Glow is a harmless marker: no damage while it lasts, gone when it runs out.
        player = playerWith(ModEffects.RED_GLOW, 40, 0);
        assertEquals(class_4081.field_18273, ModEffects.RED_GLOW.comp_349().method_18792());
        // 20 ticks into the 40-tick effect it is still present; at 40 it is gone.
        GameTestSupport.tick(20);
        assertTrue(player.method_6059(ModEffects.RED_GLOW));
        GameTestSupport.tick(20);
        assertFalse(player.method_6059(ModEffects.RED_GLOW));
        assertEquals(20.0F, player.method_6032());
    }
}
