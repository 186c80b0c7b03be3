/*
 * Draws each active pulse as a glowing beam segment after translucent world rendering. render sets
 * up camera-relative coordinates and blend and depth state, batches every pulse from
 * ClientBlasterPulseManager into one buffer, draws it, and restores state in finally. drawPulse
 * turns a pulse's interpolated head distance into a head–tail segment and builds two axes across
 * the flight direction. It then layers three crossed beams: a wide faint glow, a core, and a thin
 * near-white centre. drawCrossedBeam and drawDoubleSidedQuad expand each layer into quads of
 * vertices.
 */
package net.zalreren.eb2.client.render.blaster;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_9801;

import org.joml.Matrix4f;

public final class BlasterPulseRenderer {
    /**
     * Tied to the manager's PULSE_THICKNESS (0.30), so changing that resizes the rendered core.
     */
    private static final double CORE_WIDTH = ClientBlasterPulseManager.PULSE_THICKNESS;
    private static final double GLOW_WIDTH = 0.9;

    /**
     * Base visible beam length; overcharged pulses draw PULSE_LENGTH * 1.45 = 3.625 blocks.
     */
    private static final double PULSE_LENGTH = ClientBlasterPulseManager.PULSE_LENGTH;

    /**
     * Applied to both the beam length and every layer width of overcharged pulses.
     */
    private static final double OVERCHARGED_SCALE = 1.45;

    private static boolean registered = false;

    private BlasterPulseRenderer() {
    }

    public static void register() {
        if (registered) {
            return;
        }

        registered = true;

        // render runs every frame in the AFTER_TRANSLUCENT stage, once translucent world geometry
        // has been drawn.
        WorldRenderEvents.AFTER_TRANSLUCENT.register(BlasterPulseRenderer::render);
    }

    private static void render(WorldRenderContext context) {
        class_310 client = class_310.method_1551();

        if (client.field_1687 == null) {
            return;
        }

        // Returning here leaves the matrix stack and RenderSystem state untouched on frames with
        // nothing to draw.
        if (ClientBlasterPulseManager.getPulses().isEmpty()) {
            return;
        }

        class_4587 matrices = context.matrixStack();
        if (matrices == null) {
            return;
        }

        class_4184 camera = context.camera();

        class_243 cameraPos = camera.method_19326();
        // Partial tick handed to drawPulse, which adds it to the pulse's age so heads move between
        // client ticks.
        float tickDelta = context.tickCounter().method_60637(true);

        // Translating by the negated camera position lets pulse vertices be given in world
        // coordinates. The matching method_22909 is in the finally block.
        matrices.method_22903();
        matrices.method_22904(
                -cameraPos.field_1352,
                -cameraPos.field_1351,
                -cameraPos.field_1350
        );

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // Culling is off so both windings show. Depth test stays on so solid geometry hides beams,
        // but depth writes are off so the overlapping translucent layers don't hide each other.
        RenderSystem.disableCull();
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(false);

        RenderSystem.setShader(class_757::method_34540);

        // The finally block restores depth mask, culling and blend and pops the matrix even if
        // building or drawing throws.
        try {
            Matrix4f matrix = matrices.method_23760().method_23761();

            // One buffer holds every pulse. Each vertex written by vertex() carries only a
            // position and a colour.
            class_287 buffer = class_289.method_1348()
                    .method_60827(
                            class_293.class_5596.field_27382,
                            class_290.field_1576
                    );

            for (ClientBlasterPulseManager.Pulse pulse : ClientBlasterPulseManager.getPulses()) {
                drawPulse(buffer, matrix, pulse, tickDelta);
            }

            // Checked for null before drawing, and close runs even if the draw throws.
            class_9801 built = buffer.method_60794();
            if (built != null) {
                try {
                    class_286.method_43433(built);
                } finally {
                    built.close();
                }
            }
        } finally {
            RenderSystem.depthMask(true);
            RenderSystem.enableCull();
            RenderSystem.disableBlend();

            matrices.method_22909();
        }
    }

