/*
 * Draws a reactor control screen entirely from filled rectangles and text, reading every reactor
 * value from the screen handler (field_2797) on each frame, so the display only changes after the
 * server syncs new values. The background pass draws the frame, the core header, the tab strip,
 * the body of the selected tab and the empty player inventory slot frames. Mouse clicks either
 * switch the local selected tab or, on the Controls tab, send numbered button clicks to the
 * server. Click hit boxes in method_25402 repeat the rectangles drawn in drawControls and
 * drawTabs, so both must be changed together.
 */
package net.zalreren.eb2.screen.custom;

import java.util.Locale;
import net.zalreren.eb2.block.entity.custom.PhotonicResonanceReactorBlockEntity;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_465;

public class PhotonicResonanceReactorScreen
        extends class_465<PhotonicResonanceReactorScreenHandler> {

    /**
     * Assigned as the background size in the constructor; every rect coordinate below is relative
     * to that 256 by 256 area.
     */
    private static final int GUI_WIDTH = 256;
    private static final int GUI_HEIGHT = 256;

    /**
     * Colours are ARGB with a full alpha byte, so every fill is opaque and later fills fully cover
     * earlier ones.
     */
    private static final int BACKGROUND = 0xFF20232D;
    private static final int PANEL = 0xFF303541;
    private static final int PANEL_DARK = 0xFF151923;
    private static final int BORDER = 0xFF596373;
    private static final int SLOT_BACKGROUND = 0xFF626C7B;
    private static final int SLOT_BORDER = 0xFF0B0E15;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int LIGHT_GRAY = 0xFFBFC9D8;
    private static final int MUTED = 0xFF95A3B7;
    private static final int ETHERION = 0xFF36D7F5;
    private static final int ARCANITE = 0xFFB27AFF;
    private static final int ULTRINIUM = 0xFFFF6478;
    private static final int GREEN = 0xFF65E89A;
    private static final int YELLOW = 0xFFFFD166;
    private static final int RED = 0xFFFF6478;
    private static final int SELECTED_BUTTON = 0xFF236B80;
    private static final int HOVER_BUTTON = 0xFF435566;

    /**
     * Tab constants double as indexes into TAB_NAMES; tab i starts at x = TAB_X + i * TAB_WIDTH
     * but is drawn and hit-tested 58 wide, leaving a 2 px gap, so tab 3 covers x 188 to 245.
     */
    private static final int TAB_OVERVIEW = 0;
    private static final int TAB_CORE = 1;
    private static final int TAB_NETWORK = 2;
    private static final int TAB_CONTROLS = 3;
    private static final String[] TAB_NAMES = {"Overview", "Core", "Network", "Controls"};
    private static final int TAB_Y = 56;
    private static final int TAB_X = 8;
    private static final int TAB_WIDTH = 60;
    private static final int TAB_HEIGHT = 16;

    /**
     * Client-only state that is never sent to the server; a newly constructed screen always opens
     * on Overview.
     */
    private int selectedTab = TAB_OVERVIEW;

    public PhotonicResonanceReactorScreen(PhotonicResonanceReactorScreenHandler handler,
                                          class_1661 inventory,
                                          class_2561 title) {
        super(handler, inventory, title);

        // Sets the background size, the title position (9, 7) and the player inventory label
        // position (47, 162), which sits just above the inventory grid drawn from y 174.
        this.field_2792 = GUI_WIDTH;
        this.field_2779 = GUI_HEIGHT;
        this.field_25267 = 9;
        this.field_25268 = 7;
        this.field_25269 = 47;
        this.field_25270 = 162;
    }

    /**
     * Tier index 1 and 2 are mapped explicitly; 0 and any unexpected value fall back to the
     * Etherion colour, and tierName below uses the same mapping.
     */
    private int tierColor() {
        return switch (field_2797.getTierIndex()) {
            case 1 -> ARCANITE;
            case 2 -> ULTRINIUM;
            default -> ETHERION;
        };
    }

    private String tierName() {
        return switch (field_2797.getTierIndex()) {
            case 1 -> "ARCANITE";
            case 2 -> "ULTRINIUM";
            default -> "ETHERION";
        };
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        // Drawn back to front: a border-coloured full rect, a 1 px inset background, then a 3 px
        // tier stripe over the top of it.
        rect(context, 0, 0, GUI_WIDTH, GUI_HEIGHT, BORDER);
        rect(context, 1, 1, GUI_WIDTH - 2, GUI_HEIGHT - 2, BACKGROUND);

        rect(context, 1, 1, GUI_WIDTH - 2, 3, tierColor());

        panel(context, 7, 19, 242, 33);
        drawSlot(context, 17, 28);

        label(context, "PHOTONIC CORE", 40, 25, WHITE);

        String coreStatus;
        int coreStatusColor;

        // Checks run in order, so a missing core hides the tick count and a depleted core (ticks
        // zero or below) hides the resonance percentage.
        if (!field_2797.hasCore()) {
            coreStatus = "No core installed";
            coreStatusColor = MUTED;
        } else if (field_2797.getCoreTicksRemaining() <= 0) {
            coreStatus = "Depleted - recharge required";
            coreStatusColor = RED;
        } else {
            coreStatus = field_2797.getCoreResonancePercent() + "% resonance";
            coreStatusColor = GREEN;
        }

        label(context, coreStatus, 40, 37, coreStatusColor);

        rightLabel(context, tierName(), 239, 25, tierColor());

        drawTabs(context, mouseX, mouseY);

        // Shared body panel for all tabs, spanning y 77 to 154; each tab's rows are placed between
        // y 83 and 143 to stay inside it.
        panel(context, 7, 77, 242, 77);

        switch (selectedTab) {
            case TAB_OVERVIEW -> drawOverview(context);
            case TAB_CORE -> drawCore(context);
            case TAB_NETWORK -> drawNetwork(context);
            case TAB_CONTROLS -> drawControls(context, mouseX, mouseY);
        }

        // Grid x 47 matches the inventory label x; rows sit at 174, 192 and 210, and the hotbar at
        // 232 leaves a 4 px gap after the last row.
        panel(context, 40, 157, 176, 95);

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                drawSlot(context, 47 + col * 18, 174 + row * 18);
            }
        }

        for (int col = 0; col < 9; col++) {
            drawSlot(context, 47 + col * 18, 232);
        }
    }

    private void drawTabs(class_332 context, int mouseX, int mouseY) {
        for (int i = 0; i < TAB_NAMES.length; i++) {
            int bx = TAB_X + i * TAB_WIDTH;
            int by = TAB_Y;

            boolean selected = selectedTab == i;
            // Mouse coordinates are converted to GUI-relative ones by subtracting the screen
            // origin before the hit test, matching how the tabs are positioned.
            boolean hovered = inside(mouseX - field_2776, mouseY - field_2800, bx, by, TAB_WIDTH, TAB_HEIGHT);

            int color = selected ? SELECTED_BUTTON : hovered ? HOVER_BUTTON : PANEL;

            rect(context, bx, by, 58, TAB_HEIGHT, color);
            outline(context, bx, by, 58, TAB_HEIGHT, selected ? tierColor() : BORDER);

            centered(context, TAB_NAMES[i], bx + 29, by + 4, WHITE);
        }
    }

    private void drawOverview(class_332 context) {
        label(context, "ENERGY BUFFER", 15, 85, LIGHT_GRAY);
        rightLabel(context,
                String.format(Locale.ROOT, "%,d / %,d RE",
                        field_2797.getStoredRE(),
                        field_2797.getMaxRE()),
                240,
                85,
                WHITE);

        // Passes the raw energy percent; bar clamps it, so values outside 0 to 100 draw empty or
        // full rather than overflowing.
        bar(context, 15, 100, 226, 7, field_2797.getEnergyPercent(), tierColor());

        infoRow(context, "Status", field_2797.getReactorStatus(), 116);
        infoRow(context, "Generation",
                field_2797.getGenerationRate() + " / " + field_2797.getMaxGenerationRate() + " RE/t",
                130);
        infoRow(context, "Efficiency", field_2797.getGenerationEfficiencyPercent() + "%", 143);
    }

    private void drawCore(class_332 context) {
        boolean installed = field_2797.hasCore();
        int resonance = field_2797.getCoreResonancePercent();

        // Resonance above 50 is green, 26 to 50 yellow, 25 or less red; for example 50 shows
        // yellow and 25 shows red.
        int color = !installed
                ? RED
                : resonance > 50
                ? GREEN
                : resonance > 25
                ? YELLOW
                : RED;

        infoRow(context, "Core", installed ? tierName() : "Not installed", 85);
        infoRow(context, "Resonance", resonance + "%", 99);

        bar(context, 15, 115, 226, 7, resonance, color);

        int seconds = field_2797.getCoreRemainingSeconds();
        // Splits seconds for display, e.g. 125 seconds becomes 2m 5s.
        int minutes = seconds / 60;

        infoRow(context, "Active time left", minutes + "m " + (seconds % 60) + "s", 130);

        String state;

        if (!installed) {
            state = "No core";
        } else if (seconds <= 0) {
            state = "Depleted - recharge";
        } else {
            state = field_2797.isGenerating() ? "Generating" : "Paused";
        }

        infoRow(context, "Core status", state, 143);
    }

    private void drawNetwork(class_332 context) {
        infoRow(context, "Wireless range", field_2797.getWirelessRange() + " blocks", 85);
        infoRow(context, "Connections",
                field_2797.getConnectedDevices() + " / " + field_2797.getMaxConnections(),
                99);
        infoRow(context, "Transfer rate", field_2797.getActualTransferRate() + " RE/t", 113);
        infoRow(context, "Available output", field_2797.getAvailableOutputRE() + " RE", 127);

        // Priority values 1 and 2 are named, everything else reads as Balanced; the same 0 to 2
        // range is cycled by the priority button click.
        String priority = switch (field_2797.getOutputPriority()) {
            case 1 -> "Lowest energy first";
            case 2 -> "Manual order";
            default -> "Balanced";
        };

        infoRow(context, "Priority", priority, 141);
    }

    private void drawControls(class_332 context, int mouseX, int mouseY) {
        // These rectangles must stay identical to the hit boxes in method_25402, otherwise a drawn
        // button would not respond where it appears.
        button(context, 14, 83, 72, 16, "AUTO", field_2797.getOperatingMode() == PhotonicResonanceReactorBlockEntity.MODE_AUTOMATIC, mouseX, mouseY);
        button(context, 92, 83, 72, 16, "MANUAL", field_2797.getOperatingMode() == PhotonicResonanceReactorBlockEntity.MODE_MANUAL, mouseX, mouseY);
        button(context, 170, 83, 72, 16, "STANDBY", field_2797.getOperatingMode() == PhotonicResonanceReactorBlockEntity.MODE_STANDBY, mouseX, mouseY);

        button(context, 14, 104, 111, 16,
                field_2797.isManualGenerationEnabled() ? "GENERATION: ON" : "GENERATION: OFF",
                field_2797.isManualGenerationEnabled(),
                mouseX,
                mouseY);

        button(context, 131, 104, 111, 16,
                field_2797.isRedstoneControlEnabled() ? "REDSTONE: ON" : "REDSTONE: OFF",
                field_2797.isRedstoneControlEnabled(),
                mouseX,
                mouseY);

        label(context, "Reserve", 15, 132, LIGHT_GRAY);
        // The reserve and priority buttons pass selected as false, so they only ever highlight on
        // hover; the percentage is centred at x 114, between the minus and plus buttons.
        button(context, 71, 126, 22, 17, "-", false, mouseX, mouseY);
        centered(context, field_2797.getEnergyReservePercent() + "%", 114, 130, WHITE);
        button(context, 136, 126, 22, 17, "+", false, mouseX, mouseY);

        label(context, "Priority", 169, 132, LIGHT_GRAY);
        button(context, 219, 126, 23, 17, ">", false, mouseX, mouseY);
    }

    private void button(class_332 context, int bx, int by, int width, int height,
                        String text, boolean selected, int mouseX, int mouseY) {
        boolean hovered = inside(mouseX - field_2776, mouseY - field_2800, bx, by, width, height);

        // Selected takes precedence over hovered; the outline uses the tier colour only for a
        // selected button.
        int fill = selected ? SELECTED_BUTTON : hovered ? HOVER_BUTTON : PANEL;

        rect(context, bx, by, width, height, fill);
        outline(context, bx, by, width, height, selected ? tierColor() : BORDER);

        // Vertical centring assumes 8 px text, so a 16 px button places text 4 px down.
        centered(context, text, bx + width / 2, by + (height - 8) / 2, WHITE);
    }

    private void label(class_332 context, String label, int rx, int ry, int color) {
        context.method_51433(field_22793, label, field_2776 + rx, field_2800 + ry, color, false);
    }

    private void rightLabel(class_332 context, String label, int rightX, int ry, int color) {
        // Right-aligns by subtracting the text's pixel width from the right edge, so the string
        // ends at rightX.
        int width = field_22793.method_1727(label);
        label(context, label, rightX - width, ry, color);
    }

    private void centered(class_332 context, String text, int centerX, int ry, int color) {
        context.method_25300(field_22793, text, field_2776 + centerX, field_2800 + ry, color);
    }

    private void infoRow(class_332 context, String name, String value, int ry) {
        label(context, name, 15, ry, LIGHT_GRAY);
        rightLabel(context, value, 240, ry, WHITE);
    }

    private void rect(class_332 context, int rx, int ry, int width, int height, int color) {
        context.method_25294(field_2776 + rx, field_2800 + ry, field_2776 + rx + width, field_2800 + ry + height, color);
    }

    private void outline(class_332 context, int rx, int ry, int width, int height, int color) {
        // Four 1 px strips along the inside edges of the given area, drawn over whatever fill is
        // already there.
        rect(context, rx, ry, width, 1, color);
        rect(context, rx, ry + height - 1, width, 1, color);
        rect(context, rx, ry, 1, height, color);
        rect(context, rx + width - 1, ry, 1, height, color);
    }

    private void panel(class_332 context, int rx, int ry, int width, int height) {
        rect(context, rx, ry, width, height, PANEL_DARK);
        outline(context, rx, ry, width, height, BORDER);
    }

    private void drawSlot(class_332 context, int rx, int ry) {
        // An 18 by 18 dark border around a 16 by 16 interior, with a 1 px shade line along the
        // interior's top and left edges.
        rect(context, rx - 1, ry - 1, 18, 18, SLOT_BORDER);
        rect(context, rx, ry, 16, 16, SLOT_BACKGROUND);

        rect(context, rx, ry, 16, 1, 0xFF363E4B);
        rect(context, rx, ry, 1, 16, 0xFF363E4B);
    }

    private void bar(class_332 context, int rx, int ry, int width, int height,
                     int percent, int color) {
        rect(context, rx - 1, ry - 1, width + 2, height + 2, SLOT_BORDER);
        rect(context, rx, ry, width, height, PANEL);

        // Fill width is width times percent / 100 clamped to 0 to 1, then rounded; for a 226 px
        // bar at 37 percent, 226 * 0.37 = 83.62 becomes 84 px.
        int filled = Math.round(
                width * class_3532.method_15363(percent / 100f, 0f, 1f)
        );

        if (filled > 0) {
            rect(context, rx, ry, filled, height, color);
        }
    }

    private boolean inside(int mx, int my, int bx, int by, int width, int height) {
        // Half-open test: the pixel at bx + width or by + height is outside.
        return mx >= bx && mx < bx + width && my >= by && my < by + height;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only the left button is handled here; tabs are checked before the Controls buttons, and
        // every matched area returns true so super does not process the same click.
        if (button == 0) {
            int mx = (int) mouseX - field_2776;
            int my = (int) mouseY - field_2800;

            for (int i = 0; i < TAB_NAMES.length; i++) {
                if (inside(mx, my, TAB_X + i * TAB_WIDTH, TAB_Y, 58, TAB_HEIGHT)) {
                    selectedTab = i;
                    return true;
                }
            }

            if (selectedTab == TAB_CONTROLS) {
                // Button ids: 0-2 operating mode, 3 generation toggle, 4 redstone toggle,
                // 5-25 reserve percent / 5, 26-28 output priority
                if (inside(mx, my, 14, 83, 72, 16)) {
                    sendButton(0);
                    return true;
                }

                if (inside(mx, my, 92, 83, 72, 16)) {
                    sendButton(1);
                    return true;
                }

                if (inside(mx, my, 170, 83, 72, 16)) {
                    sendButton(2);
                    return true;
                }

                if (inside(mx, my, 14, 104, 111, 16)) {
                    sendButton(3);
                    return true;
                }

                if (inside(mx, my, 131, 104, 111, 16)) {
                    sendButton(4);
                    return true;
                }

                if (inside(mx, my, 71, 126, 22, 17)) {
                    changeReserve(-5);
                    return true;
                }

                if (inside(mx, my, 136, 126, 22, 17)) {
                    changeReserve(5);
                    return true;
                }

                if (inside(mx, my, 219, 126, 23, 17)) {
                    // Cycles 0, 1, 2, 0 and sends ids 26 to 28; for example current priority 2
                    // sends 26.
                    int next = (field_2797.getOutputPriority() + 1) % 3;
                    sendButton(26 + next);
                    return true;
                }
            }
        }

        // Unmatched clicks and other mouse buttons fall through to the normal handled-screen
        // processing, such as slot interaction.
        return super.method_25402(mouseX, mouseY, button);
    }

    private void changeReserve(int delta) {
        int current = field_2797.getEnergyReservePercent();
        // The new reserve is computed from the synced value, clamped to 0 to 100, then divided by
        // 5 with truncation: 40 plus 5 sends id 14, 100 plus 5 stays 100 and sends id 25, and 42
        // plus 5 = 47 also sends 14.
        int next = class_3532.method_15340(current + delta, 0, 100);

        sendButton(5 + next / 5);
    }

    private void sendButton(int id) {
        // Guards against the client or its interaction manager being absent; the click is sent
        // with the handler's sync id so the server can match it to this open screen.
        if (field_22787 != null && field_22787.field_1761 != null) {
            field_22787.field_1761.method_2900(field_2797.field_7763, id);
        }
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        // Coordinates here are already relative to the GUI origin, which is why the label helper,
        // which adds the origin itself, is not used.
        context.method_51433(field_22793, "Photonic Resonance Reactor", 9, 7, WHITE, false);
        context.method_51439(field_22793, field_29347, field_25269, field_25270, LIGHT_GRAY, false);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Super draws background, slots and foreground; the hovered-item tooltip is drawn
        // afterwards so it appears on top of everything else.
        super.method_25394(context, mouseX, mouseY, delta);
        method_2380(context, mouseX, mouseY);
    }
}
