/*
 * Spawns a ghast and a fireball one tick from a shielded defender, advances one tick, and checks
 * whether the shield absorbed the fireball, returned it or let it through. fireballAt builds the
 * scene in front of or behind the defender. fireballOwnedBy finds a returned fireball by its
 * owner, because a parry removes the incoming fireball and spawns a new one. Criterion list sizes
 * are taken before each shot and compared afterwards.
 */
package net.zalreren.eb2.shield;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1571;
import net.minecraft.class_1674;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.advancement.ModCriteria;
import net.zalreren.eb2.item.ModItems;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** An eb2 shield raised against ghast fireballs. */
class FireballShieldTest {

    @AfterEach
    void lowerTheShield() {
        ShieldArena.lower(GameTestSupport.player());
        ShieldArena.discardOtherPlayers();
    }

    /** A ghast 10 blocks away (in front or behind) has shot a fireball that is one tick from the defender. */
    private static class_1674 fireballAt(boolean fromBehind) {
        // With side -1, the ghast and fireball sit on the -Z side, in front of a defender facing
        // -Z, and the direction (0, 0, -side) points +Z, toward the defender.
        double side = fromBehind ? 1 : -1;
        class_1571 ghast = ShieldArena.spawn(class_1299.field_6107, ShieldArena.X, ShieldArena.Y, ShieldArena.Z + side * 10);
        class_1674 fireball = new class_1674(ShieldArena.world(), ghast, new class_243(0.0, 0.0, -side), 1);
        // The fireball is placed 1.5 along Z from the defender and 0.5 up, close enough that the
        // single tick in each test brings it to the defender.
        fireball.method_5814(ShieldArena.X, ShieldArena.Y + 0.5, ShieldArena.Z + side * 1.5);
        ShieldArena.world().method_8649(fireball);
        return fireball;
    }

    private static class_1674 fireballOwnedBy(class_1297 owner) {
        for (class_1297 entity : ShieldArena.world().getEntities()) {
            // Returns the first fireball not flagged by method_31481 whose owner is exactly the
            // given entity, or null when there is none; the post-window case relies on that null.
            if (entity instanceof class_1674 fireball && !fireball.method_31481() && fireball.method_24921() == owner) {
                return fireball;
            }
        }
        return null;
    }

    @Test
    void etherionShieldAbsorbsTheFireball() {
        int blocks = ModCriteria.ETHERION_SHIELD_BLOCK.fired.size();
        class_3222 defender = ShieldArena.defender(ModItems.ETHERION_SHIELD, ShieldArena.FACING_NORTH);
        class_1674 fireball = fireballAt(false);
        GameTestSupport.tick(1);
        assertEquals(20.0F, defender.method_6032(), "no hit and no explosion");
        assertTrue(fireball.method_31481());
        // A fireball block costs three durability, against one for a blaster shot.
        assertEquals(3, ShieldArena.shieldOf(defender).method_7919(), "a fireball block costs three durability");
        assertEquals(blocks + 1, ModCriteria.ETHERION_SHIELD_BLOCK.fired.size());
    }

    @Test
    void parriesReturnTheFireballAndBlowsFromBehindLand() {
        // Arcanite parry: a new fireball owned by the defender flies back at 1.5 times the speed.
        int parries = ModCriteria.ARCANITE_SHIELD_PARRY.fired.size();
        class_3222 defender = ShieldArena.defender(ModItems.ARCANITE_SHIELD, ShieldArena.FACING_NORTH);
        class_1674 fireball = fireballAt(false);
        GameTestSupport.tick(1);
        assertTrue(fireball.method_31481());
        class_1674 returned = fireballOwnedBy(defender);
        assertNotNull(returned);
        // Speed is the length of the velocity: 1.5 ± 0.05 for arcanite here and 2.0 for ultrinium
        // below.
        assertEquals(1.5, returned.method_18798().method_1033(), 0.05);
        // Negative Z points back toward the ghast at Z - 10.
        assertTrue(returned.method_18798().field_1350 < 0.0, "toward the ghast");
        assertEquals(parries + 1, ModCriteria.ARCANITE_SHIELD_PARRY.fired.size());
        assertEquals(20.0F, defender.method_6032());

        // Ultrinium parry: twice the speed.
        defender = ShieldArena.defender(ModItems.ULTRINIUM_SHIELD, ShieldArena.FACING_NORTH);
        fireballAt(false);
        GameTestSupport.tick(1);
        // If nothing was returned, fireballOwnedBy gives null and this line throws instead of
        // failing an assertion.
        assertEquals(2.0, fireballOwnedBy(defender).method_18798().method_1033(), 0.05);
        assertEquals(3, ShieldArena.shieldOf(defender).method_7919());

        // Arcanite after the window: absorbed, nothing returned, no parry criterion.
        defender = ShieldArena.defender(ModItems.ARCANITE_SHIELD, ShieldArena.FACING_NORTH);
        // Twelve ticks of use pass the arcanite parry window before the fireball even exists.
        GameTestSupport.tick(12);
        fireball = fireballAt(false);
        GameTestSupport.tick(1);
        assertTrue(fireball.method_31481());
        assertEquals(null, fireballOwnedBy(defender));
        // The count is unchanged since the first parry, so a late block does not fire the parry
        // criterion.
        assertEquals(parries + 1, ModCriteria.ARCANITE_SHIELD_PARRY.fired.size());
        assertEquals(20.0F, defender.method_6032());

        // From behind: the fireball hits and explodes; the shield is untouched.
        defender = ShieldArena.defender(ModItems.ETHERION_SHIELD, ShieldArena.FACING_NORTH);
        // With side 1, the ghast is at Z + 10 and the fireball moves -Z into the defender's back.
        fireballAt(true);
        GameTestSupport.tick(1);
        assertTrue(defender.method_6032() < 20.0F);
        assertEquals(0, ShieldArena.shieldOf(defender).method_7919());
    }
}
