/*
 * Plays the first-time initialization sequence as a tick-driven state machine. It sends the start
 * request, runs an 80-tick boot bar, types out four introduction lines one character per tick,
 * then sends the completion request and waits for the server's confirming sync. Rendering reads
 * the same counters to choose between the failure notice, a connection wait, the boot bar, a
 * finalizing notice and the current message. The screen switches to nextScreen once the client
 * reports initialized, closes if the EPDA is gone, and cancels an unfinished attempt when removed.
 */
package net.zalreren.eb2.client.epda.initialization;

import net.zalreren.eb2.client.epda.ElythraDeviceAccess;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class ElythraInitializationScreen extends class_437 {
    private static final int ETHERION_BLUE = 0xFF00A6FF;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BACKGROUND = 0xF0081622;
    private static final int SECONDARY = 0xFF9DBDCC;

    /**
     * drawBootSequence changes its text at 25 and 50 ticks and scales the bar against this length.
     */
    private static final int BOOT_DURATION = 80;

    /**
     * With an interval of 1, one more character appears each tick, so a 60-character line is fully
     * shown after 60 ticks and only then does MESSAGE_DELAY begin.
     */
    private static final int TYPEWRITER_INTERVAL = 1;
    private static final int MESSAGE_DELAY = 60;
    /**
     * Counted only after the completion request: 200 ticks without a confirming sync marks the
     * screen failed.
     */
    private static final int CONFIRMATION_TIMEOUT = 200;

    private static final String[] INTRODUCTION = {
            "Oh! Hello there.",
            "My name is Elythra, your Ethereal Personal Digital Assistant.",
            "I'm here to assist you in understanding this world, identifying unfamiliar materials, and recognizing potential threats.",
            "I have a feeling we're going to discover quite a lot together, Operator."
    };

    private final class_437 nextScreen;

    private int bootTicks = 0;
    private int messageIndex = 0;
    private int visibleCharacters = 0;
    private int typewriterTicks = 0;
    private int messageDelayTicks = 0;
    private int confirmationTicks = 0;

    private boolean started = false;
    /**
     * Once set, ticking stops advancing. The isInitialized check runs before this flag, though, so
     * a late confirmation still moves on to nextScreen.
     */
    private boolean failed = false;

    public ElythraInitializationScreen(class_437 nextScreen) {
        super(class_2561.method_43470("ELYTHRA Initialization"));
        this.nextScreen = nextScreen;
    }

    @Override
    public void method_25393() {
        super.method_25393();

        if (field_22787 == null) {
            return;
        }

        // Checked before everything else so that losing the device closes the screen at once.
        if (!ElythraDeviceAccess.hasEPDA(field_22787)) {
            method_25419();
            return;
        }

        if (ElythraInitializationClient.isInitialized()) {
            field_22787.method_1507(nextScreen);
            return;
        }

        if (failed) {
            return;
        }

        // Waits for the server's first sync, because beginInitialization refuses to send before
        // it.
        if (!ElythraInitializationClient.hasReceivedInitialSync()) {
            return;
        }

        if (!started) {
            // A false result also covers an attempt or completion that is already pending, so the
            // screen stops instead of retrying every tick.
            if (!ElythraInitializationClient.beginInitialization()) {
                failed = true;
                return;
            }

            started = true;
        }

        // The boot counter only advances after a successful start. The render shows the bar only
        // while the counter is below 80.
        if (bootTicks < BOOT_DURATION) {
            bootTicks++;
            return;
        }

        if (messageIndex >= INTRODUCTION.length) {
            // The request is sent once. Later ticks skip it and only count toward the timeout,
            // while the top of the method watches for isInitialized.
            if (!ElythraInitializationClient.isCompletionRequested()) {
                if (!ElythraInitializationClient.completeInitialization()) {
                    failed = true;
                    return;
                }
            }

            confirmationTicks++;

            // Give up if the server never confirms the completion
            if (confirmationTicks >= CONFIRMATION_TIMEOUT) {
                failed = true;
            }

            return;
        }

        String message = INTRODUCTION[messageIndex];

        if (visibleCharacters < message.length()) {
            typewriterTicks++;

            if (typewriterTicks >= TYPEWRITER_INTERVAL) {
                typewriterTicks = 0;
                visibleCharacters++;
            }

            return;
        }

        // Reached only once the whole line is visible. After 60 more ticks the next message begins
        // with all its counters cleared.
        messageDelayTicks++;

        if (messageDelayTicks >= MESSAGE_DELAY) {
            messageIndex++;
            visibleCharacters = 0;
            typewriterTicks = 0;
            messageDelayTicks = 0;
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The panel is 340 by 190 but shrinks to leave 8 pixels on each side. For example, a
        // 300-wide window gives a 284-wide panel starting at x 8.
        int panelWidth = Math.min(340, field_22789 - 16);
        int panelHeight = Math.min(190, field_22790 - 16);
        int x = (field_22789 - panelWidth) / 2;
        int y = (field_22790 - panelHeight) / 2;

        // Fills the blue frame first, then the background inset by one pixel, which leaves a
        // one-pixel border.
        context.method_25294(x, y, x + panelWidth, y + panelHeight, ETHERION_BLUE);
        context.method_25294(x + 1, y + 1, x + panelWidth - 1, y + panelHeight - 1, BACKGROUND);

        context.method_25300(
                field_22793,
                "ELYTHRA OS",
                field_22789 / 2,
                y + 12,
                ETHERION_BLUE
        );

        context.method_25300(
                field_22793,
                "FIRST-TIME INITIALIZATION",
                field_22789 / 2,
                y + 27,
                SECONDARY
        );

        context.method_25294(x + 12, y + 42, x + panelWidth - 12, y + 43, ETHERION_BLUE);

        if (failed) {
            drawStatus(context, "Initialization interrupted.", y + 65);
            drawStatus(context, "Close and reopen the EPDA.", y + 82);
            return;
        }

        if (!ElythraInitializationClient.hasReceivedInitialSync()) {
            drawStatus(context, "Establishing server connection...", y + 65);
            return;
        }

        if (bootTicks < BOOT_DURATION) {
            drawBootSequence(context, x, y, panelWidth);
            return;
        }

        if (messageIndex >= INTRODUCTION.length) {
            drawStatus(context, "Finalizing initialization...", y + 65);
            return;
        }

        context.method_25303(
                field_22793,
                "ELYTHRA",
                x + 16,
                y + 57,
                ETHERION_BLUE
        );

        String message = INTRODUCTION[messageIndex];
        // Clamped so that substring stays within the current message.
        String visibleMessage = message.substring(0, Math.min(visibleCharacters, message.length()));

        context.method_51440(
                field_22793,
                class_2561.method_43470(visibleMessage),
                x + 16,
                y + 75,
                panelWidth - 32,
                WHITE
        );

        context.method_25300(
                field_22793,
                "OPERATOR CONNECTION ESTABLISHED",
                field_22789 / 2,
                y + panelHeight - 18,
                SECONDARY
        );
    }

    private void drawBootSequence(class_332 context, int x, int y, int panelWidth) {
        String status;

        if (bootTicks < 25) {
            status = "Initializing neural architecture...";
        } else if (bootTicks < 50) {
            status = "Establishing operator connection...";
        } else {
            status = "All primary systems nominal.";
        }

        drawStatus(context, status, y + 65);

        int barX = x + 24;
        int barY = y + 100;
        int barWidth = panelWidth - 48;
        // Float division keeps the fraction from truncating to zero. For example, panelWidth 340
        // gives barWidth 292, and at bootTicks 40 progress is 146 pixels.
        int progress = (int) (barWidth * (bootTicks / (float) BOOT_DURATION));

        context.method_25294(barX, barY, barX + barWidth, barY + 8, 0xFF203846);
        context.method_25294(barX, barY, barX + progress, barY + 8, ETHERION_BLUE);

        context.method_25300(
                field_22793,
                (bootTicks * 100 / BOOT_DURATION) + "%",
                field_22789 / 2,
                barY + 15,
                WHITE
        );
    }

    private void drawStatus(class_332 context, String message, int y) {
        context.method_25300(field_22793, message, field_22789 / 2, y, SECONDARY);
    }

    @Override
    public void method_25432() {
        // Only an unfinished attempt is cancelled, which clears the pending flags so
        // beginInitialization can run again the next time the screen opens.
        if (!ElythraInitializationClient.isInitialized()) {
            ElythraInitializationClient.cancelInitialization();
        }

        super.method_25432();
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
