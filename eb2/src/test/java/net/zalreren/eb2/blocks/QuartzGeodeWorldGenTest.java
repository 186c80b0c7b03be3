/*
 * Checks that the mod's biome modifications add its three ore placed features and its quartz geode
 * placed feature to the overworld only, each in its own generation step, and that each placed key
 * resolves to the expected configured feature. It then drives the quartz geode discovery criterion
 * by building quartz, calcite and smooth basalt near a player. After each change it counts the
 * DISCOVER_QUARTZ_GEODE firings for that player against a baseline. features keeps only eb2 ids,
 * so other mods or vanilla additions cannot break the exact list comparisons.
 */
package net.zalreren.eb2.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.advancement.ModCriteria;
import net.zalreren.eb2.block.ModBlocks;
import net.zalreren.eb2.world.ModConfiguredFeatures;
import net.zalreren.eb2.world.ModPlacedFeatures;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2893;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_6796;
import org.junit.jupiter.api.Test;

class QuartzGeodeWorldGenTest {
    private static List<String> features(String dimension, class_2893.class_2895 step) {
        // The lambda accepts only the id minecraft:<dimension>, so getAddedFeatures reports what
        // was added for that one dimension and nothing else.
        BiomeSelectionContext biome = id -> id.equals(class_2960.method_60655("minecraft", dimension));
        return BiomeModifications.getAddedFeatures(biome, step).stream()
                .map(class_5321::method_29177).map(class_2960::toString).filter(id -> id.startsWith("eb2:")).toList();
    }

    private static int discoveries(class_3222 player) {
        // Firings are matched to the player by identity, so entries recorded for any other player
        // object are not counted.
        return (int) ModCriteria.DISCOVER_QUARTZ_GEODE.fired.stream().filter(f -> f.player() == player).count();
    }

    @Test
    void overworldGetsOresAndGeodesAndAGeodeIsDiscovered() {
        class_3222 player = Play.start(6602, 2, 2);
        // assertEquals on lists compares element by element, so the three ore features must come
        // back in exactly this order.
        assertEquals(List.of("eb2:corestone_ore_placed", "eb2:deepslate_corestone_ore_placed", "eb2:ethereal_debris_placed"),
                features("overworld", class_2893.class_2895.field_13176));
        assertEquals(List.of("eb2:quartz_geode_placed"), features("overworld", class_2893.class_2895.field_13177));
        assertTrue(features("the_nether", class_2893.class_2895.field_13176).isEmpty());
        // Each resolved at server start, the ores to the configured features ModPlacedFeatures pairs them with.
        assertEquals(Stream.of(ModConfiguredFeatures.CORESTONE_ORE_KEY, ModConfiguredFeatures.DEEPSLATE_CORESTONE_ORE_KEY,
                ModConfiguredFeatures.ETHEREAL_DEBRIS_KEY).map(class_5321::method_29177).toList(),
                Stream.of(ModPlacedFeatures.CORESTONE_ORE_PLACED_KEY, ModPlacedFeatures.DEEPSLATE_CORESTONE_ORE_PLACED_KEY,
                        ModPlacedFeatures.ETHEREAL_DEBRIS_PLACED_KEY).map(BiomeModifications::getConfiguredFeature).toList());
        assertEquals(class_2960.method_60655("eb2", "quartz_geode"), BiomeModifications.getConfiguredFeature(ModPlacedFeatures.QUARTZ_GEODE_PLACED_KEY));

        // Taking a baseline means firings recorded before this point, by this or earlier tests, do
        // not affect the counts below.
        int before = discoveries(player);
        Play.world().method_8501(new class_2338(6606, 60, 2), ModBlocks.QUARTZ_CLUSTER_BLOCK.method_9564());
        Play.world().method_8501(new class_2338(6598, 58, 6), class_2246.field_27114.method_9564());
        // Each change is followed by 20 ticks before the count is read again.
        GameTestSupport.tick(20);
        assertEquals(before, discoveries(player), "quartz and calcite without smooth basalt");
        // Per the message above, this is the smooth basalt that was missing, and it must raise the
        // count by exactly one.
        Play.world().method_8501(new class_2338(6602, 72, -4), class_2246.field_29032.method_9564());
        GameTestSupport.tick(20);
        assertEquals(before + 1, discoveries(player));
        Play.world().method_8501(new class_2338(6602, 74, 2), class_2246.field_29032.method_9564());
        // At y 83 the player is 23 blocks above the quartz at y 60 and 25 above the calcite at y
        // 58.
        player.method_5814(6602.5, 83, 2.5); // more than 8 blocks from the quartz and calcite
        GameTestSupport.tick(20);
        assertEquals(before + 1, discoveries(player));
        // The box from (6598, 58, -4) to (6606, 74, 6) covers every block set above, so the area
        // is empty again for later tests.
        GameTestSupport.clear(6598, 58, -4, 6606, 74, 6);
    }
}
