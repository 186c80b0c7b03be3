/*
 * Shoots an arrow at a shielded defender from one tick away and checks whether the arrow is turned
 * back, returned as a new arrow, or lands. arrowAt builds the shot. arrowOwnedBy finds a returned
 * arrow by its owner, because a parry discards the incoming arrow and spawns one owned by the
 * defender, while a plain block turns the same arrow around. Speeds are checked as multiples of
 * SPEED.
 */
package net.zalreren.eb2.shield;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1667;
import net.minecraft.class_3222;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.advancement.ModCriteria;
import net.zalreren.eb2.item.ModItems;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** An eb2 shield raised against arrows. */
class ProjectileShieldTest {

    @AfterEach
    void lowerTheShield() {
        ShieldArena.lower(GameTestSupport.player());
        ShieldArena.discardOtherPlayers();
    }
    /**
     * Parries return the arrow at SPEED × 1.5 = 2.25 for arcanite and SPEED × 2 = 3.0 for
     * ultrinium, while plain deflections keep 1.5.
     */
    private static final double SPEED = 1.5;

    /** A pillager 8 blocks away (in front or behind) has shot an arrow that is one tick from the defender. */
    private static class_1667 arrowAt(boolean fromBehind) {
        // With side -1, the archer is at Z - 8 and the arrow at Z - 2, in front of the defender
        // and moving +Z; side 1 mirrors this behind.
        double side = fromBehind ? 1 : -1;
        class_1309 archer = ShieldArena.spawn(class_1299.field_6105, ShieldArena.X, ShieldArena.Y, ShieldArena.Z + side * 8);
        class_1667 arrow = new class_1667(class_1299.field_6122, ShieldArena.world());
        // The owner is set to the archer, so an arrow owned by the defender can only be the
        // returned one.
        arrow.method_7432(archer);
        arrow.method_5814(ShieldArena.X, ShieldArena.Y + 1.0, ShieldArena.Z + side * 2);
        // The velocity is -side × SPEED, which is +1.5 on Z for a shot from the front.
        arrow.method_18800(0.0, 0.0, -side * SPEED);
        ShieldArena.world().method_8649(arrow);
        return arrow;
    }

    private static class_1667 arrowOwnedBy(class_1297 owner) {
        for (class_1297 entity : ShieldArena.world().getEntities()) {
            // Returns the first arrow not flagged by method_31481 whose owner is exactly the given
            // entity, or null when there is none.
            if (entity instanceof class_1667 arrow && !arrow.method_31481() && arrow.method_24921() == owner) {
                return arrow;
            }
        }
        return null;
    }

    @Test
    void arcaniteParrySendsANewArrowBackAtTheArcher() {
        class_3222 defender = ShieldArena.defender(ModItems.ARCANITE_SHIELD, ShieldArena.FACING_NORTH);
        int parries = ModCriteria.ARCANITE_SHIELD_PARRY.fired.size();
        class_1667 incoming = arrowAt(false);
        GameTestSupport.tick(1);
        assertEquals(20.0F, defender.method_6032());
        assertTrue(incoming.method_31481(), "the parried arrow is discarded");
        class_1667 returned = arrowOwnedBy(defender);
        assertNotNull(returned, "a new arrow owned by the defender flies back");
        assertTrue(returned.method_18798().field_1350 < 0.0, "toward the archer");
        // The expected speed is 1.5 × 1.5 = 2.25, within 0.1.
        assertEquals(SPEED * 1.5, returned.method_18798().method_1033(), 0.1);
        assertEquals(parries + 1, ModCriteria.ARCANITE_SHIELD_PARRY.fired.size());
    }

    @Test
    void deflectionRulesByShieldAndFacing() {
        // Etherion: the same arrow turns back at the same speed; the block criterion fires.
        int etherionBlocks = ModCriteria.ETHERION_SHIELD_BLOCK.fired.size();
        class_3222 defender = ShieldArena.defender(ModItems.ETHERION_SHIELD, ShieldArena.FACING_NORTH);
        class_1667 arrow = arrowAt(false);
        GameTestSupport.tick(1);
        assertEquals(20.0F, defender.method_6032());
        // Unlike a parry, the etherion shield keeps the same arrow alive and only reverses it.
        assertFalse(arrow.method_31481());
        assertTrue(arrow.method_18798().field_1350 < 0.0, "reversed");
        assertEquals(SPEED, arrow.method_18798().method_1033(), 0.1);
        assertEquals(etherionBlocks + 1, ModCriteria.ETHERION_SHIELD_BLOCK.fired.size());

        // Ultrinium parry: the returned arrow flies at twice the speed.
        defender = ShieldArena.defender(ModItems.ULTRINIUM_SHIELD, ShieldArena.FACING_NORTH);
        arrowAt(false);
        GameTestSupport.tick(1);
        // The expected speed is 1.5 × 2 = 3.0; if no arrow was returned, the lookup gives null and
        // this line throws.
        assertEquals(SPEED * 2.0, arrowOwnedBy(defender).method_18798().method_1033(), 0.1);

        // Ultrinium after the parry window: the arrow itself is turned back at its own speed.
        defender = ShieldArena.defender(ModItems.ULTRINIUM_SHIELD, ShieldArena.FACING_NORTH);
        // Past the window the ultrinium shield acts like the etherion one: it turns the same arrow
        // back at the same 1.5 speed.
        GameTestSupport.tick(12);
        arrow = arrowAt(false);
        GameTestSupport.tick(1);
        assertEquals(20.0F, defender.method_6032());
        assertEquals(SPEED, arrow.method_18798().method_1033(), 0.1);
        assertTrue(arrow.method_18798().field_1350 < 0.0);

        // From behind: the arrow hits.
        defender = ShieldArena.defender(ModItems.ETHERION_SHIELD, ShieldArena.FACING_NORTH);
        arrowAt(true);
        GameTestSupport.tick(1);
        assertTrue(defender.method_6032() < 20.0F, "an arrow from behind hurts");
    }
}
