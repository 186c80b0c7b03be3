/*
 * Draws and handles input for a 256x256 two-tab machine screen bound to an
 * ElementalInfuserScreenHandler, built entirely from filled rectangles and text rather than
 * textures. The background pass draws the frame and the tab buttons, then either the processing
 * view or the upgrade view depending on the handler's isUpgradeTab flag, and finally the player
 * inventory grid. Drawing helpers take coordinates relative to the GUI corner and add field_2776
 * and field_2800 in one place (rect, label, centered). Clicks change the tab flag locally and
 * forward numeric ids through sendButton, while the render override adds the custom tooltips after
 * the parent rendering.
 */
package net.zalreren.eb2.screen.custom;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_465;

public class ElementalInfuserScreen extends class_465<ElementalInfuserScreenHandler> {
    private static final int GUI_WIDTH = 256;
    private static final int GUI_HEIGHT = 256;

    /**
     * Colours are ARGB ints with a fully opaque 0xFF alpha byte; the tooltip styles below pass the
     * same RGB values without an alpha byte.
     */
    private static final int BACKGROUND = 0xFF20232D;
    private static final int PANEL = 0xFF303541;
    private static final int PANEL_DARK = 0xFF151923;
    private static final int BORDER = 0xFF596373;
    private static final int SLOT_BACKGROUND = 0xFF626C7B;
    private static final int SLOT_BORDER = 0xFF0B0E15;
    private static final int SLOT_BEVEL = 0xFF363E4B;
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
     * Tab geometry is shared by drawTabs for painting and by method_25402 for hit testing, so
     * moving a tab only needs these constants changed.
     */
    private static final int TAB_Y = 20;

    private static final int TAB_HEIGHT = 16;
    private static final int PROCESSING_TAB_X = 8;
    private static final int UPGRADES_TAB_X = 130;
    private static final int TAB_WIDTH = 118;

    /**
     * The Install button rectangle is used in three places (drawExpansionPanel, the click handler
     * and the tooltip), which keeps the visible button and its clickable area identical.
     */
    private static final int INSTALL_X = 188;
    private static final int INSTALL_Y = 82;
    private static final int INSTALL_WIDTH = 53;
    private static final int INSTALL_HEIGHT = 18;

    /**
     * The four field_252xx values are text positions read back in method_2388; 47/162 puts the
     * inventory caption just above the panel that starts at y 157.
     */
    public ElementalInfuserScreen(ElementalInfuserScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        field_2792 = GUI_WIDTH;
        field_2779 = GUI_HEIGHT;
        field_25267 = 9;
        field_25268 = 7;
        field_25269 = 47;
        field_25270 = 162;
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        rect(context, 0, 0, GUI_WIDTH, GUI_HEIGHT, BORDER);
        rect(context, 1, 1, 254, 254, BACKGROUND);
        rect(context, 1, 1, 254, 3, ETHERION);
        drawTabs(context, mouseX, mouseY);

        // Only one of the two views is drawn per frame, chosen by the handler's tab flag, which
        // the click handler also sets.
        if (field_2797.isUpgradeTab()) {
            drawUpgrades(context, mouseX, mouseY);
        } else {
            drawProcessing(context);
        }

        drawPlayerInventory(context);
    }

    private void drawTabs(class_332 context, int mouseX, int mouseY) {
        button(context, PROCESSING_TAB_X, TAB_Y, TAB_WIDTH, TAB_HEIGHT, "Processing",
                !field_2797.isUpgradeTab(), true, mouseX, mouseY);
        button(context, UPGRADES_TAB_X, TAB_Y, TAB_WIDTH, TAB_HEIGHT, "Upgrades",
                field_2797.isUpgradeTab(), true, mouseX, mouseY);
    }

