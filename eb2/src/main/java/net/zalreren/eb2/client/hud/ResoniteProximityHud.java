/*
 * Shows a fading diagnostics panel in the top-right corner while the player looks at a
 * ResoniteComparatorBlock within 5.0 blocks. clientTick runs at the end of every client tick. It
 * tracks the targeted position, sends a ResoniteHudRequestPayload every REQUEST_INTERVAL ticks,
 * and advances the fade and energy-bar smoothing. The payload receiver stores a matching
 * ResoniteHudDataPayload as currentInfo, and render draws each frame by blending previous and
 * current tick values. All state is static and shared by these three callbacks, which register()
 * wires up.
 */
package net.zalreren.eb2.client.hud;

import net.zalreren.eb2.block.custom.ResoniteComparatorBlock;
import net.zalreren.eb2.energy.ResoniteEnergyInfo;
import net.zalreren.eb2.network.ResoniteHudDataPayload;
import net.zalreren.eb2.network.ResoniteHudRequestPayload;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3965;

public final class ResoniteProximityHud {

    /**
     * Colours are plain 0xRRGGBB values; withAlpha adds the alpha byte at draw time and masks off
     * any higher bits.
     */
    private static final int BLUE = 0x27C9F5;
    private static final int WHITE = 0xFFFFFF;
    private static final int MUTED = 0x91ADBB;
    private static final int AMBER = 0xFFB347;
    private static final int RED = 0xFF5757;
    private static final int BACKGROUND = 0x101E2A;
    private static final int BORDER = 0x28566B;
    private static final int BAR_BACKGROUND = 0x284452;

    /**
     * Panel size in GUI units. render shrinks the width to fit the screen minus MARGIN on each
     * side, so a 200-wide screen gives min(230, 184) = 184.
     */
    private static final int PANEL_WIDTH = 230;
    private static final int PANEL_HEIGHT = 150;
    private static final int MARGIN = 8;

    /**
     * Per-tick steps. At 0.20 a full fade-in takes 5 ticks. At 0.15 a fade-out from 1.0 takes 7
     * ticks: 0.85 down to 0.10, then clamped to 0. ENERGY_SMOOTHING is the share of the remaining
     * gap closed each tick.
     */
    private static final float FADE_IN_SPEED = 0.20f;
    private static final float FADE_OUT_SPEED = 0.15f;
    private static final float ENERGY_SMOOTHING = 0.18f;

    /**
     * Both are in client ticks: a request goes out every 10 ticks, and info with no reply for more
     * than 40 ticks is dropped.
     */
    private static final int REQUEST_INTERVAL = 10;
    private static final int RESPONSE_TIMEOUT = 40;

    /**
     * Position being polled and the latest reply for it. Both clientTick and the receiver write
     * these, and the receiver does so through client.execute.
     */
    private static class_2338 targetPos;
    private static ResoniteEnergyInfo currentInfo;

    private static boolean shouldShow = false;
    /**
     * Each animated value keeps its value from the previous tick, so render can interpolate with
     * the frame's tick delta instead of stepping once per tick.
     */
    private static float opacity = 0.0f;
    private static float previousOpacity = 0.0f;
    private static float displayedEnergy = 0.0f;
    private static float previousDisplayedEnergy = 0.0f;

    private static int ticksSinceRequest = 0;
    private static int ticksSinceResponse = 0;
    private static boolean registered = false;

    private ResoniteProximityHud() {}

    public static void register() {
        // Prevents registering the receiver and both callbacks twice, which would run clientTick
        // twice per tick and draw the panel twice.
        if (registered) {
            return;
        }

        registered = true;

        ClientPlayNetworking.registerGlobalReceiver(
                ResoniteHudDataPayload.ID,
                (payload, context) -> {
                    var client = context.client();

                    // The update is queued with client.execute so it is applied on the client
                    // thread, where clientTick and render read the same fields.
                    client.execute(() -> {
                        if (targetPos == null) {
                            return;
                        }

                        // Ignore responses for a comparator that is no longer targeted
                        if (!targetPos.equals(payload.comparatorPos())) {
                            return;
                        }

                        // On the first reply for a target, the displayed energy and its previous
                        // value snap to the real fraction, so the bar does not sweep from whatever
                        // the last comparator showed. Later replies are approached gradually by
                        // clientTick.
                        boolean firstResponse = currentInfo == null;

                        currentInfo = payload.toInfo();
                        ticksSinceResponse = 0;

                        if (firstResponse) {
                            displayedEnergy = currentInfo.getEnergyFraction();
                            previousDisplayedEnergy = displayedEnergy;
                        }
                    });
                }
        );

        ClientTickEvents.END_CLIENT_TICK.register(
                ResoniteProximityHud::clientTick
        );

        HudRenderCallback.EVENT.register(
                (context, tickCounter) -> render(
                        context,
                        tickCounter.method_60637(false)
                )
        );
    }

