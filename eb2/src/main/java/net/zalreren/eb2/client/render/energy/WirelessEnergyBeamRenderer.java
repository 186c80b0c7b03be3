/*
 * Draws the wireless energy beams listed by ClientWirelessBeamManager once per frame, after
 * translucent world geometry, through a Fabric world render event. Each connection becomes a wide
 * tinted glow and a thin lighter core, and while active it also gets a short pulse that runs from
 * source to target. The quads of every beam go into one shared buffer that is drawn once at the
 * end of the frame. A static map keeps a smoothed activity level for each source and target pair
 * across frames, eased by real frame time, while the pulse position follows client ticks. Nothing
 * is drawn until register has run.
 */
package net.zalreren.eb2.client.render.energy;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_9801;

import org.joml.Matrix4f;

public final class WirelessEnergyBeamRenderer {

    /**
     * Half-widths: drawDoubleSidedQuad offsets both sides of the line by this amount, so the core
     * spans 0.05 across and the glow spans 0.2.
     */
    private static final float CORE_WIDTH = 0.025f;
    private static final float GLOW_WIDTH = 0.1f;

    /**
     * Brightness at activity 0 and at activity 1; lerp blends between them, so an idle beam still
     * shows at three quarters.
     */
    private static final float STANDBY_BRIGHTNESS = 0.75f;
    private static final float ACTIVE_BRIGHTNESS = 1.0f;

    /*
     * Only affects the looping traveling pulse.
     */
    private static final double PULSE_SPEED = 5.0D;
    /**
     * Seconds with no pulse between the end of one run and the start of the next.
     */
    private static final double PULSE_PAUSE_SECONDS = 0.15D;

    /**
     * Time constants in seconds for the exponential easing in BeamVisualState.update. After one
     * constant the activity has covered about 63% of the remaining gap, so brightening is quicker
     * than dimming.
     */
    private static final double BRIGHTEN_TIME = 0.25D;
    private static final double DIM_TIME = 0.65D;

    // Minimum activity at which the traveling pulse is still drawn.
    private static final float MIN_PULSE_VISIBILITY = 0.01f;

    /**
     * Smoothed activity for one connection, kept in 0..1; it blends the beam brightness and fades
     * the pulse.
     */
    private static final class BeamVisualState {

        private float activity;

        private BeamVisualState(boolean active) {
            // Starts at its target, so a beam first seen while active is drawn at full brightness
            // at once rather than fading in.
            this.activity = active ? 1.0f : 0.0f;
        }

        private void update(boolean active, double deltaSeconds) {
            float target = active ? 1.0f : 0.0f;
            double transitionTime = active ? BRIGHTEN_TIME : DIM_TIME;

            // The step does not depend on frame rate: two frames of 0.05 s cover the same distance
            // as one frame of 0.1 s. Example, brightening with deltaSeconds 0.05: factor = 1 -
            // exp(-0.2) ≈ 0.181, so an activity of 0 rises to about 0.18.
            double factor = 1.0D - Math.exp(-deltaSeconds / transitionTime);

            this.activity += (target - this.activity) * (float) factor;

            // Exponential easing never lands exactly on its target, so values within 0.001 are
            // snapped to it. This lets an idle beam reach exactly 0 and stay under
            // MIN_PULSE_VISIBILITY.
            if (Math.abs(this.activity - target) < 0.001f) {
                this.activity = target;
            }

            this.activity = clamp01(this.activity);
        }

        private float getActivity() {
            return this.activity;
        }
    }

    /**
     * Keyed by the ordered source and target positions; read, written and pruned only in render.
     */
    private static final Map<ConnectionKey, BeamVisualState> VISUAL_STATES = new HashMap<>();

    /**
     * A negative value means no frame has been timed yet; see calculateFrameDelta.
     */
    private static long lastFrameTime = -1L;
    private static boolean registered = false;

    private WirelessEnergyBeamRenderer() {
    }

    public static void register() {
        // Guards against adding the listener twice, which would draw every beam twice per frame.
        if (registered) {
            return;
        }

        registered = true;

        WorldRenderEvents.AFTER_TRANSLUCENT.register(WirelessEnergyBeamRenderer::render);

        System.out.println("[ETHERION BEAMS] Smooth brightness renderer registered!");
    }

