/*
 * Builds the Elythra OS handheld screen: a fixed 310×202 panel centred in the window with three
 * tabs. The tabs are an assistant dialogue with typewriter text and an emotion portrait, a machine
 * diagnostics view fed by ElythraMachineScanner, and a database tab that switches among a
 * knowledge archive, an exploration journal and a notification log. Each tick advances the boot
 * counter, animations, typewriter reveal and live machine refresh, and each frame redraws the
 * whole panel from fields; the click, key, character and scroll handlers change those fields or
 * call the managers. Dialogue state lives in a static ElythraDialogueManager and static flags, so
 * it survives closing and reopening, while scans, views and scroll offsets start fresh with each
 * new instance. Hit rectangles in the input handlers repeat the coordinates used by the draw
 * methods, so a layout change must be made in both places.
 */
package net.zalreren.eb2.client.epda;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.zalreren.eb2.client.epda.database.ElythraKnowledgeRegistry;
import net.zalreren.eb2.client.epda.diagnostics.ElythraMachineScanner;
import net.zalreren.eb2.client.epda.dialogue.ElythraDiagnosticPersonality;
import net.zalreren.eb2.client.epda.dialogue.ElythraDialogueManager;
import net.zalreren.eb2.client.epda.dialogue.ElythraPersonality;
import net.zalreren.eb2.client.epda.exploration.ElythraContextualExploration;
import net.zalreren.eb2.client.epda.exploration.ElythraEnvironmentalAnalysis;
import net.zalreren.eb2.client.epda.exploration.ElythraExplorationClient;
import net.zalreren.eb2.client.epda.notifications.ElythraNotificationManager;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5481;

public class EPDAScreen extends class_437 {
    /**
     * Top-level tab chosen by the three navigation buttons; method_25394 switches on it to pick
     * the content drawer, and method_25402 uses it to pick which block of hit tests runs.
     */
    private enum Tab {
        ASSISTANT,
        DIAGNOSTICS,
        DATABASE
    }

    /**
     * Assistant sub-view: MESSAGE shows the paged typewriter text and CHOICES shows up to four
     * option buttons. Pressing the switch label, or pressing DONE on the last page, flips it;
     * loading a new message forces MESSAGE again.
     */
    private enum DialogueView {
        MESSAGE,
        CHOICES
    }

    /**
     * Diagnostics sub-view: TELEMETRY lists the selected machine's readings and ELYTHRA shows the
     * commentary pages. While ELYTHRA is showing, the portrait follows the diagnostic reaction
     * instead of the dialogue emotion.
     */
    private enum DiagnosticView {
        TELEMETRY,
        ELYTHRA
    }

    private Tab currentTab = Tab.ASSISTANT;
    private DialogueView dialogueView = DialogueView.MESSAGE;
    private DiagnosticView diagnosticView = DiagnosticView.TELEMETRY;

    /**
     * Top-left corner of the panel, computed in method_25426 from the window size; every draw call
     * and every hit rectangle is offset from it.
     */
    private int guiX;
    private int guiY;
    /**
     * Counts up to BOOT_DURATION ticks. Until it gets there the boot screen is drawn, clicks other
     * than the pause toggle go to the superclass, and neither typewriter nor the live refresh
     * runs.
     */
    private int bootTicks;
    private int animationTicks;
    /**
     * Emotion the portrait shows, kept apart from the two emotion sources so syncDisplayedEmotion
     * can detect a change and start the emotionTransitionTicks flash.
     */
    private ElythraPersonality.Emotion displayedEmotion = ElythraPersonality.Emotion.NEUTRAL;
    private int emotionTransitionTicks;
    /**
     * Wrapped lines of the current assistant message; dialoguePage selects a block of
     * DIALOGUE_LINES_PER_PAGE lines and visibleCharacters is how many code points of that page are
     * revealed.
     */
    private final List<class_5481> dialogueLines = new ArrayList<>();
    private int dialoguePage;
    private int visibleCharacters;
    private int typewriterTicks;

    /**
     * Latest scan results; selectedMachine indexes into this list and is reset, clamped or
     * remapped each time the list is replaced.
     */
    private List<ElythraMachineScanner.MachineScanResult> machineScans = new ArrayList<>();
    private int selectedMachine = 0;
    private boolean scanPerformed = false;
    /**
     * Live refresh cadence in ticks: the selected machine is re-read every
     * LIVE_DIAGNOSTIC_INTERVAL and the whole list is rescanned every LIVE_DISCOVERY_INTERVAL, so
     * 100 ticks give ten single refreshes and one rescan.
     */
    private static final int LIVE_DIAGNOSTIC_INTERVAL = 10;
    private static final int LIVE_DISCOVERY_INTERVAL = 100;
/**
 * Tick counters for those two intervals; scanNearbyMachines zeroes both, so the cadence restarts
 * after a manual scan.
 */
private int liveDiagnosticTicks = 0;
private int liveDiscoveryTicks = 0;
    private boolean liveDiagnosticsEnabled = true;
    private String scanStatus = "READY - PRESS SCAN NEARBY";
    /**
     * Starts as the reaction for no machine, so the ELYTHRA view and syncDisplayedEmotion have a
     * reaction to read before any scan has run.
     */
    private ElythraDiagnosticPersonality.DiagnosticReaction currentDiagnosticReaction =
            ElythraDiagnosticPersonality.analyze((ElythraMachineScanner.MachineScanResult) null);
    private final List<class_5481> diagnosticDialogueLines = new ArrayList<>();
    private int diagnosticPage = 0;
    private int diagnosticVisibleCharacters = 0;
    private int diagnosticTypewriterTicks = 0;
    /**
     * -1 means all categories; 0 and above index Category.values(), and changeDatabaseCategory
     * wraps through -1.
     */
    private int databaseCategoryIndex = -1;
    /**
     * Search text, capped at 40 characters by method_25400 and shortened from the end by the key
     * handler.
     */
    private String databaseSearch = "";
    private boolean databaseSearchFocused = false;
    private int databaseListOffset = 0;
    /**
     * Knowledge entry whose article is open; while it is set, the DATA sub-mode draws the article
     * instead of the browser, and keys scroll the article instead of editing the search.
     */
    private net.zalreren.eb2.client.epda.database.ElythraKnowledgeRegistry.Entry databaseOpenEntry = null;
    private int databaseArticleOffset = 0;
    private boolean explorationJournalOpen = false;
    private boolean notificationArchiveOpen = false;
    /**
     * 0 shows every notification; n shows priority ordinal n - 1, giving values().length + 1
     * filter positions.
     */
    private int notificationFilterIndex = 0;
    private int notificationListOffset = 0;
    private ElythraNotificationManager.Notification notificationOpenEntry = null;
    private int notificationArticleOffset = 0;
    /**
     * Armed by the first CLEAR click; the second click empties the history, and most other clicks
     * in the log view disarm it.
     */
    private boolean notificationClearConfirmation = false;
    /**
     * Rows and lines per notification view; both the draw loops and the scroll clamps read these,
     * so list and scroll limits stay consistent when one is changed.
     */
    private static final int NOTIFICATION_VISIBLE_ENTRIES = 3;
    private static final int NOTIFICATION_ARTICLE_LINES = 5;
    /**
     * Scale for notification text; wrapping divides the target width by it, so the shrunk lines
     * fill that width when drawn.
     */
    private static final float NOTIFICATION_TEXT_SCALE = 0.85F;
    private boolean explorationObservationOpen = false;
    private int explorationObservationOffset = 0;
    private static final float EXPLORATION_TEXT_SCALE = 0.85F;
    private static final int EXPLORATION_OBSERVATION_LINES = 6;
    private int explorationListOffset = 0;
private int explorationArticleOffset = 0;
/**
 * Key of the open exploration entry, stored as type + "|" + id. It is resolved again against the
 * current entries on each frame, so an entry that is no longer listed closes the article.
 */
private String explorationOpenEntryId = null;

    private static final int EXPLORATION_VISIBLE_ENTRIES = 2;
    private static final int EXPLORATION_VISIBLE_ARTICLE_LINES = 4;

    /**
     * Static, so the pause choice carries over to the next screen instance; method_25421 reads it
     * together with the access check.
     */
    private static boolean tacticalPauseEnabled = true;

    private static final int DATABASE_VISIBLE_ENTRIES = 3;
    private static final int DATABASE_VISIBLE_ARTICLE_LINES = 4;

    /**
     * Fixed panel size in pixels; the window size is used only to centre the panel, not to scale
     * it.
     */
    private static final int GUI_WIDTH = 310;
    private static final int GUI_HEIGHT = 202;

    private static final int BACKGROUND = 0xFF20232D;
    private static final int PANEL = 0xFF303541;
    private static final int PANEL_DARK = 0xFF151923;
    private static final int BORDER = 0xFF596373;
    private static final int SLOT_BORDER = 0xFF0B0E15;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int LIGHT_GRAY = 0xFFBFC9D8;
    private static final int ETHERION_COLOR = 0xFF36D7F5;
    private static final int GREEN = 0xFF56E5AE;
    private static final int RED = 0xFFFF6478;

    /**
     * BOOT_DURATION is in ticks. TYPEWRITER_INTERVAL reveals one code point every two ticks, so a
     * 60-character page needs 120 ticks. HOLOGRAM_SCAN_SPEED is the scanline's movement in pixels
     * per tick.
     */
    private static final int BOOT_DURATION = 45;
    private static final int TYPEWRITER_INTERVAL = 2;
    private static final int HOLOGRAM_SCAN_SPEED = 2;

    private static final int DIALOGUE_WIDTH = 185;
    private static final int DIALOGUE_HEIGHT = 91;
    /**
     * Wrap width for assistant text: text starts at guiX + 118, nine pixels inside the 185-pixel
     * box at guiX + 109, and 167 pixels leaves the same nine-pixel margin on the right.
     */
    private static final int DIALOGUE_TEXT_WIDTH = 167;
    private static final int DIALOGUE_LINES_PER_PAGE = 4;
    private static final int DIALOGUE_LINE_SPACING = 11;
/**
 * Three lines at 10-pixel spacing fit between the commentary header rule at messageY + 16 and the
 * page controls at messageY + 49.
 */
private static final int DIAGNOSTIC_LINES_PER_PAGE = 3;

    private static final int PORTRAIT_WIDTH = 83;
    private static final int PORTRAIT_HEIGHT = 91;
    private static final int PORTRAIT_IMAGE_SIZE = 79;
    /**
     * Portrait images are drawn as 128×128 textures and scaled by 79/128 (about 0.617) so they fit
     * inside the 83×91 panel with a two-pixel inset.
     */
    private static final int PORTRAIT_TEXTURE_SIZE = 128;

    private static final class_2960 ELYTHRA_NEUTRAL =
            class_2960.method_60655("eb2", "textures/gui/epda/elythra/neutral.png");

    private static final class_2960 ELYTHRA_HAPPY =
            class_2960.method_60655("eb2", "textures/gui/epda/elythra/happy.png");

    private static final class_2960 ELYTHRA_CONCERNED =
            class_2960.method_60655("eb2", "textures/gui/epda/elythra/concerned.png");

    private static final class_2960 ELYTHRA_UNIMPRESSED =
            class_2960.method_60655("eb2", "textures/gui/epda/elythra/unimpressed.png");

    private static final class_2960 ELYTHRA_SURPRISED =
            class_2960.method_60655("eb2", "textures/gui/epda/elythra/surprised.png");

    /**
     * The manager and the started flag are static and so are shared by every EPDAScreen;
     * method_25426 starts the conversation once and afterwards sends the RETURN option id instead.
     */
    private static final ElythraDialogueManager DIALOGUE = new ElythraDialogueManager();
    private static boolean conversationStarted = false;

    public EPDAScreen() {
        super(class_2561.method_43470("Elythra OS"));
    }

    /**
     * Gate checked by each overridden handler, delegated to ElythraDeviceAccess with the current
     * client instance.
     */
    private boolean hasOperationalAccess() {
        return ElythraDeviceAccess.canOperate(class_310.method_1551());
    }

    /**
     * Centres the panel, advances the shared conversation, loads its text and rebuilds the
     * diagnostic reaction. Zeroing emotionTransitionTicks last suppresses the portrait flash that
     * the syncs would otherwise start on opening. Without access it returns right after the
     * superclass call, leaving guiX and guiY as they were.
     */
    @Override
    protected void method_25426() {
        super.method_25426();
        if (!hasOperationalAccess()) {
            return;
        }
        // Integer centring: a 480-pixel-wide window gives (480 - 310) / 2 = 85; a window narrower
        // than 310 gives a negative x.
        guiX = (this.field_22789 - GUI_WIDTH) / 2;
        guiY = (this.field_22790 - GUI_HEIGHT) / 2;

        // The first opening starts the conversation; later openings pass the RETURN option id to
        // the manager instead of starting again.
        if (!conversationStarted) {
            DIALOGUE.startConversation();
            conversationStarted = true;
        } else {
            DIALOGUE.selectOption("RETURN");
        }

        loadDialogueMessage();
        updateDiagnosticReaction();
        syncDisplayedEmotion();
        emotionTransitionTicks = 0;
    }