    /**
     * Copying current values into the previous ones first lets render interpolate from last tick's
     * state to the one computed below.
     */
    private static void clientTick(class_310 client) {
        previousOpacity = opacity;
        previousDisplayedEnergy = displayedEnergy;

        boolean validTarget = false;

        // A target is only looked for with a player and world present, no screen open and the
        // field_1842 option flag clear. Otherwise validTarget stays false and the panel fades out.
        if (client.field_1724 != null
                && client.field_1687 != null
                && client.field_1755 == null
                && !client.field_1690.field_1842) {

            // Ray traces up to 5.0 blocks from the player, leaving fluids out of the trace.
            class_239 hit = client.field_1724.method_5745(
                    5.0,
                    1.0f,
                    false
            );

            if (hit instanceof class_3965 blockHit) {
                class_2338 pos = blockHit.method_17777();
                class_2680 state = client.field_1687.method_8320(pos);

                if (state.method_26204() instanceof ResoniteComparatorBlock) {
                    validTarget = true;

                    // Only a change of target resets state: the fade restarts from 0 and the old
                    // info is dropped. ticksSinceRequest is set to REQUEST_INTERVAL so the
                    // increment below makes it 11 and a request goes out this same tick.
                    if (!pos.equals(targetPos)) {
                        targetPos = pos;
                        currentInfo = null;

                        opacity = 0.0f;
                        previousOpacity = 0.0f;

                        // Request immediately for a newly targeted comparator
                        ticksSinceRequest = REQUEST_INTERVAL;
                        ticksSinceResponse = 0;
                    }
                }
            }
        }

        // Losing the target clears targetPos but keeps currentInfo, so the panel can fade out
        // still showing its last data. The info is cleared only once opacity reaches 0 at the end
        // of this method.
        if (!validTarget) {
            targetPos = null;
            shouldShow = false;
            ticksSinceRequest = 0;
        } else {
            ticksSinceRequest++;
            ticksSinceResponse++;

            // More than 40 ticks without a reply for this target, four request cycles, drops the
            // info until a new reply arrives.
            if (ticksSinceResponse > RESPONSE_TIMEOUT) {
                currentInfo = null;
            }

            if (ticksSinceRequest >= REQUEST_INTERVAL) {
                ticksSinceRequest = 0;

                // Sending is skipped when the server has not declared it accepts this payload. The
                // counter still resets, so the check repeats every 10 ticks.
                if (ClientPlayNetworking.canSend(
                        ResoniteHudRequestPayload.ID
                )) {
                    ClientPlayNetworking.send(
                            new ResoniteHudRequestPayload(targetPos)
                    );
                }
            }

            // The panel shows only after at least one reply has arrived for the current target.
            shouldShow = currentInfo != null;
        }

        if (shouldShow) {
            opacity = Math.min(
                    1.0f,
                    opacity + FADE_IN_SPEED
            );
        } else {
            opacity = Math.max(
                    0.0f,
                    opacity - FADE_OUT_SPEED
            );
        }

        if (currentInfo != null) {
            float targetEnergy = currentInfo.getEnergyFraction();

            // Exponential smoothing: moving from 0.0 toward 1.0, the bar reads 0.18 after one tick
            // and 0.3276 after two. It snaps exactly to the target once within 0.001, so it does
            // not creep forever.
            displayedEnergy += (targetEnergy - displayedEnergy)
                    * ENERGY_SMOOTHING;

            if (Math.abs(displayedEnergy - targetEnergy) < 0.001f) {
                displayedEnergy = targetEnergy;
            }
        }

        // Clearing only after the fade finishes keeps the data available to render while the panel
        // is still fading out.
        if (!shouldShow && opacity <= 0.0f) {
            currentInfo = null;
        }
    }

