/*
 * Tests eb2 shields against melee blows and checks the shield items' names, colours, repair
 * materials and tooltips. The melee tests spawn a vindicator or golem 1.5 blocks in front of or
 * behind a defender from ShieldArena. They call method_6121 on the attacker directly, so no ticks
 * are needed unless use time has to pass a parry window, and its boolean tells whether the blow
 * landed. Stagger is read as the field_5909 effect on the attacker and wear as the shield stack's
 * method_7919, with criterion counts snapshotted before each blow.
 */
package net.zalreren.eb2.shield;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.advancement.ModCriteria;
import net.zalreren.eb2.item.ModItems;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** eb2 shields against melee, and the shield items themselves. */
class MeleeShieldTest {

    @AfterEach
    void lowerTheShield() {
        ShieldArena.lower(GameTestSupport.player());
        ShieldArena.discardOtherPlayers();
    }

    private static <T extends class_1309> T attacker(class_1299<T> type, boolean fromBehind) {
        // An offset of -1.5 is in front of a defender facing -Z, and +1.5 is behind it.
        return ShieldArena.spawn(type, ShieldArena.X, ShieldArena.Y, ShieldArena.Z + (fromBehind ? 1.5 : -1.5));
    }

    @Test
    void arcaniteParryStaggersTheAttacker() {
        class_3222 defender = ShieldArena.defender(ModItems.ARCANITE_SHIELD, ShieldArena.FACING_NORTH);
        int parries = ModCriteria.ARCANITE_SHIELD_PARRY.fired.size();
        class_1309 vindicator = attacker(class_1299.field_6117, false);
        // method_6121 returns false because the parry stops the blow, so the defender's health and
        // the criterion are the things to check.
        assertFalse(vindicator.method_6121(defender), "the parried hit does not land");
        assertEquals(20.0F, defender.method_6032());
        assertEquals(1, ShieldArena.shieldOf(defender).method_7919());
        class_1293 slowness = vindicator.method_6112(class_1294.field_5909);
        assertNotNull(slowness);
        // The arcanite stagger has method_5578 6 and method_5584 30, while the ultrinium parry
        // below gives method_5584 50.
        assertEquals(6, slowness.method_5578());
        assertEquals(30, slowness.method_5584());
        // The attacker stands at Z - 1.5, so a Z velocity below -1 pushes it further away from the
        // defender.
        assertTrue(vindicator.method_18798().field_1350 < -1.0, "knocked back away from the defender");
        assertEquals(parries + 1, ModCriteria.ARCANITE_SHIELD_PARRY.fired.size());
    }

    @Test
    void parryWindowBlockingAndFacingRules() {
        int parries = ModCriteria.ARCANITE_SHIELD_PARRY.fired.size();
        // Ultrinium parry: longer slowness, no criterion.
        class_3222 defender = ShieldArena.defender(ModItems.ULTRINIUM_SHIELD, ShieldArena.FACING_NORTH);
        class_1309 vindicator = attacker(class_1299.field_6117, false);
        assertFalse(vindicator.method_6121(defender));
        assertEquals(50, vindicator.method_6112(class_1294.field_5909).method_5584());
        // An ultrinium parry does not fire the arcanite criterion, so the count still equals the
        // snapshot.
        assertEquals(parries, ModCriteria.ARCANITE_SHIELD_PARRY.fired.size());

        // Etherion raised for 6 ticks blocks like the vanilla shield and wears like it (1 + 15 damage).
        int blocks = ModCriteria.ETHERION_SHIELD_BLOCK.fired.size();
        defender = ShieldArena.defender(ModItems.ETHERION_SHIELD, ShieldArena.FACING_NORTH);
        // The shield is used for six ticks before the blow arrives.
        GameTestSupport.tick(6);
        class_1439 golem = attacker(class_1299.field_6147, false);
        golem.method_6121(defender);
        assertEquals(20.0F, defender.method_6032());
        // 16 is the 1 + 15 named above, and the arcanite block after its window below wears the
        // shield by the same amount.
        assertEquals(16, ShieldArena.shieldOf(defender).method_7919());
        assertEquals(blocks + 1, ModCriteria.ETHERION_SHIELD_BLOCK.fired.size());

        // Arcanite after its 10-tick window: a plain block, no stagger, no parry criterion.
        defender = ShieldArena.defender(ModItems.ARCANITE_SHIELD, ShieldArena.FACING_NORTH);
        GameTestSupport.tick(12);
        golem = attacker(class_1299.field_6147, false);
        golem.method_6121(defender);
        assertEquals(20.0F, defender.method_6032());
        assertEquals(16, ShieldArena.shieldOf(defender).method_7919());
        // The golem has no field_5909 effect, so a block after the window does not stagger.
        assertNull(golem.method_6112(class_1294.field_5909));
        assertEquals(parries, ModCriteria.ARCANITE_SHIELD_PARRY.fired.size());

        // From behind the parry window does not help.
        defender = ShieldArena.defender(ModItems.ARCANITE_SHIELD, ShieldArena.FACING_NORTH);
        vindicator = attacker(class_1299.field_6117, true);
        // From behind, the blow lands (true) even though the fresh arcanite shield is still inside
        // its parry window.
        assertTrue(vindicator.method_6121(defender));
        assertTrue(defender.method_6032() < 20.0F);
        assertNull(vindicator.method_6112(class_1294.field_5909));
        assertEquals(0, ShieldArena.shieldOf(defender).method_7919());
    }

