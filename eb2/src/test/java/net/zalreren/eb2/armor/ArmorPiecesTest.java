/*
 * Checks that a worn Etherion Marksman set gives the summed armour, toughness and knockback
 * resistance of its four pieces, and that the helmet has the expected name, colour and repair
 * ingredient. It also checks that the helmet tooltip switches from the active set bonus to the
 * inactive notice once one piece is swapped for another tier. The player is reset at coordinates
 * no other armour test uses, dressed, and stepped one tick before any assert. The finally block
 * undresses them so the next test starts bare.
 */
package net.zalreren.eb2.armor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_5250;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.item.ModItems;
import org.junit.jupiter.api.Test;

class ArmorPiecesTest {
    @Test
    void wornEtherionPiecesProtectAndTheHelmetTooltipTellsWhetherTheSetIsComplete() {
        class_3222 player = ArmorWorld.reset(4000.5, 64, 0.5);
        ArmorWorld.wear(player, ModItems.ETHERION_MARKSMAN_HELMET, ModItems.ETHERION_CHESTPLATE,
                ModItems.ETHERION_LEGGINGS, ModItems.ETHERION_BOOTS);
        // One tick lets the worn pieces take effect before their attributes are read.
        GameTestSupport.tick(1);
        try {
            // Protection, toughness and knockback resistance from the tier materials: helmet 4, chest 9, legs 7, boots 4; 4.0 and 0.12 each.
            assertEquals(24, player.method_6096());
            // 16.0 is four pieces at 4.0 each; the knockback line below multiplies 0.12F in float
            // before widening, so it matches the float sum the game holds within 1e-6.
            assertEquals(16.0, player.method_45325(class_5134.field_23725), 1.0E-6);
            assertEquals(4 * 0.12F, player.method_45325(class_5134.field_23718), 1.0E-6);

            class_1799 helmet = player.method_6118(class_1304.field_6169);
            assertEquals("Etherion Marksman Helmet", helmet.method_7964().getString());
            assertEquals(0x00B6DE, ((class_5250) helmet.method_7964()).getStyle().getColorValue());
            // The second stack is offered as the repair ingredient, and the helmet must accept the
            // sheet.
            assertTrue(helmet.method_7909().method_7878(helmet, new class_1799(ModItems.ETHERION_SHEET)));

            List<String> lines = ArmorWorld.tooltip(helmet);
            assertTrue(lines.containsAll(List.of("Etherion Marksman Set Bonus", "ACTIVE", "+10% Ranged Damage",
                    "-15% Incoming Projectile Damage")), lines.toString());

            // One piece of another tier breaks the set: the tooltip says so.
            player.method_5673(class_1304.field_6166, new class_1799(ModItems.ARCANITE_BOOTS));
            // The tick keeps the same order as before the first tooltip read, so the swapped boots
            // are in place when the tooltip is rebuilt.
            GameTestSupport.tick(1);
            lines = ArmorWorld.tooltip(helmet);
            assertTrue(lines.contains("INACTIVE - Full Set Required"), lines.toString());
            // contains compares whole lines, so "ACTIVE" never matches inside "INACTIVE - Full Set
            // Required"; this proves the active header line itself is gone.
            assertFalse(lines.contains("ACTIVE"));
        } finally {
            ArmorWorld.undress(player);
        }
    }
}
