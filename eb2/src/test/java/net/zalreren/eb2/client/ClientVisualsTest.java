/*
 * Checks client-side visuals. A Thunderstrike shot makes one pulse, trail particles and drawn beam
 * geometry, and the pulse goes once the shot meets a stone wall. A mod particle spawns as its own
 * class, and tooltips for the marksman helmet and resonite crystals show their set-bonus and
 * energy lines. Recorded draws, particles and pulses are cleared or counted just before each
 * action, so every comparison reflects only that action.
 */
package net.zalreren.eb2.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.loader.impl.launch.StandInGame;
import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_286;
import net.minecraft.class_310;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.client.render.blaster.ClientBlasterPulseManager;
import net.zalreren.eb2.item.ModItems;
import net.zalreren.eb2.particle.ModParticles;
import net.zalreren.eb2.particle.ThunderstrikeBoomParticle;
import org.junit.jupiter.api.Test;

/** Blaster shot visuals, mod particles and item tooltips on the client. */
class ClientVisualsTest {
    @Test
    void blasterShotIsDrawnWithTrailUntilItHitsAWall() {
        GameTestSupport.resetPlayer(7400.5, 64, 0.5);
        class_310 client = StandInGame.client();
        // The wall spans x 7398..7402 and y 62..67 at z 6, 30 positions in front of the player.
        // They are kept in a list so exactly these are reset at the end.
        List<class_2338> wall = new java.util.ArrayList<>();
        for (int x = -2; x <= 2; x++) {
            for (int y = 62; y <= 67; y++) {
                wall.add(new class_2338(7400 + x, y, 6));
                GameTestSupport.world().method_8501(wall.get(wall.size() - 1), class_2246.field_10340.method_9564());
            }
        }
        GameTestSupport.hold(ModItems.THUNDERSTRIKE);
        GameTestSupport.tick(40); // past any firing cooldown an earlier shot left
        ClientBlasterPulseManager.clear();
        class_286.DRAWN.clear();
        // A render before firing fixes the baseline counts of draws and trail particles.
        client.render(0);
        int drawnBefore = class_286.DRAWN.size();
        int trailBefore = client.field_1687.particles.size();

        assertEquals(class_1269.field_5812, client.useItem());
        GameTestSupport.tick(1);
        assertEquals(1, ClientBlasterPulseManager.getPulses().size());
        ClientBlasterPulseManager.Pulse pulse = ClientBlasterPulseManager.getPulses().get(0);
        assertTrue(pulse.isPhotonicProjectile());
        // A z component above 0.99 means the shot heads almost straight along +z, toward the wall.
        assertTrue(pulse.getDirection().field_1350 > 0.99, "fired along +z: " + pulse.getDirection());
        assertTrue(client.field_1687.particles.size() > trailBefore, "trail particles");
        class_286.DRAWN.clear();
        client.render(0);
        // Two conditions: more draws than before firing, and the first recorded draw actually
        // holds vertices.
        assertTrue(class_286.DRAWN.size() > drawnBefore && !class_286.DRAWN.get(0).getVertices().isEmpty(), "beam drawn");

        GameTestSupport.tick(6); // the shot meets the wall; the server's termination removes it
        assertEquals(List.of(), ClientBlasterPulseManager.getPulses());
        // Every wall position is reset so later tests in the same world see open space.
        wall.forEach(pos -> GameTestSupport.world().method_8501(pos, class_2246.field_10124.method_9564()));
    }

    @Test
    void modParticlesAndTooltipsComeFromTheClientRegistrations() {
        GameTestSupport.resetPlayer(7420.5, 64, 0.5);
        class_310 client = StandInGame.client();
        // Clearing first makes the single spawned particle sit at index 0.
        client.particles.clear();
        client.field_1687.method_8406(ModParticles.THUNDERSTRIKE_BOOM_PARTICLE, 7420, 65, 0, 0, 0, 0);
        assertEquals(1, client.particles.size());
        assertInstanceOf(ThunderstrikeBoomParticle.class, client.particles.get(0));

        List<String> tooltip = new class_1799(ModItems.ETHERION_MARKSMAN_HELMET)
                .method_7950(new class_1792.class_9635() { }, client.field_1724, () -> false)
                .stream().map(class_2561::getString).toList();
        assertTrue(tooltip.containsAll(List.of("Etherion Marksman Set Bonus", "INACTIVE - Full Set Required")), tooltip.toString());
        List<String> fuel = new class_1799(ModItems.RESONITE_CRYSTAL, 3)
                .method_7950(new class_1792.class_9635() { }, client.field_1724, () -> false)
                .stream().map(class_2561::getString).toList();
        // The stack line is per-crystal energy times count: 3 × 500 = 1,500, shown with a
        // thousands separator.
        assertTrue(fuel.containsAll(List.of("Resonite Energy: 500 RE", "Stack Energy: 1,500 RE")), fuel.toString());
    }
}
