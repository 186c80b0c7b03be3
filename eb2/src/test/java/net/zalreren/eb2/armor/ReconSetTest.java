/*
 * Checks the Etherion Recon set: the wearer gets night vision and 10 % more speed. Crouching 20
 * ticks starts a sweep whose ring grows 1.2 blocks a tick up to 24 and marks the mobs it reaches.
 * A 100-tick cooldown follows each sweep, and the ancient-city criterion only fires for a whole
 * set of one tier. The mobs stand 5, 10 and 30 blocks from the player, so each sits on a different
 * side of the ring's reach. Sounds and criterion firings are counted against baselines and
 * filtered by place or player, so earlier tests cannot skew them.
 */
package net.zalreren.eb2.armor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.loader.impl.launch.StandInGame;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_238;
import net.minecraft.class_2378;
import net.minecraft.class_3195;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3449;
import net.minecraft.class_4558;
import net.minecraft.class_5134;
import net.minecraft.class_7058;
import net.minecraft.class_7260;
import net.minecraft.class_7924;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.advancement.ModCriteria;
import net.zalreren.eb2.item.ModItems;
import org.junit.jupiter.api.Test;

class ReconSetTest {
    @Test
    void fullReconSetSeesInTheDarkRunsFasterAndItsSweepMarksHostiles() {
        class_3222 player = ArmorWorld.reset(4400.5, 64, 0.5);
        // Two one-block-wide floors, under the near pillager and warden (x 4405 to 4410) and under
        // the far pillager (x 4430).
        ArmorWorld.floor(4405, 0, 4410, 0, 64);
        ArmorWorld.floor(4430, 0, 4430, 0, 64);
        ArmorWorld.wear(player, ModItems.ETHERION_RECON_HELMET, ModItems.ETHERION_CHESTPLATE,
                ModItems.ETHERION_LEGGINGS, ModItems.ETHERION_BOOTS);
        try {
            class_1588 near = ArmorWorld.spawn(class_1299.field_6105, 4405.5, 64, 0.5);
            class_7260 warden = ArmorWorld.spawn(class_1299.field_38095, 4410.5, 64, 0.5);
            // 30 blocks away, beyond the ring's 24-block limit.
            class_1588 far = ArmorWorld.spawn(class_1299.field_6105, 4430.5, 64, 0.5);
            int wardenFired = firedFor(ModCriteria.SENSOR_SWEEP_WARDEN_UNNOTICED, player);

            GameTestSupport.tick(1);
            // The effect is read on the client player, so it must have reached the client within
            // this one tick.
            assertTrue(StandInGame.client().field_1724.method_6112(class_1294.field_5925).method_5584() >= 219, "night vision on the client");
            // 0.1 × 1.10, the base movement speed raised by the set's 10 %.
            assertEquals(0.1 * 1.10, player.method_45325(class_5134.field_23719), 1.0E-9);

            // Crouching 20 ticks fires the sweep; its ring grows 1.2 blocks a tick up to 24.
            player.method_5660(true);
            GameTestSupport.tick(20);
            // Right after the sweep fires the ring has not yet reached 5 blocks.
            assertFalse(near.method_5851());
            GameTestSupport.tick(10);
            // Ten ticks later the ring is at 12 blocks, past the near pillager at 5 and the warden
            // at 10.
            assertTrue(near.method_5851() && warden.method_5851());
            assertEquals(wardenFired + 1, firedFor(ModCriteria.SENSOR_SWEEP_WARDEN_UNNOTICED, player));
            GameTestSupport.tick(20);
            // By now the ring has stopped at 24, short of the far pillager at 30.
            assertFalse(far.method_5851());
        } finally {
            ArmorWorld.undress(player);
            ArmorWorld.clearFloor(4405, 0, 4410, 0, 64);
            ArmorWorld.clearFloor(4430, 0, 4430, 0, 64);
        }
    }

    @Test
    void sweepWaitsForItsCooldownAndAncientCitiesNeedOneTiersWholeSet() {
        class_3222 player = ArmorWorld.reset(4450.5, 64, 0.5);
        ArmorWorld.wear(player, ModItems.ETHERION_RECON_HELMET, ModItems.ETHERION_CHESTPLATE,
                ModItems.ETHERION_LEGGINGS, ModItems.ETHERION_BOOTS);
        try {
            // A crouch inside the 100-tick cooldown charges nothing; once it is over, 20 more crouched ticks fire.
            int sweeps = sweepSounds();
            player.method_5660(true);
            GameTestSupport.tick(20);
            assertEquals(sweeps + 1, sweepSounds());
            player.method_5660(false);
            GameTestSupport.tick(1);
            player.method_5660(true);
            GameTestSupport.tick(60);
            assertEquals(sweeps + 1, sweepSounds());
            GameTestSupport.tick(60);
            assertEquals(sweeps + 2, sweepSounds());
            player.method_5660(false);

            // An ancient city around the player: an Etherion Recon helmet on Arcanite pieces matches no set.
            placeAncientCity(new class_238(4440, 54, -10, 4460, 74, 10));
            ArmorWorld.wear(player, ModItems.ETHERION_RECON_HELMET, ModItems.ARCANITE_CHESTPLATE,
                    ModItems.ARCANITE_LEGGINGS, ModItems.ARCANITE_BOOTS);
            int cityFired = firedFor(ModCriteria.RECON_ANCIENT_CITY, player);
            GameTestSupport.tick(20);
            // Mixed tiers: no firing, even though the helmet is a recon helmet.
            assertEquals(cityFired, firedFor(ModCriteria.RECON_ANCIENT_CITY, player));
            ArmorWorld.wear(player, ModItems.ARCANITE_RECON_HELMET, ModItems.ARCANITE_CHESTPLATE,
                    ModItems.ARCANITE_LEGGINGS, ModItems.ARCANITE_BOOTS);
            GameTestSupport.tick(20);
            // An Arcanite recon helmet on Arcanite pieces is one tier's whole set, so the
            // criterion fires once.
            assertEquals(cityFired + 1, firedFor(ModCriteria.RECON_ANCIENT_CITY, player));
        } finally {
            ArmorWorld.undress(player);
        }
    }

    /** The world gets an ancient city (registered as its data pack would) with one piece in the box. */
    private static void placeAncientCity(class_238 piece) {
        // The ancient city is looked up by key; if the registry lacks it, an empty structure is
        // registered under that key so a start can still be added.
        class_2378<class_3195> structures = GameTestSupport.world().method_30349().method_30530(class_7924.field_41246);
        class_3195 city = structures.method_29107(class_7058.field_38428);
        if (city == null) {
            city = class_2378.method_10230(structures, class_7058.field_38428.method_29177(), new class_3195() { });
        }
        // The start holds just the one piece box, which alone decides where the city is.
        GameTestSupport.world().method_27056().addStart(new class_3449(city, List.of(piece)));
    }

    private static int sweepSounds() {
        // Only that sound, and only with x between 4440 and 4460 around this test's player, so
        // sweeps from the test at x 4400 are not counted.
        return (int) GameTestSupport.world().sounds.stream()
                .filter(sound -> sound.sound() == class_3417.field_14891 && sound.x() > 4440 && sound.x() < 4460)
                .count();
    }

    private static int firedFor(class_4558<?> criterion, class_3222 player) {
        // Only firings for this player count, so the same criterion fired for anyone else does not
        // change the result.
        return (int) criterion.fired.stream().filter(fired -> fired.player() == player).count();
    }
}
