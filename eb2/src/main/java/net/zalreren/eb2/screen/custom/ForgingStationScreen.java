/*
 * Draws the forging station's container screen from filled rectangles only, with no texture.
 * method_2389 paints the frame, a panel and a box under each slot. method_2388 draws the labels at
 * positions relative to the screen's corner. method_25394 renders normally and then calls
 * method_2380 with the mouse position. Every coordinate is an offset from (field_2776,
 * field_2800), so the boxes here must match the slot positions set by the handler.
 */
package net.zalreren.eb2.screen.custom;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;

/**
 * A 176 by 166 screen: the five forging slots in a cross, the standalone slot and the output, above
 * the player's inventory.
 */
public class ForgingStationScreen extends class_465<ForgingStationScreenHandler> {
    private static final int GUI_WIDTH = 176;
    private static final int GUI_HEIGHT = 166;

    /**
     * Top of the three inventory rows, at 84, 102 and 120. The hotbar at 142 leaves a 4-pixel gap
     * after the last row ends at 138.
     */
    private static final int INVENTORY_Y = 84;
    private static final int HOTBAR_Y = 142;

    private static final int BACKGROUND = 0xFF20232D;
    private static final int PANEL = 0xFF303541;
    private static final int BORDER = 0xFF596373;
    private static final int SLOT_BORDER = 0xFF0B0E15;
    private static final int SLOT_BACKGROUND = 0xFF626C7B;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int LIGHT_GRAY = 0xFFBFC9D8;

    // Same positions as the handler's slots: 0 top, 1 left, 2 center, 3 right, 4 bottom,
    // 5 standalone, 6 output.
    private static final int[][] FORGING_SLOTS = {
            {36, 17}, {18, 35}, {36, 35}, {54, 35}, {36, 53}, {92, 35}, {134, 35}
    };

    public ForgingStationScreen(ForgingStationScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.field_2792 = GUI_WIDTH;
        this.field_2779 = GUI_HEIGHT;
        // The title goes at (8, 6) and the inventory label at (8, 72), 12 pixels above the first
        // row. method_2388 reads these fields back as its drawing positions.
        this.field_25267 = 8;
        this.field_25268 = 6;
        this.field_25269 = 8;
        this.field_25270 = INVENTORY_Y - 12;
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        int x = this.field_2776;
        int y = this.field_2800;

        // The border is drawn first and the background inset by 1, leaving a 1-pixel frame. The
        // panel from (7, 13) to (169, 75) sits behind the forging slots and ends above the first
        // inventory row at 84.
        context.method_25294(x, y, x + GUI_WIDTH, y + GUI_HEIGHT, BORDER);
        context.method_25294(x + 1, y + 1, x + GUI_WIDTH - 1, y + GUI_HEIGHT - 1, BACKGROUND);
        context.method_25294(x + 7, y + 13, x + 169, y + 75, PANEL);

        for (int[] slot : FORGING_SLOTS) {
            drawSlotBackground(context, x + slot[0], y + slot[1]);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Columns sit 18 pixels apart from x 8. The ninth starts at 8 + 8 × 18 = 152, and
                // its border ends at 169, inside the 176-pixel width.
                drawSlotBackground(context, x + 8 + column * 18, y + INVENTORY_Y + row * 18);
            }
        }
        for (int column = 0; column < 9; column++) {
            drawSlotBackground(context, x + 8 + column * 18, y + HOTBAR_Y);
        }
    }

    /**
     * Each box is 18 pixels square: a 1-pixel border around the 16-pixel item area, so (x, y) is
     * the item's top-left corner, as in the slot positions.
     */
    private void drawSlotBackground(class_332 context, int x, int y) {
        context.method_25294(x - 1, y - 1, x + 17, y + 17, SLOT_BORDER);
        context.method_25294(x, y, x + 16, y + 16, SLOT_BACKGROUND);
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51433(field_22793, "Forging Station", field_25267, field_25268, WHITE, false);
        // The arrow sits between the standalone slot, which ends at x 108, and the output slot at
        // x 134.
        context.method_51433(field_22793, "->", 114, 39, LIGHT_GRAY, false);
        context.method_51439(field_22793, field_29347, field_25269, field_25270, WHITE, false);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        method_2380(context, mouseX, mouseY);
    }
}