    /**
     * Called every frame; tickDelta is used to blend previous and current opacity and energy
     * between ticks.
     */
    private static void render(
            class_332 context,
            float tickDelta
    ) {
        class_310 client = class_310.method_1551();

        if (client.field_1724 == null
                || client.field_1687 == null
                || client.field_1690.field_1842) {
            return;
        }

        if (client.field_1755 != null) {
            return;
        }

        // Nothing to draw without data; the alpha check below also skips fully faded frames.
        if (currentInfo == null) {
            return;
        }

        float alpha = class_3532.method_16439(
                tickDelta,
                previousOpacity,
                opacity
        );

        alpha = class_3532.method_15363(
                alpha,
                0.0f,
                1.0f
        );

        if (alpha <= 0.0f) {
            return;
        }

        float energyFraction = class_3532.method_16439(
                tickDelta,
                previousDisplayedEnergy,
                displayedEnergy
        );

        energyFraction = class_3532.method_15363(
                energyFraction,
                0.0f,
                1.0f
        );

        int screenWidth = context.method_51421();
        int screenHeight = context.method_51443();

        int width = Math.min(
                PANEL_WIDTH,
                screenWidth - MARGIN * 2
        );

        // The panel is not drawn when the width would fall below 120 (screens narrower than 136)
        // or the screen is shorter than 174.
        if (width < 120 || screenHeight < PANEL_HEIGHT + 24) {
            return;
        }

        // Anchored top-right: on a 400-wide screen, x = 400 - 230 - 8 = 162 and the panel spans to
        // 392.
        int x = screenWidth - width - MARGIN;
        int y = 12;

        int right = x + width;
        int bottom = y + PANEL_HEIGHT;

        // The background uses 92% of the fade alpha and is drawn first, so the border and the
        // three blue accent strips land on top of it.
        fill(
                context,
                x,
                y,
                right,
                bottom,
                BACKGROUND,
                alpha * 0.92f
        );

        drawBorder(
                context,
                x,
                y,
                width,
                PANEL_HEIGHT,
                BORDER,
                alpha
        );

        fill(
                context,
                x + 1,
                y + 1,
                right - 1,
                y + 4,
                BLUE,
                alpha
        );

        fill(
                context,
                x + 1,
                y + 1,
                x + 4,
                y + 14,
                BLUE,
                alpha
        );

        fill(
                context,
                right - 4,
                bottom - 14,
                right - 1,
                bottom - 1,
                BLUE,
                alpha
        );

        draw(
                context,
                client,
                "RESONITE MONITOR",
                x + 10,
                y + 10,
                BLUE,
                alpha
        );

        draw(
                context,
                client,
                "ENERGY DIAGNOSTICS",
                x + 10,
                y + 22,
                MUTED,
                alpha
        );

        // The status label is right-aligned 10 units from the edge, over its own background patch
        // sized from the measured text width.
        int statusColor = getStatusColor();
        String status = getStatusText();
        int statusWidth = client.field_1772.method_1727(status);

        int statusX = right - statusWidth - 10;

        fill(
                context,
                statusX - 4,
                y + 8,
                right - 6,
                y + 20,
                BACKGROUND,
                alpha
        );

        draw(
                context,
                client,
                status,
                statusX,
                y + 10,
                statusColor,
                alpha
        );

        fill(
                context,
                x + 10,
                y + 37,
                right - 10,
                y + 38,
                BORDER,
                alpha
        );

        draw(
                context,
                client,
                trim(
                        client,
                        currentInfo.machineName(),
                        width - 20
                ),
                x + 10,
                y + 43,
                WHITE,
                alpha
        );

        draw(
                context,
                client,
                "STORED RESONITE ENERGY",
                x + 10,
                y + 58,
                MUTED,
                alpha
        );

        String energyText = currentInfo.storedRE()
                + " / "
                + currentInfo.maxRE()
                + " RE";

        draw(
                context,
                client,
                energyText,
                x + 10,
                y + 70,
                WHITE,
                alpha
        );

        String percentText = Math.round(
                currentInfo.getEnergyPercentage()
        ) + "%";

        drawRight(
                context,
                client,
                percentText,
                right - 10,
                y + 70,
                statusColor,
                alpha
        );

        int barX = x + 10;
        int barY = y + 85;
        int barWidth = width - 20;
        int barHeight = 9;

        fill(
                context,
                barX,
                barY,
                barX + barWidth,
                barY + barHeight,
                BAR_BACKGROUND,
                alpha
        );

        // The fill is rounded to whole units: at full width barWidth is 210, so 50% energy fills
        // 105. A zero-width fill is skipped, and a white strip at 22% alpha highlights its top 2
        // rows.
        int filledWidth = Math.round(
                barWidth * energyFraction
        );

        if (filledWidth > 0) {
            fill(
                    context,
                    barX,
                    barY,
                    barX + filledWidth,
                    barY + barHeight,
                    statusColor,
                    alpha
            );

            fill(
                    context,
                    barX,
                    barY,
                    barX + filledWidth,
                    barY + 2,
                    WHITE,
                    alpha * 0.22f
            );
        }

        draw(
                context,
                client,
                "FUEL",
                x + 10,
                y + 102,
                BLUE,
                alpha
        );

        // Fuel text is trimmed to width - 55, 175 at full width, so it stays clear of the FUEL
        // label.
        String fuelText = currentInfo.hasReserveFuel()
                ? currentInfo.fuelCount()
                + "x "
                + currentInfo.fuelName()
                : "Empty";

        drawRight(
                context,
                client,
                trim(
                        client,
                        fuelText,
                        width - 55
                ),
                right - 10,
                y + 102,
                WHITE,
                alpha
        );

        draw(
                context,
                client,
                "RESERVE RE",
                x + 10,
                y + 115,
                BLUE,
                alpha
        );

        drawRight(
                context,
                client,
                currentInfo.reserveRE()
                        + " RE",
                right - 10,
                y + 115,
                WHITE,
                alpha
        );

        fill(
                context,
                x + 10,
                y + 129,
                right - 10,
                y + 130,
                BORDER,
                alpha
        );

        draw(
                context,
                client,
                "REDSTONE OUTPUT",
                x + 10,
                y + 135,
                MUTED,
                alpha
        );

        drawRight(
                context,
                client,
                currentInfo.getRedstoneSignal()
                        + " / 15",
                right - 10,
                y + 135,
                BLUE,
                alpha
        );
    }

