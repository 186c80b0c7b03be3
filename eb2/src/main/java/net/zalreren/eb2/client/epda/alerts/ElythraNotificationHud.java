/*
 * Shows queued Elythra alerts one at a time as a popup that slides in from beyond the right screen
 * edge, stays for five seconds and slides back out. render is meant to run every frame: it polls
 * ElythraAlertManager only when no alert is active, times that alert from the wall clock, and
 * passes the computed position to drawNotification. The active alert and its start time are static
 * state shared by render, reset and isDisplayingNotification.
 */
package net.zalreren.eb2.client.epda.alerts;

import java.util.List;

import net.zalreren.eb2.client.epda.dialogue.ElythraPersonality;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_5481;
import net.minecraft.class_9779;

/**
 * Client-side HUD renderer for Elythra notifications.
 * Draws a holographic popup that slides in at the top-right of the viewport.
 */
public final class ElythraNotificationHud {

    private static final int WIDTH = 260;
    private static final int HEIGHT = 78;
    private static final int MARGIN = 12;
    private static final long DISPLAY_TIME = 5000; // 5 seconds
    private static final long ANIMATION_TIME = 350;

    private static final int BACKGROUND = 0xE5101824;
    private static final int INNER_BACKGROUND = 0xD9152535;
    private static final int ETHERION_BLUE = 0xFF00A6FF;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int MUTED_TEXT = 0xFFB0C4D5;
    private static final int INFO_COLOR = 0xFF00A6FF;
    private static final int WARNING_COLOR = 0xFFFFC857;
    private static final int CRITICAL_COLOR = 0xFFFF5555;

    /**
     * Alert currently on screen, or null when the next render should poll the queue; it stays set
     * until render sees it expire or reset is called.
     */
    private static ElythraAlertManager.Alert activeAlert = null;
    private static long alertStartTime = 0;

    private ElythraNotificationHud() {
        // Empty constructor
    }

    public static void render(class_332 context, class_9779 tickCounter) {
        final class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null) {
            // Without a player or world the active alert is dropped, so the next one is polled
            // fresh once both exist again.
            activeAlert = null;
            return;
        }

        // Skip rendering while the HUD is hidden (F1)
        if (client.field_1690.field_1842) {
            // alertStartTime is left alone here, so elapsed time keeps growing from the wall clock
            // and an alert can expire entirely while the HUD is hidden.
            return;
        }

        final long now = System.currentTimeMillis();

        // 1. Poll next alert if we are not displaying any
        if (activeAlert == null) {
            activeAlert = ElythraAlertManager.pollNextAlert();
            if (activeAlert == null) {
                return; // Queue is empty
            }
            // Timing starts at the first frame the alert is taken, not when it was queued.
            alertStartTime = now;
        }

        // 2. Check expiration
        final long elapsed = now - alertStartTime;
        // 350 + 5000 + 350 = 5700 ms from start until the alert is cleared and the next one may be
        // polled on a later frame.
        final long totalTime = DISPLAY_TIME + ANIMATION_TIME * 2;
        if (elapsed >= totalTime) {
            activeAlert = null;
            return;
        }

        // 3. Calculate position and easing progress
        final int screenWidth = context.method_51421();
        final int targetX = screenWidth - WIDTH - MARGIN;

        float progress;
        if (elapsed < ANIMATION_TIME) {
            // Sliding in from the right
            progress = (float) elapsed / ANIMATION_TIME;
        } else if (elapsed > DISPLAY_TIME + ANIMATION_TIME) {
            // Sliding back out to the right
            final long remaining = totalTime - elapsed;
            // Progress falls back toward 0 over the last 350 ms; at elapsed 5525, remaining is 175
            // and progress is 0.5.
            progress = (float) remaining / ANIMATION_TIME;
        } else {
            // Fully on screen
            progress = 1.0f;
        }

        // Smoothstep easing function for smooth transitions
        progress = class_3532.method_15363(progress, 0F, 1F);
        // Smoothstep 3p² − 2p³ keeps 0 and 1 fixed but flattens both ends: p = 0.25 becomes
        // 0.15625 and p = 0.5 stays 0.5.
        progress = progress * progress * (3F - 2F * progress);

