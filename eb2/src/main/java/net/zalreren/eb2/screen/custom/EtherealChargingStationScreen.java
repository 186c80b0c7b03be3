/*
 * Draws a 256 by 256 charging-station panel entirely from filled rectangles and plain text, and
 * handles clicks on it. The handler in field_2797 supplies the live state, and its upgrade-tab
 * flag picks either the processing view or the upgrade view. The energy bar and player-inventory
 * slots are drawn in both views. Every position is a local offset inside the panel: rect, drawText
 * and isInside add field_2776 and field_2800 to it, so drawing and hit-testing use the same
 * coordinates. Clicks on the tabs or the install button change the flag locally and send the
 * numeric ids 100, 101 or 110 through field_22787.field_1761.method_2900. Tooltips are drawn last,
 * after the superclass render.
 */
package net.zalreren.eb2.screen.custom;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;

public class EtherealChargingStationScreen
        extends class_465<EtherealChargingStationScreenHandler> {

    /**
     * Both panel dimensions are copied into field_2792 and field_2779 in the constructor, and the
     * background is filled from 0,0 to these bounds.
     */
    private static final int GUI_WIDTH = 256;
    private static final int GUI_HEIGHT = 256;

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
    private static final int GREEN = 0xFF65E89A;
    private static final int YELLOW = 0xFFFFD166;
    private static final int RED = 0xFFFF6478;

    private static final int SELECTED_BUTTON = 0xFF236B80;
    private static final int HOVER_BUTTON = 0xFF435566;

    /**
     * The tab and install-button bounds are shared by the drawing code and by method_25402 and
     * isInside, so a visual change here also moves the clickable area.
     */
    private static final int PROCESSING_TAB_X = 8;
    private static final int UPGRADES_TAB_X = 130;
    private static final int TAB_Y = 20;
    private static final int TAB_WIDTH = 118;
    private static final int TAB_HEIGHT = 16;

    private static final int INSTALL_X = 188;
    private static final int INSTALL_Y = 82;
    private static final int INSTALL_WIDTH = 53;
    private static final int INSTALL_HEIGHT = 18;

    public EtherealChargingStationScreen(
            EtherealChargingStationScreenHandler handler,
            class_1661 inventory,
            class_2561 title
    ) {
        super(handler, inventory, title);

        // The values in field_25267 and field_25268 are read by method_2388 as the title position.
        // The values in field_25269 and field_25270 place the field_29347 text at x 47, which
        // lines up with the first inventory column drawn from x 47.
        this.field_2792 = GUI_WIDTH;
        this.field_2779 = GUI_HEIGHT;
        this.field_25267 = 9;
        this.field_25268 = 7;
        this.field_25269 = 47;
        this.field_25270 = 162;
    }

    @Override
    protected void method_2389(
            class_332 context,
            float delta,
            int mouseX,
            int mouseY
    ) {
        // The layers are drawn in this order: a full border rectangle, a background inset by one
        // pixel, then a 3-pixel accent strip along the top. Each later fill paints over the
        // earlier ones.
        rect(context, 0, 0, GUI_WIDTH, GUI_HEIGHT, BORDER);
        rect(context, 1, 1, GUI_WIDTH - 2, GUI_HEIGHT - 2, BACKGROUND);
        rect(context, 1, 1, GUI_WIDTH - 2, 3, ETHERION);

        drawTabs(context, mouseX, mouseY);

        if (field_2797.isUpgradeTab()) {
            drawUpgradePanel(context, mouseX, mouseY);
        } else {
            drawProcessingPanel(context);
        }

        // The energy and inventory panels are drawn after either tab panel, so they appear in both
        // views.
        drawEnergyPanel(context);
        drawPlayerInventoryPanel(context);
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(
                this.field_22793,
                this.field_22785,
                this.field_25267,
                this.field_25268,
                WHITE,
                false
        );

        // The branding is right-aligned: x = 256 - 9 - text width, so the text ends at x 247. That
        // mirrors the 9-pixel left inset of the title.
        String branding = "ETHERION";
        context.method_51433(
                this.field_22793,
                branding,
                GUI_WIDTH - 9 - this.field_22793.method_1727(branding),
                7,
                ETHERION,
                false
        );

        context.method_51439(
                this.field_22793,
                this.field_29347,
                this.field_25269,
                this.field_25270,
                LIGHT_GRAY,
                false
        );
    }

    private void drawTabs(class_332 context, int mouseX, int mouseY) {
        drawTab(
                context,
                PROCESSING_TAB_X,
                "Processing",
                !field_2797.isUpgradeTab(),
                mouseX,
                mouseY
        );

        drawTab(
                context,
                UPGRADES_TAB_X,
                "Upgrades",
                field_2797.isUpgradeTab(),
                mouseX,
                mouseY
        );
    }

    private void drawTab(
            class_332 context,
            int tabX,
            String label,
            boolean selected,
            int mouseX,
            int mouseY
    ) {
        // Selection takes priority over hover in the colour choice below, so hovering the selected
        // tab does not change its colour.
        boolean hovered = isInside(
                mouseX,
                mouseY,
                tabX,
                TAB_Y,
                TAB_WIDTH,
                TAB_HEIGHT
        );

        int color =
                selected
                        ? SELECTED_BUTTON
                        : hovered
                        ? HOVER_BUTTON
                        : PANEL;

        rect(context, tabX, TAB_Y, TAB_WIDTH, TAB_HEIGHT, BORDER);
        rect(
                context,
                tabX + 1,
                TAB_Y + 1,
                TAB_WIDTH - 2,
                TAB_HEIGHT - 2,
                color
        );

        // The underline sits at TAB_Y + 14, which is y 34, the last inner row of the tab (rows 21
        // to 34).
        if (selected) {
            rect(
                    context,
                    tabX + 1,
                    TAB_Y + 14,
                    TAB_WIDTH - 2,
                    1,
                    ETHERION
            );
        }

        // The label is centred on tabX + 59. For example, the processing tab centres at 67 and the
        // upgrades tab at 189.
        centeredText(
                context,
                label,
                tabX + (TAB_WIDTH / 2),
                24,
                WHITE
        );
    }

    private void drawProcessingPanel(class_332 context) {
        // The left panel spans x 7 to 139 and holds the input, path and output. The right panel
        // spans x 144 to 249 and holds the fuel slot and the readouts.
        drawPanel(context, 7, 40, 132, 90);
        drawPanel(context, 144, 40, 105, 90);

        drawText(context, "Restoration", 15, 46, LIGHT_GRAY);

        drawSlot(context, 25, 64);
        drawSlot(context, 105, 64);
        drawSlot(context, 193, 49);

        // Each label is centred at the slot x plus 8, the middle of the 16-pixel slot face (25 + 8
        // = 33, 105 + 8 = 113).
        centeredText(context, "Input", 33, 84, MUTED);
        centeredText(context, "Output", 113, 84, MUTED);

        drawRepairPath(context);
        drawRepairProgress(context);

        drawText(context, "Fuel", 152, 53, LIGHT_GRAY);
        drawMachineStatus(context);

        drawText(
                context,
                "Speed: " + field_2797.getRepairRate() + " dur/s",
                152,
                88,
                LIGHT_GRAY
        );

        drawText(
                context,
                "Draw: " + formatEnergyRate() + " RE/s",
                152,
                101,
                LIGHT_GRAY
        );

        drawText(
                context,
                "Damage: " + field_2797.getCurrentDamage(),
                152,
                114,
                LIGHT_GRAY
        );
    }

    private void drawRepairPath(class_332 context) {
        int color =
                field_2797.isWorking()
                        ? ETHERION
                        : BORDER;

        // The line runs from x 44 to 98 and ends in a three-step arrowhead at x 94 to 98, pointing
        // at the output slot at x 105.
        rect(context, 44, 71, 54, 2, color);
        rect(context, 94, 68, 2, 2, color);
        rect(context, 96, 70, 2, 4, color);
        rect(context, 94, 74, 2, 2, color);

        if (field_2797.isWorking()) {
            // moving marker along the path while a repair is running
            int travel = (int) ((System.currentTimeMillis() / 35L) % 48L);
            rect(context, 45 + travel, 70, 4, 4, WHITE);
        }
    }

    private void drawRepairProgress(class_332 context) {
        float progress = field_2797.getProgressFraction();

        rect(context, 15, 100, 116, 6, PANEL_DARK);

        // The fill fits inside the 116 by 6 track, starting one pixel in, so its full width is
        // 114. For example, progress 0.5 gives Math.round(57.0) = 57 pixels.
        int width = Math.round(114.0F * progress);

        // With zero progress the width is 0, and the fill is skipped.
        if (width > 0) {
            rect(context, 16, 101, width, 4, ETHERION);
        }

        String label;

        // A positive starting damage means a repair is tracked, so a percentage is shown. For
        // example, progress 0.374 rounds to "37% restored". Otherwise the method_7681 check on
        // handler entry 2 chooses between the two idle labels.
        if (field_2797.getStartingDamage() > 0) {
            label = Math.round(progress * 100.0F) + "% restored";
        } else if (field_2797.method_7611(2).method_7681()) {
            label = "Output ready";
        } else {
            label = "Awaiting equipment";
        }

        centeredText(
                context,
                label,
                73,
                113,
                field_2797.isWorking() ? GREEN : LIGHT_GRAY
        );
    }

    private void drawMachineStatus(class_332 context) {
        String status;
        int color;

        // The checks run in priority order: quarantine, then working, then the combined entry 0
        // and entry 2 case, then each entry alone. The combined case must come before the single
        // checks, or it would never be reached.
        if (field_2797.isQuarantined()) {
            status = "QUARANTINED";
            color = RED;
        } else if (field_2797.isWorking()) {
            status = "RESTORING";
            color = GREEN;
        } else if (field_2797.method_7611(0).method_7681()
                && field_2797.method_7611(2).method_7681()) {
            status = "OUTPUT FULL";
            color = YELLOW;
        } else if (field_2797.method_7611(0).method_7681()) {
            status = "STANDBY";
            color = YELLOW;
        } else if (field_2797.method_7611(2).method_7681()) {
            status = "OUTPUT READY";
            color = GREEN;
        } else {
            status = "IDLE";
            color = MUTED;
        }

        drawText(context, status, 152, 75, color);
    }

    private void drawUpgradePanel(
            class_332 context,
            int mouseX,
            int mouseY
    ) {
        drawPanel(context, 7, 40, 242, 31);

        int unlockedSlots =
                field_2797.getUnlockedUpgradeSlots();

        // The eight slot columns are at x = 19 + slot * 29, which is 19, 48, 77 and so on up to
        // 222. The last one ends at 238, inside the panel's right edge at 249. Indices below the
        // unlocked count get a normal slot. So a count of 0 shows all eight locked, and a count of
        // 8 or more shows none locked.
        for (int slot = 0; slot < 8; slot++) {
            int x = 19 + slot * 29;

            if (slot < unlockedSlots) {
                drawSlot(context, x, 49);
            } else {
                drawLockedSlot(context, x, 49);
            }
        }

        drawExpansionPanel(context, mouseX, mouseY);
        drawUpgradeStatistics(context);
    }

    private void drawLockedSlot(
            class_332 context,
            int x,
            int y
    ) {
        // A padlock is built from rectangles: the slot frame, a top bar and two sides for the
        // shackle, then an 8 by 5 body. The 2 by 3 keyhole is painted last in the background
        // colour, so it must come after the body.
        rect(context, x - 1, y - 1, 18, 18, SLOT_BORDER);
        rect(context, x, y, 16, 16, PANEL_DARK);

        rect(context, x + 5, y + 3, 6, 1, MUTED);
        rect(context, x + 4, y + 4, 1, 4, MUTED);
        rect(context, x + 11, y + 4, 1, 4, MUTED);
        rect(context, x + 4, y + 8, 8, 5, MUTED);
        rect(context, x + 7, y + 9, 2, 3, PANEL_DARK);
    }

    private void drawExpansionPanel(
            class_332 context,
            int mouseX,
            int mouseY
    ) {
        drawPanel(context, 7, 75, 242, 31);

        drawSlot(context, 19, 83);

        drawText(
                context,
                "Slot Expansion",
                43,
                80,
                WHITE
        );

        drawText(
                context,
                field_2797.getUnlockedUpgradeSlots()
                        + " / 8 slots unlocked",
                43,
                92,
                MUTED
        );

        boolean canInstall =
                canInstallExpansion();

        boolean hovered = isInside(
                mouseX,
                mouseY,
                INSTALL_X,
                INSTALL_Y,
                INSTALL_WIDTH,
                INSTALL_HEIGHT
        );

        int buttonColor;

        // A disabled button always uses the dark fill, whatever the hover state. Hover only
        // changes the colour when installing is possible.
        if (!canInstall) {
            buttonColor = PANEL_DARK;
        } else if (hovered) {
            buttonColor = HOVER_BUTTON;
        } else {
            buttonColor = SELECTED_BUTTON;
        }

        rect(
                context,
                INSTALL_X,
                INSTALL_Y,
                INSTALL_WIDTH,
                INSTALL_HEIGHT,
                BORDER
        );

        rect(
                context,
                INSTALL_X + 1,
                INSTALL_Y + 1,
                INSTALL_WIDTH - 2,
                INSTALL_HEIGHT - 2,
                buttonColor
        );

        // "MAX" replaces the label only when the slot limit is reached. In other disabled cases,
        // such as quarantine or a failed entry 11 check, the label stays "Install" and is drawn in
        // the muted colour.
        String label =
                field_2797.getUnlockedUpgradeSlots() >= 8
                        ? "MAX"
                        : "Install";

        centeredText(
                context,
                label,
                INSTALL_X + (INSTALL_WIDTH / 2),
                87,
                canInstall ? WHITE : MUTED
        );
    }

    /**
     * Both the button colour and method_25402 use this test, so the drawn enabled state and
     * whether id 110 is sent are always the same. The last condition checks handler entry 11, the
     * expansion slot drawn at 19,83.
     */
    private boolean canInstallExpansion() {
        return !field_2797.isQuarantined()
                && field_2797.getUnlockedUpgradeSlots() < 8
                && field_2797.method_7611(11).method_7681();
    }

    private void drawUpgradeStatistics(
            class_332 context
    ) {
        drawPanel(context, 7, 110, 242, 20);

        // When quarantined, the speed and draw readouts are replaced by a message centred at x
        // 128, the middle of the 256-pixel panel, and the method returns before drawing them.
        if (field_2797.isQuarantined()) {
            centeredText(
                    context,
                    "Unsupported industrial data",
                    128,
                    116,
                    RED
            );
            return;
        }

        drawText(
                context,
                "Speed: "
                        + field_2797.getRepairRate()
                        + " dur/s",
                15,
                116,
                ETHERION
        );

        rightAlignedText(
                context,
                "Draw: "
                        + formatEnergyRate()
                        + " RE/s",
                241,
                116,
                GREEN
        );
    }

    private String formatEnergyRate() {
        // The handler gives the rate as an integer count of hundredths. Dividing by 100.0 and
        // formatting with Locale.ROOT and "%.2f" always gives a dot decimal separator: 1234
        // becomes "12.34" and 5 becomes "0.05".
        double rate =
                field_2797.getEnergyRateHundredths()
                        / 100.0D;

        return String.format(
                Locale.ROOT,
                "%.2f",
                rate
        );
    }

    private void drawEnergyPanel(class_332 context) {
        drawPanel(context, 7, 134, 242, 20);

        drawText(
                context,
                "Resonite Energy",
                15,
                137,
                ETHERION
        );

        rightAlignedText(
                context,
                field_2797.getStoredRE()
                        + " / "
                        + field_2797.getMaxRE()
                        + " RE",
                241,
                137,
                WHITE
        );

        rect(context, 15, 148, 226, 3, PANEL_DARK);

        // The fill is drawn over the full-width track at the same position. For example, a
        // fraction of 0.25 gives Math.round(56.5) = 57 pixels. A fraction of 0 gives no fill.
        int width = Math.round(
                226.0F * field_2797.getREFraction()
        );

        if (width > 0) {
            rect(context, 15, 148, width, 3, ETHERION);
        }
    }

    private void drawPlayerInventoryPanel(
            class_332 context
    ) {
        drawPanel(context, 40, 157, 176, 95);

        // There are three rows of nine slots, at 18-pixel steps starting at 47,174. The last row
        // ends at y 226. The separate hotbar row at y 232 leaves a 6-pixel gap.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                drawSlot(
                        context,
                        47 + column * 18,
                        174 + row * 18
                );
            }
        }

        for (int column = 0; column < 9; column++) {
            drawSlot(
                    context,
                    47 + column * 18,
                    232
            );
        }
    }

    @Override
    public boolean method_25402(
            double mouseX,
            double mouseY,
            int button
    ) {
        // Only button 0 is handled here, and only when both field_22787 and its field_1761 exist,
        // since every handled click sends through field_1761. All other clicks go straight to the
        // superclass.
        if (button == 0
                && this.field_22787 != null
                && this.field_22787.field_1761 != null) {

            if (isInside(
                    mouseX,
                    mouseY,
                    PROCESSING_TAB_X,
                    TAB_Y,
                    TAB_WIDTH,
                    TAB_HEIGHT
            )) {
                // The flag is set locally before the id is sent, so the next frame already draws
                // the new tab.
                field_2797.setUpgradeTab(false);

                // button ids are interpreted by the screen handler
                this.field_22787.field_1761.method_2900(
                        field_2797.field_7763,
                        100
                );

                return true;
            }

            if (isInside(
                    mouseX,
                    mouseY,
                    UPGRADES_TAB_X,
                    TAB_Y,
                    TAB_WIDTH,
                    TAB_HEIGHT
            )) {
                field_2797.setUpgradeTab(true);

                this.field_22787.field_1761.method_2900(
                        field_2797.field_7763,
                        101
                );

                return true;
            }

            // The install area is tested only in the upgrade view. It returns true even when
            // installing is not allowed, so the click is used up without sending id 110 and never
            // reaches the superclass.
            if (field_2797.isUpgradeTab()
                    && isInside(
                    mouseX,
                    mouseY,
                    INSTALL_X,
                    INSTALL_Y,
                    INSTALL_WIDTH,
                    INSTALL_HEIGHT
            )) {
                if (canInstallExpansion()) {
                    this.field_22787.field_1761.method_2900(
                            field_2797.field_7763,
                            110
                    );
                }

                return true;
            }
        }

        return super.method_25402(
                mouseX,
                mouseY,
                button
        );
    }

    @Override
    public void method_25394(
            class_332 context,
            int mouseX,
            int mouseY,
            float delta
    ) {
        // The superclass render runs first, then method_2380, then the custom tooltips, so the
        // custom tooltips are drawn after everything else.
        super.method_25394(
                context,
                mouseX,
                mouseY,
                delta
        );

        this.method_2380(
                context,
                mouseX,
                mouseY
        );

        drawIndustrialTooltips(
                context,
                mouseX,
                mouseY
        );
    }

    private void drawIndustrialTooltips(
            class_332 context,
            int mouseX,
            int mouseY
    ) {
        // The energy panel tooltip is checked first and applies in both views. The percentage uses
        // the same fraction as the bar: 0.333 rounds to "33% charged".
        if (isInside(mouseX, mouseY, 7, 134, 242, 20)) {
            context.method_51434(
                    this.field_22793,
                    List.of(
                            class_2561.method_43470("Resonite Energy"),
                            class_2561.method_43470(
                                    field_2797.getStoredRE()
                                            + " / "
                                            + field_2797.getMaxRE()
                                            + " RE"
                            ),
                            class_2561.method_43470(
                                    Math.round(
                                            field_2797.getREFraction()
                                                    * 100.0F
                                    )
                                            + "% charged"
                            )
                    ),
                    mouseX,
                    mouseY
            );
            return;
        }

        // In the processing view only the progress-bar tooltip exists. The method returns either
        // way, so the upgrade-view checks below never run in this view.
        if (!field_2797.isUpgradeTab()) {
            if (isInside(mouseX, mouseY, 15, 100, 116, 6)) {
                context.method_51434(
                        this.field_22793,
                        List.of(
                                class_2561.method_43470("Repair Progress"),
                                class_2561.method_43470(
                                        "Starting damage: "
                                                + field_2797.getStartingDamage()
                                ),
                                class_2561.method_43470(
                                        "Remaining damage: "
                                                + field_2797.getCurrentDamage()
                                )
                        ),
                        mouseX,
                        mouseY
                );
            }

            return;
        }

        // Each upgrade column is hit-tested over its 16 by 16 face at y 49. The columns are 29
        // pixels apart and cannot overlap, so the method returns after the first hit.
        for (int slot = 0; slot < 8; slot++) {
            int x = 19 + slot * 29;

            if (!isInside(
                    mouseX,
                    mouseY,
                    x,
                    49,
                    16,
                    16
            )) {
                continue;
            }

            if (slot >= field_2797.getUnlockedUpgradeSlots()) {
                context.method_51434(
                        this.field_22793,
                        List.of(
                                class_2561.method_43470("Locked Upgrade Slot"),
                                class_2561.method_43470(
                                        "Install a Slot Expansion Template."
                                )
                        ),
                        mouseX,
                        mouseY
                );
                return;
            }

            // Upgrade column n matches handler entry 3 + n, so columns 0 to 7 cover entries 3 to
            // 10. The hint appears only when the method_7681 check on that entry is false.
            // Otherwise no tooltip is drawn here.
            if (!field_2797.method_7611(3 + slot).method_7681()) {
                context.method_51434(
                        this.field_22793,
                        List.of(
                                class_2561.method_43470(
                                        "Industrial Upgrade Slot "
                                                + (slot + 1)
                                ),
                                class_2561.method_43470(
                                        "Insert a compatible functional template."
                                )
                        ),
                        mouseX,
                        mouseY
                );
            }

            return;
        }

        // The expansion tooltip appears only when the entry 11 check is false. Otherwise hovering
        // the slot falls through to the statistics check, which does not cover it.
        if (isInside(
                mouseX,
                mouseY,
                19,
                83,
                16,
                16
        )
                && !field_2797.method_7611(11).method_7681()) {
            context.method_51434(
                    this.field_22793,
                    List.of(
                            class_2561.method_43470("Slot Expansion Template"),
                            class_2561.method_43470(
                                    "Permanently unlocks one upgrade slot."
                            ),
                            class_2561.method_43470(
                                    "Maximum: 8 functional slots."
                            )
                    ),
                    mouseX,
                    mouseY
            );
            return;
        }

        // The statistics tooltip is not gated on quarantine, so it shows even while the panel
        // shows the red quarantine message.
        if (isInside(mouseX, mouseY, 7, 110, 242, 20)) {
            context.method_51434(
                    this.field_22793,
                    List.of(
                            class_2561.method_43470(
                                    "Effective Repair Statistics"
                            ),
                            class_2561.method_43470(
                                    "Throughput: "
                                            + field_2797.getRepairRate()
                                            + " durability/sec"
                            ),
                            class_2561.method_43470(
                                    "Energy draw: "
                                            + formatEnergyRate()
                                            + " RE/sec"
                            ),
                            class_2561.method_43470(
                                    "Theoretical rates at 20 TPS."
                            )
                    ),
                    mouseX,
                    mouseY
            );
        }
    }

    private void drawPanel(
            class_332 context,
            int x,
            int y,
            int width,
            int height
    ) {
        // The border is drawn at full size and then the panel colour is drawn one pixel inset,
        // leaving a one-pixel frame. The width and height must be at least 2 for the inner fill to
        // have size.
        rect(context, x, y, width, height, BORDER);

        rect(
                context,
                x + 1,
                y + 1,
                width - 2,
                height - 2,
                PANEL
        );
    }

    private void drawSlot(
            class_332 context,
            int x,
            int y
    ) {
        // The slot is built in layers: an 18 by 18 frame one pixel outside the 16 by 16 face, then
        // the face, then darker top and left edges drawn over the face for an inset look. Changing
        // the order would hide the edge lines.
        rect(
                context,
                x - 1,
                y - 1,
                18,
                18,
                SLOT_BORDER
        );

        rect(
                context,
                x,
                y,
                16,
                16,
                SLOT_BACKGROUND
        );

        rect(
                context,
                x,
                y,
                16,
                1,
                0xFF363E4B
        );

        rect(
                context,
                x,
                y,
                1,
                16,
                0xFF363E4B
        );
    }

    /**
     * Callers give a width and height. This converts them to the two corner points passed to
     * method_25294, adding the panel origin to both, so a width of 0 gives equal x corners.
     */
    private void rect(
            class_332 context,
            int x,
            int y,
            int width,
            int height,
            int color
    ) {
        context.method_25294(
                this.field_2776 + x,
                this.field_2800 + y,
                this.field_2776 + x + width,
                this.field_2800 + y + height,
                color
        );
    }

    private void drawText(
            class_332 context,
            String text,
            int x,
            int y,
            int color
    ) {
        context.method_51433(
                this.field_22793,
                text,
                this.field_2776 + x,
                this.field_2800 + y,
                color,
                false
        );
    }

    private void centeredText(
            class_332 context,
            String text,
            int centerX,
            int y,
            int color
    ) {
        // The offset uses integer division. For example, text 31 pixels wide at centre 67 starts
        // at 67 - 15 = 52, so odd widths lean one pixel right.
        drawText(
                context,
                text,
                centerX - this.field_22793.method_1727(text) / 2,
                y,
                color
        );
    }

    private void rightAlignedText(
            class_332 context,
            String text,
            int rightX,
            int y,
            int color
    ) {
        drawText(
                context,
                text,
                rightX - this.field_22793.method_1727(text),
                y,
                color
        );
    }

    private boolean isInside(
            double screenX,
            double screenY,
            int localX,
            int localY,
            int width,
            int height
    ) {
        // Mouse coordinates are turned into panel-local ones first. Each range includes its lower
        // edge and excludes its upper edge. For example, the processing tab (x 8, width 118)
        // covers local x 8 up to but not including 126.
        double relativeX = screenX - this.field_2776;
        double relativeY = screenY - this.field_2800;

        return relativeX >= localX
                && relativeX < localX + width
                && relativeY >= localY
                && relativeY < localY + height;
    }
}
