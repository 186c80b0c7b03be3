/*
 * Checks the Etherion Marksman set from both ends of an arrow and from the camera. The player's
 * arrow leaves 15 % faster and hits 10 % harder, and an enemy's arrow hurts the wearer 15 % less
 * before armour. Rendered from behind, the helmet, chestplate and leggings hide the player's own
 * head, body and legs. Arrows come from shoot, whose owner decides which side's rule applies. The
 * finally block restores the camera perspective, the player and the floor.
 */
package net.zalreren.eb2.armor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.loader.impl.launch.StandInGame;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1667;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5498;
import net.minecraft.class_591;
import net.minecraft.class_742;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.item.ModItems;
import org.junit.jupiter.api.Test;

class MarksmanSetTest {
    @Test
    void fullMarksmanSetHitsHarderWithArrowsTakesLessFromThemAndHidesTheCoveredModelParts() {
        class_3222 player = ArmorWorld.reset(4100.5, 64, 0.5);
        // The floor carries the pillager, which stands 3 blocks in front of the player.
        ArmorWorld.floor(4098, -2, 4103, 6, 64);
        ArmorWorld.wear(player, ModItems.ETHERION_MARKSMAN_HELMET, ModItems.ETHERION_CHESTPLATE,
                ModItems.ETHERION_LEGGINGS, ModItems.ETHERION_BOOTS);
        class_310 client = StandInGame.client();
        try {
            class_1588 pillager = ArmorWorld.spawn(class_1299.field_6105, 4100.5, 64, 3.5);
            pillager.method_24830(true);

            // The player's arrow flies 15 % faster (2.3) and deals ceil(2.3 * 2) = 5, raised by 10 %.
            assertEquals(2.0 * 1.15F, shoot(player, 4100.5, 65, 1.0, 1.0).method_18798().method_1033(), 1.0E-6);
            GameTestSupport.tick(1);
            // ceil(2.3 × 2) = 5, × 1.10 = 5.5, leaving 14.5.
            assertEquals(20.0F - 5.0F * 1.10F, pillager.method_6032(), 1.0E-4);

            // The pillager's arrow: 4, lowered by 15 %, then the worn armour (24 points) leaves a fifth of it.
            shoot(pillager, 4100.5, 65, 3.0, -1.0);
            GameTestSupport.tick(1);
            // 4 × 0.85 × 0.2 = 0.68, leaving 19.32.
            assertEquals(20.0F - 4.0F * 0.85F * 0.2F, player.method_6032(), 1.0E-4);

            // Seen from behind, the helmet, chestplate and leggings hide the player's own head, body and legs.
            client.field_1690.setPerspective(class_5498.THIRD_PERSON_BACK);
            // The render is what sets the model parts' visibility, so it must run before the flags
            // are read.
            client.render(1.0F);
            class_591<class_742> model = client.worldRenderer.getPlayerRenderer().method_4038();
            // The next three asserts cover head, body and legs in that order; each group must be
            // hidden.
            assertFalse(model.field_3398.field_3665 || model.field_3394.field_3665);
            assertFalse(model.field_3391.field_3665 || model.field_3401.field_3665 || model.field_27433.field_3665);
            assertFalse(model.field_3392.field_3665 || model.field_3482.field_3665);

            // Another helmet shows the head again; the rest stays hidden.
            player.method_5673(class_1304.field_6169, new class_1799(ModItems.ETHERION_BASTION_HELMET));
            // The tick applies the new helmet, and the render after it updates the model before
            // the flags are read again.
            GameTestSupport.tick(1);
            client.render(1.0F);
            assertTrue(model.field_3398.field_3665 && model.field_3394.field_3665);
            assertFalse(model.field_3391.field_3665);
        } finally {
            // Restored in finally so later tests do not render from behind, even after a failed
            // assert.
            client.field_1690.setPerspective(class_5498.field_26664);
            ArmorWorld.undress(player);
            ArmorWorld.clearFloor(4098, -2, 4103, 6, 64);
        }
    }

    /** An arrow owned by the shooter, shot along z (sign of dz) at speed 2 without spread. */
    private static class_1667 shoot(class_1297 shooter, double x, double y, double z, double dz) {
        class_1667 arrow = new class_1667(class_1299.field_6122, GameTestSupport.world());
        arrow.method_5814(x, y, z);
        // The owner decides whose rule applies: the player's arrow gets the boost, and the
        // pillager's is cut when it hits the set's wearer.
        arrow.method_7432(shooter);
        // Direction (0, 0, dz) at speed 2 with zero spread, so the velocity length is exactly 2
        // before any set bonus.
        arrow.method_7485(0.0, 0.0, dz, 2.0F, 0.0F);
        GameTestSupport.world().method_8649(arrow);
        return arrow;
    }
}
