/*
 * Places a Resonite switch and drives it with two right-clicks, each sent first to the client
 * player and then to the server player. After each click it checks the block state, the value
 * method_26213 gives, the power seen at the neighbour, the click sounds recorded by the world and
 * the dust particles shown on the client. The sound list is cleared and the client particle count
 * is taken before each click, so every check sees only what that click produced. cleanUp empties
 * the 3×3×3 box around POS.
 */
package net.zalreren.eb2.machines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.loader.impl.launch.StandInGame;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.block.ModBlocks;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2390;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2738;
import net.minecraft.class_2741;
import net.minecraft.class_3417;
import net.minecraft.class_3965;
import net.minecraft.class_746;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ResoniteSwitchTest {
    /**
     * POS is also the target of the hit in click(), so placement and clicks must use the same
     * position.
     */
    private static final class_2338 POS = new class_2338(5200, 65, 3);

    @AfterEach
    void cleanUp() {
        GameTestSupport.clear(5199, 64, 2, 5201, 66, 4);
    }

    /** One right-click as the game makes it: the client's prediction, then the server's. */
    private static void click() {
        // The hit point lies inside the block at POS, 0.1 above its base, on the field_11036 face.
        class_3965 hit = new class_3965(new class_243(5200.5, 65.1, 3.5), class_2350.field_11036, POS, false);
        class_746 clientPlayer = StandInGame.client().field_1724;
        // The client goes first and then the server; the sound checks below expect two click
        // sounds for each click.
        clientPlayer.interactBlock(class_1268.field_5808, hit);
        GameTestSupport.player().interactBlock(class_1268.field_5808, hit);
    }

    private static List<Float> clickPitches(class_1937 world) {
        // Returns the pitches of the recorded field_14962 sounds in the order they were recorded,
        // ignoring all other sounds.
        return world.sounds.stream().filter(s -> s.sound() == class_3417.field_14962).map(s -> s.pitch()).toList();
    }

    @Test
    void switchTogglesRedstoneAndLightWithBlueDustAndADeeperClick() {
        GameTestSupport.resetPlayer(5200.5, 65, 0.5);
        Machines.place(ModBlocks.RESONITE_SWITCH.method_8389(), POS);
        class_2680 placed = Machines.world().method_8320(POS);
        assertTrue(placed.method_27852(ModBlocks.RESONITE_SWITCH));
        // A freshly placed switch has field_12555 set to field_12475.
        assertEquals(class_2738.field_12475, placed.method_11654(class_2741.field_12555));
        GameTestSupport.tick(1);

        class_1937 clientWorld = StandInGame.client().field_1724.method_37908();
        // The count is taken before the click, so the sublist below holds only the particles this
        // click added.
        int clientParticles = clientWorld.particles.size();
        Machines.world().sounds.clear();
        GameTestSupport.player().method_6122(class_1268.field_5808, class_1799.field_8037);
        click();
        class_2680 on = Machines.world().method_8320(POS);
        assertTrue(on.method_11654(class_2741.field_12484));
        // When the switch is on, its state gives 10 from method_26213, and the block at
        // POS.method_10078() reports power.
        assertEquals(10, on.method_26213());
        assertTrue(Machines.world().method_49803(POS.method_10078()));
        // Switching on records two sounds at pitch 0.6, while switching off below records two at
        // 0.5.
        assertEquals(List.of(0.6F, 0.6F), clickPitches(Machines.world()));
        List<class_1937.ShownParticle> shown = clientWorld.particles.subList(clientParticles, clientWorld.particles.size());
        assertEquals(1, shown.size());
        class_1937.ShownParticle dust = shown.get(0);
        // There is exactly one dust particle, centred on the block in x (5200.5) and y (65.5), and
        // the y component of its colour is 0.65.
        assertEquals(0.65F, ((class_2390) dust.effect()).method_33112().y(), 1e-6);
        assertEquals(5200.5, dust.x(), 1e-9);
        assertEquals(65.5, dust.y(), 1e-9);

        Machines.world().sounds.clear();
        click();
        class_2680 off = Machines.world().method_8320(POS);
        assertFalse(off.method_11654(class_2741.field_12484));
        assertEquals(0, off.method_26213());
        assertFalse(Machines.world().method_49803(POS.method_10078()));
        assertEquals(List.of(0.5F, 0.5F), clickPitches(Machines.world()));
        // Switching off adds no particle, so the count stays at the one added when the switch
        // turned on.
        assertEquals(clientParticles + 1, clientWorld.particles.size());
    }
}