    private static void render(WorldRenderContext context) {
        class_4587 matrices = context.matrixStack();

        // Without a matrix stack or a camera there is nothing to place the beams against, so the
        // frame is skipped before the clock or the state map is touched.
        if (matrices == null || context.camera() == null) {
            return;
        }

        Collection<ClientWirelessBeamManager.BeamConnection> connections = ClientWirelessBeamManager.getVisibleConnections();

        // Taken before the empty check so the clock keeps running on frames with no beams.
        // Otherwise the first frame after beams reappear would see a long gap, limited only by the
        // 0.1 s cap.
        double deltaSeconds = calculateFrameDelta();

        Set<ConnectionKey> visibleKeys = new HashSet<>();

        for (ClientWirelessBeamManager.BeamConnection connection : connections) {
            visibleKeys.add(new ConnectionKey(
                    connection.sourcePos(),
                    connection.targetPos()
            ));
        }

        // Drops the states of connections no longer listed, even when the list is empty. A beam
        // that vanishes and comes back therefore starts again from its current active flag instead
        // of its old activity.
        VISUAL_STATES.keySet().removeIf(key -> !visibleKeys.contains(key));

        if (connections.isEmpty()) {
            return;
        }

        class_4184 camera = context.camera();
        class_243 cameraPos = camera.method_19326();

        float tickDelta = context.tickCounter().method_60637(true);
        // Client ticks plus the partial tick, divided by 20, give a smooth time in seconds for the
        // pulse; the easing uses real frame time instead.
        double animationSeconds = (ClientWirelessBeamManager.getClientTicks() + tickDelta) / 20.0D;

        // Pushed here and popped in the finally block, so the camera translation never reaches
        // later renderers.
        matrices.method_22903();

        try {
            // Moves the origin by the negated camera position, so vertices can be given in world
            // coordinates.
            matrices.method_22904(-cameraPos.field_1352, -cameraPos.field_1351, -cameraPos.field_1350);

            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            // With culling and depth writes off, beams show from both sides and overlapping beams
            // do not hide one another, while the depth test still lets solid geometry hide them.
            RenderSystem.disableCull();
            RenderSystem.enableDepthTest();
            RenderSystem.depthMask(false);
            RenderSystem.setShader(class_757::method_34540);

            class_289 tessellator = class_289.method_1348();

            // One buffer collects the quads of all connections for the single draw below.
            class_287 buffer = tessellator.method_60827(
                    class_293.class_5596.field_27382,
                    class_290.field_1576
            );

            Matrix4f matrix = matrices.method_23760().method_23761();

            for (ClientWirelessBeamManager.BeamConnection connection : connections) {
                ConnectionKey key = new ConnectionKey(
                        connection.sourcePos(),
                        connection.targetPos()
                );

                // A connection seen for the first time is seeded with its current active flag; see
                // the BeamVisualState constructor.
                BeamVisualState state = VISUAL_STATES.computeIfAbsent(
                        key,
                        ignored -> new BeamVisualState(connection.active())
                );

                // The update runs before drawing, so this frame already uses the eased value.
                state.update(connection.active(), deltaSeconds);

                renderConnection(
                        buffer,
                        matrix,
                        connection,
                        state.getActivity(),
                        animationSeconds
                );
            }

            class_9801 builtBuffer = buffer.method_60794();

            // A null build result is skipped, and the inner finally closes the built buffer even
            // if the draw throws.
            if (builtBuffer != null) {
                try {
                    class_286.method_43433(builtBuffer);
                } finally {
                    builtBuffer.close();
                }
            }
        } finally {
            // Restores the state changed above and pops the matrix even if building or drawing
            // failed.
            RenderSystem.depthMask(true);
            RenderSystem.enableCull();
            RenderSystem.disableBlend();

            matrices.method_22909();
        }
    }

    /**
     * Returns the seconds since the previous call, measured with System.nanoTime. The first call
     * only starts the clock and returns 0. Later results are clamped to 0..0.1, so a two-second
     * stall counts as 0.1 s, and brightening then moves at most 1 - exp(-0.4) ≈ 33% of the gap.
     */
    private static double calculateFrameDelta() {
        long now = System.nanoTime();

        if (lastFrameTime < 0L) {
            lastFrameTime = now;
            return 0.0D;
        }

        double delta = (now - lastFrameTime) / 1_000_000_000.0D;

        lastFrameTime = now;

        return Math.max(0.0D, Math.min(0.1D, delta));
    }

