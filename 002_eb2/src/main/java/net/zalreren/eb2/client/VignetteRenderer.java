/*
 * Draws a scope overlay on the HUD on each frame while ZoomHandler.zooming is true. The overlay
 * has solid rings, two dashed arcs, a crosshair with an open centre, two side brackets and a faint
 * glow band. All of it is centred one pixel above the screen midpoint. The ring radii scale with
 * the shorter screen side, while the gaps, bracket sizes and one ring offset are fixed pixel
 * counts. Every shape is built from axis-aligned fills through method_25294, which takes two
 * corner coordinates and an ARGB colour.
 */
package net.zalreren.eb2.client;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_332;

public class VignetteRenderer {

    /**
     * Each call adds another HUD listener, so calling this more than once would draw the overlay
     * once for each call.
     */
    public static void register() {
        HudRenderCallback.EVENT.register((drawContext, tickDelta) -> {

            class_310 client = class_310.method_1551();
            if (client.field_1724 == null) return;

            // ZoomHandler.zooming is written by the client tick listener, so the overlay appears
            // and disappears in step with zoom.
            if (!ZoomHandler.zooming) return;

            int w = drawContext.method_51421();
            int h = drawContext.method_51443();

            int cx = w / 2;
            int cy = h / 2 - 1;

            // responsive sizing
            float scale = Math.min(w, h);

            // The radii are fractions of the shorter side. With a 1920×1080 area, scale is 1080,
            // so outerRadius is 324, innerRadius is 278 (from 278.64) and dottedRadius is 298.
            int outerRadius = (int)(scale * 0.30f);
            int innerRadius = (int)(scale * 0.258f);
            int dottedRadius = (int)(scale * 0.276f);

            // The top byte is alpha: 0xEF is nearly opaque and 0x99 is about 60% opacity, both
            // over white.
            int white = 0xEFFFFFFF;
            int softWhite = 0x99FFFFFF;

            // =========================
            // OUTER + INNER + CROSSHAIR RING
            // =========================
            drawCircle(drawContext, cx, cy, outerRadius, 2, white);
            // This ring sits a fixed 16 px inside the outer ring rather than a scaled distance.
            // With scale 200 it lands at 44, inside innerRadius 51.
            drawCircle(drawContext, cx, cy, outerRadius - 16, 2, white);
            drawCircle(drawContext, cx, cy, innerRadius, 1, softWhite);

            // =========================
            // DOTTED RETICLE RING
            // =========================
            drawDashedCircle(drawContext, cx, cy, dottedRadius, 220, 320, white);
            // Screen y grows downward, so the angles run clockwise. The 220–320 arc above is the
            // top arc and this 40–140 arc is the bottom one, each centred on the vertical axis at
            // 270 and 90.
            drawDashedCircle(drawContext, cx, cy, dottedRadius, 40, 140, white);

            // =========================
            // SOLID CROSSHAIR
            // =========================
            int thickness = 2;
            // Each crosshair arm starts 36 px from the centre, which leaves the middle of the view
            // open.
            int gap = 36;
            // The arms run 24 px past the outer ring. At outerRadius 324 each arm covers 36 to 348
            // px from the centre.
            int lineLength = outerRadius + 24;

            // vertical
            drawContext.method_25294(cx,
                    cy - lineLength,
                    cx + thickness,
                    cy - gap,
                    white);

            // Lower half of the vertical line; it mirrors the upper half across cy.
            drawContext.method_25294(cx,
                    cy + gap,
                    cx + thickness,
                    cy + lineLength,
                    white);

            // horizontal
            drawContext.method_25294(cx - lineLength,
                    cy,
                    cx - gap,
                    cy + thickness,
                    white);

            // Right half of the horizontal line; it mirrors the left half across cx.
            drawContext.method_25294(cx + gap,
                    cy,
                    cx + lineLength,
                    cy + thickness,
                    white);

            // =========================
            // TACTICAL BRACKETS
            // =========================
            int bracketOffset = outerRadius + 64;
            // Each bracket is a 3 px upright with 16 px arms at its top and bottom ends. The
            // bracket sits 64 px beyond the outer ring on each side.
            int bracketHeight = 62;
            int bracketWidth = 16;
            int bracketThickness = 3;

            // LEFT BRACKET
            drawContext.method_25294(
                    cx - bracketOffset,
                    cy - bracketHeight / 2,
                    cx - bracketOffset + bracketThickness,
                    cy + bracketHeight / 2,
                    white
            );

            // Top arm of the left bracket, extending right, toward the centre.
            drawContext.method_25294(
                    cx - bracketOffset,
                    cy - bracketHeight / 2,
                    cx - bracketOffset + bracketWidth,
                    cy - bracketHeight / 2 + bracketThickness,
                    white
            );

            drawContext.method_25294(
                    cx - bracketOffset,
                    cy + bracketHeight / 2 - bracketThickness,
                    cx - bracketOffset + bracketWidth,
                    cy + bracketHeight / 2,
                    white
            );

            // RIGHT BRACKET
            drawContext.method_25294(
                    cx + bracketOffset,
                    cy - bracketHeight / 2,
                    cx + bracketOffset + bracketThickness,
                    cy + bracketHeight / 2,
                    white
            );

            // Arms of the right bracket start bracketWidth left of the upright, so they also point
            // toward the centre.
            drawContext.method_25294(
                    cx + bracketOffset - bracketWidth,
                    cy - bracketHeight / 2,
                    cx + bracketOffset + bracketThickness,
                    cy - bracketHeight / 2 + bracketThickness,
                    white
            );

            drawContext.method_25294(
                    cx + bracketOffset - bracketWidth,
                    cy + bracketHeight / 2 - bracketThickness,
                    cx + bracketOffset + bracketThickness,
                    cy + bracketHeight / 2,
                    white
            );

            // =========================
            // SOFT VIGNETTE RING (cheap fake glow)
            // =========================
            drawGlowRing(drawContext, cx, cy, outerRadius - 4, 10);
        });
    }