    /**
     * Order of steps: the access check closes the screen first, then the boot and animation
     * counters advance even during boot. The return once booting is unfinished keeps the live
     * diagnostics and both typewriters idle until BOOT_DURATION is reached.
     */
    @Override
    public void method_25393() {
        super.method_25393();

        if (!hasOperationalAccess()) {
            this.method_25419();
            return;
        }

        // The counter stops at BOOT_DURATION, so once reached the boot checks here, in drawing and
        // in clicks stay passed.
        if (bootTicks < BOOT_DURATION) {
            bootTicks++;
        }

        animationTicks++;

        // Counts the 6-tick portrait flash down to zero; drawHologramEffects reads it.
        if (emotionTransitionTicks > 0) {
            emotionTransitionTicks--;
        }

        if (bootTicks < BOOT_DURATION) {
            return;
        }

        if (currentTab == Tab.DIAGNOSTICS && scanPerformed && liveDiagnosticsEnabled) {
            tickLiveDiagnostics();
        }

        // Reveals one code point of the current assistant page every TYPEWRITER_INTERVAL ticks
        // until the whole page is visible; the click handler can also jump it straight to the end.
        if (currentTab == Tab.ASSISTANT && dialogueView == DialogueView.MESSAGE) {
            int pageCharacters = getCurrentPageCharacterCount();

            if (visibleCharacters < pageCharacters) {
                typewriterTicks++;

                if (typewriterTicks >= TYPEWRITER_INTERVAL) {
                    typewriterTicks = 0;
                    visibleCharacters++;
                }
            }
        }

// Same reveal for the diagnostics commentary. It runs only while the ELYTHRA view is showing, so
// switching to TELEMETRY pauses it where it is.
if (currentTab == Tab.DIAGNOSTICS && diagnosticView == DiagnosticView.ELYTHRA) {
    int pageCharacters = getCurrentDiagnosticPageCharacterCount();

    if (diagnosticVisibleCharacters < pageCharacters) {
        diagnosticTypewriterTicks++;

        if (diagnosticTypewriterTicks >= TYPEWRITER_INTERVAL) {
            diagnosticTypewriterTicks = 0;
            diagnosticVisibleCharacters++;
        }
    }
}
    }

    /**
     * Draws the frame, header and footer on every frame, and between them either the boot screen
     * or the navigation plus the selected tab. Besides drawing, the draw methods write back
     * clamped scroll offsets and can clear a stale exploration key. Without access nothing is
     * drawn.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!hasOperationalAccess()) {
            return;
        }

        drawMainFrame(context);
        drawHeader(context);

        if (bootTicks < BOOT_DURATION) {
            drawBootScreen(context);
        } else {
            drawNavigation(context, mouseX, mouseY);

            switch (currentTab) {
                case ASSISTANT -> drawAssistant(context, mouseX, mouseY);
                case DIAGNOSTICS -> drawDiagnostics(context, mouseX, mouseY);
                case DATABASE -> drawDatabase(context);
            }
        }

        drawFooter(context);
    }

    /**
     * Layers filled rectangles: the border, the background inset by one pixel, a two-pixel accent
     * strip, the header panel, and the recessed content area that each tab draws into.
     */
    private void drawMainFrame(class_332 context) {
        context.method_25294(guiX, guiY, guiX + GUI_WIDTH, guiY + GUI_HEIGHT, BORDER);
        context.method_25294(guiX + 1, guiY + 1, guiX + GUI_WIDTH - 1, guiY + GUI_HEIGHT - 1, BACKGROUND);

        context.method_25294(guiX + 1, guiY + 1, guiX + GUI_WIDTH - 1, guiY + 3, ETHERION_COLOR);

        context.method_25294(guiX + 5, guiY + 7, guiX + GUI_WIDTH - 5, guiY + 29, PANEL);

        drawRecessedPanel(context, guiX + 7, guiY + 62, 296, 120);
    }

    private void drawHeader(class_332 context) {
        context.method_51433(this.field_22793, "ELYTHRA OS", guiX + 12, guiY + 14, WHITE, false);

        context.method_51433(this.field_22793, "EPDA v1.1", guiX + 113, guiY + 14, LIGHT_GRAY, false);

        // The indicator alternates colour every 15 ticks: animationTicks 0 to 14 draw
        // ETHERION_COLOR and 15 to 29 draw GREEN.
        int indicatorColor = ((animationTicks / 15) % 2 == 0) ? ETHERION_COLOR : GREEN;

        context.method_25294(guiX + 277, guiY + 15, guiX + 283, guiY + 21, indicatorColor);

        context.method_51433(this.field_22793, "ON", guiX + 287, guiY + 14, WHITE, false);
    }

    private void drawNavigation(class_332 context, int mouseX, int mouseY) {
        drawTab(context, guiX + 8, guiY + 36, 94, "ASSISTANT", currentTab == Tab.ASSISTANT, mouseX, mouseY);
        drawTab(context, guiX + 108, guiY + 36, 94, "DIAGNOSTICS", currentTab == Tab.DIAGNOSTICS, mouseX, mouseY);
        drawTab(context, guiX + 208, guiY + 36, 94, "DATABASE", currentTab == Tab.DATABASE, mouseX, mouseY);
    }

    /**
     * Selected tabs get an accent border and underline; hovered or selected tabs get the lighter
     * fill. The 19-pixel height and 94-pixel widths must match the tab rectangles tested in
     * method_25402.
     */
    private void drawTab(class_332 context, int x, int y, int tabWidth, String label,
                         boolean selected, int mouseX, int mouseY) {
        boolean hovered = inside(mouseX, mouseY, x, y, tabWidth, 19);

        context.method_25294(x, y, x + tabWidth, y + 19, selected ? ETHERION_COLOR : BORDER);
        context.method_25294(
                x + 1,
                y + 1,
                x + tabWidth - 1,
                y + 18,
                selected || hovered ? PANEL : BACKGROUND
        );

        if (selected) {
            context.method_25294(x + 2, y + 16, x + tabWidth - 2, y + 18, ETHERION_COLOR);
        }

        context.method_25300(this.field_22793, label, x + tabWidth / 2, y + 5, selected ? ETHERION_COLOR : LIGHT_GRAY);
    }

    /**
     * Progress is bootTicks / BOOT_DURATION: at 15 ticks the 180-pixel bar fills round(180 ×
     * 0.333) = 60 pixels.
     */
    private void drawBootScreen(class_332 context) {
        int centerX = guiX + GUI_WIDTH / 2;

        drawCentered(context, "ELYTHRA SYSTEM INITIALIZATION", centerX, guiY + 83, ETHERION_COLOR);
        drawCentered(context, "Establishing Resonite interface...", centerX, guiY + 103, LIGHT_GRAY);

        drawProgressBar(context, guiX + 65, guiY + 125, 180, 10, bootTicks / (float) BOOT_DURATION, ETHERION_COLOR);

        drawCentered(context, "PERSONALITY MATRIX // LOADING", centerX, guiY + 145, WHITE);
    }

    /**
     * The portrait reads displayedEmotion, which changes only through syncDisplayedEmotion, while
     * the MOOD line reads the manager's emotion directly on every frame.
     */
    private void drawAssistant(class_332 context, int mouseX, int mouseY) {
        int portraitX = guiX + 16;
        int portraitY = guiY + 72;

        drawRecessedPanel(context, portraitX, portraitY, PORTRAIT_WIDTH, PORTRAIT_HEIGHT);
        drawElythraPortrait(context, portraitX, portraitY);

        drawFittedText(context, "ELYTHRA // AI-01", portraitX + 1, guiY + 168, PORTRAIT_WIDTH, ETHERION_COLOR);

        int dialogueX = guiX + 109;
        int dialogueY = guiY + 72;

        drawRecessedPanel(context, dialogueX, dialogueY, DIALOGUE_WIDTH, DIALOGUE_HEIGHT);

        context.method_51433(
                this.field_22793,
                dialogueView == DialogueView.MESSAGE ? "PERSONAL ASSISTANT" : "SELECT A REQUEST",
                dialogueX + 8,
                dialogueY + 8,
                ETHERION_COLOR,
                false
        );

        context.method_25294(
                dialogueX + 8,
                dialogueY + 21,
                dialogueX + DIALOGUE_WIDTH - 8,
                dialogueY + 22,
                BORDER
        );

        if (dialogueView == DialogueView.MESSAGE) {
            drawDialogueMessage(context);
        } else {
            drawDialogueChoices(context, mouseX, mouseY);
        }

        ElythraPersonality.Emotion emotion = DIALOGUE.getCurrentEmotion();

        drawFittedText(
                context,
                "MOOD: " + emotion.name(),
                dialogueX + 7,
                guiY + 168,
                102,
                getEmotionColor(emotion)
        );

        // The switch label is drawn at dialogueX + 119 = guiX + 228, the left edge of the 66×15
        // box that method_25402 tests to toggle views.
        String switchLabel = dialogueView == DialogueView.MESSAGE ? "CHOICES >" : "< MESSAGE";

        drawFittedText(context, switchLabel, dialogueX + 119, guiY + 168, 66, ETHERION_COLOR);
    }

    /**
     * Pushes the matrix stack, translates to the image corner and scales the 128-pixel texture by
     * 79/128 so it covers 79 pixels. It pops before the overlay, so the hologram lines are drawn
     * in unscaled pixel coordinates.
     */
    private void drawElythraPortrait(class_332 context, int panelX, int panelY) {
        class_2960 texture = getEmotionTexture(displayedEmotion);

        int imageX = panelX + 2;
        int imageY = panelY + 2;

        context.method_51448().method_22903();

        context.method_51448().method_46416(imageX, imageY, 0.0F);

        float scale = PORTRAIT_IMAGE_SIZE / (float) PORTRAIT_TEXTURE_SIZE;

        context.method_51448().method_22905(scale, scale, 1.0F);

        context.method_25290(
                texture,
                0,
                0,
                0.0F,
                0.0F,
                PORTRAIT_TEXTURE_SIZE,
                PORTRAIT_TEXTURE_SIZE,
                PORTRAIT_TEXTURE_SIZE,
                PORTRAIT_TEXTURE_SIZE
        );

        context.method_51448().method_22909();

        drawHologramEffects(context, imageX, imageY, PORTRAIT_IMAGE_SIZE, PORTRAIT_IMAGE_SIZE);
    }

    /**
     * Exhaustive switch over Emotion with no default, so adding an Emotion constant stops this and
     * getEmotionColor compiling until a texture and a colour are given.
     */
    private class_2960 getEmotionTexture(ElythraPersonality.Emotion emotion) {
        return switch (emotion) {
            case NEUTRAL -> ELYTHRA_NEUTRAL;
            case HAPPY -> ELYTHRA_HAPPY;
            case CONCERNED -> ELYTHRA_CONCERNED;
            case UNIMPRESSED -> ELYTHRA_UNIMPRESSED;
            case SURPRISED -> ELYTHRA_SURPRISED;
        };
    }

    /**
     * Overlay on the portrait: faint lines every 8 pixels, a scanline at (animationTicks × 2) mod
     * height, and top and bottom edges whose alpha alternates every 12 ticks. With height 79 and
     * animationTicks 50 the scanline sits at 100 mod 79 = 21. After a change sets the counter to
     * 6, the full tint shows while it reads 6, 4 and 2, giving three flashes over six ticks.
     */
    private void drawHologramEffects(class_332 context, int x, int y, int imageWidth, int imageHeight) {
        for (int i = 0; i < imageHeight; i += 8) {
            context.method_25294(x, y + i, x + imageWidth, y + i + 1, 0x1036D7F5);
        }

        int scanY = (animationTicks * HOLOGRAM_SCAN_SPEED) % imageHeight;

        context.method_25294(x, y + scanY, x + imageWidth, y + scanY + 1, 0x4436D7F5);

        int glowColor = ((animationTicks / 12) % 2 == 0) ? 0x8836D7F5 : 0x5536D7F5;

        context.method_25294(x, y, x + imageWidth, y + 1, glowColor);
        context.method_25294(x, y + imageHeight - 1, x + imageWidth, y + imageHeight, glowColor);

        if (emotionTransitionTicks > 0 && emotionTransitionTicks % 2 == 0) {
            context.method_25294(x, y, x + imageWidth, y + imageHeight, 0x2236D7F5);
        }
    }

    /**
     * Picks the emotion source by view: the diagnostic reaction while the DIAGNOSTICS tab shows
     * ELYTHRA, the dialogue manager otherwise. Only a real change restarts the 6-tick flash, so
     * repeated calls from tab clicks and text loads cause no flash.
     */
    private void syncDisplayedEmotion() {
        ElythraPersonality.Emotion newEmotion;

        if (currentTab == Tab.DIAGNOSTICS && diagnosticView == DiagnosticView.ELYTHRA) {
            newEmotion = currentDiagnosticReaction.emotion();
        } else {
            newEmotion = DIALOGUE.getCurrentEmotion();
        }

        if (displayedEmotion != newEmotion) {
            displayedEmotion = newEmotion;
            emotionTransitionTicks = 6;
        }
    }

    /**
     * Spends visibleCharacters across the page's lines in order. With 30 visible and lines of 25
     * and 20 code points, the first line is drawn whole, the second draws 5, and the loop stops on
     * the next line because the remainder is negative.
     */
    private void drawDialogueMessage(class_332 context) {
        int x = guiX + 118;
        int y = guiY + 101;

        int startLine = dialoguePage * DIALOGUE_LINES_PER_PAGE;
        int endLine = Math.min(
                startLine + DIALOGUE_LINES_PER_PAGE,
                dialogueLines.size()
        );

        int remainingCharacters = visibleCharacters;

        for (int i = startLine; i < endLine; i++) {
            class_5481 line = dialogueLines.get(i);

            int lineLength = countCharacters(line);

            if (remainingCharacters <= 0) {
                break;
            }

            class_5481 visibleLine = limitOrderedText(line, remainingCharacters);

            context.method_51430(this.field_22793, visibleLine, x, y, WHITE, false);

            remainingCharacters -= lineLength;

            y += DIALOGUE_LINE_SPACING;
        }

        // Once the page is fully revealed, NEXT > marks more pages and DONE marks the last one;
        // the label sits inside the 51×15 box at guiX + 238, guiY + 146 that method_25402 tests.
        boolean finished = visibleCharacters >= getCurrentPageCharacterCount();

        if (finished) {
            String pageLabel = dialoguePage < getTotalDialoguePages() - 1 ? "NEXT >" : "DONE";

            context.method_51433(this.field_22793, pageLabel, guiX + 244, guiY + 150, ETHERION_COLOR, false);
        }
    }