    private void drawProcessing(class_332 context) {
        panel(context, 7, 40, 132, 90);
        drawInfusionPaths(context);
        for (int slot = 0; slot < 5; slot++) {
            drawSlot(context, ElementalInfuserScreenHandler.PROCESSING_X[slot],
                    ElementalInfuserScreenHandler.PROCESSING_Y[slot]);
        }
        // Highlight the central output slot
        outline(context, ElementalInfuserScreenHandler.PROCESSING_X[4] - 2, ElementalInfuserScreenHandler.PROCESSING_Y[4] - 2, 20, 20, ETHERION);

        panel(context, 144, 40, 105, 90);
        label(context, "FUEL", 152, 53, LIGHT_GRAY);
        drawSlot(context, ElementalInfuserScreenHandler.PROCESSING_X[5], ElementalInfuserScreenHandler.PROCESSING_Y[5]);
        String status;
        int statusColor;
        // DATA LOCKED takes priority over progress, so a machine with unsupported upgrade data
        // shows red even while its progress value is above zero.
        if (field_2797.hasUnsupportedUpgradeData()) {
            status = "DATA LOCKED";
            statusColor = RED;
        } else if (field_2797.getProcessingProgress() > 0) {
            status = "IN PROGRESS";
            statusColor = ETHERION;
        } else {
            status = "IDLE";
            statusColor = MUTED;
        }
        centered(context, status, 196, 72, statusColor);
        label(context, "Cycle", 151, 86, LIGHT_GRAY);
        // Cycle, cost and batch values come from the handler's effective getters, so they already
        // reflect installed upgrades and appear again on the upgrade tab.
        rightLabel(context, field_2797.getEffectiveProcessingTicks() + "t", 241, 86, WHITE);
        label(context, "Cost", 151, 99, LIGHT_GRAY);
        rightLabel(context, field_2797.getEffectiveEnergyCost() + " RE", 241, 99, WHITE);
        label(context, "Batch", 151, 112, LIGHT_GRAY);
        rightLabel(context, "x" + field_2797.getEffectiveBatchLimit(), 241, 112, WHITE);
        drawEnergyBuffer(context);
    }

    // Four tracks leading from the input slots towards the center, filled by progress
    private void drawInfusionPaths(class_332 context) {
        // With progress 0.5, filled is round(14 * 0.5) = 7; with progress 0.03 it rounds to 0 and
        // only the grey tracks are drawn.
        float progress = field_2797.getProgressFraction();
        int length = 14;
        int filled = Math.round(length * progress);
        int trackColor = 0xFF35434D;

        rect(context, 72, 62, 2, length, trackColor);
        rect(context, 72, 94, 2, length, trackColor);
        rect(context, 50, 84, length, 2, trackColor);
        rect(context, 82, 84, length, 2, trackColor);

        if (filled <= 0) {
            return;
        }

        // Each fill grows toward the centre: the top and left tracks extend from their outer ends,
        // while the bottom and right fills start at 108 - filled and 96 - filled so they grow back
        // from the far ends; at 7 the bottom fill covers y 101 to 108.
        rect(context, 72, 62, 2, filled, ETHERION);
        rect(context, 72, 108 - filled, 2, filled, ETHERION);
        rect(context, 50, 84, filled, 2, ETHERION);
        rect(context, 96 - filled, 84, filled, 2, ETHERION);
    }

    private void drawUpgrades(class_332 context, int mouseX, int mouseY) {
        panel(context, 7, 40, 242, 31);
        int unlocked = field_2797.getUnlockedUpgradeSlots();
        for (int slot = 0; slot < 8; slot++) {
            // Slots are 29 pixels apart, so slot 0 sits at x 19 and slot 7 at x 222, ending at 238
            // inside the panel that spans 7 to 249; the tooltip loop repeats this formula.
            int sx = 19 + slot * 29;
            int sy = 49;
            // Indices at or above the unlocked count get the padlock frame instead of a normal
            // slot, so the row always shows eight frames.
            if (slot < unlocked) {
                drawSlot(context, sx, sy);
            } else {
                drawLockedSlot(context, sx, sy);
            }
        }

        drawExpansionPanel(context, mouseX, mouseY);
        drawUpgradeStatistics(context);
        drawEnergyBuffer(context);
    }

    // Slot frame with a small padlock icon
    private void drawLockedSlot(class_332 context, int sx, int sy) {
        rect(context, sx - 1, sy - 1, 18, 18, SLOT_BORDER);
        rect(context, sx, sy, 16, 16, PANEL);
        outline(context, sx, sy, 16, 16, BORDER);
        rect(context, sx + 5, sy + 7, 7, 6, MUTED);
        rect(context, sx + 6, sy + 4, 5, 1, MUTED);
        rect(context, sx + 6, sy + 5, 1, 3, MUTED);
        rect(context, sx + 10, sy + 5, 1, 3, MUTED);
        rect(context, sx + 8, sy + 9, 1, 2, PANEL_DARK);
    }

