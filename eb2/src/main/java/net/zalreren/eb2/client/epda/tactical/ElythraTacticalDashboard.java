/*
 * Draws a bordered panel with two columns. The left shows ElythraThreatMonitor's latest report:
 * status, level, contact count, nearest name and distance. The right shows the player's health
 * bar, armor points, armor durability and a readiness score, with a one-line recommendation along
 * the bottom. Readiness and the recommendation are computed here, with their own weights and
 * thresholds, not taken from ElythraTacticalAnalyzer. Every string goes through drawText, which
 * truncates it to a pixel width.
 */
package net.zalreren.eb2.client.epda.tactical;

import java.util.Locale;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Renders the Elythra Tactical Systems dashboard on the EPDA screen.
 */
public final class ElythraTacticalDashboard {
    /**
     * Colors are ARGB ints written as signed decimals; WHITE's 0xFFFFFFFF is the same value as -1.
     */
    private static final int CYAN = -13182987;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int GRAY = -4208168;
    private static final int GREEN = -11082322;
    private static final int YELLOW = -14249;
    private static final int RED = -39816;
    private static final int PANEL = -15394525;
    private static final int BORDER = -10919053;

    private ElythraTacticalDashboard() {
    }

    public static void render(class_332 context, class_327 textRenderer, int x, int y, int width, int height) {
        context.method_25294(x, y, x + width, y + height, BORDER);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, PANEL);

        drawText(context, textRenderer, "ELYTHRA // TACTICAL SYSTEMS", x + 8, y + 7, width - 16, CYAN);
        context.method_25294(x + 8, y + 20, x + width - 8, y + 21, BORDER);

        class_310 client = class_310.method_1551();

        // Without the player or field_1687, only the header and an unavailable line are drawn.
        if (client.field_1724 == null || client.field_1687 == null) {
            drawText(context, textRenderer, "TACTICAL TELEMETRY UNAVAILABLE", x + 9, y + 40, width - 18, RED);
            return;
        }

        class_1657 player = client.field_1724;

        ElythraThreatMonitor.ThreatReport threat = ElythraThreatMonitor.getLatestReport();
        boolean monitoring = ElythraThreatMonitor.isEnabled();
        // While monitoring is off, the level is treated as NONE, so threatColor is GREEN and the
        // bottom line uses that color.
        ElythraThreatMonitor.ThreatLevel level = monitoring ? threat.level() : ElythraThreatMonitor.ThreatLevel.NONE;
        int threatColor = getThreatColor(level);

        int leftX = x + 9;
        // The right column starts 145 px in. Its text width of width - 154 ends it 9 px from the
        // panel's right edge, matching the left margin.
        int rightX = x + 145;

        drawText(context, textRenderer, "TACTICAL MONITOR", leftX, y + 26, 128, CYAN);
        drawText(context, textRenderer, "STATUS: " + (monitoring ? "ONLINE" : "OFFLINE"), leftX, y + 39, 128, monitoring ? GREEN : RED);
        drawText(context, textRenderer, "THREAT: " + (monitoring ? level.name() : "UNAVAILABLE"), leftX, y + 51, 128, monitoring ? threatColor : GRAY);
        drawText(context, textRenderer, "CONTACTS: " + (monitoring ? threat.hostileCount() : "--"), leftX, y + 63, 128, WHITE);

        String nearest = "NONE";

        if (monitoring && threat.hostileCount() > 0 && threat.nearestName() != null) {
            nearest = threat.nearestName();
        }

        drawText(context, textRenderer, "NEAREST: " + nearest, leftX, y + 75, 128, WHITE);

        String distance = "--";

        // A non-finite distance or zero contacts keeps the "--" placeholder.
        if (monitoring && threat.hostileCount() > 0 && Double.isFinite(threat.nearestDistance())) {
            distance = String.format(Locale.ROOT, "%.1f BLOCKS", threat.nearestDistance());
        }

        drawText(context, textRenderer, "DISTANCE: " + distance, leftX, y + 87, 128, GRAY);

        drawText(context, textRenderer, "OPERATOR STATUS", rightX, y + 26, width - 154, CYAN);

        // Max health is floored at 1 to avoid dividing by zero, and the ratio is clamped so the
        // percent and bar stay within 0..100.
        float maxHealth = Math.max(1.0f, player.method_6063());
        float healthRatio = Math.max(0.0f, Math.min(1.0f, player.method_6032() / maxHealth));
        int healthPercent = Math.round(healthRatio * 100.0f);

        drawText(context, textRenderer, "HEALTH: " + healthPercent + "%", rightX, y + 39, width - 154, healthPercent <= 30 ? RED : GREEN);
        drawBar(context, rightX, y + 51, width - 155, 4, healthRatio, healthPercent <= 30 ? RED : GREEN);

        int armorPoints = player.method_6096();
        drawText(context, textRenderer, "ARMOR: " + armorPoints + " POINTS", rightX, y + 61, width - 154, WHITE);

