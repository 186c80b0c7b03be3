/*
 * Draws a scope overlay on the HUD while ZoomHandler.zooming is true: rings, two dashed arcs, a
 * cross with an open centre, side brackets and a faint glow band, all sized from the smaller
 * screen dimension. register adds a single HudRenderCallback, and drawCircle, drawDashedCircle and
 * drawGlowRing build their curves out of small filled squares.
 */
package net.zalreren.eb2.client;

import net.zalreren.eb2.EB2;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_332;

public class VignetteRenderer {
    public static void register() {
        EB2.LOGGER.info("Registering the Vignette Renderer for eb2");

        HudRenderCallback.EVENT.register((drawContext, tickDelta) -> {
            class_310 client = class_310.method_1551();
            if (client.field_1724 == null) return;
            // ZoomHandler.zooming is written in EB2Client's tick lambda, so the overlay appears
            // and disappears on tick boundaries even though it is drawn every frame.
            if (!ZoomHandler.zooming) return;

            int w = drawContext.method_51421();
            int h = drawContext.method_51443();

            int cx = w / 2;
            int thickness = 2;
            // Raised by half the 2-pixel thickness so the horizontal cross bars, which span cy to
            // cy + thickness, straddle the true centre.
            int cy = h / 2 - (thickness / 2);

            // Radii scale with min(w, h) so the rings fit the shorter side; on an 854×480 screen
            // scale is 480, giving outerRadius 144, innerRadius 123 and dottedRadius 132 after
            // truncation.
            float scale = Math.min(w, h);

            int outerRadius = (int)(scale * 0.300f);
            int innerRadius = (int)(scale * 0.258f);
            int dottedRadius = (int)(scale * 0.276f);

            int white = 0xEFFFFFFF;
            int softWhite = 0x99FFFFFF;

            // ---- Circles
            drawCircle(drawContext, cx, cy, outerRadius, 2, white);
            // Sits a fixed 16 pixels inside outerRadius rather than a scaled fraction, so below a
            // scale of about 381 it falls inside innerRadius.
            drawCircle(drawContext, cx, cy, outerRadius - 16, 2, white);
            drawCircle(drawContext, cx, cy, innerRadius, 1, softWhite);

            // With y growing downward, 220–320 degrees lies above the centre and 40–140 below;
            // each arc draws 17 squares.
            drawDashedCircle(drawContext, cx, cy, dottedRadius, 220, 320, white);
            drawDashedCircle(drawContext, cx, cy, dottedRadius, 40, 140, white);

            // ---- Targeting cross lines
            int gap = 36;
            // With outerRadius 144 each arm runs from 36 to 168 pixels out, leaving the middle
            // open and reaching past the rings.
            int lineLength = outerRadius + 24;

            drawContext.method_25294(cx, cy - lineLength, cx + thickness, cy - gap, white);
            drawContext.method_25294(cx, cy + gap, cx + thickness, cy + lineLength, white);

            drawContext.method_25294(cx - lineLength, cy, cx - gap, cy + thickness, white);
            drawContext.method_25294(cx + gap, cy, cx + lineLength, cy + thickness, white);

            // ---- Side brackets (both sides)
            int bracketOffset = outerRadius + 64;
            int bracketHeight = 62;
            int bracketWidth = 16;
            int bracketThickness = 3;

            // Left side bracket
            drawContext.method_25294(cx - bracketOffset, cy - bracketHeight / 2, cx - bracketOffset + bracketThickness, cy + bracketHeight / 2, white); // vertical
            drawContext.method_25294(cx - bracketOffset, cy - bracketHeight / 2, cx - bracketOffset + bracketWidth, cy - bracketHeight / 2 + bracketThickness, white); // top
            drawContext.method_25294(cx - bracketOffset, cy + bracketHeight / 2 - bracketThickness, cx - bracketOffset + bracketWidth, cy + bracketHeight / 2, white); // bottom

            // Right side bracket
            drawContext.method_25294(cx + bracketOffset, cy - bracketHeight / 2, cx + bracketOffset + bracketThickness, cy + bracketHeight / 2, white); // vertical
            // The right bracket's arms start 16 pixels left of its vertical bar and end at that
            // bar's outer edge, mirroring the left bracket so both open toward the centre.
            drawContext.method_25294(cx + bracketOffset - bracketWidth, cy - bracketHeight / 2, cx + bracketOffset + bracketThickness, cy - bracketHeight / 2 + bracketThickness, white); // top
            drawContext.method_25294(cx + bracketOffset - bracketWidth, cy + bracketHeight / 2 - bracketThickness, cx + bracketOffset + bracketThickness, cy + bracketHeight / 2, white); // bottom

            // Drawn last, so its translucent squares lie over everything above; outerRadius 144
            // gives radius 140.
            drawGlowRing(
                    drawContext,
                    cx,
                    cy,
                    outerRadius - 4,
                    10
            );
        });
    }

    /**
     * Uses 360 one-degree samples; at radius 144 neighbouring points are about 2.5 pixels apart,
     * so 2-pixel squares leave small gaps.
     */
    private static void drawCircle(class_332 context, int cx, int cy, int radius, int thickness, int color) {
        for (int angle = 0; angle < 360; angle++) {
            double rad = Math.toRadians(angle);

            // The int casts truncate toward zero, so points left of or above the centre shift up
            // to a pixel toward it.
            int x = (int)(cx + Math.cos(rad) * radius);
            int y = (int)(cy + Math.sin(rad) * radius);

            context.method_25294(x, y, x + thickness, y + thickness, color);
        }
    }
    private static void drawDashedCircle(
            class_332 context,
            int cx,
            int cy,
            int radius,
            int startAngle,
            int endAngle,
            int color
    ) {
        for (int angle = startAngle; angle < endAngle; angle += 3) {
            // Parity comes from the absolute angle: starting at 220, angle/3 runs 73, 74, 75…, so
            // 220, 226, 232… are drawn and 223, 229… skipped, giving one 4-pixel square every 6
            // degrees.
            if ((angle / 3) % 2 == 0) continue; // skip every other segment

            double rad = Math.toRadians(angle);

            int x = (int)(cx + Math.cos(rad) * radius);
            int y = (int)(cy + Math.sin(rad) * radius);

            context.method_25294(x, y, x + 4, y + 4, color);
        }
    }
    private static void drawGlowRing(
            class_332 context,
            int cx,
            int cy,
            int radius,
            int width
    ) {
        int step = 4;

        // Scans the bounding square on a 4-pixel grid; radius 140 means 70 × 70 = 4900 cells, each
        // with a square root, every frame.
        for (int x = cx - radius; x < cx + radius; x += step) {
            for (int y = cy - radius; y < cy + radius; y += step) {

                float dx = x - cx;
                float dy = y - cy;

                float dist = (float)Math.sqrt(dx * dx + dy * dy);

                // Only cells whose top-left corner lies strictly inside the band from radius −
                // width to radius are filled.
                if (dist > radius - width && dist < radius) {
                    float t = (dist - (radius - width)) / width;

                    // Alpha rises linearly from 0 at the inner edge to just under 36 at the outer
                    // edge; dist 135 in the 130–140 band gives t 0.5 and alpha 18.
                    int alpha = (int)(t * 36);
                    context.method_25294(x, y, x + step, y + step, (alpha << 24) | 0xFFFFFF);
                }
            }
        }
    }

}
