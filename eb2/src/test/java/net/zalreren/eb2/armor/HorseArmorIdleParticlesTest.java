/*
 * Checks that a ridden horse in Ultrinium armour makes the client show dust near it with the
 * asserted colour, that dismounting stops the dust, and that the Etherion horse armour tooltip
 * names and describes its ability. Particles are read from the client world's list, starting at
 * the size recorded just before each ten-tick wait, so only dust shown during that wait is judged.
 */
package net.zalreren.eb2.armor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.loader.impl.launch.StandInGame;
import net.minecraft.class_1498;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2390;
import net.minecraft.class_3222;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.item.ModItems;
import org.junit.jupiter.api.Test;

class HorseArmorIdleParticlesTest {
    @Test
    void aRiddenArmouredHorseGivesOffItsTierColourAndTheArmourTooltipDescribesItsAbility() {
        class_3222 player = ArmorWorld.reset(4800.5, 65, 0.5);
        ArmorWorld.floor(4799, -1, 4801, 1, 64);
        try {
            class_1498 horse = ArmorWorld.mountHorse(player, ModItems.ULTRINIUM_HORSE_ARMOR, 4800.5, 64, 0.5);
            // Baseline index; dustAround skips everything shown before it.
            int shown = StandInGame.client().field_1687.particles.size();
            GameTestSupport.tick(10);
            List<class_1937.ShownParticle> dust = dustAround(horse, shown);
            // At least one dust particle must have a colour whose first component is above 0.9 and
            // whose second is exactly 0; the message lists all matching dust so a failure can be
            // diagnosed.
            assertTrue(dust.stream().anyMatch(p -> ((class_2390) p.effect()).method_33112().x() > 0.9F
                    && ((class_2390) p.effect()).method_33112().y() == 0.0F), dust.toString());

            // Off the horse there is no rider, so no idle dust.
            player.method_5848();
            shown = StandInGame.client().field_1687.particles.size();
            GameTestSupport.tick(10);
            // No dust may appear in the square after the player leaves the horse.
            assertEquals(List.of(), dustAround(horse, shown));

            List<String> lines = ArmorWorld.tooltip(new class_1799(ModItems.ETHERION_HORSE_ARMOR));
            // Index 0 of the tooltip is the item name line.
            assertEquals("Etherion Horse Armor", lines.get(0));
            assertTrue(lines.containsAll(List.of("Mounted Charge", "Press H while mounted to charge forward", "Cooldown: 6 seconds")),
                    lines.toString());
        } finally {
            ArmorWorld.undress(player);
            ArmorWorld.clearFloor(4799, -1, 4801, 1, 64);
        }
    }

    /** The dust the client has shown within 4 blocks of the horse since index from. */
    private static List<class_1937.ShownParticle> dustAround(class_1498 horse, int from) {
        List<class_1937.ShownParticle> all = StandInGame.client().field_1687.particles;
        // Only dust counts, and only within 4 blocks on x and on z; height is not checked, so dust
        // above or below the horse still counts.
        return all.subList(from, all.size()).stream()
                .filter(p -> p.effect() instanceof class_2390 && Math.abs(p.x() - horse.method_23317()) < 4.0
                        && Math.abs(p.z() - horse.method_23321()) < 4.0)
                .toList();
    }
}