    /**
     * Draws at most the first four options at a 14-pixel pitch; method_25402 uses the same limit
     * and geometry, so options past the fourth are not drawn or clickable here.
     */
    private void drawDialogueChoices(class_332 context, int mouseX, int mouseY) {
        List<ElythraDialogueManager.DialogueOption> options = DIALOGUE.getAvailableOptions();

        int startX = guiX + 116;
        int startY = guiY + 100;
        int buttonWidth = 171;
        int buttonHeight = 12;

        int maxVisible = Math.min(4, options.size());

        if (maxVisible == 0) {
            drawFittedText(context, "No requests available.", startX + 4, startY + 10, buttonWidth - 8, LIGHT_GRAY);
            return;
        }

        for (int i = 0; i < maxVisible; i++) {
            ElythraDialogueManager.DialogueOption option = options.get(i);

            int buttonY = startY + i * 14;

            boolean hovered = inside(mouseX, mouseY, startX, buttonY, buttonWidth, buttonHeight);

            context.method_25294(
                    startX,
                    buttonY,
                    startX + buttonWidth,
                    buttonY + buttonHeight,
                    hovered ? ETHERION_COLOR : BORDER
            );

            context.method_25294(
                    startX + 1,
                    buttonY + 1,
                    startX + buttonWidth - 1,
                    buttonY + buttonHeight - 1,
                    hovered ? PANEL : PANEL_DARK
            );

            drawFittedText(
                    context,
                    (i + 1) + ". " + option.label(),
                    startX + 4,
                    buttonY + 2,
                    buttonWidth - 8,
                    hovered ? ETHERION_COLOR : WHITE
            );
        }
    }

    /**
     * Rewraps the manager's current message to DIALOGUE_TEXT_WIDTH and restarts the typewriter at
     * page 0 in the MESSAGE view. It must follow any manager call that changes the message, or the
     * old lines stay on screen.
     */
    private void loadDialogueMessage() {
        dialogueLines.clear();

        dialogueLines.addAll(
                this.field_22793.method_1728(
                        class_2561.method_43470(DIALOGUE.getCurrentMessage()),
                        DIALOGUE_TEXT_WIDTH
                )
        );

        dialoguePage = 0;
        visibleCharacters = 0;
        typewriterTicks = 0;
        dialogueView = DialogueView.MESSAGE;

        syncDisplayedEmotion();
    }

    /**
     * Ceiling division with a minimum of one: 9 lines give (9 + 3) / 4 = 3 pages, and an empty
     * message still counts as one page, so DONE can appear.
     */
    private int getTotalDialoguePages() {
        return Math.max(1, (dialogueLines.size() + DIALOGUE_LINES_PER_PAGE - 1) / DIALOGUE_LINES_PER_PAGE);
    }

    /**
     * Sums code points on the current page; this is the target the typewriter counts toward. With
     * no lines it is 0, so the page counts as finished at once.
     */
    private int getCurrentPageCharacterCount() {
        int startLine = dialoguePage * DIALOGUE_LINES_PER_PAGE;
        int endLine = Math.min(
                startLine + DIALOGUE_LINES_PER_PAGE,
                dialogueLines.size()
        );

        int count = 0;

        for (int i = startLine; i < endLine; i++) {
            count += countCharacters(dialogueLines.get(i));
        }

        return count;
    }

    /**
     * Counts code points by visiting the ordered text; the one-element array lets the lambda
     * update the count.
     */
    private int countCharacters(class_5481 text) {
        int[] count = {0};

        text.accept((index, style, codePoint) -> {
            count[0]++;
            return true;
        });

        return count[0];
    }

    // Rebuilds the text one code point at a time, keeping styles, up to maxCharacters.
    private class_5481 limitOrderedText(class_5481 source, int maxCharacters) {
        // A budget of zero or less returns class_5481.field_26385 before any visit. Otherwise each
        // kept code point becomes its own literal carrying its style, and the visitor returns
        // false once maxCharacters are collected, so a 25-character line with a budget of 5 yields
        // its first 5.
        if (maxCharacters <= 0) {
            return class_5481.field_26385;
        }

        List<class_5481> characters = new ArrayList<>();
        int[] count = {0};

        source.accept((index, style, codePoint) -> {
            if (count[0] >= maxCharacters) {
                return false;
            }

            characters.add(
                    class_2561.method_43470(new String(Character.toChars(codePoint)))
                            .method_10862(style)
                            .method_30937()
            );

            count[0]++;
            return true;
        });

        return class_5481.method_30749(characters);
    }

    /**
     * Exhaustive over Emotion, like getEmotionTexture; used for the MOOD line and for the
     * diagnostic commentary header.
     */
    private int getEmotionColor(ElythraPersonality.Emotion emotion) {
        return switch (emotion) {
            case NEUTRAL -> WHITE;
            case HAPPY -> GREEN;
            case CONCERNED -> RED;
            case UNIMPRESSED -> LIGHT_GRAY;
            case SURPRISED -> ETHERION_COLOR;
        };
    }

    /**
     * Manual scan: marks a scan as done and resets selection, list and live timers before reading,
     * so a scan with no player or world still leaves an empty list with scanPerformed set. Both
     * paths set the status text and rebuild the diagnostic reaction.
     */
    private void scanNearbyMachines() {
        class_310 client = class_310.method_1551();

        scanPerformed = true;
        selectedMachine = 0;
        liveDiagnosticTicks = 0;
        liveDiscoveryTicks = 0;
        machineScans = new ArrayList<>();

        if (client.field_1724 == null || client.field_1687 == null) {
            scanStatus = "SCAN UNAVAILABLE - NO WORLD";
            updateDiagnosticReaction();
            return;
        }

        machineScans = ElythraMachineScanner.scanNearbyMachines(client.field_1724);

        scanStatus = machineScans.isEmpty()
                ? "NO ENERGY MACHINES WITHIN 16 BLOCKS"
                : machineScans.size() + " ENERGY MACHINE(S) DETECTED";

        updateDiagnosticReaction();
    }

    /**
     * Checks the same conditions as its caller and also needs both player and world, otherwise
     * neither counter advances. Both counters step together; when both expire on the same tick,
     * the single-machine refresh runs before the full rescan.
     */
    private void tickLiveDiagnostics() {
        if (!liveDiagnosticsEnabled || currentTab != Tab.DIAGNOSTICS || !scanPerformed) {
            return;
        }

        class_310 client = class_310.method_1551();

        if (client.field_1724 == null || client.field_1687 == null) {
            return;
        }

        liveDiagnosticTicks++;
        liveDiscoveryTicks++;

        if (liveDiagnosticTicks >= LIVE_DIAGNOSTIC_INTERVAL) {
            liveDiagnosticTicks = 0;
            refreshSelectedMachine();
        }

        if (liveDiscoveryTicks >= LIVE_DISCOVERY_INTERVAL) {
            liveDiscoveryTicks = 0;
            refreshNearbyMachineList();
        }
    }

    /**
     * Re-reads only the selected machine through refreshMachine; an empty result falls back to a
     * full rescan. Commentary is rebuilt only when hasDiagnosticConditionChanged reports a change,
     * so steady readings update the telemetry numbers without restarting the typewriter.
     */
    private void refreshSelectedMachine() {
        if (machineScans.isEmpty() || selectedMachine < 0 || selectedMachine >= machineScans.size()) {
            return;
        }

        class_310 client = class_310.method_1551();

        if (client.field_1724 == null) {
            return;
        }

        ElythraMachineScanner.MachineScanResult previous = machineScans.get(selectedMachine);

        Optional<ElythraMachineScanner.MachineScanResult> refreshed =
                ElythraMachineScanner.refreshMachine(client.field_1724, previous);

        if (refreshed.isEmpty()) {
            refreshNearbyMachineList();
            return;
        }

        ElythraMachineScanner.MachineScanResult current = refreshed.get();
        machineScans.set(selectedMachine, current);

        if (previous.hasDiagnosticConditionChanged(current)) {
            refreshDiagnosticCommentary(current);
        }
    }

    /**
     * Rescans and tries to keep the same machine selected: the old selection is matched in the new
     * list with isSameMachine, falling back to index 0. If the selected machine was third of three
     * and is found second in the new list, the selection moves to index 1.
     */
    private void refreshNearbyMachineList() {
        class_310 client = class_310.method_1551();

        if (client.field_1724 == null || client.field_1687 == null) {
            return;
        }

        ElythraMachineScanner.MachineScanResult previousSelection = null;

        if (!machineScans.isEmpty() && selectedMachine >= 0 && selectedMachine < machineScans.size()) {
            previousSelection = machineScans.get(selectedMachine);
        }

        List<ElythraMachineScanner.MachineScanResult> updated =
                ElythraMachineScanner.scanNearbyMachines(client.field_1724);

        int newSelection = 0;

        if (previousSelection != null) {
            for (int i = 0; i < updated.size(); i++) {
                if (previousSelection.isSameMachine(updated.get(i))) {
                    newSelection = i;
                    break;
                }
            }
        }

        machineScans = updated;
        selectedMachine = machineScans.isEmpty()
                ? 0
                : Math.min(newSelection, machineScans.size() - 1);

        scanStatus = machineScans.isEmpty()
                ? "NO ENERGY MACHINES WITHIN 16 BLOCKS"
                : machineScans.size() + " ENERGY MACHINE(S) DETECTED";

        ElythraMachineScanner.MachineScanResult currentSelection =
                machineScans.isEmpty() ? null : machineScans.get(selectedMachine);

        // With no previous selection, any machine in the new list counts as a change; otherwise
        // isSameMachine compares against the new selection, which is null when the list has
        // emptied.
        boolean selectionChanged = previousSelection == null
                ? currentSelection != null
                : !previousSelection.isSameMachine(currentSelection);

        // A different machine resets the whole reaction; the same machine with a changed condition
        // only refreshes the commentary, which may still keep its text.
        if (selectionChanged) {
            updateDiagnosticReaction();
        } else if (previousSelection != null && previousSelection.hasDiagnosticConditionChanged(currentSelection)) {
            refreshDiagnosticCommentary(currentSelection);
        }
    }

/**
 * Used for live updates: an analysis with the same message and emotion returns early and keeps the
 * current page and reveal position. Otherwise it rewraps at 158 pixels, restarts the typewriter on
 * page 0 and resyncs the portrait.
 */
private void refreshDiagnosticCommentary(ElythraMachineScanner.MachineScanResult result) {
    ElythraDiagnosticPersonality.DiagnosticReaction newReaction =
            ElythraDiagnosticPersonality.analyze(result);

    if (newReaction.message().equals(currentDiagnosticReaction.message())
            && newReaction.emotion() == currentDiagnosticReaction.emotion()) {
        return;
    }

    currentDiagnosticReaction = newReaction;

    diagnosticDialogueLines.clear();

    diagnosticDialogueLines.addAll(
            this.field_22793.method_1728(
                    class_2561.method_43470(currentDiagnosticReaction.message()),
                    158
            )
    );

    diagnosticPage = 0;
    diagnosticVisibleCharacters = 0;
    diagnosticTypewriterTicks = 0;

    syncDisplayedEmotion();
}

/**
 * Full rebuild used after a manual scan, a PREV or NEXT change or a list change. It clamps
 * selectedMachine into range, analyses the selection (or null for an empty list), rewraps and
 * restarts the commentary. Unlike refreshDiagnosticCommentary, it restarts even when the text is
 * unchanged.
 */
private void updateDiagnosticReaction() {
    if (machineScans.isEmpty()) {
        currentDiagnosticReaction =
                ElythraDiagnosticPersonality.analyze((ElythraMachineScanner.MachineScanResult) null);
    } else {
        selectedMachine = Math.max(0, Math.min(selectedMachine, machineScans.size() - 1));

        currentDiagnosticReaction =
                ElythraDiagnosticPersonality.analyze(machineScans.get(selectedMachine));
    }

    diagnosticDialogueLines.clear();

    diagnosticDialogueLines.addAll(
            this.field_22793.method_1728(
                    class_2561.method_43470(currentDiagnosticReaction.message()),
                    158
            )
    );

    diagnosticPage = 0;
    diagnosticVisibleCharacters = 0;
    diagnosticTypewriterTicks = 0;

    syncDisplayedEmotion();
}

/**
 * Ceiling division over three-line pages, at least one page: 7 lines give (7 + 2) / 3 = 3.
 */
private int getTotalDiagnosticPages() {
    return Math.max(
            1,
            (diagnosticDialogueLines.size() + DIAGNOSTIC_LINES_PER_PAGE - 1) / DIAGNOSTIC_LINES_PER_PAGE
    );
}

private int getCurrentDiagnosticPageCharacterCount() {
    int startLine = diagnosticPage * DIAGNOSTIC_LINES_PER_PAGE;
    int endLine = Math.min(
            startLine + DIAGNOSTIC_LINES_PER_PAGE,
            diagnosticDialogueLines.size()
    );

    int count = 0;

    for (int i = startLine; i < endLine; i++) {
        count += countCharacters(diagnosticDialogueLines.get(i));
    }

    return count;
}


/**
 * Ignores steps outside 0 to total pages - 1; a real move restarts the typewriter for the new
 * page.
 */
private void changeDiagnosticPage(int direction) {
    int nextPage = diagnosticPage + direction;

    if (nextPage < 0 || nextPage >= getTotalDiagnosticPages()) {
        return;
    }

    diagnosticPage = nextPage;
    diagnosticVisibleCharacters = 0;
    diagnosticTypewriterTicks = 0;
}