    /**
     * The expansion input frame at (19, 83) is matched by the 18x18 tooltip area at (18, 82),
     * which includes the one-pixel border.
     */
    private void drawExpansionPanel(class_332 context, int mouseX, int mouseY) {
        panel(context, 7, 75, 242, 31);
        drawSlot(context, 19, 83);
        label(context, "Slot Expansion", 43, 80, WHITE);
        int unlocked = field_2797.getUnlockedUpgradeSlots();
        String description;
        int color;
        if (field_2797.hasUnsupportedUpgradeData()) {
            description = "Upgrade data locked";
            color = RED;
        } else if (unlocked >= 8) {
            description = "Maximum slots unlocked";
            color = GREEN;
        } else {
            description = unlocked + " / 8 slots unlocked";
            color = MUTED;
        }
        label(context, description, 43, 93, color);

        // available mirrors the condition the click handler checks before sending id 110;
        // hasTemplate only affects the highlighted look, not whether a click is sent.
        boolean available = unlocked < 8
                && !field_2797.hasUnsupportedUpgradeData();
        boolean hasTemplate = !field_2797.getExpansionStack().method_7960();
        // selected is passed as available && hasTemplate and enabled as available, so the button
        // is dark when nothing can be installed, plain or hovered when a slot is free but no
        // template is present, and highlighted when a template is ready.
        button(context, INSTALL_X, INSTALL_Y, INSTALL_WIDTH, INSTALL_HEIGHT,
                unlocked >= 8 ? "MAX" : "Install",
                available && hasTemplate, available, mouseX, mouseY);
    }

    private void drawUpgradeStatistics(class_332 context) {
        panel(context, 7, 110, 242, 20);
        label(context, "Cycle", 14, 116, LIGHT_GRAY);
        label(context, field_2797.getEffectiveProcessingTicks() + "t", 47, 116, WHITE);
        label(context, "Cost", 87, 116, LIGHT_GRAY);
        label(context, field_2797.getEffectiveEnergyCost() + " RE", 113, 116, WHITE);
        label(context, "Batch", 176, 116, LIGHT_GRAY);
        rightLabel(context, "x" + field_2797.getEffectiveBatchLimit(), 241, 116, ETHERION);
    }

    private void drawEnergyBuffer(class_332 context) {
        panel(context, 7, 134, 242, 20);
        label(context, "ENERGY", 14, 138, LIGHT_GRAY);
        rightLabel(context, String.format(Locale.ROOT, "%,d / %,d RE", field_2797.getStoredRE(), field_2797.getMaxRE()), 241, 138, WHITE);
        bar(context, 15, 148, 226, 3, field_2797.getREFraction(), ETHERION);
    }

