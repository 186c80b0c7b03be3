// Stand-in for Minecraft's GameRenderer: renders one frame (camera, FOV, view bobbing, world, HUD, screen) into a recording DrawContext.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_757 {
    private static final class_5944 POSITION_COLOR_PROGRAM = new class_5944("position_color");
    private static final class_5944 POSITION_TEX_PROGRAM = new class_5944("position_tex");

    private final class_310 client;
    private final class_4184 camera = new class_4184();
    private double lastFov;

    public class_757(class_310 client) {
        this.client = client;
    }

    public static class_5944 method_34540() { return POSITION_COLOR_PROGRAM; } // getPositionColorProgram

    /** The field of view in degrees: the option's value. */
    private double method_3196(class_4184 camera, float tickDelta, boolean changingFov) { // getFov
        // tickDelta and changingFov are ignored, whereas Minecraft scales the option by the
        // player's FOV multiplier and narrows it while the player is dead or under water.
        return client.field_1690.fov;
    }

    /** Sways the view while walking; the stand-in's player takes no steps, so the view is left as is. */
    private void method_3186(class_4587 matrices, float tickDelta) { // bobView
    }

    /** Stand-in accessors. */
    public class_4184 getCamera() { return camera; }
    public double getLastFov() { return lastFov; }

    /**
     * Stand-in for render(tickCounter, tick): places the camera, computes the FOV, bobs the view,
     * draws the world, then the HUD and the open screen. Returns the DrawContext holding what the HUD
     * and screen drew.
     */
    public class_332 render(class_9779 tickCounter, int mouseX, int mouseY) {
        float tickDelta = tickCounter.method_60637(true);
        Map<class_1921, class_287> buffers = new HashMap<>();
        class_4597 vertexConsumers = layer -> buffers.computeIfAbsent(layer, l -> new class_287(class_293.class_5596.field_27382, class_290.field_1576));

        if (client.field_1687 != null && client.field_1724 != null) {
            camera.update(client.field_1724);
            lastFov = method_3196(camera, tickDelta, true);
            class_4587 matrices = new class_4587();
            method_3186(matrices, tickDelta);
            client.worldRenderer.render(matrices, camera, tickCounter, vertexConsumers);
        }

        class_332 context = new class_332(client);
        client.inGameHud.render(context, tickCounter);
        if (client.field_1755 != null) {
            client.field_1755.method_25394(context, mouseX, mouseY, tickDelta);
        }
        return context;
    }
}
