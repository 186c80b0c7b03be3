/*
 * Checks the Etherion, Arcanite and Ultrinium tools through attack damage on an iron golem,
 * maximum durability, repair ingredients, and the colour and translation key of their names.
 * golemHealthAfterHitWith resets the player, holds the tool, spawns a golem one block along z,
 * attacks once and then clears the inventory. Damage is read as 100 minus the golem's health.
 */
package net.zalreren.eb2.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1299;
import net.minecraft.class_1439;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.item.ModItems;
import org.junit.jupiter.api.Test;

/** The Etherion, Arcanite and Ultrinium pickaxe, axe, shovel and hoe. */
class TieredToolsTest {

    /** Health an iron golem (100) has left after one hit by the local player holding the item. */
    private static float golemHealthAfterHitWith(class_1792 tool) {
        class_3222 player = GameTestSupport.resetPlayer(3200.5, 100, 3000.5);
        GameTestSupport.hold(tool);
        class_1439 golem = class_1299.field_6147.method_5883(GameTestSupport.world());
        golem.method_5814(3200.5, 100, 3001.5);
        GameTestSupport.world().method_8649(golem);
        // A single attack with no ticks run, so the health read afterwards is the result of that
        // hit alone.
        player.method_7324(golem);
        // The tool is cleared before returning, so it does not carry into the next call.
        player.method_31548().method_5448();
        return golem.method_6032();
    }

    @Test
    void eachTierHitsHarderWithItsAxe() {
        // Player base 1 + the axe's bonus + the material's 5.
        assertEquals(100.0F - 13.0F, golemHealthAfterHitWith(ModItems.ETHERION_AXE), 0.001F);
        // Each tier adds 2 to the axe's hit: 13, 15 and 17.
        assertEquals(100.0F - 15.0F, golemHealthAfterHitWith(ModItems.ARCANITE_AXE), 0.001F);
        assertEquals(100.0F - 17.0F, golemHealthAfterHitWith(ModItems.ULTRINIUM_AXE), 0.001F);
        // The Ultrinium pickaxe hits for 9.7, less than any axe.
        assertEquals(100.0F - 9.7F, golemHealthAfterHitWith(ModItems.ULTRINIUM_PICKAXE), 0.001F);
    }

    @Test
    void durabilityRepairAndNames() {
        // Maximum durability rises by 1016 per tier: 3072, 4088, 5104.
        assertEquals(3072, new class_1799(ModItems.ETHERION_PICKAXE).method_7936());
        assertEquals(4088, new class_1799(ModItems.ARCANITE_SHOVEL).method_7936());
        assertEquals(5104, new class_1799(ModItems.ULTRINIUM_HOE).method_7936());


        class_1799 axe = new class_1799(ModItems.ARCANITE_AXE);
        // Repair accepts the sheet of the tool's own material and refuses another tier's sheet.
        assertTrue(ModItems.ARCANITE_AXE.method_7878(axe, new class_1799(ModItems.ARCANITE_SHEET)));
        assertFalse(ModItems.ARCANITE_AXE.method_7878(axe, new class_1799(ModItems.ULTRINIUM_SHEET)));
        assertTrue(ModItems.ETHERION_HOE.method_7878(new class_1799(ModItems.ETHERION_HOE), new class_1799(ModItems.ETHERION_SHEET)));

        // Each material gives its names a fixed colour, compared here as a 24-bit RGB int.
        assertEquals(0x00B6DE, color(ModItems.ETHERION_AXE));
        assertEquals(0xFF00FF, color(ModItems.ARCANITE_AXE));
        assertEquals(0xFA003F, color(ModItems.ULTRINIUM_PICKAXE));
        // The name is built from the item's eb2 translation key.
        assertEquals("item.eb2.ultrinium_pickaxe", ((class_5250) new class_1799(ModItems.ULTRINIUM_PICKAXE).method_7964()).getTranslationKey());
    }

    private static int color(class_1792 item) {
        // The display name is cast to class_5250 to reach its style, and the colour comes back as
        // an int.
        return ((class_5250) new class_1799(item).method_7964()).getStyle().getColorValue();
    }
}