    /**
     * The content area sits at guiX + 14, guiY + 69. The SCAN NEARBY, PREV, view toggle and NEXT
     * rectangles are repeated as absolute offsets in method_25402, for example x + 174 = guiX +
     * 188.
     */
    private void drawDiagnostics(class_332 context, int mouseX, int mouseY) {
        int x = guiX + 14;
        int y = guiY + 69;
        int w = 282;
        int h = 107;

        drawRecessedPanel(context, x, y, w, h);
        drawFittedText(context, "RESONITE DIAGNOSTICS", x + 8, y + 8, 164, ETHERION_COLOR);
        drawDiagnosticButton(context, "SCAN NEARBY", x + 174, y + 5, 100, 17, mouseX, mouseY);
        context.method_25294(x + 8, y + 26, x + w - 8, y + 27, BORDER);

        if (diagnosticView == DiagnosticView.TELEMETRY) {
            drawTelemetryView(context, x, y, w);
        } else {
            drawDiagnosticElythraView(context, x, y, w);
        }

        drawDiagnosticBottomControls(context, x, y, mouseX, mouseY);
    }

    /**
     * An empty list shows the status in red after a scan and in green before one, plus fixed
     * hints. Otherwise it reads machineScans.get(selectedMachine) directly, relying on every list
     * change having reset, clamped or wrapped the index.
     */
    private void drawTelemetryView(class_332 context, int x, int y, int w) {
        if (machineScans.isEmpty()) {
            drawFittedText(context, scanStatus, x + 8, y + 38, w - 16, scanPerformed ? RED : GREEN);
            drawFittedText(context, "Detection radius: 16 blocks", x + 8, y + 52, w - 16, LIGHT_GRAY);
            drawFittedText(context, "Press SCAN NEARBY to inspect machinery.", x + 8, y + 66, w - 16, WHITE);
            return;
        }

        net.zalreren.eb2.client.epda.diagnostics.ElythraMachineScanner.MachineScanResult result =
                machineScans.get(selectedMachine);

        int left = x + 8;
        int row = y + 31;

        // The position is shown one-based: selection 0 of 3 reads [1/3].
        String machineLabel = result.name() + " [" + (selectedMachine + 1) + "/" + machineScans.size() + "]";

        drawFittedText(context, machineLabel, left, row, w - 16, WHITE);

        // Locale.ROOT keeps the decimal point and digit grouping independent of the player's
        // locale: %.1f prints a 3.46-block distance as 3.5, and %,d prints 12500 as 12,500.
        drawFittedText(
                context,
                String.format(Locale.ROOT, "TIER: %s | DIST: %.1f BLOCKS", result.tier(), result.distance()),
                left,
                row + 11,
                w - 16,
                LIGHT_GRAY
        );

        drawFittedText(
                context,
                String.format(
                        Locale.ROOT,
                        "ENERGY: %,d / %,d RE (%d%%)",
                        result.storedRE(),
                        result.maxRE(),
                        result.getEnergyPercentageInt()
                ),
                left,
                row + 22,
                w - 16,
                WHITE
        );

        // The bar turns red at 20 percent or less, judged on the integer percentage, while the
        // fill width uses the fraction.
        drawProgressBar(
                context,
                left,
                row + 34,
                w - 16,
                5,
                result.getEnergyFraction(),
                result.getEnergyPercentageInt() <= 20 ? RED : ETHERION_COLOR
        );

        int detailRowOne = row + 43;
        int detailRowTwo = row + 54;

        // Reactors show generation, core integrity (or MISSING in red), and status and mode
        // labels; other machines show their type and wireless range. Both kinds show link counts.
        if (result.isReactor()) {
            drawFittedText(
                    context,
                    String.format(
                            Locale.ROOT,
                            "GEN: %,d / %,d RE/t | CORE: %s",
                            result.generationRate(),
                            result.maxGenerationRate(),
                            result.hasCore() ? result.coreIntegrityPercent() + "%" : "MISSING"
                    ),
                    left,
                    detailRowOne,
                    w - 16,
                    result.hasCore() ? LIGHT_GRAY : RED
            );

            drawFittedText(
                    context,
                    "STATUS: " + reactorStatusLabel(result.reactorStatus()) + " | MODE: " + reactorModeLabel(result.operatingMode())
                            + " | LINKS: " + result.wirelessConnections() + "/" + result.maxWirelessConnections(),
                    left,
                    detailRowTwo,
                    w - 16,
                    LIGHT_GRAY
            );
        } else {
            drawFittedText(
                    context,
                    result.isAccumulator() ? "TYPE: ENERGY STORAGE" : "TYPE: ENERGY MACHINE",
                    left,
                    detailRowOne,
                    w - 16,
                    LIGHT_GRAY
            );

            drawFittedText(
                    context,
                    "LINKS: " + result.wirelessConnections() + "/" + result.maxWirelessConnections()
                            + " | RANGE: " + result.wirelessRange() + " BLOCKS",
                    left,
                    detailRowTwo,
                    w - 16,
                    LIGHT_GRAY
            );
        }
    }


    /**
     * Layout: a 59-pixel portrait on the left and a message box of width w - 82 = 200 to its right
     * at x + 74, y + 31. method_25402 recomputes this box as guiX + 88, guiY + 100, width 200, so
     * these numbers must move together.
     */
    private void drawDiagnosticElythraView(class_332 context, int x, int y, int w) {
        int portraitX = x + 8;
        int portraitY = y + 31;
        int portraitSize = 59;

        drawRecessedPanel(context, portraitX, portraitY, portraitSize, portraitSize);
        drawCompactElythraPortrait(context, portraitX, portraitY, portraitSize);

        int messageX = x + 74;
        int messageY = y + 31;
        int messageWidth = w - 82;
        int messageHeight = 59;

        drawRecessedPanel(context, messageX, messageY, messageWidth, messageHeight);

        ElythraPersonality.Emotion emotion = currentDiagnosticReaction.emotion();

        drawFittedText(
                context,
                "ELYTHRA // " + emotion.name(),
                messageX + 5,
                messageY + 4,
                messageWidth - 10,
                getEmotionColor(emotion)
        );

        context.method_25294(messageX + 5, messageY + 15, messageX + messageWidth - 5, messageY + 16, BORDER);

        int startLine = diagnosticPage * DIAGNOSTIC_LINES_PER_PAGE;
        int endLine = Math.min(
                startLine + DIAGNOSTIC_LINES_PER_PAGE,
                diagnosticDialogueLines.size()
        );

        int remainingCharacters = diagnosticVisibleCharacters;
        int textX = messageX + 6;
        int textY = messageY + 18;

        // Same code-point budget as the assistant text, but the loop condition stops once the
        // budget is spent, and lines are 10 pixels apart.
        for (int i = startLine; i < endLine && remainingCharacters > 0; i++) {
            class_5481 line = diagnosticDialogueLines.get(i);
            class_5481 visibleLine = limitOrderedText(line, remainingCharacters);

            context.method_51430(this.field_22793, visibleLine, textX, textY, WHITE, false);

            remainingCharacters -= countCharacters(line);
            textY += 10;
        }

        int totalPages = getTotalDiagnosticPages();
        int controlY = messageY + 49;

        // BACK and NEXT > appear only when a page exists in that direction, matching the
        // conditions method_25402 checks before accepting those clicks.
        if (diagnosticPage > 0) {
            drawFittedText(context, "< BACK", messageX + 6, controlY, 45, ETHERION_COLOR);
        }

        context.method_25300(
                this.field_22793,
                (diagnosticPage + 1) + "/" + totalPages,
                messageX + messageWidth / 2,
                controlY,
                LIGHT_GRAY
        );

        if (diagnosticPage < totalPages - 1) {
            drawFittedText(context, "NEXT >", messageX + messageWidth - 45, controlY, 40, ETHERION_COLOR);
        }
    }

    /**
     * Same matrix pattern as drawElythraPortrait with a computed size: a 59-pixel panel gives a
     * 55-pixel image and scale 55/128 ≈ 0.43.
     */
    private void drawCompactElythraPortrait(class_332 context, int panelX, int panelY, int panelSize) {
        class_2960 texture = getEmotionTexture(displayedEmotion);

        int imageSize = panelSize - 4;
        int imageX = panelX + 2;
        int imageY = panelY + 2;

        context.method_51448().method_22903();
        context.method_51448().method_46416(imageX, imageY, 0.0F);

        float scale = imageSize / (float) PORTRAIT_TEXTURE_SIZE;

        context.method_51448().method_22905(scale, scale, 1.0F);

        context.method_25290(
                texture,
                0,
                0,
                0.0F,
                0.0F,
                PORTRAIT_TEXTURE_SIZE,
                PORTRAIT_TEXTURE_SIZE,
                PORTRAIT_TEXTURE_SIZE,
                PORTRAIT_TEXTURE_SIZE
        );

        context.method_51448().method_22909();

        drawHologramEffects(context, imageX, imageY, imageSize, imageSize);
    }

    /**
     * All three bottom buttons sit 94 pixels below the panel top, which is guiY + 163 in
     * method_25402; the toggle label names the view a click switches to.
     */
    private void drawDiagnosticBottomControls(class_332 context, int x, int y, int mouseX, int mouseY) {
        drawDiagnosticButton(context, "< PREV", x + 8, y + 94, 55, 11, mouseX, mouseY);

        String toggleLabel = diagnosticView == DiagnosticView.TELEMETRY
                ? "ELYTHRA >"
                : "< TELEMETRY";

        drawDiagnosticButton(context, toggleLabel, x + 70, y + 94, 142, 11, mouseX, mouseY);

        drawDiagnosticButton(context, "NEXT >", x + 219, y + 94, 55, 11, mouseX, mouseY);
    }


    /**
     * Maps the scanner's numeric mode; any value other than 1 or 2 reads AUTO.
     */
    private String reactorModeLabel(int mode) {
        return switch (mode) {
            case 1 -> "MANUAL";
            case 2 -> "STANDBY";
            default -> "AUTO";
        };
    }

    /**
     * Maps status codes 0 to 7 to labels; any other value, including negative ones, reads IDLE.
     */
    private String reactorStatusLabel(int status) {
        return switch (status) {
            case 0 -> "GENERATING";
            case 1 -> "NO CORE";
            case 2 -> "STANDBY";
            case 3 -> "MANUAL OFF";
            case 4 -> "REDSTONE OFF";
            case 5 -> "SKY BLOCKED";
            case 6 -> "LOW SUNLIGHT";
            case 7 -> "STORAGE FULL";
            default -> "IDLE";
        };
    }

    /**
     * Hover swaps the border and text colours; the label is centred vertically using field_2000,
     * with at least one pixel of top margin.
     */
    private void drawDiagnosticButton(class_332 context, String label, int x, int y,
                                      int w, int h, int mouseX, int mouseY) {
        boolean hovered = inside(mouseX, mouseY, x, y, w, h);

        context.method_25294(x, y, x + w, y + h, hovered ? ETHERION_COLOR : BORDER);
        context.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, hovered ? PANEL : PANEL_DARK);

