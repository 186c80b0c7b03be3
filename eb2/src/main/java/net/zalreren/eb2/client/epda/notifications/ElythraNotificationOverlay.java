/*
 * Draws the active notification from ElythraNotificationManager as a panel at the top-left of the
 * HUD, once register has hooked render into HudRenderCallback. On each call, render works out
 * elapsed ticks from the manager's remaining ticks. calculateVisibility and easeOutCubic turn that
 * into a slide-in and slide-out position. The message is wrapped to the panel width and paged four
 * lines at a time. The same visibility scales the alpha of every drawn color through withAlpha,
 * and the accent color follows the notification's priority.
 */
package net.zalreren.eb2.client.epda.notifications;

import java.util.List;

import net.zalreren.eb2.client.epda.ElythraDeviceAccess;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5481;

public final class ElythraNotificationOverlay {
    private static final int BACKGROUND = 0xEE151923;
    private static final int BORDER = 0xFF596373;
    private static final int ETHERION_BLUE = 0xFF00A6FF;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int GRAY = 0xFFBFC9D8;

    /**
     * Both durations are in ticks, the same unit as remaining: the first 10 elapsed ticks slide in
     * and the last 12 remaining ticks slide out.
     */
    private static final int ENTER_DURATION = 10;
    private static final int EXIT_DURATION = 12;
    private static final int DEFAULT_WIDTH = 242;
    private static final int MIN_WIDTH = 100;
    private static final int MAX_MESSAGE_LINES = 4;
    private static final int SCREEN_MARGIN = 10;
    private static final int TOP_MARGIN = 12;
    private static final int PADDING = 10;
    private static final int PAGE_DURATION = 45;
    private static final int LINE_HEIGHT = 10;

    private ElythraNotificationOverlay() {
    }

    public static void register() {
        HudRenderCallback.EVENT.register((context, tickCounter) -> render(context));
    }

    private static void render(class_332 context) {
        class_310 client = class_310.method_1551();
        if (!ElythraDeviceAccess.canOperate(client)) {
            return;
        }

        ElythraNotificationManager.Notification notification = ElythraNotificationManager.getActiveNotification();
        if (notification == null) {
            return;
        }

        int remaining = ElythraNotificationManager.getActiveTicksRemaining();
        // The lifetime is the manager's DISPLAY_DURATION of 200 ticks. For example, 150 ticks
        // remaining gives 50 elapsed, and anything above 200 remaining clamps elapsed to 0.
        int total = ElythraNotificationManager.DISPLAY_DURATION;
        int elapsed = Math.max(0, total - remaining);
        float visibility = calculateVisibility(elapsed, remaining);
        float easedVisibility = easeOutCubic(visibility);
        int screenWidth = context.method_51421();
        int screenHeight = context.method_51443();
        int availableWidth = screenWidth - (SCREEN_MARGIN * 2);
        // A screen 110 wide leaves 90 after margins, below MIN_WIDTH, so nothing is drawn.
        if (availableWidth < MIN_WIDTH) {
            return;
        }

        int width = Math.min(DEFAULT_WIDTH, availableWidth);
        int contentWidth = width - (PADDING * 2);
        List<class_5481> lines = client.field_1772.method_1728(class_2561.method_43470(notification.message()), contentWidth);
        int totalLines = lines.size();
        // Ceiling division: 9 wrapped lines give (9 + 3) / 4 = 3 pages, and an empty message still
        // counts as 1 page.
        int totalPages = Math.max(1, (totalLines + MAX_MESSAGE_LINES - 1) / MAX_MESSAGE_LINES);
        // Pages share the time between slide-in and slide-out, capped at PAGE_DURATION: with 200
        // ticks, 178 / 3 pages = 59, capped to 45, while 5 pages get 35 each.
        int pageDuration = Math.max(
                1,
                Math.min(PAGE_DURATION, (total - ENTER_DURATION - EXIT_DURATION) / totalPages));
        // Paging starts after slide-in and stops at the last page: elapsed 100 with 45-tick pages
        // gives 90 / 45 = 2.
        int pageIndex = Math.min(
                totalPages - 1,
                Math.max(0, elapsed - ENTER_DURATION) / pageDuration);
        int firstLine = pageIndex * MAX_MESSAGE_LINES;
        int visibleLines = Math.min(MAX_MESSAGE_LINES, Math.max(0, totalLines - firstLine));

        // The 28 fixed pixels hold the header, rule and title. Four lines give 20 + 28 + 40 = 88,
        // so the screen must be at least 110 tall or the panel is skipped.
        int height = (PADDING * 2 + 28) + (visibleLines * LINE_HEIGHT);
        if (TOP_MARGIN + height > screenHeight - SCREEN_MARGIN) {
            return;
        }

        // At eased visibility 0 the panel sits fully left of the screen at -width - 10, and at 1
        // it sits at x = 10. A visibility of 0.5 eases to 0.875 and puts a 242-wide panel at x =
        // -22.
        int hiddenX = -width - SCREEN_MARGIN;
        int x = (int) lerp(hiddenX, SCREEN_MARGIN, easedVisibility);
        int y = TOP_MARGIN;
        int accent = getPriorityColor(notification.priority());
        // Alpha follows the raw visibility, while position uses the eased value.
        int background = withAlpha(BACKGROUND, visibility);
        int border = withAlpha(BORDER, visibility);
        int accentColor = withAlpha(accent, visibility);
        int etherionBlue = withAlpha(ETHERION_BLUE, visibility);
        int white = withAlpha(WHITE, visibility);
        int gray = withAlpha(GRAY, visibility);

        // The calls go in order: the full rectangle in the border color, the rectangle inset by
        // one pixel in the background color, then a 3-pixel strip at the left edge in the accent
        // color.
        context.method_25294(x, y, x + width, y + height, border);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, background);
        context.method_25294(x, y, x + 3, y + height, accentColor);