        // hiddenX lies five pixels past the right edge so the whole 260-wide box is off screen
        // there; with a 480-wide screen targetX is 480 − 260 − 12 = 208 and hiddenX is 485.
        final int hiddenX = screenWidth + 5;
        final int drawX = class_3532.method_48781(progress, hiddenX, targetX);
        final int drawY = MARGIN;

        // 4. Render the notification popup
        drawNotification(context, client, drawX, drawY, activeAlert);
    }

    private static void drawNotification(
            class_332 context,
            class_310 client,
            int x,
            int y,
            ElythraAlertManager.Alert alert
    ) {
        // accent colors the border, the severity tag and the title, so all three change together
        // with severity.
        final int accent = getSeverityColor(alert.severity());

        // 1. Draw Glowing Border
        context.method_25294(x, y, x + WIDTH, y + HEIGHT, accent);
        // 2. Fill semi-transparent holographic glass background
        context.method_25294(x + 1, y + 1, x + WIDTH - 1, y + HEIGHT - 1, BACKGROUND);
        // Header band spans y+2 to y+19; the header and severity text drawn at y+7 sit inside it.
        context.method_25294(x + 2, y + 2, x + WIDTH - 2, y + 19, INNER_BACKGROUND);
        context.method_25294(x + 2, y + 2, x + 5, y + 19, ETHERION_BLUE);

        // 3. Draw Header
        context.method_51439(
                client.field_1772,
                class_2561.method_43470("◈ ELYTHRA OS"),
                x + 11,
                y + 7,
                ETHERION_BLUE,
                false
        );

        // Draw severity tag on the right
        final String severity = alert.severity().name();
        // Width is measured so the tag ends 9 pixels from the right edge whatever the length of
        // the severity name.
        final int severityWidth = client.field_1772.method_1727(severity);
        context.method_51433(
                client.field_1772,
                severity,
                x + WIDTH - severityWidth - 9,
                y + 7,
                accent,
                false
        );

        // 4. Title
        context.method_51433(client.field_1772, alert.title(), x + 10, y + 27, accent, false);

        // 5. Message (wrap if too long, up to 3 lines)
        final String message = alert.message();
        // 240 leaves 10 pixels on each side of the 260-wide box, matching the x + 10 text start.
        final int maxTextWidth = 240;
        final List<class_5481> wrappedLines = client.field_1772.method_1728(class_2561.method_43470(message), maxTextWidth);
        int lineY = y + 40;
        int maxLines = 3;
        // Lines after the third are not drawn; the three drawn lines sit at y+40, y+50 and y+60.
        for (int i = 0; i < Math.min(maxLines, wrappedLines.size()); i++) {
            final class_5481 line = wrappedLines.get(i);
            context.method_51430(client.field_1772, line, x + 10, lineY, MUTED_TEXT, false);
            lineY += 10;
        }

        // 6. Small emotion tag
        final ElythraPersonality.Emotion emotion = alert.emotion();
        final String tag = emotion.name();
        context.method_51433(
                client.field_1772,
                tag,
                x + WIDTH - client.field_1772.method_1727(tag) - 8,
                y + HEIGHT - 11,
                WHITE,
                false
        );
    }

    /**
     * The switch expression has no default, so adding a Severity constant requires a case here for
     * this to compile.
     */
    private static int getSeverityColor(ElythraAlertManager.Severity severity) {
        return switch (severity) {
            case INFO -> INFO_COLOR;
            case WARNING -> WARNING_COLOR;
            case CRITICAL -> CRITICAL_COLOR;
        };
    }

    /**
     * Clears the popup at once, skipping its slide-out; the next render polls the queue.
     */
    public static void reset() {
        activeAlert = null;
        alertStartTime = 0;
    }

    public static boolean isDisplayingNotification() {
        // True from the frame an alert is polled until render clears it on expiry or reset is
        // called; it does not change while render is not being called.
        return activeAlert != null;
    }
}