    private static void renderConnection(class_287 buffer,
                                         Matrix4f matrix,
                                         ClientWirelessBeamManager.BeamConnection connection,
                                         float activity,
                                         double animationSeconds) {
        class_2338 sourcePos = connection.sourcePos();
        class_2338 targetPos = connection.targetPos();

        class_243 start = class_243.method_24953(sourcePos);
        class_243 end = class_243.method_24953(targetPos);

        class_243 direction = end.method_1020(start);

        double length = direction.method_1033();

        // Endpoints closer than 0.01 give no usable direction, so nothing is drawn for this
        // connection.
        if (length < 0.01D) {
            return;
        }

        class_243 normalized = direction.method_1029();

        int[] color = getTierColor(connection.tierIndex());

        /*
         * Smoothly interpolate between standby and active brightness.
         */
        float brightness = lerp(
                WirelessEnergyBeamRenderer.STANDBY_BRIGHTNESS,
                WirelessEnergyBeamRenderer.ACTIVE_BRIGHTNESS,
                activity
        );

        // Example: activity 0 gives brightness 0.75, which makes the outer alpha 82 and the core
        // alpha 191; activity 1 gives 110 and 255.
        int outerAlpha = (int) (110.0f * brightness);
        int coreAlpha = (int) (255.0f * brightness);

        drawBeam(
                buffer,
                matrix,
                start,
                end,
                WirelessEnergyBeamRenderer.GLOW_WIDTH,
                color[0],
                color[1],
                color[2],
                outerAlpha
        );

        // The core takes the tier color, dims it by brightness, adds 80 and caps the result at
        // 255. For the default color (0, 182, 222) this gives (80, 216, 246) at brightness 0.75
        // and (80, 255, 255) at brightness 1.0.
        drawBeam(
                buffer,
                matrix,
                start,
                end,
                WirelessEnergyBeamRenderer.CORE_WIDTH,
                Math.min(255, (int) (color[0] * brightness + 80.0f)),
                Math.min(255, (int) (color[1] * brightness + 80.0f)),
                Math.min(255, (int) (color[2] * brightness + 80.0f)),
                coreAlpha
        );

        // Because activity snaps to exactly 0, a fully idle beam draws no pulse; while the beam is
        // dimming, the pulse keeps running and fades.
        if (activity > MIN_PULSE_VISIBILITY) {
            renderTravelingPulse(
                    buffer,
                    matrix,
                    start,
                    normalized,
                    length,
                    animationSeconds,
                    activity
            );
        }
    }

    private static final float PULSE_WIDTH = 0.12f;
    private static final float PULSE_LENGTH = 0.45f;

    /**
     * Places a PULSE_LENGTH segment along the beam, using the time modulo one cycle of travel plus
     * pause. Example: a 10-unit beam takes 2 s to travel and repeats every 2.15 s. At
     * animationSeconds 5.0 the cycle time is 0.7, the progress is 0.35 and the centre is at 3.5,
     * so the segment covers 3.275 to 3.725. direction must be unit length, because distances are
     * multiplied into it.
     */
    private static void renderTravelingPulse(class_287 buffer,
                                             Matrix4f matrix,
                                             class_243 start,
                                             class_243 direction,
                                             double beamLength,
                                             double animationSeconds,
                                             float activity) {
        double travelDuration = beamLength / PULSE_SPEED;
        double cycleDuration = travelDuration + PULSE_PAUSE_SECONDS;

        // Protects the modulo below from a zero divisor.
        if (cycleDuration <= 0.0D) {
            return;
        }

        double cycleTime = animationSeconds % cycleDuration;

        /*
         * During the pause, do not render a pulse and do not wrap it back into view.
         */
        if (cycleTime >= travelDuration) {
            return;
        }

        double progress = cycleTime / travelDuration;

        double centerDistance = progress * beamLength;

        double halfLength = PULSE_LENGTH / 2.0D;

        // The segment is clipped to the beam, so the pulse is shorter than PULSE_LENGTH near
        // either end; at progress 0 it covers only 0 to 0.225.
        double startDistance = Math.max(0.0D, centerDistance - halfLength);
        double endDistance = Math.min(beamLength, centerDistance + halfLength);

        // Skips a segment that the clipping left with no length.
        if (endDistance <= startDistance) {
            return;
        }

        class_243 pulseStart = start.method_1019(direction.method_1021(startDistance));
        class_243 pulseEnd = start.method_1019(direction.method_1021(endDistance));

        /*
         * The pulse fades together with the smoothed activity.
         */
        float visibility = clamp01(activity);

        // At activity 1 this gives an outer alpha of 85 and a core alpha of 230.
        int outerAlpha = (int) (85.0f * visibility);
        int coreAlpha = (int) (230.0f * visibility);

        // The pulse uses fixed colors that do not depend on the tier: a halo 1.6 times wider
        // first, then a white core drawn on top.
        drawBeam(
                buffer,
                matrix,
                pulseStart,
                pulseEnd,
                PULSE_WIDTH * 1.6f,
                180,
                225,
                255,
                outerAlpha
        );

        drawBeam(
                buffer,
                matrix,
                pulseStart,
                pulseEnd,
                PULSE_WIDTH,
                255,
                255,
                255,
                coreAlpha
        );
    }

