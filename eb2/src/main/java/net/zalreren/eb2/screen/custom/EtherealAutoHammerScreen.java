/*
 * Draws a 256 by 256 machine screen from the state held in the handler field_2797 and turns left
 * clicks on its tabs and install button into numbered button ids sent through sendButton. Every
 * background helper takes coordinates relative to the origin held in field_2776 and field_2800, so
 * positions can be compared directly with the hit tests in method_25402 and the tooltip code.
 * method_2389 paints the frame, then either the processing or the upgrade contents depending on
 * isUpgradeTab, then the energy strip and inventory grid. method_25394 lets the superclass render
 * first and then adds hover tooltips over that output.
 */
package net.zalreren.eb2.screen.custom;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;

/**
 * The generic argument ties field_2797 to EtherealAutoHammerScreenHandler, which is what lets the
 * draw and click code call its progress, energy and upgrade getters directly.
 */
public class EtherealAutoHammerScreen
        extends class_465<EtherealAutoHammerScreenHandler> {

    /**
     * Panel and slot colours in ARGB with full alpha; panel, drawSlot and drawLockedSlot combine
     * these to build every box on the screen.
     */
    private static final int BACKGROUND = 0xFF20232D;
    private static final int PANEL = 0xFF303541;
    private static final int PANEL_DARK = 0xFF151923;
    private static final int BORDER = 0xFF596373;
    private static final int SLOT_BACKGROUND = 0xFF626C7B;
    private static final int SLOT_BORDER = 0xFF0B0E15;
    private static final int SLOT_BEVEL = 0xFF363E4B;

    /**
     * Text and accent colours; ETHERION doubles as the fill for progress bars and the outline of
     * selected buttons.
     */
    private static final int WHITE = 0xFFFFFFFF;
    private static final int LIGHT_GRAY = 0xFFBFC9D8;
    private static final int MUTED = 0xFF95A3B7;
    private static final int ETHERION = 0xFF36D7F5;
    private static final int GREEN = 0xFF65E89A;
    private static final int YELLOW = 0xFFFFD166;
    private static final int RED = 0xFFFF6478;
    private static final int SELECTED_BUTTON = 0xFF236B80;
    private static final int HOVER_BUTTON = 0xFF435566;

    /**
     * Tab geometry shared by drawTabs and method_25402, so a tab's drawn area and clickable area
     * stay the same rectangle.
     */
    private static final int TAB_Y = 20;
    private static final int TAB_WIDTH = 118;
    private static final int TAB_HEIGHT = 16;

    private static final int PROCESSING_TAB_X = 8;
    private static final int UPGRADES_TAB_X = 130;

    /**
     * Install button geometry, used both by drawExpansionPanel and by the click test in
     * method_25402.
     */
    private static final int INSTALL_X = 188;
    private static final int INSTALL_Y = 82;
    private static final int INSTALL_WIDTH = 53;
    private static final int INSTALL_HEIGHT = 18;

    public EtherealAutoHammerScreen(
            EtherealAutoHammerScreenHandler handler,
            class_1661 inventory,
            class_2561 title
    ) {
        super(handler, inventory, title);

        // Both sizes are set to 256 so they match the 256 by 256 frame that method_2389 paints.
        field_2792 = 256;
        field_2779 = 256;

        // Title position, read back in method_2388 when the machine name and tier text are drawn.
        field_25267 = 9;
        field_25268 = 7;

        // Position of the field_29347 text drawn in method_2388, placed just above the inventory
        // panel that starts at y 157.
        field_25269 = 47;
        field_25270 = 162;
    }

    /**
     * Later calls paint over earlier ones, so the border goes first, the inner background second
     * and all panels after that.
     */
    @Override
    protected void method_2389(
            class_332 context,
            float delta,
            int mouseX,
            int mouseY
    ) {
        // A one-pixel BORDER ring is left showing because the background rectangle starts at 1 and
        // is two pixels narrower and shorter.
        rect(context, 0, 0, 256, 256, BORDER);
        rect(context, 1, 1, 254, 254, BACKGROUND);
        // A three-pixel accent strip across the top, drawn over the background.
        rect(context, 1, 1, 254, 3, ETHERION);

        drawTabs(context, mouseX, mouseY);

        // Only one of the two content areas is drawn; both cover roughly y 40 to 130, and the
        // energy strip and inventory below are shared by both tabs.
        if (field_2797.isUpgradeTab()) {
            drawUpgrades(context, mouseX, mouseY);
        } else {
            drawProcessing(context);
        }

        drawEnergyBuffer(context);
        drawPlayerInventory(context);
    }

    /**
     * Each tab is marked selected from isUpgradeTab, so exactly one tab is highlighted; both are
     * passed as enabled, so the hover fill only shows on the unselected one.
     */
    private void drawTabs(class_332 context, int mouseX, int mouseY) {
        button(
                context,
                PROCESSING_TAB_X,
                TAB_Y,
                TAB_WIDTH,
                TAB_HEIGHT,
                "Processing",
                !field_2797.isUpgradeTab(),
                true,
                mouseX,
                mouseY
        );

        button(
                context,
                UPGRADES_TAB_X,
                TAB_Y,
                TAB_WIDTH,
                TAB_HEIGHT,
                "Upgrades",
                field_2797.isUpgradeTab(),
                true,
                mouseX,
                mouseY
        );
    }

    /**
     * Left panel holds the input and output slots with the progress arrow and bar; right panel
     * holds the fuel slot, a status word and the cycle, cost and batch figures.
     */
    private void drawProcessing(class_332 context) {
        panel(context, 7, 40, 132, 90);
        centered(context, "FORGING CHAMBER", 73, 47, LIGHT_GRAY);

        // Slot positions are the inner 16 by 16 corners; drawSlot adds its own one-pixel border
        // outside them.
        drawSlot(context, 25, 64);
        drawSlot(context, 105, 64);

        // The output slot's border spans 104 to 121, so this 20-pixel outline at 103 sits one
        // pixel outside it.
        outline(context, 103, 62, 20, 20, ETHERION);

        drawForgingArrow(context);

        centered(context, "Input", 33, 85, MUTED);
        centered(context, "Output", 113, 85, MUTED);

        // bar clamps the fraction, so a fraction of 0.25 fills 29 of the 116 pixels, and values
        // outside 0 to 1 fill none or all of it.
        bar(context, 15, 103, 116, 7, field_2797.getProgressFraction(), ETHERION);

        // Rounded percentage, e.g. a fraction of 0.333 gives Math.round(33.3) = 33, shown as
        // "33%".
        centered(
                context,
                Math.round(field_2797.getProgressFraction() * 100.0F) + "%",
                73,
                115,
                WHITE
        );

        panel(context, 144, 40, 105, 90);
        label(context, "FUEL", 152, 53, LIGHT_GRAY);

        drawSlot(context, 193, 49);

        String status;
        int statusColor;

        // The checks run in priority order: unsupported upgrade data overrides every other state,
        // and with no progress the status is IDLE whatever the stored energy.
        if (field_2797.hasUnsupportedUpgradeData()) {
            status = "DATA LOCKED";
            statusColor = RED;
        } else if (
                field_2797.getProgress() > 0
                        && field_2797.getStoredRE() < field_2797.getEffectiveEnergyCost()
        ) {
            // Reached only while a cycle has started and stored energy is below the per-operation
            // cost, e.g. progress 5, stored 40 RE, cost 50 RE.
            status = "LOW ENERGY";
            statusColor = YELLOW;
        } else if (field_2797.getProgress() > 0) {
            status = "CYCLE ACTIVE";
            statusColor = ETHERION;
        } else {
            status = "IDLE";
            statusColor = MUTED;
        }

        centered(context, status, 196, 72, statusColor);

        label(context, "Cycle", 151, 86, LIGHT_GRAY);
        // rightLabel ends the text at x 241, so values of any width line up on their right edge.
        rightLabel(
                context,
                field_2797.getMaxProgress() + "t",
                241,
                86,
                WHITE
        );

        label(context, "Cost", 151, 99, LIGHT_GRAY);
        rightLabel(
                context,
                field_2797.getEffectiveEnergyCost() + " RE",
                241,
                99,
                WHITE
        );

        label(context, "Batch", 151, 112, LIGHT_GRAY);
        rightLabel(
                context,
                "x" + field_2797.getEffectiveBatchLimit(),
                241,
                112,
                ETHERION
        );
    }

    /**
     * The shaft spans x 49 to 91 and the stepped head 89 to 96; the grey version is drawn first
     * and the progress colour painted over it.
     */
    private void drawForgingArrow(class_332 context) {
        int color = 0xFF35434D;

        rect(context, 49, 70, 43, 4, color);

        // Four columns of shrinking height (14, 10, 6, 2) each start two pixels lower, which
        // narrows the head to a point.
        rect(context, 89, 65, 2, 14, color);
        rect(context, 91, 67, 2, 10, color);
        rect(context, 93, 69, 2, 6, color);
        rect(context, 95, 71, 2, 2, color);

        // Shaft fill scales with progress, e.g. a fraction of 0.5 gives Math.round(21.5) = 22
        // pixels.
        int filled = Math.round(
                43.0F * field_2797.getProgressFraction()
        );

        // A zero-width rectangle is skipped rather than passed to rect.
        if (filled > 0) {
            rect(context, 49, 70, filled, 4, ETHERION);
        }

        // Light up the arrow head once the shaft is nearly full
        if (filled >= 40) {
            // filled reaches 40 once the fraction is at least 39.5 / 43, about 0.92, since
            // Math.round(39.5F) is 40.
            rect(context, 89, 65, 2, 14, ETHERION);
            rect(context, 91, 67, 2, 10, ETHERION);
            rect(context, 93, 69, 2, 6, ETHERION);
            rect(context, 95, 71, 2, 2, ETHERION);
        }
    }

    /**
     * The eight upgrade slots, the expansion row and the statistics row are stacked in three
     * panels between y 40 and 130.
     */
    private void drawUpgrades(class_332 context, int mouseX, int mouseY) {
        panel(context, 7, 40, 242, 31);

        int unlocked = field_2797.getUnlockedUpgradeSlots();

        // Slots sit 29 pixels apart starting at x 19, so the last one is at 222 and its border
        // ends at 239, inside the panel that ends at 249.
        for (int i = 0; i < 8; i++) {
            int sx = 19 + i * 29;
            int sy = 49;

            // Slots with index below the unlocked count are drawn open; a count of 0 or less locks
            // all eight and 8 or more opens all eight.
            if (i < unlocked) {
                drawSlot(context, sx, sy);
            } else {
                drawLockedSlot(context, sx, sy);
            }
        }

        drawExpansionPanel(context, mouseX, mouseY);
        drawUpgradeStatistics(context);
    }

    /**
     * Same 18 by 18 footprint as drawSlot, so open and locked slots line up, but filled with PANEL
     * and outlined instead of bevelled.
     */
    private void drawLockedSlot(
            class_332 context,
            int sx,
            int sy
    ) {
        // Border first, then the inner fill, then the padlock pieces on top.
        rect(context, sx - 1, sy - 1, 18, 18, SLOT_BORDER);
        rect(context, sx, sy, 16, 16, PANEL);

        outline(context, sx, sy, 16, 16, BORDER);

        // Padlock icon
        rect(context, sx + 5, sy + 7, 7, 6, MUTED);
        rect(context, sx + 6, sy + 4, 5, 1, MUTED);
        rect(context, sx + 6, sy + 5, 1, 3, MUTED);
        rect(context, sx + 10, sy + 5, 1, 3, MUTED);
        rect(context, sx + 8, sy + 9, 1, 2, PANEL_DARK);
    }

    /**
     * The description and the install button both read the unlocked count and the unsupported-data
     * flag, with unsupported data taking priority over the maximum.
     */
    private void drawExpansionPanel(
            class_332 context,
            int mouseX,
            int mouseY
    ) {
        panel(context, 7, 75, 242, 31);

        drawSlot(context, 19, 83);

        label(
                context,
                "Slot Expansion",
                43,
                80,
                WHITE
        );

        int unlocked = field_2797.getUnlockedUpgradeSlots();

        String description;
        int color;

        // Same priority as the processing status: unsupported data shows first, even when all
        // slots are unlocked.
        if (field_2797.hasUnsupportedUpgradeData()) {
            description = "Upgrade data locked";
            color = RED;
        } else if (unlocked >= 8) {
            description = "Maximum slots unlocked";
            color = GREEN;
        } else {
            description =
                    unlocked + " / 8 slots unlocked";

            color = MUTED;
        }

        label(context, description, 43, 93, color);

        // The same three conditions guard sending id 110 in method_25402, so the button only looks
        // active when a click on it would send.
        boolean available = unlocked < 8
                && !field_2797.hasUnsupportedUpgradeData()
                && !field_2797.getExpansionStack().method_7960();

        // available is passed as both selected and enabled, so an active button gets the selected
        // fill and ETHERION outline and never the hover fill; the text reads "MAX" at 8 or more
        // slots even when data is locked.
        button(
                context,
                INSTALL_X,
                INSTALL_Y,
                INSTALL_WIDTH,
                INSTALL_HEIGHT,
                unlocked >= 8 ? "MAX" : "Install",
                available,
                available,
                mouseX,
                mouseY
        );
    }

    /**
     * Shows the same cycle, cost and batch values as the processing panel, laid out in one row.
     */
    private void drawUpgradeStatistics(class_332 context) {
        panel(context, 7, 110, 242, 20);

        label(context, "Cycle", 14, 116, LIGHT_GRAY);
        label(
                context,
                field_2797.getMaxProgress() + "t",
                47,
                116,
                WHITE
        );

        label(context, "Cost", 87, 116, LIGHT_GRAY);
        label(
                context,
                field_2797.getEffectiveEnergyCost() + " RE",
                113,
                116,
                WHITE
        );

        label(context, "Batch", 176, 116, LIGHT_GRAY);
        rightLabel(
                context,
                "x" + field_2797.getEffectiveBatchLimit(),
                241,
                116,
                ETHERION
        );
    }

    /**
     * Sits at the same rectangle (7, 134, 242, 20) that drawIndustrialTooltips tests for the
     * energy tooltip.
     */
    private void drawEnergyBuffer(class_332 context) {
        panel(context, 7, 134, 242, 20);

        label(context, "ENERGY", 14, 138, LIGHT_GRAY);

        // The %,d pattern with Locale.ROOT inserts comma grouping, e.g. 12500 of 50000 becomes
        // "12,500 / 50,000 RE", independent of the player's locale.
        rightLabel(
                context,
                String.format(
                        Locale.ROOT,
                        "%,d / %,d RE",
                        field_2797.getStoredRE(),
                        field_2797.getMaxRE()
                ),
                241,
                138,
                WHITE
        );

        // A three-pixel bar under the text; bar clamps getREFraction into 0 to 1 before scaling it
        // to 226 pixels.
        bar(
                context,
                15,
                148,
                226,
                3,
                field_2797.getREFraction(),
                ETHERION
        );
    }

    /**
     * Grid slots start at x 47 on an 18-pixel pitch, so the ninth column sits at 191 and its
     * border ends at 208, inside the panel that ends at 216.
     */
    private void drawPlayerInventory(class_332 context) {
        panel(context, 40, 157, 176, 95);

        // Three rows at y 174, 192 and 210.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                drawSlot(
                        context,
                        47 + col * 18,
                        174 + row * 18
                );
            }
        }

        // The bottom row at y 232 leaves a four-pixel gap below the third row, which ends at 228.
        for (int col = 0; col < 9; col++) {
            drawSlot(context, 47 + col * 18, 232);
        }
    }

    /**
     * Every background shape goes through here, so all callers give positions relative to the
     * frame and this adds the field_2776 and field_2800 offset.
     */
    private void rect(
            class_332 context,
            int rx,
            int ry,
            int width,
            int height,
            int color
    ) {
        // Takes two corners rather than a size, so the right and bottom edges are computed as
        // start plus width or height.
        context.method_25294(
                field_2776 + rx,
                field_2800 + ry,
                field_2776 + rx + width,
                field_2800 + ry + height,
                color
        );
    }

    /**
     * Four one-pixel edges; the far edges are placed at width minus 1 and height minus 1 so the
     * outline stays inside the given box.
     */
    private void outline(
            class_332 context,
            int rx,
            int ry,
            int width,
            int height,
            int color
    ) {
        // The corners are painted twice by overlapping edges, which gives the same result with an
        // opaque colour.
        rect(context, rx, ry, width, 1, color);
        rect(context, rx, ry + height - 1, width, 1, color);
        rect(context, rx, ry, 1, height, color);
        rect(context, rx + width - 1, ry, 1, height, color);
    }

    /**
     * A dark fill with a one-pixel BORDER outline; the contents drawn afterwards sit on top.
     */
    private void panel(
            class_332 context,
            int rx,
            int ry,
            int width,
            int height
    ) {
        rect(context, rx, ry, width, height, PANEL_DARK);
        outline(context, rx, ry, width, height, BORDER);
    }

    /**
     * rx and ry are the inner 16 by 16 corner; the border rectangle starts one pixel up and left
     * and is 18 wide so it shows one pixel on every side.
     */
    private void drawSlot(
            class_332 context,
            int rx,
            int ry
    ) {
        // The bevel lines run along the top and left inner edges, painted over the slot
        // background.
        rect(context, rx - 1, ry - 1, 18, 18, SLOT_BORDER);
        rect(context, rx, ry, 16, 16, SLOT_BACKGROUND);

        rect(context, rx, ry, 16, 1, SLOT_BEVEL);
        rect(context, rx, ry, 1, 16, SLOT_BEVEL);
    }

    /**
     * The border and track are drawn one pixel larger on every side than the fill area, and the
     * fill grows from the left.
     */
    private void bar(
            class_332 context,
            int rx,
            int ry,
            int width,
            int height,
            float fraction,
            int color
    ) {
        rect(context, rx - 1, ry - 1, width + 2, height + 2, SLOT_BORDER);
        rect(context, rx, ry, width, height, PANEL);

        // Clamping keeps the fill inside the track, e.g. width 226 with fraction 1.3 fills 226,
        // and fraction -0.2 fills 0.
        int filled =
                Math.round(
                        width * Math.clamp(
                                fraction,
                                0.0F,
                                1.0F
                        )
                );

        // Nothing is drawn when rounding gives zero, leaving only the empty track.
        if (filled > 0) {
            rect(context, rx, ry, filled, height, color);
        }
    }

    /**
     * Left-aligned text at a frame-relative position; the final false argument is passed unchanged
     * on every call in this class.
     */
    private void label(
            class_332 context,
            String text,
            int rx,
            int ry,
            int color
    ) {
        context.method_51433(
                field_22793,
                text,
                field_2776 + rx,
                field_2800 + ry,
                color,
                false
        );
    }

    /**
     * Unlike label, centerX is the horizontal middle of the text rather than its left edge.
     */
    private void centered(
            class_332 context,
            String text,
            int centerX,
            int ry,
            int color
    ) {
        context.method_25300(
                field_22793,
                text,
                field_2776 + centerX,
                field_2800 + ry,
                color
        );
    }

    /**
     * Ends the text at rightX by starting it one measured width to the left.
     */
    private void rightLabel(
            class_332 context,
            String text,
            int rightX,
            int ry,
            int color
    ) {
        // E.g. a string 20 pixels wide with rightX 241 starts at x 221.
        label(
                context,
                text,
                rightX - field_22793.method_1727(text),
                ry,
                color
        );
    }

    /**
     * Position and size are frame-relative like rect, while the mouse arguments arrive in screen
     * coordinates and are converted before the hit test.
     */
    private void button(
            class_332 context,
            int bx,
            int by,
            int width,
            int height,
            String text,
            boolean selected,
            boolean enabled,
            int mouseX,
            int mouseY
    ) {
        // Subtracting the origin puts the mouse in the same frame as bx and by.
        boolean hovered =
                inside(
                        mouseX - field_2776,
                        mouseY - field_2800,
                        bx,
                        by,
                        width,
                        height
                );

        int fill;

        // Disabled overrides selected, and selected overrides hover, so a selected button keeps
        // its fill while hovered.
        if (!enabled) {
            fill = PANEL_DARK;
        } else if (selected) {
            fill = SELECTED_BUTTON;
        } else if (hovered) {
            fill = HOVER_BUTTON;
        } else {
            fill = PANEL;
        }

        rect(context, bx, by, width, height, fill);

        outline(
                context,
                bx,
                by,
                width,
                height,
                selected && enabled ? ETHERION : BORDER
        );

        // The (height - 8) / 2 offset gives 4 for the 16-pixel tabs and 5 for the 18-pixel install
        // button.
        centered(
                context,
                text,
                bx + width / 2,
                by + (height - 8) / 2,
                enabled ? WHITE : MUTED
        );
    }

    /**
     * Half-open test: the left and top edges count as inside, and x equal to bx + width or y equal
     * to by + height does not.
     */
    private boolean inside(
            int mouseX,
            int mouseY,
            int bx,
            int by,
            int width,
            int height
    ) {
        // A zero or negative width or height makes the test false for every point.
        return mouseX >= bx
                && mouseX < bx + width
                && mouseY >= by
                && mouseY < by + height;
    }

    /**
     * Only button 0 is handled here; any other button, or a left click outside the three regions,
     * goes to the superclass.
     */
    @Override
    public boolean method_25402(
            double mouseX,
            double mouseY,
            int button
    ) {
        if (button == 0) {
            // The cast truncates the fractional part before the origin is subtracted, giving the
            // same integer frame the draw code uses.
            int mx = (int) mouseX - field_2776;
            int my = (int) mouseY - field_2800;

            if (
                    inside(
                            mx,
                            my,
                            PROCESSING_TAB_X,
                            TAB_Y,
                            TAB_WIDTH,
                            TAB_HEIGHT
                    )
            ) {
                // The tab state is set locally before the id is sent, so the next frame draws the
                // new tab without waiting for a reply.
                field_2797.setUpgradeTab(false);
                sendButton(100);
                return true;
            }

            if (
                    inside(
                            mx,
                            my,
                            UPGRADES_TAB_X,
                            TAB_Y,
                            TAB_WIDTH,
                            TAB_HEIGHT
                    )
            ) {
                field_2797.setUpgradeTab(true);
                sendButton(101);
                return true;
            }

            // The install region only counts while the upgrade tab is shown, so the same area on
            // the processing tab goes to the superclass.
            if (
                    field_2797.isUpgradeTab()
                            && inside(
                            mx,
                            my,
                            INSTALL_X,
                            INSTALL_Y,
                            INSTALL_WIDTH,
                            INSTALL_HEIGHT
                    )
            ) {
                // Repeats the availability check from drawExpansionPanel, so id 110 is only sent
                // while the button is drawn active.
                if (
                        field_2797.getUnlockedUpgradeSlots() < 8
                                && !field_2797.hasUnsupportedUpgradeData()
                                && !field_2797.getExpansionStack().method_7960()
                ) {
                    sendButton(110);
                }

                // The click is consumed even when nothing is sent, so an inactive install button
                // does not pass the click on to the superclass.
                return true;
            }
        }

        // Clicks not handled above keep the superclass behaviour.
        return super.method_25402(
                mouseX,
                mouseY,
                button
        );
    }

    // Forwards a button press to the server-side screen handler
    private void sendButton(int id) {
        // Both fields are checked so a missing reference skips sending instead of throwing; the
        // local tab change made before the call still applies.
        if (
                field_22787 != null
                        && field_22787.field_1761 != null
        ) {
            field_22787.field_1761.method_2900(
                    field_2797.field_7763,
                    id
            );
        }
    }

    /**
     * Positions here are passed without adding field_2776 and field_2800, unlike the helpers used
     * by the background pass.
     */
    @Override
    protected void method_2388(
            class_332 context,
            int mouseX,
            int mouseY
    ) {
        // Drawn at the title position set in the constructor.
        context.method_51433(
                field_22793,
                "Ethereal Autohammer",
                field_25267,
                field_25268,
                WHITE,
                false
        );

        String tier = "ETHERION";

        // Measuring the text and subtracting from 247 ends the tier label at x 247, whatever its
        // width.
        context.method_51433(
                field_22793,
                tier,
                247 - field_22793.method_1727(tier),
                field_25268,
                ETHERION,
                false
        );

        // Drawn at the second position set in the constructor, in LIGHT_GRAY.
        context.method_51439(
                field_22793,
                field_29347,
                field_25269,
                field_25270,
                LIGHT_GRAY,
                false
        );
    }

    /**
     * Tests regions in order, energy strip, then upgrade slots, then the expansion slot, and
     * returns after the first match, so at most one of these tooltips is drawn.
     */
    private void drawIndustrialTooltips(
            class_332 context,
            int mouseX,
            int mouseY
    ) {
        // No tooltip is drawn while the method_34255 stack is non-empty.
        if (!field_2797.method_34255().method_7960()) {
            return;
        }

        int mx = mouseX - field_2776;
        int my = mouseY - field_2800;

        // The energy tooltip works on both tabs; its numbers are joined without the grouping used
        // in the panel text, e.g. "12500 / 50000 RE".
        if (
                inside(
                        mx,
                        my,
                        7,
                        134,
                        242,
                        20
                )
        ) {
            context.method_51434(
                    field_22793,
                    List.of(
                            class_2561.method_43470("Resonite Energy")
                                    .method_27694(style -> style.method_36139(0x36D7F5)),
                            class_2561.method_43470(
                                    field_2797.getStoredRE()
                                            + " / "
                                            + field_2797.getMaxRE()
                                            + " RE"
                            ),
                            class_2561.method_43470(
                                    "Energy per operation: "
                                            + field_2797.getEffectiveEnergyCost()
                                            + " RE"
                            ),
                            class_2561.method_43470(
                                    "Forging cycle: "
                                            + field_2797.getMaxProgress()
                                            + " ticks"
                            ),
                            class_2561.method_43470(
                                    "Maximum batch: "
                                            + field_2797.getEffectiveBatchLimit()
                            ),
                            class_2561.method_43470(
                                    "Maximum batch cost: "
                                            + field_2797.getMaximumBatchEnergyCost()
                                            + " RE"
                            )
                    ),
                    mouseX,
                    mouseY
            );

            return;
        }

        // The slot and expansion tooltips below only apply on the upgrade tab.
        if (!field_2797.isUpgradeTab()) {
            return;
        }

        // Uses the same 29-pixel spacing as drawUpgrades; the region starts one pixel up and left
        // and is 18 wide, so it covers the slot border too.
        for (int i = 0; i < 8; i++) {
            int sx = 19 + i * 29;
            int sy = 49;

            // Unlocked slots whose getUpgradeDisplay stack is non-empty match here but show
            // nothing from this method.
            if (
                    inside(
                            mx,
                            my,
                            sx - 1,
                            sy - 1,
                            18,
                            18
                    )
            ) {
                // The check matches drawUpgrades, so a slot drawn with the padlock gets the locked
                // tooltip.
                if (i >= field_2797.getUnlockedUpgradeSlots()) {
                    context.method_51434(
                            field_22793,
                            List.of(
                                    class_2561.method_43470("Locked Upgrade Slot")
                                            .method_27694(style -> style.method_36139(0xFFD166)),
                                    class_2561.method_43470("Install an Industrial Slot"),
                                    class_2561.method_43470("Expansion Template to unlock.")
                            ),
                            mouseX,
                            mouseY
                    );
                } else if (
                        field_2797.getUpgradeDisplay(i).method_7960()
                ) {
                    // Slot numbers are shown from 1, so index 0 reads "Slot 1".
                    context.method_51434(
                            field_22793,
                            List.of(
                                    class_2561.method_43470("Functional Upgrade Slot " + (i + 1))
                                            .method_27694(style -> style.method_36139(0x36D7F5)),
                                    class_2561.method_43470("Insert a compatible upgrade template."),
                                    class_2561.method_43470("Replication and Refinement unsupported.")
                            ),
                            mouseX,
                            mouseY
                    );
                }

                // Returning here stops the expansion-slot check below for any point over an
                // upgrade slot.
                return;
            }
        }

        // This rectangle is the 18 by 18 footprint of the slot drawn at (19, 83), border included.
        if (
                inside(
                        mx,
                        my,
                        18,
                        82,
                        18,
                        18
                )
        ) {
            // The hint only appears while the expansion stack is empty.
            if (!field_2797.getExpansionStack().method_7960()) {
                return;
            }

            context.method_51434(
                    field_22793,
                    List.of(
                            class_2561.method_43470("Slot Expansion Input")
                                    .method_27694(style -> style.method_36139(0x36D7F5)),
                            class_2561.method_43470("Insert an Industrial Slot Expansion Template."),
                            class_2561.method_43470("Click Install to permanently unlock one slot.")
                    ),
                    mouseX,
                    mouseY
            );
        }
    }

    /**
     * Order matters: the superclass renders first, then the custom tooltips are drawn so they
     * appear over it.
     */
    @Override
    public void method_25394(
            class_332 context,
            int mouseX,
            int mouseY,
            float delta
    ) {
        super.method_25394(
                context,
                mouseX,
                mouseY,
                delta
        );

        // Runs before method_2380, so the custom tooltip output comes first of the two.
        drawIndustrialTooltips(
                context,
                mouseX,
                mouseY
        );

        method_2380(
                context,
                mouseX,
                mouseY
        );
    }
}