        String name = "ELYTHRA";
        String separator = " // ";
        String priorityName = notification.priority().name();
        int headerX = x + PADDING;
        int headerY = y + 7;
        context.method_51433(client.field_1772, name, headerX, headerY, etherionBlue, false);
        // Each header piece starts at the previous X plus method_1727 of the previous string, so
        // the three pieces sit side by side.
        int separatorX = headerX + client.field_1772.method_1727(name);
        context.method_51433(client.field_1772, separator, separatorX, headerY, gray, false);
        int priorityX = separatorX + client.field_1772.method_1727(separator);
        context.method_51433(client.field_1772, priorityName, priorityX, headerY, accentColor, false);
        context.method_25294(x + PADDING, y + 19, x + width - PADDING, y + 20, etherionBlue);

        String title = client.field_1772.method_27523(notification.title(), contentWidth);
        context.method_51433(client.field_1772, title, x + PADDING, y + 24, white, false);

        // Lines start at y + 36 and the panel ends 12 pixels below the last line, which leaves
        // room for the page counter at height - 11 and the progress bar at height - 2.
        int textY = y + 36;
        for (int i = 0; i < visibleLines; i++) {
            int lineIndex = firstLine + i;
            if (lineIndex >= totalLines) {
                break;
            }
            context.method_51430(client.field_1772, lines.get(lineIndex), x + PADDING, textY, gray, false);
            textY += LINE_HEIGHT;
        }

        if (totalPages > 1) {
            // The counter is 1-based and right-aligned to the content edge, for example "2/3".
            String pageText = (pageIndex + 1) + "/" + totalPages;
            int pageWidth = client.field_1772.method_1727(pageText);
            context.method_51433(
                    client.field_1772,
                    pageText,
                    x + width - PADDING - pageWidth,
                    y + height - 11,
                    etherionBlue,
                    false);
        }

        // The bar shrinks as time runs out: 100 of 200 ticks left on a 242-wide panel gives 240 *
        // 0.5 = 120 pixels, and 0 pixels draws nothing.
        float progress = clamp01((float) remaining / total);
        int progressWidth = (int) ((width - 2) * progress);
        if (progressWidth > 0) {
            context.method_25294(x + 1, y + height - 2, x + 1 + progressWidth, y + height - 1, accentColor);
        }
    }

    /**
     * Slide-in is checked first: elapsed 5 gives 0.5, and after that remaining 6 gives 0.5.
     */
    private static float calculateVisibility(int elapsed, int remaining) {
        if (elapsed < ENTER_DURATION) {
            return clamp01((float) elapsed / ENTER_DURATION);
        }
        if (remaining <= EXIT_DURATION) {
            return clamp01((float) remaining / EXIT_DURATION);
        }
        return 1.0f;
    }

    /**
     * Moves fast early and slow late: 0.5 maps to 1 - 0.125 = 0.875.
     */
    private static float easeOutCubic(float value) {
        float inverse = 1.0f - value;
        return 1.0f - inverse * inverse * inverse;
    }

    private static float lerp(float start, float end, float progress) {
        return start + ((end - start) * progress);
    }

    private static float clamp01(float value) {
        return Math.max(0.0f, Math.min(1.0f, value));
    }

    /**
     * Scales the color's own alpha and keeps RGB: BACKGROUND's 0xEE (238) at visibility 0.5
     * becomes 119.
     */
    private static int withAlpha(int color, float visibility) {
        int originalAlpha = (color >>> 24) & 0xFF;
        int alpha = (int) (originalAlpha * clamp01(visibility));
        return alpha << 24 | (color & 0x00FFFFFF);
    }

    /**
     * INFO uses the same value as ETHERION_BLUE. The switch covers the four Priority constants
     * handled here.
     */
    private static int getPriorityColor(ElythraNotificationManager.Priority priority) {
        return switch (priority) {
            case INFO -> 0xFF00A6FF;
            case SUCCESS -> 0xFF56E5AE;
            case WARNING -> 0xFFFFC66E;
            case CRITICAL -> 0xFFFF6478;
        };
    }
}