        int integrity = calculateArmorIntegrity(player);
        drawText(context, textRenderer, "INTEGRITY: " + integrity + "%", rightX, y + 73, width - 154, integrity <= 25 ? RED : GRAY);

        int readiness = calculateReadiness(player, integrity);
        drawText(context, textRenderer, "READINESS: " + readiness + "%", rightX, y + 85, width - 154, readiness <= 35 ? RED : GREEN);

        String recommendation = getRecommendation(level, healthRatio, readiness, monitoring);
        drawText(context, textRenderer, recommendation, x + 9, y + height - 9, width - 18, threatColor);
    }

    /**
     * Sums raw durability across the stacks from method_5661 rather than averaging percentages, so
     * larger items weigh more. For example, 100 of 200 and 50 of 50 give 150/250 = 60%. Nothing
     * durable gives 0, unlike the analyzer's 100.
     */
    private static int calculateArmorIntegrity(class_1657 player) {
        int remaining = 0;
        int maximum = 0;

        for (class_1799 stack : player.method_5661()) {
            if (stack.method_7960() || !stack.method_7963()) {
                continue;
            }

            maximum += stack.method_7936();
            remaining += Math.max(0, stack.method_7936() - stack.method_7919());
        }

        if (maximum <= 0) {
            return 0;
        }

        return Math.round((remaining * 100.0f) / maximum);
    }

    /**
     * Weights are 60/25/15, and armor saturates at 20 points. Example: full health, 10 armor and
     * integrity 60 give 60 + 12.5 + 9 = 81.5, which rounds to 82.
     */
    private static int calculateReadiness(class_1657 player, int armorIntegrity) {
        float healthRatio = player.method_6032() / Math.max(1.0f, player.method_6063());
        float armorRatio = Math.min(1.0f, player.method_6096() / 20.0f);
        float integrityRatio = armorIntegrity / 100.0f;

        float score = (healthRatio * 60.0f) + (armorRatio * 25.0f) + (integrityRatio * 15.0f);
        return Math.max(0, Math.min(100, Math.round(score)));
    }

    /**
     * The first matching rule wins. Disabled monitoring comes first, then health at or below 25%
     * at any level, then the threat level. Readiness matters only at HIGH.
     */
    private static String getRecommendation(
            ElythraThreatMonitor.ThreatLevel level,
            float healthRatio,
            int readiness,
            boolean monitoring
    ) {
        if (!monitoring) {
            return "ELYTHRA: TACTICAL MONITORING DISABLED";
        }

        if (healthRatio <= 0.25f) {
            return "ELYTHRA: CRITICAL HEALTH - RETREAT";
        }

        if (level == ElythraThreatMonitor.ThreatLevel.CRITICAL) {
            return "ELYTHRA: EXTREME DANGER - RETREAT";
        }

        if (level == ElythraThreatMonitor.ThreatLevel.HIGH) {
            if (readiness < 50) {
                return "ELYTHRA: DISENGAGEMENT ADVISED";
            }

            return "ELYTHRA: PROCEED WITH CAUTION";
        }

        if (level == ElythraThreatMonitor.ThreatLevel.MODERATE) {
            return "ELYTHRA: MAINTAIN COMBAT READINESS";
        }

        if (level == ElythraThreatMonitor.ThreatLevel.LOW) {
            return "ELYTHRA: HOSTILE CONTACT DETECTED";
        }

        return "ELYTHRA: NO IMMEDIATE THREATS";
    }

    /**
     * The switch covers every level, and HIGH and CRITICAL share red.
     */
    private static int getThreatColor(ElythraThreatMonitor.ThreatLevel level) {
        return switch (level) {
            case NONE -> GREEN;
            case LOW -> CYAN;
            case MODERATE -> YELLOW;
            case HIGH, CRITICAL -> RED;
        };
    }

    /**
     * The whole track is drawn in BORDER, then the clamped fraction is painted over it; width 100
     * at 0.426 fills 43 px.
     */
    private static void drawBar(class_332 context, int x, int y, int width, int height, float progress, int color) {
        context.method_25294(x, y, x + width, y + height, BORDER);

        int filled = Math.round(width * Math.max(0.0f, Math.min(1.0f, progress)));

        if (filled > 0) {
            context.method_25294(x, y, x + filled, y + height, color);
        }
    }

    /**
     * A non-positive width draws nothing. Overlong text is trimmed with method_27523 to the width
     * left after the ellipsis, and "..." is appended.
     */
    private static void drawText(
            class_332 context,
            class_327 renderer,
            String message,
            int x,
            int y,
            int maxWidth,
            int color
    ) {
        if (maxWidth <= 0) {
            return;
        }

        String fitted = message;

        if (renderer.method_1727(message) > maxWidth) {
            int available = Math.max(0, maxWidth - renderer.method_1727("..."));
            fitted = renderer.method_27523(message, available) + "...";
        }

        context.method_51433(renderer, fitted, x, y, color, false);
    }
}