        context.method_25300(
                this.field_22793,
                label,
                x + w / 2,
                y + Math.max(1, (h - this.field_22793.field_2000) / 2),
                hovered ? WHITE : ETHERION_COLOR
        );
    }

    /**
     * Sub-mode priority: notification log, then exploration journal, then an open knowledge
     * article, then the browser. DATA, EXP and LOG pick between them in method_25402 by setting
     * the two flags, so an open knowledge article is still open after visiting another sub-mode.
     */
    private void drawDatabase(class_332 context) {
        int x = guiX + 14;
        int y = guiY + 69;
        int w = 282;
        int h = 107;
        drawRecessedPanel(context, x, y, w, h);
        String heading = notificationArchiveOpen ? "ELYTHRA NOTIFICATION LOG"
                : explorationJournalOpen ? "ELYTHRA EXPLORATION ARCHIVE"
                        : "ETHERION KNOWLEDGE ARCHIVE";
        drawFittedText(context, heading, x + 8, y + 7, 148, ETHERION_COLOR);
        drawDatabaseControl(context, "DATA", x + 160, y + 4, 36, 15);
        drawDatabaseControl(context, "EXP", x + 198, y + 4, 36, 15);
        drawDatabaseControl(context, "LOG", x + 236, y + 4, 38, 15);
        context.method_25294(x + 8, y + 20, x + w - 8, y + 21, BORDER);
        if (notificationArchiveOpen) {
            drawNotificationArchive(context, x, y, w);
        } else if (explorationJournalOpen) {
            drawExplorationJournal(context, x, y, w);
        } else if (databaseOpenEntry != null) {
            drawDatabaseArticle(context, x, y, w);
        } else {
            drawDatabaseBrowser(context, x, y, w);
        }
    }

    /**
     * Keeps history order and filters by priority ordinal: with filter index 2, only notifications
     * whose priority ordinal is 1 pass.
     */
    private List<ElythraNotificationManager.Notification> getFilteredNotifications() {
        List<ElythraNotificationManager.Notification> result = new ArrayList<>();
        for (ElythraNotificationManager.Notification notification : ElythraNotificationManager.getHistory()) {
            if (notificationFilterIndex != 0 && notification.priority().ordinal() != notificationFilterIndex - 1) {
                continue;
            }
            result.add(notification);
        }
        return result;
    }

    /**
     * Index 0 reads ALL; otherwise the label is the name of the matching priority constant.
     */
    private String getNotificationFilterLabel() {
        return notificationFilterIndex == 0 ? "ALL"
                : ElythraNotificationManager.Priority.values()[notificationFilterIndex - 1].name();
    }

    /**
     * Cycles through values().length + 1 positions and wraps both ways. With the four priorities,
     * stepping -1 from 0 gives (0 - 1 + 5) % 5 = 4, the last priority. It also closes any open
     * entry, resets scrolling and disarms the clear confirmation.
     */
    private void changeNotificationFilter(int direction) {
        int count = ElythraNotificationManager.Priority.values().length + 1;
        notificationFilterIndex = (notificationFilterIndex + direction + count) % count;
        notificationListOffset = 0;
        notificationOpenEntry = null;
        notificationArticleOffset = 0;
        notificationClearConfirmation = false;
    }

    /**
     * Coarse age from wall-clock milliseconds with truncating division: 59 seconds reads NOW,
     * 5,400,000 ms reads 1h, and a timestamp in the future is clamped to zero elapsed and reads
     * NOW.
     */
    private String getNotificationAge(long timestamp) {
        long elapsed = Math.max(0L, System.currentTimeMillis() - timestamp);
        if (elapsed < 60_000L) return "NOW";
        if (elapsed < 3_600_000L) return elapsed / 60_000L + "m";
        if (elapsed < 86_400_000L) return elapsed / 3_600_000L + "h";
        return elapsed / 86_400_000L + "d";
    }

    private int getNotificationPriorityColor(ElythraNotificationManager.Priority priority) {
        return switch (priority) {
            case INFO -> ETHERION_COLOR;
            case SUCCESS -> GREEN;
            case WARNING -> 0xFFFFC56D;
            case CRITICAL -> RED;
        };
    }

    /**
     * Builds the article text from the message (null becomes empty) plus a LOCATION line from
     * machinePos when one is present. Width is divided by the 0.85 scale, so 228 wraps at 268 and
     * the lines shrink back to about 228 when drawn; empty paragraphs become one-space lines so
     * the blank row is kept.
     */
    private List<class_5481> getNotificationArticleLines(ElythraNotificationManager.Notification notification, int width) {
        List<class_5481> lines = new ArrayList<>();
        String message = notification.message() == null ? "" : notification.message();
        String details = message + (notification.machinePos() == null ? ""
                : "\nLOCATION: " + notification.machinePos().method_10263() + ", "
                + notification.machinePos().method_10264() + ", " + notification.machinePos().method_10260());
        int scaledWidth = Math.max(1, (int) (width / NOTIFICATION_TEXT_SCALE));
        for (String paragraph : details.split("\n", -1)) {
            if (paragraph.isEmpty()) {
                lines.add(class_2561.method_43470(" ").method_30937());
            } else {
                lines.addAll(this.field_22793.method_1728(class_2561.method_43470(paragraph), scaledWidth));
            }
        }
        return lines;
    }

    /**
     * An open entry replaces the list entirely. The list offset is clamped on each draw because
     * the filtered list can shrink between frames, for example after the history is cleared.
     */
    private void drawNotificationArchive(class_332 context, int x, int y, int w) {
        if (notificationOpenEntry != null) {
            drawNotificationArticle(context, x, y, w);
            return;
        }

        List<ElythraNotificationManager.Notification> notifications = getFilteredNotifications();
        int maxOffset = Math.max(0, notifications.size() - NOTIFICATION_VISIBLE_ENTRIES);
        notificationListOffset = Math.max(0, Math.min(notificationListOffset, maxOffset));

        drawDatabaseControl(context, "<", x + 8, y + 25, 15, 13);
        drawFittedText(context, "FILTER: " + getNotificationFilterLabel(), x + 28, y + 28, 125, ETHERION_COLOR);
        drawDatabaseControl(context, ">", x + 155, y + 25, 15, 13);
        drawDatabaseControl(context, notificationClearConfirmation ? "CONFIRM?" : "CLEAR", x + 181, y + 25, 93, 13);

        // Shows the filtered count against the total history size.
        drawFittedText(context, "RECORDS: " + notifications.size() + " / "
                + ElythraNotificationManager.getHistory().size(), x + 9, y + 43, w - 55, LIGHT_GRAY);
        drawDatabaseControl(context, "^", x + w - 24, y + 44, 15, 13);
        drawDatabaseControl(context, "v", x + w - 24, y + 82, 15, 13);

        if (notifications.isEmpty()) {
            drawFittedText(context, "NO NOTIFICATIONS IN THIS FILTER", x + 9, y + 67, w - 44, LIGHT_GRAY);
            return;
        }

        // Three rows at a 13-pixel pitch starting 57 pixels down; method_25402 tests the same rows
        // with width w - 40, stopping short of the scroll buttons.
        for (int i = 0; i < NOTIFICATION_VISIBLE_ENTRIES; i++) {
            int index = notificationListOffset + i;
            if (index >= notifications.size()) break;
            ElythraNotificationManager.Notification entry = notifications.get(index);
            int rowY = y + 57 + i * 13;
            context.method_25294(x + 8, rowY, x + w - 32, rowY + 12, PANEL);
            String title = entry.title() == null ? "UNTITLED" : entry.title();
            // The row prefix is the first letter of the priority name, so WARNING shows [W].
            drawFittedText(context, "[" + entry.priority().name().charAt(0) + "] " + title, x + 12, rowY + 2,
                    w - 99, getNotificationPriorityColor(entry.priority()));
            drawFittedText(context, getNotificationAge(entry.createdAt()), x + w - 69, rowY + 2, 32, LIGHT_GRAY);
        }
    }

    /**
     * Reads notificationOpenEntry without a null check; drawNotificationArchive calls it only
     * after checking that the field is set.
     */
    private void drawNotificationArticle(class_332 context, int x, int y, int w) {
        ElythraNotificationManager.Notification entry = notificationOpenEntry;
        drawDatabaseControl(context, "BACK", x + 8, y + 25, 53, 13);
        drawFittedText(context, entry.title() == null ? "UNTITLED" : entry.title(), x + 68, y + 28,
                w - 78, getNotificationPriorityColor(entry.priority()));
        drawFittedText(context, entry.priority().name() + "  //  " + getNotificationAge(entry.createdAt()) + " AGO",
                x + 9, y + 43, w - 50, LIGHT_GRAY);

        // The wrap width w - 54 = 228 must equal the constant in scrollNotificationArchive so that
        // both compute the same maximum offset.
        List<class_5481> lines = getNotificationArticleLines(entry, w - 54);
        int maxOffset = Math.max(0, lines.size() - NOTIFICATION_ARTICLE_LINES);
        notificationArticleOffset = Math.max(0, Math.min(notificationArticleOffset, maxOffset));
        for (int i = 0; i < NOTIFICATION_ARTICLE_LINES; i++) {
            int index = notificationArticleOffset + i;
            if (index >= lines.size()) break;
            drawScaledOrderedText(context, lines.get(index), x + 10, y + 55 + i * 8, WHITE,
                    NOTIFICATION_TEXT_SCALE);
        }
        drawDatabaseControl(context, "^", x + w - 24, y + 52, 15, 14);
        drawDatabaseControl(context, "v", x + w - 24, y + 74, 15, 14);
        drawFittedText(context, "LINES " + (lines.isEmpty() ? 0 : notificationArticleOffset + 1) + "-"
                + Math.min(lines.size(), notificationArticleOffset + NOTIFICATION_ARTICLE_LINES)
                + " / " + lines.size(), x + 10, y + 96, w - 40, LIGHT_GRAY);
    }

    /**
     * Scrolls the article when one is open and the list otherwise; each clamps to the last full
     * window, so 9 lines with 5 visible stop at offset 4.
     */
    private void scrollNotificationArchive(int direction) {
        if (notificationOpenEntry != null) {
            int maxOffset = Math.max(0, getNotificationArticleLines(notificationOpenEntry, 228).size()
                    - NOTIFICATION_ARTICLE_LINES);
            notificationArticleOffset = Math.max(0, Math.min(notificationArticleOffset + direction, maxOffset));
        } else {
            int maxOffset = Math.max(0, getFilteredNotifications().size() - NOTIFICATION_VISIBLE_ENTRIES);
            notificationListOffset = Math.max(0, Math.min(notificationListOffset + direction, maxOffset));
        }
    }

    /**
     * Journal row built from a discovered id; type is the literal DIMENSION or BIOME and drives
     * sorting, the row prefix and the analysis call.
     */
    private record ExplorationEntry(String type, String id) {
        /**
         * Drops everything up to the first colon, treats hyphens like underscores and upper-cases
         * the first letter of each word, keeping the rest. a:dark_forest becomes Dark Forest, and
         * x:snowy-peaks__high becomes Snowy Peaks High because empty words are skipped.
         */
        String displayName() {
            String path = id.contains(":")
                    ? id.substring(id.indexOf(':') + 1)
                    : id;

            String[] words = path.replace('-', '_').split("_");
            StringBuilder name = new StringBuilder();

            for (String word : words) {
                if (word.isEmpty()) continue;

                if (!name.isEmpty()) {
                    name.append(' ');
                }

                name.append(Character.toUpperCase(word.charAt(0)));

                if (word.length() > 1) {
                    name.append(word.substring(1));
                }
            }

            return name.toString();
        }
    }

    /**
     * Rebuilt from ElythraExplorationClient on every call. Types compare in reverse, so DIMENSION
     * sorts before BIOME; within a type, names compare case-insensitively by displayName.
     */
    private List<ExplorationEntry> getExplorationEntries() {
        List<ExplorationEntry> entries = new ArrayList<>();

        for (String id : ElythraExplorationClient.getDiscoveredDimensions()) {
            entries.add(new ExplorationEntry("DIMENSION", id));
        }

        for (String id : ElythraExplorationClient.getDiscoveredBiomes()) {
            entries.add(new ExplorationEntry("BIOME", id));
        }

        entries.sort((a, b) -> {
            int typeCompare = b.type().compareTo(a.type());
            if (typeCompare != 0) {
                return typeCompare;
            }

            return a.displayName().compareToIgnoreCase(b.displayName());
        });

        return entries;
    }

/**
 * Resolves the stored type|id key against the current entries; returns null when nothing is open
 * or when the entry is no longer listed.
 */
private ExplorationEntry getSelectedExplorationEntry() {
    if (explorationOpenEntryId == null) {
        return null;
    }

    for (ExplorationEntry entry : getExplorationEntries()) {
        if ((entry.type() + "|" + entry.id()).equals(explorationOpenEntryId)) {
            return entry;
        }
    }

    return null;
}

/**
 * Joins the report's four fields with double newlines; each separator becomes an empty paragraph
 * in getExplorationReportLines.
 */
private String getExplorationDescription(ExplorationEntry entry) {
    boolean dimension = "DIMENSION".equals(entry.type());

    ElythraEnvironmentalAnalysis.EnvironmentalReport report =
            ElythraEnvironmentalAnalysis.analyze(entry.id(), dimension);

    return "CLASSIFICATION: " + report.classification() + "\n\n"

            + "THREAT ASSESSMENT: " + report.threatLevel().name() + "\n\n"

            + "ENVIRONMENTAL OBSERVATIONS: " + report.observation() + "\n\n"

            + "ELYTHRA'S RECOMMENDATION: " + report.recommendation();
}

    /**
     * split with limit -1 keeps empty pieces, so a double newline between sections yields an empty
     * piece; it becomes a one-space line, which keeps a blank row between sections.
     */
    private List<class_5481> getExplorationReportLines(ExplorationEntry entry, int width) {
        List<class_5481> result = new ArrayList<>();

        String[] paragraphs = getExplorationDescription(entry).split("\n", -1);

        for (String paragraph : paragraphs) {
            if (paragraph.isEmpty()) {
                result.add(class_2561.method_43470(" ").method_30937());
                continue;
            }

            result.addAll(
                    this.field_22793.method_1728(
                            class_2561.method_43470(paragraph),
                            width
                    )
            );
        }

        return result;
    }

/**
 * Nothing but a waiting message is drawn until ElythraExplorationClient reports its first sync. An
 * open key whose entry cannot be found is cleared here during drawing, which returns the view to
 * the browser.
 */
private void drawExplorationJournal(class_332 context, int x, int y, int w) {
    if (!ElythraExplorationClient.hasReceivedInitialSync()) {
        drawFittedText(context, "Synchronizing exploration records...", x + 10, y + 45, w - 20, ETHERION_COLOR);
        return;
    }

    if (explorationObservationOpen) {
        drawExplorationObservation(context, x, y, w);
        return;
    }

    ExplorationEntry selected = getSelectedExplorationEntry();

    if (selected != null) {
        drawExplorationArticle(context, x, y, w, selected);
    } else {
        explorationOpenEntryId = null;
        explorationArticleOffset = 0;

        drawExplorationBrowser(context, x, y, w);
    }
}

/**
 * Threat totals call ElythraEnvironmentalAnalysis.analyze for every entry on every frame,
 * alongside the discovery counts from the client.
 */