    /**
     * Draws a segment as two quads that cross along its axis, one offset along right and one along
     * up, so it keeps a visible width from any viewing angle. Each quad is double-sided, so one
     * call adds 16 vertices.
     */
    private static void drawBeam(class_287 buffer,
                                 Matrix4f matrix,
                                 class_243 start,
                                 class_243 end,
                                 float width,
                                 int red,
                                 int green,
                                 int blue,
                                 int alpha) {
        class_243 delta = end.method_1020(start);

        // Segments shorter than about 0.01 are skipped before normalizing.
        if (delta.method_1027() < 0.0001D) {
            return;
        }

        class_243 direction = delta.method_1029();

        // The reference switches from (0, 1, 0) to (1, 0, 0) when the direction's field_1351
        // component exceeds 0.9 in magnitude. This keeps the reference far from parallel to the
        // beam, so right and up stay well defined.
        class_243 reference = Math.abs(direction.field_1351) > 0.9D
                ? new class_243(1.0D, 0.0D, 0.0D)
                : new class_243(0.0D, 1.0D, 0.0D);

        class_243 right = direction.method_1036(reference).method_1029();
        class_243 up = direction.method_1036(right).method_1029();

        drawDoubleSidedQuad(
                buffer,
                matrix,
                start,
                end,
                right.method_1021(width),
                red,
                green,
                blue,
                alpha
        );

        drawDoubleSidedQuad(
                buffer,
                matrix,
                start,
                end,
                up.method_1021(width),
                red,
                green,
                blue,
                alpha
        );
    }

    /**
     * Emits the rectangle a, b, c, d, which spans start to end at plus and minus offset, then the
     * same four corners in reverse order. The second copy faces the other way, so the quad shows
     * from both sides.
     */
    private static void drawDoubleSidedQuad(class_287 buffer,
                                            Matrix4f matrix,
                                            class_243 start,
                                            class_243 end,
                                            class_243 offset,
                                            int red,
                                            int green,
                                            int blue,
                                            int alpha) {
        class_243 a = start.method_1019(offset);
        class_243 b = start.method_1020(offset);
        class_243 c = end.method_1020(offset);
        class_243 d = end.method_1019(offset);

        addVertex(buffer, matrix, a, red, green, blue, alpha);
        addVertex(buffer, matrix, b, red, green, blue, alpha);
        addVertex(buffer, matrix, c, red, green, blue, alpha);
        addVertex(buffer, matrix, d, red, green, blue, alpha);

        addVertex(buffer, matrix, d, red, green, blue, alpha);
        addVertex(buffer, matrix, c, red, green, blue, alpha);
        addVertex(buffer, matrix, b, red, green, blue, alpha);
        addVertex(buffer, matrix, a, red, green, blue, alpha);
    }

    private static void addVertex(class_287 buffer,
                                  Matrix4f matrix,
                                  class_243 position,
                                  int red,
                                  int green,
                                  int blue,
                                  int alpha) {
        // Color values are clamped to 0..255 here, so callers may pass computed values that go out
        // of range.
        buffer.method_22918(
                matrix,
                (float) position.field_1352,
                (float) position.field_1351,
                (float) position.field_1350
        ).method_1336(
                clampColor(red),
                clampColor(green),
                clampColor(blue),
                clampColor(alpha)
        );
    }

    private static float lerp(float start, float end, float progress) {
        // Progress is clamped, so values outside 0..1 return one of the endpoints.
        return start + ((end - start) * clamp01(progress));
    }

    private static float clamp01(float value) {
        return Math.max(0.0f, Math.min(1.0f, value));
    }

    private static int clampColor(int value) {
        return Math.max(0, Math.min(255, value));
    }

    /**
     * Only tier indexes 1 and 2 have their own colors; every other value, including 0 and
     * negatives, uses the default. A new array is returned on each call.
     */
    private static int[] getTierColor(int tierIndex) {
        return switch (tierIndex) {
            case 1 -> new int[]{179, 77, 255};
            case 2 -> new int[]{250, 0, 63};
            default -> new int[]{0, 182, 222};
        };
    }

    /**
     * Record equality compares source, then target, so a beam from A to B and one from B to A keep
     * separate states.
     */
    private record ConnectionKey(class_2338 source, class_2338 target) {
    }
}