    /**
     * Checks run in order, so empty storage reports DEPLETED before the percentage test, and
     * exactly 20% counts as LOW ENERGY.
     */
    private static String getStatusText() {
        if (currentInfo == null) {
            return "OFFLINE";
        }

        if (currentInfo.storedRE() <= 0) {
            return "DEPLETED";
        }

        if (currentInfo.getEnergyPercentage() <= 20.0) {
            return "LOW ENERGY";
        }

        return "ONLINE";
    }

    /**
     * Uses the same thresholds as getStatusText, so colour and label always agree: red for no info
     * or storedRE <= 0, amber at 20% or below, blue otherwise.
     */
    private static int getStatusColor() {
        if (currentInfo == null || currentInfo.storedRE() <= 0) {
            return RED;
        }

        if (currentInfo.getEnergyPercentage() <= 20.0) {
            return AMBER;
        }

        return BLUE;
    }

    /**
     * Packs alpha into the top byte of an ARGB int. Alpha 0.5 gives round(127.5) = 128 = 0x80, so
     * BACKGROUND becomes 0x80101E2A. Alpha outside 0..1 is clamped to 0..255 first.
     */
    private static int withAlpha(
            int rgb,
            float alpha
    ) {
        int alphaByte = class_3532.method_15340(
                Math.round(alpha * 255.0f),
                0,
                255
        );

        return (alphaByte << 24) | (rgb & 0xFFFFFF);
    }

    private static void fill(
            class_332 context,
            int x1,
            int y1,
            int x2,
            int y2,
            int color,
            float alpha
    ) {
        context.method_25294(
                x1,
                y1,
                x2,
                y2,
                withAlpha(color, alpha)
        );
    }

    /**
     * Takes a width and height rather than the right and bottom corner that fill takes.
     */
    private static void drawBorder(
            class_332 context,
            int x,
            int y,
            int width,
            int height,
            int color,
            float alpha
    ) {
        int argb = withAlpha(color, alpha);

        context.method_49601(
                x,
                y,
                width,
                height,
                argb
        );
    }

    private static void draw(
            class_332 context,
            class_310 client,
            String text,
            int x,
            int y,
            int color,
            float alpha
    ) {
        context.method_25303(
                client.field_1772,
                text,
                x,
                y,
                withAlpha(color, alpha)
        );
    }

    /**
     * Right-aligns by measuring the text and starting it that many units left of rightX.
     */
    private static void drawRight(
            class_332 context,
            class_310 client,
            String text,
            int rightX,
            int y,
            int color,
            float alpha
    ) {
        int textWidth = client.field_1772.method_1727(text);

        draw(
                context,
                client,
                text,
                rightX - textWidth,
                y,
                color,
                alpha
        );
    }

    /**
     * Negative widths are clamped to 0 before the text is cut to fit.
     */
    private static String trim(
            class_310 client,
            String text,
            int width
    ) {
        return client.field_1772.method_27523(
                text,
                Math.max(0, width)
        );
    }
}