private void drawExplorationBrowser(class_332 context, int x, int y, int w) {
    List<ExplorationEntry> entries = getExplorationEntries();

    drawFittedText(
            context,
            "BIOMES: " + ElythraExplorationClient.getDiscoveredBiomeCount()
                    + "   DIMENSIONS: " + ElythraExplorationClient.getDiscoveredDimensionCount(),
            x + 8,
            y + 26,
            w - 16,
            ETHERION_COLOR
    );

    // The offset is clamped to the last two-row window; an empty list clamps it to 0.
    int maxOffset = Math.max(0, entries.size() - EXPLORATION_VISIBLE_ENTRIES);

    explorationListOffset = Math.max(
            0,
            Math.min(explorationListOffset, maxOffset)
    );

    int low = 0;
    int moderate = 0;
    int high = 0;
    int extreme = 0;
    int unknown = 0;

    for (ExplorationEntry entry : entries) {
        ElythraEnvironmentalAnalysis.EnvironmentalReport report =
                ElythraEnvironmentalAnalysis.analyze(
                        entry.id(),
                        "DIMENSION".equals(entry.type())
                );

        switch (report.threatLevel()) {
            case LOW -> low++;
            case MODERATE -> moderate++;
            case HIGH -> high++;
            case EXTREME -> extreme++;
            case UNKNOWN -> unknown++;
        }
    }

    drawFittedText(
            context,
            "THREATS L:" + low
                    + " M:" + moderate
                    + " H:" + high
                    + " E:" + extreme
                    + " ?:" + unknown,
            x + 8,
            y + 41,
            w - 48,
            LIGHT_GRAY
    );

    drawDatabaseControl(context, "^", x + w - 24, y + 51, 15, 13);
    drawDatabaseControl(context, "v", x + w - 24, y + 68, 15, 13);

    // Two rows at a 14-pixel pitch from y + 53, the same rows method_25402 tests for opening an
    // entry.
    if (!entries.isEmpty()) {
        for (int i = 0; i < EXPLORATION_VISIBLE_ENTRIES; i++) {
            int index = explorationListOffset + i;

            if (index >= entries.size()) {
                break;
            }

            ExplorationEntry entry = entries.get(index);
            int rowY = y + 53 + i * 14;

            context.method_25294(x + 8, rowY, x + w - 32, rowY + 12, PANEL);

            drawFittedText(
                    context,
                    ("DIMENSION".equals(entry.type()) ? "[D] " : "[B] ")
                            + entry.displayName(),
                    x + 12,
                    rowY + 2,
                    w - 50,
                    ETHERION_COLOR
            );
        }
    } else {
        drawFittedText(
                context,
                "No environments recorded yet.",
                x + 8,
                y + 58,
                w - 45,
                LIGHT_GRAY
        );
    }

    context.method_25294(x + 8, y + 83, x + w - 8, y + 84, BORDER);

    // The preview shows only the first wrapped line of the latest contextual observation; the READ
    // MORE box at x + w - 89 opens the full view.
    String observation = getCurrentExplorationObservation();

    drawScaledText(context, "ELYTHRA //", x + 8, y + 86,
            ETHERION_COLOR, EXPLORATION_TEXT_SCALE);

    drawFittedText(
            context,
            "READ MORE >",
            x + w - 89,
            y + 85,
            80,
            GREEN
    );

    List<class_5481> preview = getScaledObservationLines(
            observation,
            w - 20
    );

if (!preview.isEmpty()) {
    drawScaledOrderedText(
            context,
            preview.get(0),
            x + 8,
            y + 96,
            WHITE,
            EXPLORATION_TEXT_SCALE
    );
}}

/**
 * Null or blank observations fall back to a fixed placeholder, so callers always have text to
 * wrap.
 */
private String getCurrentExplorationObservation() {
    String observation = ElythraContextualExploration.getLastObservation();

    if (observation == null || observation.isBlank()) {
        return "No environmental observations recorded.";
    }

    return observation;
}

/**
 * The full observation wraps at w - 52 = 230, shows six scaled lines at an 8-pixel pitch and
 * clamps its offset on each frame; 230 must match scrollExplorationObservation.
 */
private void drawExplorationObservation(
        class_332 context,
        int x,
        int y,
        int w
) {
    drawDatabaseControl(context, "BACK", x + 8, y + 25, 53, 13);

    drawFittedText(
            context,
            "ELYTHRA // ENVIRONMENTAL OBSERVATION",
            x + 68,
            y + 28,
            w - 78,
            ETHERION_COLOR
    );

    context.method_25294(x + 8, y + 42, x + w - 8, y + 43, BORDER);

    List<class_5481> lines = getScaledObservationLines(
            getCurrentExplorationObservation(),
            w - 52
    );

    int maxOffset = Math.max(
            0,
            lines.size() - EXPLORATION_OBSERVATION_LINES
    );

    explorationObservationOffset = Math.max(
            0,
            Math.min(explorationObservationOffset, maxOffset)
    );

    for (int i = 0; i < EXPLORATION_OBSERVATION_LINES; i++) {
        int index = explorationObservationOffset + i;

        if (index >= lines.size()) {
            break;
        }

        drawScaledOrderedText(
                context,
                lines.get(index),
                x + 10,
                y + 46 + i * 8,
                WHITE,
                EXPLORATION_TEXT_SCALE
        );
    }

    drawDatabaseControl(context, "^", x + w - 24, y + 48, 15, 14);
    drawDatabaseControl(context, "v", x + w - 24, y + 71, 15, 14);

    drawFittedText(
            context,
            "LINES "
                    + (lines.isEmpty() ? 0 : explorationObservationOffset + 1)
                    + "-"
                    + Math.min(
                    explorationObservationOffset
                            + EXPLORATION_OBSERVATION_LINES,
                    lines.size()
            )
                    + " / "
                    + lines.size(),
            x + 10,
            y + 96,
            w - 45,
            LIGHT_GRAY
    );
}

/**
 * Push, translate to (x, y), scale, draw at the origin and pop, so the scale applies around the
 * text's own corner rather than the screen origin, and the positions passed in stay unscaled.
 */
private void drawScaledText(
        class_332 context,
        String message,
        int x,
        int y,
        int color,
        float scale
) {
    context.method_51448().method_22903();

    context.method_51448().method_46416(x, y, 0.0F);
    context.method_51448().method_22905(scale, scale, 1.0F);

    context.method_51433(
            this.field_22793,
            message,
            0,
            0,
            color,
            false
    );

    context.method_51448().method_22909();
}

/**
 * Ordered-text version of drawScaledText with the same push, translate, scale and pop order.
 */
private void drawScaledOrderedText(
        class_332 context,
        class_5481 message,
        int x,
        int y,
        int color,
        float scale
) {
    context.method_51448().method_22903();

    context.method_51448().method_46416(x, y, 0.0F);
    context.method_51448().method_22905(scale, scale, 1.0F);

    context.method_51430(
            this.field_22793,
            message,
            0,
            0,
            color,
            false
    );

    context.method_51448().method_22909();
}

/**
 * Divides the width by EXPLORATION_TEXT_SCALE before wrapping, with a floor of 1: 230 becomes 270,
 * which draws back to about 230 at 0.85.
 */
private List<class_5481> getScaledObservationLines(
        String message,
        int availableWidth
) {
    int wrapWidth = Math.max(
            1,
            (int) (availableWidth / EXPLORATION_TEXT_SCALE)
    );

    return this.field_22793.method_1728(
            class_2561.method_43470(message),
            wrapWidth
    );
}

/**
 * Clamps against the line count at width 230, the width drawExplorationObservation wraps at, so
 * key, wheel and button scrolling agree with the drawn range.
 */
private void scrollExplorationObservation(int direction) {
    List<class_5481> lines = getScaledObservationLines(
            getCurrentExplorationObservation(),
            230
    );

    int maxOffset = Math.max(
            0,
            lines.size() - EXPLORATION_OBSERVATION_LINES
    );

    explorationObservationOffset = Math.max(
            0,
            Math.min(
                    explorationObservationOffset + direction,
                    maxOffset
            )
    );
}

/**
 * The article view wraps the report at w - 55 = 227 and shows four lines at 10-pixel spacing from
 * y + 57; scrollExplorationJournal uses the same 227 for its limit.
 */
private void drawExplorationArticle(class_332 context, int x, int y, int w, ExplorationEntry entry) {
    drawDatabaseControl(context, "BACK", x + 8, y + 25, 53, 13);

    drawFittedText(
            context,
            entry.displayName(),
            x + 68,
            y + 28,
            w - 100,
            ETHERION_COLOR
    );

    drawFittedText(
            context,
            "TYPE: " + entry.type(),
            x + 8,
            y + 44,
            w - 50,
            LIGHT_GRAY
    );

    List<class_5481> lines =
            getExplorationReportLines(entry, w - 55);

    int maxOffset = Math.max(
            0,
            lines.size() - EXPLORATION_VISIBLE_ARTICLE_LINES
    );

    explorationArticleOffset = Math.max(
            0,
            Math.min(explorationArticleOffset, maxOffset)
    );

    for (int i = 0; i < EXPLORATION_VISIBLE_ARTICLE_LINES; i++) {
        int index = explorationArticleOffset + i;

        if (index >= lines.size()) {
            break;
        }

        context.method_51430(
                this.field_22793,
                lines.get(index),
                x + 8,
                y + 57 + i * 10,
                LIGHT_GRAY,
                false
        );
    }

    drawDatabaseControl(context, "^", x + w - 24, y + 44, 15, 15);
    drawDatabaseControl(context, "v", x + w - 24, y + 66, 15, 15);
}

/**
 * Ignores input until the first sync. With an article open it scrolls report lines; otherwise it
 * scrolls the entry list, clamped to the last two-row window.
 */