    // =========================
    // CIRCLE
    // =========================
    private static void drawCircle(class_332 context, int cx, int cy, int radius, int thickness, int color) {
        // Draws one thickness-sized square per whole degree, 360 in all. Neighbouring squares are
        // about radius·π/180 apart, which is about 5.7 px at radius 324.
        for (int angle = 0; angle < 360; angle++) {
            double rad = Math.toRadians(angle);
            int x = (int)(cx + Math.cos(rad) * radius);
            int y = (int)(cy + Math.sin(rad) * radius);
            context.method_25294(x, y, x + thickness, y + thickness, color);
        }
    }

    // =========================
    // DASHED RING
    // =========================
    private static void drawDashedCircle(class_332 context, int cx, int cy, int radius, int startAngle, int endAngle, int color) {
        for (int angle = startAngle; angle < endAngle; angle += 3) {
            // Steps of 3 degrees where angle/3 is even are skipped, giving alternating dashes.
            // From 220: 220/3 = 73 is drawn, 223/3 = 74 is skipped and 226 is drawn.
            if ((angle / 3) % 2 == 0) continue;

            double rad = Math.toRadians(angle);
            int x = (int)(cx + Math.cos(rad) * radius);
            int y = (int)(cy + Math.sin(rad) * radius);

            context.method_25294(x, y, x + 4, y + 4, color);
        }
    }

    // =========================
    // FAKE GLOW RING (cheap shader-less)
    // =========================
    private static void drawGlowRing(class_332 context, int cx, int cy, int radius, int width) {
        // Scans the bounding square in 4-px cells. At radius 320 that is 160 × 160 = 25,600
        // distance checks per frame.
        int step = 4;

        for (int x = cx - radius; x < cx + radius; x += step) {
            for (int y = cy - radius; y < cy + radius; y += step) {

                float dx = x - cx;
                float dy = y - cy;
                float dist = (float)Math.sqrt(dx * dx + dy * dy);

                // Only cells strictly inside the band between radius − width and radius are
                // filled. Here the band is 10 px wide, just inside the outer ring.
                if (dist > radius - width && dist < radius) {

                    // t rises from 0 at the inner edge of the band to 1 at its outer edge, so
                    // alpha fades in outward up to 36 of 255. Midway, t is 0.5 and alpha is 18.
                    float t = (dist - (radius - width)) / width;
                    int alpha = (int)(t * 36);

                    // Alpha is shifted into the top byte over white RGB.
                    context.method_25294(x, y, x + step, y + step, (alpha << 24) | 0x00FFFFFF);
                }
            }
        }
    }
}
