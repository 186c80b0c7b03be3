/*
 * Checks the started mod from outside: ids are present in three registries, a command answers, and
 * creative tabs list the expected items. Both tests reach the game through GameTestSupport, so
 * they share the world and player with every other test class.
 */
package net.zalreren.eb2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.zalreren.eb2.item.ModItemGroups;
import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class StartTest {
    private static List<class_1792> items(List<class_1799> stacks) {
        return stacks.stream().map(class_1799::method_7909).toList();
    }

    @Test
    void startingTheModFillsItsRegistriesAndAnswersCommands() {
        GameTestSupport.resetPlayer(0.5, 64, 0.5);
        assertTrue(class_7923.field_41178.method_10250(class_2960.method_60655("eb2", "dmnd_246")));
        assertTrue(class_7923.field_41175.method_10250(class_2960.method_60655("eb2", "elemental_infuser")));
        assertTrue(class_7923.field_41174.method_10250(class_2960.method_60655("eb2", "red_glow")));
        // A tick runs between the reset and the command, and the reply list must contain that
        // single feedback line and nothing else.
        GameTestSupport.tick(1);
        assertEquals(List.of("Elythra archive unlocked: etherion"), GameTestSupport.command("elythraarchive unlock etherion"));
    }

    @Test
    void itemGroupsListTheBuiltItems() {
        GameTestSupport.player();
        List<class_1792> ammoTab = items(ModItemGroups.ETHEREAL_AMMO_GROUP.getDisplayStacks());
        // 28 is the tab's exact entry count, so adding or removing an ammo item breaks this
        // assertion.
        assertEquals(28, ammoTab.size());
        assertTrue(ammoTab.containsAll(List.of(ModItems.SHOTBLASTER_AMMO_STANDARD, ModItems.HEAVY_AMMO_OVERCHARGED)));
        List<class_1792> combatTab = items(class_7923.field_44687.method_29107(class_7706.field_40202).getDisplayStacks());
        // Besides the mod's own tab, the built-in tab keyed field_40202 must also list a mod item.
        assertTrue(combatTab.contains(ModItems.STOLI_AMMO_STANDARD));
    }
}