private void scrollExplorationJournal(int direction) {
    if (!ElythraExplorationClient.hasReceivedInitialSync()) {
        return;
    }

    ExplorationEntry selected = getSelectedExplorationEntry();

    if (selected != null) {
        int count = getExplorationReportLines(selected, 227).size();
        int maxOffset = Math.max(
                0,
                count - EXPLORATION_VISIBLE_ARTICLE_LINES
        );

        explorationArticleOffset = Math.max(
                0,
                Math.min(
                        explorationArticleOffset + direction,
                        maxOffset
                )
        );
    } else {
        int maxOffset = Math.max(
                0,
                getExplorationEntries().size()
                        - EXPLORATION_VISIBLE_ENTRIES
        );

        explorationListOffset = Math.max(
                0,
                Math.min(
                        explorationListOffset + direction,
                        maxOffset
                )
        );
    }
}

    /**
     * Maps databaseCategoryIndex to a Category, or to null for the ALL position (-1) and for any
     * out-of-range value.
     */
    private net.zalreren.eb2.client.epda.database.ElythraKnowledgeRegistry.Category getDatabaseCategory() {
        net.zalreren.eb2.client.epda.database.ElythraKnowledgeRegistry.Category[] categories =
                net.zalreren.eb2.client.epda.database.ElythraKnowledgeRegistry.Category.values();
        if (databaseCategoryIndex < 0 || databaseCategoryIndex >= categories.length) {
            return null;
        }
        return categories[databaseCategoryIndex];
    }

    /**
     * Searches by the selected category (null for all) and the search text, then drops entries
     * that ElythraArchiveClient.visible rejects; it is called from drawing, clicks and scrolling,
     * so each sees the current results.
     */
    private List<net.zalreren.eb2.client.epda.database.ElythraKnowledgeRegistry.Entry> getDatabaseResults() {
        return net.zalreren.eb2.client.epda.database.ElythraKnowledgeRegistry.search(
                getDatabaseCategory(),
                databaseSearch
        ).stream().filter(entry -> net.zalreren.eb2.client.epda.database.ElythraArchiveClient.visible(entry.id())).toList();
    }

    /**
     * The caret is appended while the field is focused and (animationTicks / 10) is even, so it
     * shows for 10 ticks and hides for 10. An empty search draws the placeholder in grey.
     */
    private void drawDatabaseBrowser(class_332 context, int x, int y, int w) {
        net.zalreren.eb2.client.epda.database.ElythraKnowledgeRegistry.Category category =
                getDatabaseCategory();
        String categoryLabel = category == null ? "ALL" : category.label();
        drawDatabaseControl(context, "<", x + 8, y + 25, 15, 13);
        drawFittedText(context, "CATEGORY: " + categoryLabel, x + 27, y + 28, 190, ETHERION_COLOR);
        drawDatabaseControl(context, ">", x + w - 23, y + 25, 15, 13);
        int searchX = x + 8;
        int searchY = y + 41;
        int searchW = w - 16;
        context.method_25294(searchX, searchY, searchX + searchW, searchY + 14,
                databaseSearchFocused ? ETHERION_COLOR : BORDER);
        context.method_25294(searchX + 1, searchY + 1, searchX + searchW - 1, searchY + 13, PANEL_DARK);
        String searchLabel = databaseSearch.isEmpty() ? "SEARCH ARCHIVE..." : databaseSearch;
        drawFittedText(context,
                searchLabel + (databaseSearchFocused && ((animationTicks / 10) % 2 == 0) ? "_" : ""),
                searchX + 5, searchY + 3, searchW - 10,
                databaseSearch.isEmpty() ? LIGHT_GRAY : WHITE);
        List<net.zalreren.eb2.client.epda.database.ElythraKnowledgeRegistry.Entry> results =
                getDatabaseResults();
        // The clamp handles a result list that shrank after typing or a category change; the
        // arrows appear only when rows exist above or below the window.
        int maxOffset = Math.max(0, results.size() - DATABASE_VISIBLE_ENTRIES);
        databaseListOffset = Math.max(0, Math.min(databaseListOffset, maxOffset));
        if (results.isEmpty()) {
            drawFittedText(context, "NO MATCHING RECORDS FOUND", x + 9, y + 66, w - 18, RED);
            return;
        }
        for (int i = 0; i < DATABASE_VISIBLE_ENTRIES; i++) {
            int resultIndex = databaseListOffset + i;
            if (resultIndex >= results.size()) break;
            net.zalreren.eb2.client.epda.database.ElythraKnowledgeRegistry.Entry entry = results.get(resultIndex);
            int entryY = y + 59 + i * 13;
            context.method_25294(x + 8, entryY, x + w - 8, entryY + 12, BORDER);
            context.method_25294(x + 9, entryY + 1, x + w - 9, entryY + 11, PANEL_DARK);
            drawFittedText(context, "> " + entry.title(), x + 13, entryY + 2, w - 45, WHITE);
        }
        if (databaseListOffset > 0) drawFittedText(context, "^", x + w - 18, y + 61, 10, ETHERION_COLOR);
        if (databaseListOffset < maxOffset) drawFittedText(context, "v", x + w - 18, y + 85, 10, ETHERION_COLOR);
    }

    /**
     * Article lines start at y + 43 with 11-pixel spacing; the BACK, ^ and v rectangles match
     * those method_25402 tests while an article is open.
     */
    private void drawDatabaseArticle(class_332 context, int x, int y, int w) {
        net.zalreren.eb2.client.epda.database.ElythraKnowledgeRegistry.Entry entry = databaseOpenEntry;
        if (entry == null) return;
        drawDatabaseControl(context, "< BACK", x + 8, y + 25, 53, 13);
        drawFittedText(context, entry.title(), x + 68, y + 28, w - 78, ETHERION_COLOR);

        List<class_5481> lines = getDatabaseArticleLines(entry);
        int maxOffset = Math.max(0, lines.size() - DATABASE_VISIBLE_ARTICLE_LINES);
        databaseArticleOffset = Math.max(0, Math.min(databaseArticleOffset, maxOffset));
        int textX = x + 10;
        int textY = y + 43;
        for (int i = 0; i < DATABASE_VISIBLE_ARTICLE_LINES; i++) {
            int lineIndex = databaseArticleOffset + i;
            if (lineIndex >= lines.size()) break;
            context.method_51430(this.field_22793, lines.get(lineIndex), textX,
                    textY + i * 11, WHITE, false);
        }
        drawDatabaseControl(context, "^", x + w - 24, y + 44, 15, 15);
        drawDatabaseControl(context, "v", x + w - 24, y + 66, 15, 15);
        drawFittedText(context,
                "LINES " + (databaseArticleOffset + 1) + "-"
                        + Math.min(databaseArticleOffset + DATABASE_VISIBLE_ARTICLE_LINES, lines.size())
                        + " / " + lines.size(),
                x + 10, y + 94, w - 20, LIGHT_GRAY);
    }

    /**
     * Blank paragraphs, whitespace-only ones included, become one-space lines; others are stripped
     * and wrapped at 235 pixels. scrollDatabase calls this same method, so its limit matches the
     * drawn lines.
     */
    private List<class_5481> getDatabaseArticleLines(net.zalreren.eb2.client.epda.database.ElythraKnowledgeRegistry.Entry entry) {
        List<class_5481> result = new ArrayList<>();
        String[] paragraphs = entry.article().split("\n", -1);
        for (String paragraph : paragraphs) {
            if (paragraph.isBlank()) {
                result.add(class_2561.method_43470(" ").method_30937());
            } else {
                result.addAll(this.field_22793.method_1728(class_2561.method_43470(paragraph.strip()), 235));
            }
        }
        return result;
    }

    /**
     * Draws a control's look only; the hit tests live in method_25402, which repeats the same
     * rectangles.
     */
    private void drawDatabaseControl(class_332 context, String label, int x, int y, int w, int h) {
        context.method_25294(x, y, x + w, y + h, BORDER);
        context.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, PANEL);
        context.method_25300(this.field_22793, label, x + w / 2, y + (h - this.field_22793.field_2000) / 2, ETHERION_COLOR);
    }

    /**
     * The index runs from -1 (ALL) to count - 1 and wraps both ways: with three categories,
     * stepping back from -1 gives 2 and stepping forward from 2 gives -1. Only the list offset
     * resets; the search text stays.
     */
    private void changeDatabaseCategory(int direction) {
        int categoryCount = net.zalreren.eb2.client.epda.database.ElythraKnowledgeRegistry.Category.values().length;

        databaseCategoryIndex += direction;

        if (databaseCategoryIndex < -1) {
            databaseCategoryIndex = categoryCount - 1;
        } else if (databaseCategoryIndex >= categoryCount) {
            databaseCategoryIndex = -1;
        }

        databaseListOffset = 0;
    }

    /**
     * Scrolls the open article or, with none open, the filtered results, each clamped to the last
     * full window.
     */
    private void scrollDatabase(int direction) {
        if (databaseOpenEntry != null) {
            int maxOffset = Math.max(0, getDatabaseArticleLines(databaseOpenEntry).size() - DATABASE_VISIBLE_ARTICLE_LINES);
            databaseArticleOffset = Math.max(0, Math.min(databaseArticleOffset + direction, maxOffset));
        } else {
            int maxOffset = Math.max(0, getDatabaseResults().size() - DATABASE_VISIBLE_ENTRIES);
            databaseListOffset = Math.max(0, Math.min(databaseListOffset + direction, maxOffset));
        }
    }

    /**
     * Reports the game's actual paused state through method_1493 while a world is loaded, which
     * can differ from the tacticalPauseEnabled setting shown on the toggle.
     */
    private boolean isTacticalPauseActive() {
        class_310 client = class_310.method_1551();
        return client.field_1687 != null && client.method_1493();
    }

    /**
     * The footer shows two separate things: the live pause state label and the ON/OFF toggle for
     * tacticalPauseEnabled at guiX + 177, guiY + 188, which is the first rectangle method_25402
     * tests.
     */
    private void drawFooter(class_332 context) {
        context.method_25294(guiX + 7, guiY + 185, guiX + GUI_WIDTH - 7, guiY + 186, BORDER);

        boolean paused = isTacticalPauseActive();

        String pauseLabel = paused
                ? "TACTICAL PAUSE: ACTIVE"
                : "TACTICAL PAUSE: INACTIVE";

        int pauseColor = paused ? GREEN : RED;

        drawFittedText(context, pauseLabel, guiX + 10, guiY + 190, 155, pauseColor);

        int toggleX = guiX + 177;
        int toggleY = guiY + 188;

        context.method_25294(
                toggleX,
                toggleY,
                toggleX + 37,
                toggleY + 12,
                tacticalPauseEnabled ? GREEN : RED
        );

        context.method_25294(
                toggleX + 1,
                toggleY + 1,
                toggleX + 36,
                toggleY + 11,
                PANEL_DARK
        );

        context.method_25300(
                this.field_22793,
                tacticalPauseEnabled ? "ON" : "OFF",
                toggleX + 18,
                toggleY + 2,
                tacticalPauseEnabled ? GREEN : RED
        );

        context.method_51433(
                this.field_22793,
                "ESC: CLOSE",
                guiX + 240,
                guiY + 190,
                ETHERION_COLOR,
                false
        );
    }

    /**
     * Wraps the message to maxWidth and draws lines while each fits above y + maxHeight, returning
     * the y after the last drawn line. A width of 0 or less, or a height below field_2000, returns
     * y without drawing.
     */
    private int drawWrappedText(class_332 context, String message, int x, int y,
                                int maxWidth, int maxHeight, int color, int lineSpacing) {
        if (maxWidth <= 0 || maxHeight < this.field_22793.field_2000) return y;
        List<class_5481> lines = this.field_22793.method_1728(class_2561.method_43470(message), maxWidth);
        int currentY = y;
        int bottom = y + maxHeight;
        for (class_5481 line : lines) {
            if (currentY + this.field_22793.field_2000 > bottom) break;
            context.method_51430(this.field_22793, line, x, currentY, color, false);
            currentY += lineSpacing;
        }
        return currentY;
    }

    /**
     * Text wider than maxWidth is cut with method_27523 to the width left after the ellipsis, then
     * ... is appended so the result fits maxWidth; a width of 0 or less draws nothing.
     */
    private void drawFittedText(class_332 context, String message, int x, int y,
                                int maxWidth, int color) {
        if (maxWidth <= 0) return;
        String fitted = message;
        if (this.field_22793.method_1727(message) > maxWidth) {
            String ellipsis = "...";
            int availableWidth = Math.max(0, maxWidth - this.field_22793.method_1727(ellipsis));
            fitted = this.field_22793.method_27523(message, availableWidth) + ellipsis;
        }
        context.method_51433(this.field_22793, fitted, x, y, color, false);
    }

    /**
     * Clamps the fraction to 0–1 and rounds the fill: a 180-pixel bar at 0.5 fills 90. A one-pixel
     * frame surrounds the bar, a highlight covers the top two filled rows, and nine dividers at
     * barWidth × i / 10 split it into tenths.
     */
    private void drawProgressBar(class_332 context, int x, int y,
                                 int barWidth, int barHeight,
                                 float percentage, int color) {
        float clamped = Math.max(0.0F, Math.min(1.0F, percentage));
        int filledWidth = Math.round(barWidth * clamped);

        context.method_25294(x - 1, y - 1, x + barWidth + 1, y + barHeight + 1, SLOT_BORDER);
        context.method_25294(x, y, x + barWidth, y + barHeight, 0xFF343C49);

        if (filledWidth > 0) {
            context.method_25294(x, y, x + filledWidth, y + barHeight, color);
            context.method_25294(x, y, x + filledWidth, y + 2, 0x66FFFFFF);
        }

        for (int i = 1; i < 10; i++) {
            int segmentX = x + (barWidth * i) / 10;
            context.method_25294(segmentX, y, segmentX + 1, y + barHeight, 0x55000000);
        }
    }

    private void drawRecessedPanel(class_332 context, int x, int y, int panelWidth, int panelHeight) {
        context.method_25294(x, y, x + panelWidth, y + panelHeight, BORDER);
        context.method_25294(x + 1, y + 1, x + panelWidth - 1, y + panelHeight - 1, PANEL_DARK);
    }

    private void drawCentered(class_332 context, String message, int centerX, int y, int color) {
        context.method_25300(this.field_22793, message, centerX, y, color);
    }

    /**
     * Click routing runs in order: the pause toggle, then boot or non-left buttons go to the
     * superclass, then the tabs, then the active tab's controls. Database clicks are consumed even
     * when nothing is hit, while the diagnostics and assistant tabs pass unhandled clicks to the
     * superclass.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!hasOperationalAccess()) {
            return false;
        }

        // Tested before the boot check, so the pause toggle works during the boot screen.
        if (button == 0 && inside(mouseX, mouseY, guiX + 177, guiY + 188, 37, 12)) {
            tacticalPauseEnabled = !tacticalPauseEnabled;

            return true;
        }

        if (bootTicks < BOOT_DURATION || button != 0) {
            return super.method_25402(mouseX, mouseY, button);
        }

        // Switching to ASSISTANT or DIAGNOSTICS drops search focus; syncDisplayedEmotion picks the
        // portrait emotion for the new tab.
        if (inside(mouseX, mouseY, guiX + 8, guiY + 36, 94, 19)) {
            currentTab = Tab.ASSISTANT;
            databaseSearchFocused = false;
            syncDisplayedEmotion();
            return true;
        }

        if (inside(mouseX, mouseY, guiX + 108, guiY + 36, 94, 19)) {
            currentTab = Tab.DIAGNOSTICS;
            databaseSearchFocused = false;
            syncDisplayedEmotion();
            return true;
        }

        if (inside(mouseX, mouseY, guiX + 208, guiY + 36, 94, 19)) {
            currentTab = Tab.DATABASE;
            syncDisplayedEmotion();
            return true;
        }

        if (currentTab == Tab.DIAGNOSTICS) {
            if (inside(mouseX, mouseY, guiX + 188, guiY + 74, 100, 17)) {
                scanNearbyMachines();
                return true;
            }

            // A click in the message body, which ends at messageY + 49 just above the page
            // controls, reveals the rest of the current page at once.
            if (diagnosticView == DiagnosticView.ELYTHRA) {
                int messageX = guiX + 88;
                int messageY = guiY + 100;
                int messageWidth = 200;
                int controlY = messageY + 49;

                if (diagnosticPage > 0 && inside(mouseX, mouseY, messageX + 6, controlY, 45, 10)) {
                    changeDiagnosticPage(-1);
                    return true;
                }

                if (diagnosticPage < getTotalDiagnosticPages() - 1 && inside(mouseX, mouseY, messageX + messageWidth - 45, controlY, 40, 10)) {
                    changeDiagnosticPage(1);
                    return true;
                }

                if (inside(mouseX, mouseY, messageX, messageY, messageWidth, 49)) {
                    diagnosticVisibleCharacters = getCurrentDiagnosticPageCharacterCount();
                    return true;
                }
            }

            // PREV wraps: with three machines, index 0 becomes (0 - 1 + 3) % 3 = 2. Each change
            // rebuilds the reaction and restarts the commentary.
            if (inside(mouseX, mouseY, guiX + 22, guiY + 163, 55, 11)) {
                if (!machineScans.isEmpty()) {
                    selectedMachine =
                            (selectedMachine - 1 + machineScans.size()) % machineScans.size();
                    updateDiagnosticReaction();
                }

                return true;
            }

            // Entering ELYTHRA restarts the reveal on the current commentary page and resets to
            // page 0; leaving it keeps the text as it is.
            if (inside(mouseX, mouseY, guiX + 84, guiY + 163, 142, 11)) {
                diagnosticView = diagnosticView == DiagnosticView.TELEMETRY
                        ? DiagnosticView.ELYTHRA
                        : DiagnosticView.TELEMETRY;

                if (diagnosticView == DiagnosticView.ELYTHRA) {
                    diagnosticPage = 0;
                    diagnosticVisibleCharacters = 0;
                    diagnosticTypewriterTicks = 0;
                }

                syncDisplayedEmotion();

                return true;
            }

            if (inside(mouseX, mouseY, guiX + 233, guiY + 163, 55, 11)) {
                if (!machineScans.isEmpty()) {
                    selectedMachine = (selectedMachine + 1) % machineScans.size();
                    updateDiagnosticReaction();
                }

                return true;
            }

            return super.method_25402(mouseX, mouseY, button);
        }

        if (currentTab == Tab.DATABASE) {
            int x = guiX + 14;
            int y = guiY + 69;
            int w = 282;

            // DATA also closes the observation view; EXP and LOG leave explorationObservationOpen
            // untouched, so returning to EXP reopens the observation if it was open.
            if (inside(mouseX, mouseY, x + 160, y + 4, 36, 15)) {
                explorationJournalOpen = false;
                notificationArchiveOpen = false;
                explorationObservationOpen = false;
                databaseSearchFocused = false;
                notificationClearConfirmation = false;
                return true;
            }
            if (inside(mouseX, mouseY, x + 198, y + 4, 36, 15)) {
                explorationJournalOpen = true;
                notificationArchiveOpen = false;
                databaseSearchFocused = false;
                notificationClearConfirmation = false;
                return true;
            }
            if (inside(mouseX, mouseY, x + 236, y + 4, 38, 15)) {
                explorationJournalOpen = false;
                notificationArchiveOpen = true;
                databaseSearchFocused = false;
                notificationClearConfirmation = false;
                return true;
            }

            // With an entry open, only BACK and the two scroll arrows respond, and every click is
            // consumed.
            if (notificationArchiveOpen) {
                if (notificationOpenEntry != null) {
                    if (inside(mouseX, mouseY, x + 8, y + 25, 53, 13)) {
                        notificationOpenEntry = null;
                        notificationArticleOffset = 0;
                    } else if (inside(mouseX, mouseY, x + w - 24, y + 52, 15, 14)) {
                        scrollNotificationArchive(-1);
                    } else if (inside(mouseX, mouseY, x + w - 24, y + 74, 15, 14)) {
                        scrollNotificationArchive(1);
                    }
                    return true;
                }

                if (inside(mouseX, mouseY, x + 8, y + 25, 15, 13)) {
                    changeNotificationFilter(-1);
                    return true;
                }
                if (inside(mouseX, mouseY, x + 155, y + 25, 15, 13)) {
                    changeNotificationFilter(1);
                    return true;
                }
                // Two-step clear: the first click only arms CONFIRM?, and the second calls
                // clearHistory and resets the list state.
                if (inside(mouseX, mouseY, x + 181, y + 25, 93, 13)) {
                    if (notificationClearConfirmation) {
                        ElythraNotificationManager.clearHistory();
                        notificationListOffset = 0;
                        notificationOpenEntry = null;
                        notificationClearConfirmation = false;
                    } else {
                        notificationClearConfirmation = true;
                    }
                    return true;
                }

                // Any later click in the list view disarms a pending clear, including clicks on
                // the scroll arrows and rows.
                notificationClearConfirmation = false;
                if (inside(mouseX, mouseY, x + w - 24, y + 44, 15, 13)) {
                    scrollNotificationArchive(-1);
                    return true;
                }
                if (inside(mouseX, mouseY, x + w - 24, y + 82, 15, 13)) {
                    scrollNotificationArchive(1);
                    return true;
                }

                // Rows are tested against the same filtered list and offset used for drawing, so
                // the opened notification is the one under the cursor.
                List<ElythraNotificationManager.Notification> notifications = getFilteredNotifications();
                for (int i = 0; i < NOTIFICATION_VISIBLE_ENTRIES; i++) {
                    int index = notificationListOffset + i;
                    if (index >= notifications.size()) break;
                    if (inside(mouseX, mouseY, x + 8, y + 57 + i * 13, w - 40, 12)) {
                        notificationOpenEntry = notifications.get(index);
                        notificationArticleOffset = 0;
                        return true;
                    }
                }

                return true;
            }

            if (explorationJournalOpen) {
                // Until the first sync, every journal click is swallowed.
                if (!ElythraExplorationClient.hasReceivedInitialSync()) {
                    return true;
                }

                if (explorationObservationOpen) {
                    if (inside(mouseX, mouseY, x + 8, y + 25, 53, 13)) {
                        explorationObservationOpen = false;
                        explorationObservationOffset = 0;
                    } else if (inside(mouseX, mouseY, x + w - 24, y + 48, 15, 14)) {
                        scrollExplorationObservation(-1);
                    } else if (inside(mouseX, mouseY, x + w - 24, y + 71, 15, 14)) {
                        scrollExplorationObservation(1);
                    }

                    return true;
                }

                ExplorationEntry selected = getSelectedExplorationEntry();

                if (selected != null) {
                    if (inside(mouseX, mouseY, x + 8, y + 25, 53, 13)) {
                        explorationOpenEntryId = null;
                        explorationArticleOffset = 0;
                    } else if (inside(mouseX, mouseY, x + w - 24, y + 44, 15, 15)) {
                        scrollExplorationJournal(-1);
                    } else if (inside(mouseX, mouseY, x + w - 24, y + 66, 15, 15)) {
                        scrollExplorationJournal(1);
                    }

                    return true;
                }

                if (inside(mouseX, mouseY, x + w - 24, y + 51, 15, 13)) {
                    scrollExplorationJournal(-1);
                    return true;
                }

                if (inside(mouseX, mouseY, x + w - 24, y + 68, 15, 13)) {
                    scrollExplorationJournal(1);
                    return true;
                }

                // Opens the full observation from the READ MORE box and starts it at its first
                // line.
                if (inside(
                        mouseX,
                        mouseY,
                        x + w - 89,
                        y + 84,
                        80,
                        13
                )) {
                    explorationObservationOpen = true;
                    explorationObservationOffset = 0;
                    return true;
                }

                List<ExplorationEntry> entries = getExplorationEntries();

                for (int i = 0; i < EXPLORATION_VISIBLE_ENTRIES; i++) {
                    int index = explorationListOffset + i;

                    if (index >= entries.size()) {
                        break;
                    }

                    // Stores the type|id key rather than the entry, so the article follows its
                    // entry through list rebuilds.
                    if (inside(mouseX, mouseY, x + 8, y + 53 + i * 14, w - 40, 12)) {
                        ExplorationEntry entry = entries.get(index);
                        explorationOpenEntryId = entry.type() + "|" + entry.id();
                        explorationArticleOffset = 0;
                        return true;
                    }
                }

                return true;
            }

            if (databaseOpenEntry != null) {
                if (inside(mouseX, mouseY, x + 8, y + 25, 53, 13)) {
                    databaseOpenEntry = null;
                    databaseArticleOffset = 0;
                    return true;
                }
                if (inside(mouseX, mouseY, x + w - 24, y + 44, 15, 15)) {
                    scrollDatabase(-1);
                    return true;
                }
                if (inside(mouseX, mouseY, x + w - 24, y + 66, 15, 15)) {
                    scrollDatabase(1);
                    return true;
                }
                return true;
            }

            if (inside(mouseX, mouseY, x + 8, y + 25, 15, 13)) {
                changeDatabaseCategory(-1);
                return true;
            }
            if (inside(mouseX, mouseY, x + w - 23, y + 25, 15, 13)) {
                changeDatabaseCategory(1);
                return true;
            }

            // Focus follows the click: a click inside the field focuses it, and any other browser
            // click that gets this far clears it.
            databaseSearchFocused = inside(mouseX, mouseY, x + 8, y + 41, w - 16, 14);
            if (databaseSearchFocused) return true;

            List<net.zalreren.eb2.client.epda.database.ElythraKnowledgeRegistry.Entry> results =
                    getDatabaseResults();

            for (int i = 0; i < DATABASE_VISIBLE_ENTRIES; i++) {
                int index = databaseListOffset + i;

                if (index >= results.size()) {
                    break;
                }

                // Opening an article drops search focus, so typing stops editing the query.
                if (inside(mouseX, mouseY, x + 8, y + 59 + i * 13, w - 16, 12)) {
                    databaseOpenEntry = results.get(index);
                    databaseArticleOffset = 0;
                    databaseSearchFocused = false;
                    return true;
                }
            }

            return true;
        }

        if (currentTab != Tab.ASSISTANT) {
            return super.method_25402(mouseX, mouseY, button);
        }

        // Toggle box around the CHOICES > / < MESSAGE label.
        if (inside(mouseX, mouseY, guiX + 228, guiY + 165, 66, 15)) {
            dialogueView = dialogueView == DialogueView.MESSAGE
                    ? DialogueView.CHOICES
                    : DialogueView.MESSAGE;
            return true;
        }

        // An option click passes its id to the manager, then loadDialogueMessage shows the reply
        // and returns to MESSAGE.
        if (dialogueView == DialogueView.CHOICES) {
            List<ElythraDialogueManager.DialogueOption> options = DIALOGUE.getAvailableOptions();
            int maxVisible = Math.min(4, options.size());

            for (int i = 0; i < maxVisible; i++) {
                if (inside(mouseX, mouseY, guiX + 116, guiY + 100 + i * 14, 171, 12)) {
                    DIALOGUE.selectOption(options.get(i).id());
                    loadDialogueMessage();
                    return true;
                }
            }

            return super.method_25402(mouseX, mouseY, button);
        }

        // NEXT/DONE acts in three steps: an unfinished page is revealed at once, a finished page
        // advances to the next with a fresh typewriter, and the last finished page switches to
        // CHOICES.
        if (inside(mouseX, mouseY, guiX + 238, guiY + 146, 51, 15)) {
            int pageCharacters = getCurrentPageCharacterCount();

            if (visibleCharacters < pageCharacters) {
                visibleCharacters = pageCharacters;
                return true;
            }

            if (dialoguePage < getTotalDialoguePages() - 1) {
                dialoguePage++;
                visibleCharacters = 0;
                typewriterTicks = 0;
            } else {
                dialogueView = DialogueView.CHOICES;
            }

            return true;
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Half-open rectangle: x = 10 with width 5 accepts 10 up to but not including 15, so boxes
     * that touch edge to edge never both match one point.
     */
    private boolean inside(double mouseX, double mouseY, int x, int y, int hitWidth, int hitHeight) {
        return mouseX >= x
                && mouseX < x + hitWidth
                && mouseY >= y
                && mouseY < y + hitHeight;
    }

    /**
     * Typed characters reach the search only on the database browser with the field focused and no
     * article open. Control characters are swallowed, and at 40 characters further input is
     * dropped but still consumed.
     */
    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!hasOperationalAccess()) return false;
        if (currentTab == Tab.DATABASE && !explorationJournalOpen && !notificationArchiveOpen
                && databaseSearchFocused && databaseOpenEntry == null) {
            if (Character.isISOControl(chr)) return true;
            if (databaseSearch.length() < 40) {
                databaseSearch += chr;
                databaseListOffset = 0;
            }
            return true;
        }
        return super.method_25400(chr, modifiers);
    }

    /**
     * Keys are handled here only on the database tab, per sub-mode: 259 closes an open entry or
     * observation, 265 scrolls up and 264 scrolls down. In the focused search, 259 removes the
     * last character and 257, 335 and 256 drop focus; all of these are consumed there and do not
     * reach the superclass.
     */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!hasOperationalAccess()) return false;
        if (currentTab == Tab.DATABASE) {
            if (notificationArchiveOpen) {
                if (keyCode == 259 && notificationOpenEntry != null) {
                    notificationOpenEntry = null;
                    notificationArticleOffset = 0;
                    return true;
                }
                if (keyCode == 265) { scrollNotificationArchive(-1); return true; }
                if (keyCode == 264) { scrollNotificationArchive(1); return true; }
                return super.method_25404(keyCode, scanCode, modifiers);
            }
            if (explorationJournalOpen) {
                // In the observation view, keys other than 259, 265 and 264 continue to the
                // journal checks below and end at the superclass.
                if (explorationObservationOpen) {
                    if (keyCode == 259) {
                        explorationObservationOpen = false;
                        explorationObservationOffset = 0;
                        return true;
                    }

                    if (keyCode == 265) {
                        scrollExplorationObservation(-1);
                        return true;
                    }

                    if (keyCode == 264) {
                        scrollExplorationObservation(1);
                        return true;
                    }
                }

                if (keyCode == 259 && explorationOpenEntryId != null) {
                    explorationOpenEntryId = null;
                    explorationArticleOffset = 0;
                    return true;
                }
                if (keyCode == 265) { scrollExplorationJournal(-1); return true; }
                if (keyCode == 264) { scrollExplorationJournal(1); return true; }
                return super.method_25404(keyCode, scanCode, modifiers);
            }
            // substring removes the last char value; an empty search stays empty and the key is
            // still consumed.
            if (databaseSearchFocused && databaseOpenEntry == null) {
                if (keyCode == 259) {
                    if (!databaseSearch.isEmpty()) {
                        databaseSearch = databaseSearch.substring(0, databaseSearch.length() - 1);
                        databaseListOffset = 0;
                    }
                    return true;
                }
                if (keyCode == 257 || keyCode == 335 || keyCode == 256) {
                    databaseSearchFocused = false;
                    return true;
                }
            }
            if (databaseOpenEntry != null && keyCode == 259) {
                databaseOpenEntry = null;
                databaseArticleOffset = 0;
                return true;
            }
            if (keyCode == 265) { scrollDatabase(-1); return true; }
            if (keyCode == 264) { scrollDatabase(1); return true; }
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY,
                                double horizontalAmount, double verticalAmount) {
        if (!hasOperationalAccess()) return false;
        // Wheel input is taken only over the 282×107 content panel of the database tab; a positive
        // vertical amount scrolls toward the top (direction -1). Any wheel event there is
        // consumed, even one with no vertical movement.
        if (currentTab == Tab.DATABASE && inside(mouseX, mouseY, guiX + 14, guiY + 69, 282, 107)) {
            if (verticalAmount != 0.0) {
                int direction = verticalAmount > 0.0 ? -1 : 1;
                if (notificationArchiveOpen) {
                    scrollNotificationArchive(direction);
                } else if (explorationJournalOpen) {
                    if (explorationObservationOpen) {
                        scrollExplorationObservation(direction);
                    } else {
                        scrollExplorationJournal(direction);
                    }
                } else {
                    scrollDatabase(direction);
                }
            }
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    /**
     * The pause request follows the static tacticalPauseEnabled toggle and is false whenever
     * operational access is missing.
     */
    @Override
    public boolean method_25421() {
        return hasOperationalAccess() && tacticalPauseEnabled;
    }
}
