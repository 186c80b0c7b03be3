/*
 * Tests blaster aim-down-sights. Holding Z with a Thunderstrike in first person zooms the view,
 * draws the scope overlay and makes the server cut movement speed by 30 %. Firing on the client
 * kicks the camera back, then the kick decays over frames. Zoom and slowdown are withheld in third
 * person, with an empty hand, after an item switch, and when the aim payload is sent directly.
 * cleanUp releases Z, restores first person and resets ZoomHandler and the arena after each test,
 * since ZoomHandler's fields are static and would otherwise carry over.
 */
package net.zalreren.eb2.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.impl.launch.StandInGame;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.client.ZoomHandler;
import net.zalreren.eb2.item.ModItems;
import net.zalreren.eb2.network.BlasterAdsPayload;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_5134;
import net.minecraft.class_5498;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class AimDownSightsTest {
    /**
     * scopeFills counts only fills of exactly this colour, so other overlay fills are ignored.
     */
    private static final int SCOPE_WHITE = 0xEFFFFFFF;

    @AfterEach
    void cleanUp() {
        client().releaseKey(GLFW.GLFW_KEY_Z);
        client().field_1690.setPerspective(class_5498.field_26664);
        // One tick passes so the released key and perspective reach the game before
        // ZoomHandler.reset runs.
        GameTestSupport.tick(1);
        ZoomHandler.reset();
        CombatArena.clear();
    }

    @Test
    void holdingZWithABlasterZoomsDrawsTheScopeAndSlowsThePlayer() {
        class_3222 player = CombatArena.shooterAt(1400.5);
        GameTestSupport.hold(ModItems.THUNDERSTRIKE);
        assertEquals(0.1, speed(player), 1.0E-9);

        client().pressKey(GLFW.GLFW_KEY_Z);
        GameTestSupport.tick(1);
        assertTrue(ZoomHandler.zooming);
        // 30 % off the base speed: 0.1 × 0.7 = 0.07.
        assertEquals(0.07, speed(player), 1.0E-9, "aiming takes 30 % off the movement speed");
        assertEquals(76.8F, ZoomHandler.currentFov, 1.0E-3F);
        class_332 frame = client().render(0.0F);
        // The frame eases 12 % of the way from 76.8 toward 30: 76.8 + (30 − 76.8) × 0.12 = 71.184.
        assertEquals(76.8 + (30 - 76.8) * 0.12, client().gameRenderer.getLastFov(), 1.0E-3);
        assertTrue(scopeFills(frame) > 0, "the scope overlay is drawn");

        GameTestSupport.tick(10);
        assertEquals(0.07, speed(player), 1.0E-9, "the slowdown lasts while aiming");
        // Ten more ticks of easing bring the field of view below 40, on its way to 30.
        assertTrue(ZoomHandler.currentFov < 40.0F);

        client().releaseKey(GLFW.GLFW_KEY_Z);
        GameTestSupport.tick(1);
        assertFalse(ZoomHandler.zooming);
        assertEquals(0.1, speed(player), 1.0E-9);
        assertEquals(0, scopeFills(client().render(0.0F)));
    }

    @Test
    void firingOnTheClientKicksTheCameraBackThenItSettles() {
        CombatArena.shooterAt(1410.5);
        GameTestSupport.hold(ModItems.THUNDERSTRIKE);
        GameTestSupport.tick(1);
        class_310 client = client();
        // Resetting after the tick means recoil is measured from zero.
        ZoomHandler.reset();

        // The item's use method is called directly on the client world and player, with no key
        // input.
        ModItems.THUNDERSTRIKE.method_7836(client.field_1687, client.field_1724, class_1268.field_5808);
        assertEquals(2.5F, ZoomHandler.recoilVelocity, 1.0E-6F);
        client.render(0.0F);
        // One frame turns the velocity into offset: 2.5 × 0.82 = 2.05.
        assertEquals(2.5F * 0.82F, ZoomHandler.recoilOffset, 1.0E-4F);
        for (int frame = 0; frame < 60; frame++) {
            client.render(0.0F);
        }
        // After 60 more frames the offset is within 0.01 of zero.
        assertEquals(0.0F, ZoomHandler.recoilOffset, 0.01F);
    }

    @Test
    void noZoomOrSlowdownWithoutABlasterInFirstPerson() {
        class_3222 player = CombatArena.shooterAt(1420.5);
        GameTestSupport.hold(ModItems.THUNDERSTRIKE);
        client().field_1690.setPerspective(class_5498.THIRD_PERSON_BACK);
        client().pressKey(GLFW.GLFW_KEY_Z);
        GameTestSupport.tick(1);
        assertFalse(ZoomHandler.zooming, "no zoom in third person");
        assertEquals(0.1, speed(player), 1.0E-9);

        client().field_1690.setPerspective(class_5498.field_26664);
        // Z is still held, so switching back to first person starts the zoom on the next tick
        // without a new press.
        GameTestSupport.tick(1);
        assertTrue(ZoomHandler.zooming);
        assertEquals(0.07, speed(player), 1.0E-9);

        player.method_6122(class_1268.field_5808, class_1799.field_8037);
        GameTestSupport.tick(1);
        assertFalse(ZoomHandler.zooming, "putting the blaster away ends the zoom");
        assertEquals(0.1, speed(player), 1.0E-9);

        client().releaseKey(GLFW.GLFW_KEY_Z);
        GameTestSupport.tick(1);
        // The payload is sent directly, with no held blaster; the speed check right after shows
        // the server checks the hand itself.
        ClientPlayNetworking.send(new BlasterAdsPayload(true));
        assertEquals(0.1, speed(player), 1.0E-9, "the server refuses aiming with an empty hand");

        GameTestSupport.hold(ModItems.THUNDERSTRIKE);
        ClientPlayNetworking.send(new BlasterAdsPayload(true));
        assertEquals(0.07, speed(player), 1.0E-9);
        // Swapping the blaster for ammo must drop the slowdown on the server side after one tick.
        player.method_6122(class_1268.field_5808, new class_1799(ModItems.SNIPE_AMMO_STANDARD));
        GameTestSupport.tick(1);
        assertEquals(0.1, speed(player), 1.0E-9, "the server drops the slowdown on an item switch");
    }

    private static class_310 client() {
        return StandInGame.client();
    }

    private static double speed(class_3222 player) {
        // The base speed here is 0.1, and 0.07 while aiming.
        return player.method_5996(class_5134.field_23719).method_6194();
    }

    private static long scopeFills(class_332 frame) {
        return frame.fills.stream().filter(fill -> fill.color() == SCOPE_WHITE).count();
    }
}