    private static void drawPulse(
            class_287 buffer,
            Matrix4f matrix,
            ClientBlasterPulseManager.Pulse pulse,
            float tickDelta
    ) {
        // The head sits at the interpolated travelled distance, and the tail trails it by the beam
        // length, clamped at 0 so a new pulse grows out of its start. For example, a normal pulse
        // at speed 2 after 0.5 ticks has head 1.0 and tail max(0, 1.0 - 2.5) = 0.
        double headDistance = pulse.traveledDistance(tickDelta);
        double tailDistance = Math.max(
                0.0,
                headDistance - PULSE_LENGTH * (pulse.isOvercharged() ? OVERCHARGED_SCALE : 1.0)
        );

        class_243 direction = pulse.getDirection();

        class_243 head = pulse.getStart().method_1019(direction.method_1021(headDistance));
        class_243 tail = pulse.getStart().method_1019(direction.method_1021(tailDistance));

        // A squared length under 1e-6 (under 0.001 blocks) draws nothing, as at age 0 with
        // tickDelta 0.
        if (head.method_1025(tail) < 0.000001) {
            return;
        }

        class_243 reference;
        // Steep directions (|y| > 0.9) would be nearly parallel to the y reference, so the x axis
        // is used instead to keep right and up well defined.
        if (Math.abs(direction.field_1351) > 0.9) {
            reference = new class_243(1.0, 0.0, 0.0);
        } else {
            reference = new class_243(0.0, 1.0, 0.0);
        }

        class_243 right = direction.method_1036(reference).method_1029();
        class_243 up = direction.method_1036(right).method_1029();

        double scale = pulse.isOvercharged() ? OVERCHARGED_SCALE : 1.0;

        // Uses the same palette as the trail particles in BlasterPulseEffects.
        int[] color = getPulseColor(pulse.getVisualType());

        // Layers go widest and faintest first: glow 0.9 at alpha 70, core 0.30 at 220, centre
        // 0.105 near-white at 255. Overcharged scales each width by 1.45, so the glow becomes
        // 1.305.
        drawCrossedBeam(
                buffer,
                matrix,
                tail,
                head,
                right,
                up,
                GLOW_WIDTH * scale,
                color[0],
                color[1],
                color[2],
                70
        );

        drawCrossedBeam(
                buffer,
                matrix,
                tail,
                head,
                right,
                up,
                CORE_WIDTH * scale,
                color[0],
                color[1],
                color[2],
                220
        );

        drawCrossedBeam(
                buffer,
                matrix,
                tail,
                head,
                right,
                up,
                0.105 * scale,
                235,
                250,
                255,
                255
        );
    }

    private static void drawCrossedBeam(
            class_287 buffer,
            Matrix4f matrix,
            class_243 tail,
            class_243 head,
            class_243 right,
            class_243 up,
            double width,
            int red,
            int green,
            int blue,
            int alpha
    ) {
        // Each quad reaches halfWidth either side of the axis, so a core of 0.30 spans ±0.15.
        double halfWidth = width * 0.5;

        class_243 rightOffset = right.method_1021(halfWidth);
        class_243 upOffset = up.method_1021(halfWidth);

        // Two quads in perpendicular planes give a plus-shaped cross-section, so the beam shows
        // width from most viewing angles.
        drawDoubleSidedQuad(
                buffer,
                matrix,
                tail.method_1019(rightOffset),
                tail.method_1020(rightOffset),
                head.method_1020(rightOffset),
                head.method_1019(rightOffset),
                red,
                green,
                blue,
                alpha
        );

        drawDoubleSidedQuad(
                buffer,
                matrix,
                tail.method_1019(upOffset),
                tail.method_1020(upOffset),
                head.method_1020(upOffset),
                head.method_1019(upOffset),
                red,
                green,
                blue,
                alpha
        );
    }

    private static void drawDoubleSidedQuad(
            class_287 buffer,
            Matrix4f matrix,
            class_243 a,
            class_243 b,
            class_243 c,
            class_243 d,
            int red,
            int green,
            int blue,
            int alpha
    ) {
        vertex(buffer, matrix, a, red, green, blue, alpha);
        vertex(buffer, matrix, b, red, green, blue, alpha);
        vertex(buffer, matrix, c, red, green, blue, alpha);
        vertex(buffer, matrix, d, red, green, blue, alpha);

        // The same four corners in reverse order give the opposite winding, so each quad faces
        // both ways.
        vertex(buffer, matrix, d, red, green, blue, alpha);
        vertex(buffer, matrix, c, red, green, blue, alpha);
        vertex(buffer, matrix, b, red, green, blue, alpha);
        vertex(buffer, matrix, a, red, green, blue, alpha);
    }

    private static void vertex(
            class_287 buffer,
            Matrix4f matrix,
            class_243 pos,
            int red,
            int green,
            int blue,
            int alpha
    ) {
        // The position is in world coordinates; the matrix already carries the camera offset
        // applied in render.
        buffer.method_22918(
                        matrix,
                        (float) pos.field_1352,
                        (float) pos.field_1351,
                        (float) pos.field_1350
                )
                .method_1336(red, green, blue, alpha);
    }

    /**
     * Unknown visual types fall back to cyan, as getTrail falls back to index 0. A new array is
     * allocated on every call.
     */
    private static int[] getPulseColor(int visualType) {
        return switch (visualType) {
            case 0 -> new int[]{0, 235, 255};       // cyan
            case 1 -> new int[]{164, 119, 212};     // purple
            case 2 -> new int[]{232, 120, 50};      // orange
            case 3 -> new int[]{235, 210, 155};     // pale gold
            case 4 -> new int[]{227, 38, 54};       // red
            case 5 -> new int[]{185, 225, 255};     // pale blue
            case 6 -> new int[]{0, 200, 120};       // green
            case 7 -> new int[]{145, 150, 155};     // grey
            default -> new int[]{0, 235, 255};
        };
    }
}