    @Test
    void shieldItemsNamesRepairAndTooltips() {
        // The player that resetPlayer returns is passed to the tooltip calls in lines().
        class_3222 player = GameTestSupport.resetPlayer(ShieldArena.X, ShieldArena.Y, ShieldArena.Z);
        class_1799 etherion = new class_1799(ModItems.ETHERION_SHIELD);
        class_1799 arcanite = new class_1799(ModItems.ARCANITE_SHIELD);
        class_1799 ultrinium = new class_1799(ModItems.ULTRINIUM_SHIELD);

        assertEquals("Etherion Shield", etherion.method_7964().getString());
        // The display name is cast to class_5250 to read its style colour, and each shield's
        // colour is checked as an exact RGB value.
        assertEquals(0x00B6DE, ((class_5250) etherion.method_7964()).getStyle().getColorValue());
        assertEquals("Arcanite Shield", arcanite.method_7964().getString());
        assertEquals(0xD13CFF, ((class_5250) arcanite.method_7964()).getStyle().getColorValue());
        assertEquals(0xFA003F, ((class_5250) ultrinium.method_7964()).getStyle().getColorValue());

        // method_7878 accepts only each shield's own sheet here, and it refuses another shield's
        // sheet and the field_8620 item.
        assertTrue(ModItems.ETHERION_SHIELD.method_7878(etherion, new class_1799(ModItems.ETHERION_SHEET)));
        assertFalse(ModItems.ETHERION_SHIELD.method_7878(etherion, new class_1799(ModItems.ARCANITE_SHEET)));
        assertTrue(ModItems.ARCANITE_SHIELD.method_7878(arcanite, new class_1799(ModItems.ARCANITE_SHEET)));
        assertTrue(ModItems.ULTRINIUM_SHIELD.method_7878(ultrinium, new class_1799(ModItems.ULTRINIUM_SHEET)));
        assertFalse(ModItems.ULTRINIUM_SHIELD.method_7878(ultrinium, new class_1799(class_1802.field_8620)));

        List<String> etherionLines = lines(etherion, player);
        // The first line is the item name, and the shield lines follow it.
        assertEquals("Etherion Shield", etherionLines.get(0));
        assertTrue(etherionLines.contains("Reinforced Guard"), etherionLines.toString());
        // Perfect Parry shows for ultrinium but not for etherion.
        assertFalse(etherionLines.contains("Perfect Parry"));
        assertTrue(lines(arcanite, player).contains("Empowered Guard"));
        List<String> ultriniumLines = lines(ultrinium, player);
        assertTrue(ultriniumLines.contains("Perfect Parry"));
        assertTrue(ultriniumLines.contains("+ Reflects Blaster Hitscan"));
        // A non-shield stack gives only its name line, so no shield lines are added to it.
        assertEquals(1, lines(new class_1799(class_1802.field_8620), player).size(), "other items get no shield lines");
    }

    private static List<String> lines(class_1799 stack, class_3222 player) {
        // Calls method_7950 with null as the first argument, the player, and a supplier that
        // answers false, then flattens each text line with getString so the tests compare plain
        // strings.
        return stack.method_7950(null, player, () -> false).stream().map(class_2561::getString).toList();
    }
}