    private void drawPlayerInventory(class_332 context) {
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

    /**
     * Fill priority is disabled, then selected, then hovered, so a disabled or selected button
     * never shows the hover colour.
     */
    private void button(class_332 context, int bx, int by, int width, int height, String text,
                        boolean selected, boolean enabled, int mouseX, int mouseY) {
        // The mouse position is converted to GUI-relative coordinates so it can be compared with
        // the same constants used for drawing.
        boolean hovered = inside(mouseX - field_2776, mouseY - field_2800, bx, by, width, height);
        int fill;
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
        outline(context, bx, by, width, height, selected && enabled ? ETHERION : BORDER);
        // Text is vertically centred by assuming 8-pixel-tall glyphs: height 16 gives an offset of
        // 4 and height 18 gives 5.
        centered(context, text, bx + width / 2, by + (height - 8) / 2, enabled ? WHITE : MUTED);
    }

    private void label(class_332 context, String text, int rx, int ry, int color) {
        context.method_51433(field_22793, text, field_2776 + rx, field_2800 + ry, color, false);
    }

    private void rightLabel(class_332 context, String text, int rightX, int ry, int color) {
        // Right alignment subtracts the measured text width, so rightX is the pixel where the text
        // ends; 241 lines values up with the panels' inner right edge.
        label(context, text, rightX - field_22793.method_1727(text), ry, color);
    }

    private void centered(class_332 context, String text, int centerX, int ry, int color) {
        context.method_25300(field_22793, text, field_2776 + centerX, field_2800 + ry, color);
    }

    // Fills a rectangle given in GUI-relative coordinates
    private void rect(class_332 context, int rx, int ry, int width, int height, int color) {
        // The fill call receives absolute corner pairs, so width and height are added to the
        // offset origin rather than passed through.
        context.method_25294(field_2776 + rx, field_2800 + ry, field_2776 + rx + width, field_2800 + ry + height, color);
    }

    /**
     * Each edge is one pixel thick and drawn inside the rectangle, so an outline never grows
     * beyond the given width and height.
     */
    private void outline(class_332 context, int rx, int ry, int width, int height, int color) {
        rect(context, rx, ry, width, 1, color);
        rect(context, rx, ry + height - 1, width, 1, color);
        rect(context, rx, ry, 1, height, color);
        rect(context, rx + width - 1, ry, 1, height, color);
    }

    private void panel(class_332 context, int rx, int ry, int width, int height) {
        rect(context, rx, ry, width, height, PANEL_DARK);
        outline(context, rx, ry, width, height, BORDER);
    }

    /**
     * Frames are drawn one pixel outside the 16x16 item area, making each slot 18x18 in total,
     * with a darker bevel on the top and left edges.
     */
    private void drawSlot(class_332 context, int rx, int ry) {
        rect(context, rx - 1, ry - 1, 18, 18, SLOT_BORDER);
        rect(context, rx, ry, 16, 16, SLOT_BACKGROUND);
        rect(context, rx, ry, 16, 1, SLOT_BEVEL);
        rect(context, rx, ry, 1, 16, SLOT_BEVEL);
    }

    private void bar(class_332 context, int rx, int ry, int width, int height, float fraction, int color) {
        rect(context, rx - 1, ry - 1, width + 2, height + 2, SLOT_BORDER);
        rect(context, rx, ry, width, height, PANEL);
        // The fraction is clamped to 0..1 before scaling, so the bar never overflows its track;
        // with width 226 and fraction 0.5 the fill is 113 pixels.
        int filled = Math.round(width * class_3532.method_15363(fraction, 0.0F, 1.0F));
        if (filled > 0) {
            rect(context, rx, ry, filled, height, color);
        }
    }

    private boolean inside(int mx, int my, int bx, int by, int width, int height) {
        return mx >= bx && mx < bx + width && my >= by && my < by + height;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only button 0 is handled here; other buttons, and clicks outside the custom areas, fall
        // through to the parent handler.
        if (button == 0) {
            int mx = (int) mouseX - field_2776;
            int my = (int) mouseY - field_2800;

            // The tab flag is changed locally before the id is sent, so the next frame redraws the
            // new view without waiting for the server.
            if (inside(mx, my, PROCESSING_TAB_X, TAB_Y, TAB_WIDTH, TAB_HEIGHT)) {
                field_2797.setUpgradeTab(false);
                sendButton(100);
                return true;
            }

            if (inside(mx, my, UPGRADES_TAB_X, TAB_Y, TAB_WIDTH, TAB_HEIGHT)) {
                field_2797.setUpgradeTab(true);
                sendButton(101);
                return true;
            }

            if (field_2797.isUpgradeTab() && inside(mx, my, INSTALL_X, INSTALL_Y, INSTALL_WIDTH, INSTALL_HEIGHT)) {
                if (field_2797.getUnlockedUpgradeSlots() < 8
                        && !field_2797.hasUnsupportedUpgradeData()) {
                    sendButton(110);
                }
                // A click on the Install area is consumed even when no message is sent, so it
                // never reaches the parent handler.
                return true;
            }
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    // Forwards a button press to the server-side handler by id
    private void sendButton(int id) {
        // Nothing is sent if either the client field or its field_1761 is null; the id is paired
        // with the handler's field_7763 so the receiving side can find this handler.
        if (field_22787 != null && field_22787.field_1761 != null) {
            field_22787.field_1761.method_2900(field_2797.field_7763, id);
        }
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        // These coordinates are not offset by field_2776/field_2800, unlike label, so this pass
        // already draws relative to the GUI corner; "ETHERION" is right-aligned to end at x 247.
        context.method_51433(field_22793, "Elemental Infuser", field_25267, field_25268, WHITE, false);
        String tier = "ETHERION";
        context.method_51433(field_22793, tier, 247 - field_22793.method_1727(tier), field_25268, ETHERION, false);
        context.method_51439(field_22793, field_29347, field_25269, field_25270, LIGHT_GRAY, false);
    }

    private void drawIndustrialTooltips(class_332 context, int mouseX, int mouseY) {
        // No custom tooltip is drawn while the stack from method_34255 is not empty.
        if (!field_2797.method_34255().method_7960()) {
            return;
        }

        int mx = mouseX - field_2776;
        int my = mouseY - field_2800;

        // The energy panel tooltip is checked first and applies on both tabs because
        // drawEnergyBuffer draws the panel at the same rectangle in both views.
        if (inside(mx, my, 7, 134, 242, 20)) {
            context.method_51434(field_22793, List.of(
                    class_2561.method_43470("Resonite Energy").method_27694(style -> style.method_36139(0x36D7F5)),
                    class_2561.method_43470(field_2797.getStoredRE() + " / " + field_2797.getMaxRE() + " RE"),
                    class_2561.method_43470("Energy per operation: " + field_2797.getEffectiveEnergyCost() + " RE"),
                    class_2561.method_43470("Processing cycle: " + field_2797.getEffectiveProcessingTicks() + " ticks"),
                    class_2561.method_43470("Maximum batch: " + field_2797.getEffectiveBatchLimit()),
                    class_2561.method_43470("Maximum batch cost: " + field_2797.getMaximumBatchEnergyCost() + " RE")
            ), mouseX, mouseY);
            return;
        }

        if (!field_2797.isUpgradeTab()) {
            return;
        }

        for (int slot = 0; slot < 8; slot++) {
            int sx = 19 + slot * 29;
            int sy = 49;
            // The hit box is the 18x18 frame including the border, so hovering the one-pixel edge
            // still counts as that slot.
            if (!inside(mx, my, sx - 1, sy - 1, 18, 18)) {
                continue;
            }

            // A filled unlocked slot gets no custom tooltip, but the method still returns, so the
            // expansion and Install checks are skipped for that mouse position.
            if (slot >= field_2797.getUnlockedUpgradeSlots()) {
                context.method_51434(field_22793, List.of(
                        class_2561.method_43470("Locked Upgrade Slot").method_27694(style -> style.method_36139(0xFFD166)),
                        class_2561.method_43470("Install an Industrial Slot"),
                        class_2561.method_43470("Expansion Template to unlock.")
                ), mouseX, mouseY);
            } else if (field_2797.getUpgradeDisplay(slot).method_7960()) {
                context.method_51434(field_22793, List.of(
                        class_2561.method_43470("Functional Upgrade Slot " + (slot + 1)).method_27694(style -> style.method_36139(0x36D7F5)),
                        class_2561.method_43470("Insert a compatible upgrade template."),
                        class_2561.method_43470("Shift-click to install automatically.")
                ), mouseX, mouseY);
            }
            return;
        }

        if (inside(mx, my, 18, 82, 18, 18) && field_2797.getExpansionStack().method_7960()) {
            context.method_51434(field_22793, List.of(
                    class_2561.method_43470("Slot Expansion Input").method_27694(style -> style.method_36139(0x36D7F5)),
                    class_2561.method_43470("Insert an Industrial Slot Expansion Template."),
                    class_2561.method_43470("Click Install to permanently unlock one slot.")
            ), mouseX, mouseY);
            return;
        }

        // The description follows the same priority as the button state: unsupported data, then
        // the eight-slot maximum, then a missing template.
        if (inside(mx, my, INSTALL_X, INSTALL_Y, INSTALL_WIDTH, INSTALL_HEIGHT)) {
            String description;
            if (field_2797.hasUnsupportedUpgradeData()) {
                description = "Unsupported upgrade data.";
            } else if (field_2797.getUnlockedUpgradeSlots() >= 8) {
                description = "Maximum of eight slots reached.";
            } else if (field_2797.getExpansionStack().method_7960()) {
                description = "Insert an expansion template first.";
            } else {
                description = "Consume one template to unlock one slot.";
            }

            context.method_51434(field_22793, List.of(
                    class_2561.method_43470("Install Slot Expansion").method_27694(style -> style.method_36139(0x36D7F5)),
                    class_2561.method_43470(description)
            ), mouseX, mouseY);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The parent render runs first, then the custom tooltips, then method_2380, so the custom
        // tooltips are drawn after the rest of the screen.
        super.method_25394(context, mouseX, mouseY, delta);
        drawIndustrialTooltips(context, mouseX, mouseY);
        method_2380(context, mouseX, mouseY);
    }
}
