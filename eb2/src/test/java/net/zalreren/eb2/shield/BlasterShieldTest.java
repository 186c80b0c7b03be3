/*
 * Drives photonic blaster shots at a defender who holds a raised eb2 shield, then checks health,
 * shield durability, whether the shooter survives and the advancement criteria. shootAt spawns a
 * second player 8 blocks away along Z and makes it fire through a command, and four ticks then let
 * the shot resolve. The criterion lists keep growing across tests, so each test records their size
 * first and asserts on the growth. After each test the local player's shield is lowered and the
 * extra players are removed.
 */
package net.zalreren.eb2.shield;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.advancement.ModCriteria;
import net.zalreren.eb2.item.ModItems;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** An eb2 shield raised against a photonic blaster shot (block, parry, reflect). */
class BlasterShieldTest {

    @AfterEach
    void lowerTheShield() {
        ShieldArena.lower(GameTestSupport.player());
        ShieldArena.discardOtherPlayers();
    }

    /** The other player, 8 blocks in front of the defender, fires a combat shot at it with a blaster in hand. */
    private static class_3222 shootAt(class_3222 defender, boolean fromBehind) {
        // The defender stands at Z facing -Z, so Z - 8 is in front of it and Z + 8 behind it, and
        // the shooter faces the other way, toward the defender.
        double z = fromBehind ? ShieldArena.Z + 8 : ShieldArena.Z - 8;
        class_3222 shooter = ShieldArena.otherPlayer(ShieldArena.X, ShieldArena.Y, z, fromBehind ? ShieldArena.FACING_NORTH : ShieldArena.FACING_SOUTH);
        shooter.method_6122(class_1268.field_5808, new class_1799(ModItems.THUNDERSTRIKE));
        // The command's answer is checked here, so a shot that was never queued fails at this
        // point rather than in the later health checks.
        String answer = ShieldArena.commandAs(shooter, "photoniccombattest");
        assertTrue(answer.startsWith("Photonic combat test projectile queued."), answer);
        return shooter;
    }

    @Test
    void ultriniumParryReflectsTheShotAndKillsTheShooter() {
        class_3222 defender = ShieldArena.defender(ModItems.ULTRINIUM_SHIELD, ShieldArena.FACING_NORTH);
        int kills = ModCriteria.ULTRINIUM_REFLECTION_KILL.fired.size();
        class_3222 shooter = shootAt(defender, false);
        // The shooter is dropped to 10 health so that the 12-damage reflection is lethal.
        shooter.method_6033(10.0F);
        GameTestSupport.tick(4);
        assertEquals(20.0F, defender.method_6032(), "the parried shot must not hurt the defender");
        assertEquals(1, ShieldArena.shieldOf(defender).method_7919(), "a block costs one durability");
        assertFalse(shooter.method_5805(), "the 12-damage reflection reaches the shooter");
        assertEquals(kills + 1, ModCriteria.ULTRINIUM_REFLECTION_KILL.fired.size());
        // The record added at the old list size is this kill, and it names the defender, not the
        // shooter.
        assertEquals(defender, ModCriteria.ULTRINIUM_REFLECTION_KILL.fired.get(kills).player());
    }

    @Test
    void blockingRulesByShieldUseTimeAndFacing() {
        // Etherion: every block grants its criterion and costs one durability.
        int etherionBlocks = ModCriteria.ETHERION_SHIELD_BLOCK.fired.size();
        class_3222 defender = ShieldArena.defender(ModItems.ETHERION_SHIELD, ShieldArena.FACING_NORTH);
        shootAt(defender, false);
        GameTestSupport.tick(4);
        // This removes the current scenario's shooter before the next scenario spawns its own.
        ShieldArena.discardOtherPlayers();
        assertEquals(20.0F, defender.method_6032());
        assertEquals(1, ShieldArena.shieldOf(defender).method_7919());
        assertEquals(etherionBlocks + 1, ModCriteria.ETHERION_SHIELD_BLOCK.fired.size());

        // Arcanite: within the first 10 use ticks a parry (criterion), later a plain block (none).
        int parries = ModCriteria.ARCANITE_SHIELD_PARRY.fired.size();
        defender = ShieldArena.defender(ModItems.ARCANITE_SHIELD, ShieldArena.FACING_NORTH);
        shootAt(defender, false);
        GameTestSupport.tick(4);
        ShieldArena.discardOtherPlayers();
        assertEquals(parries + 1, ModCriteria.ARCANITE_SHIELD_PARRY.fired.size());
        assertEquals(20.0F, defender.method_6032());

        // A fresh defender restarts the use time, and twelve ticks of use push the shot past the
        // 10-tick parry window.
        defender = ShieldArena.defender(ModItems.ARCANITE_SHIELD, ShieldArena.FACING_NORTH);
        GameTestSupport.tick(12);
        shootAt(defender, false);
        GameTestSupport.tick(4);
        ShieldArena.discardOtherPlayers();
        assertEquals(parries + 1, ModCriteria.ARCANITE_SHIELD_PARRY.fired.size(), "no parry after the window");
        assertEquals(20.0F, defender.method_6032(), "still blocked");
        assertEquals(1, ShieldArena.shieldOf(defender).method_7919());

        // A shot from behind is not blocked: the defender is hurt and the shield untouched.
        defender = ShieldArena.defender(ModItems.ULTRINIUM_SHIELD, ShieldArena.FACING_NORTH);
        class_3222 shooter = shootAt(defender, true);
        GameTestSupport.tick(4);
        assertTrue(defender.method_6032() < 20.0F, "a shot from behind hurts");
        // Durability is read from the main-hand stack that defender() set up for this scenario.
        assertEquals(0, ShieldArena.shieldOf(defender).method_7919());
        assertTrue(shooter.method_5805(), "no reflection without a block");
    }
}
