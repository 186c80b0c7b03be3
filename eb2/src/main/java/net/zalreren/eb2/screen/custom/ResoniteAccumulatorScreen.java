/*
 * Draws the accumulator's container screen entirely from filled rectangles, with no texture. It
 * paints a frame with a tier-coloured top strip, a fuel slot well, a segmented energy bar and the
 * player inventory grid. The tier index and energy figures come from the handler's synced
 * properties, so the screen shows what the server last sent. Slot wells are drawn at the same
 * pixel positions the handler gives its slots, so the two sets of constants must change together.
 */
package net.zalreren.eb2.screen.custom;

import java.util.Locale;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_465;

public class ResoniteAccumulatorScreen extends class_465<ResoniteAccumulatorScreenHandler> {
    private static final int GUI_WIDTH = 176;
    private static final int GUI_HEIGHT = 204;

    /**
     * Must equal the handler's fuel slot position, or the drawn well and the item it holds drift
     * apart.
     */
    private static final int FUEL_X = 80;
    private static final int FUEL_Y = 43;

    private static final int ENERGY_TEXT_Y = 78;
    private static final int ENERGY_BAR_X = 16;
    private static final int ENERGY_BAR_Y = 94;
    private static final int ENERGY_BAR_WIDTH = 144;
    private static final int ENERGY_BAR_HEIGHT = 9;

    private static final int INVENTORY_Y = 128;
    private static final int HOTBAR_Y = 186;

    /**
     * Colours are packed ARGB ints written in signed decimal form.
     */
    private static final int BACKGROUND = -14671059;
    private static final int PANEL = -13617855;
    private static final int PANEL_DARK = -15394525;
    private static final int BORDER = -10919053;
    private static final int SLOT_BORDER = -16052715;
    private static final int SLOT_BACKGROUND = -10326917;
    private static final int WHITE = -1;
    private static final int LIGHT_GRAY = -4208168;
    private static final int ETHERION_COLOR = -13182987;
    private static final int ARCANITE_COLOR = -5080321;
    private static final int ULTRINIUM_COLOR = -39816;

    /**
     * Sets the GUI size and label positions; the inventory label lands at 186 - 70 = 116, just
     * above the first inventory row at 128.
     */
    public ResoniteAccumulatorScreen(ResoniteAccumulatorScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.field_2792 = GUI_WIDTH;
        this.field_2779 = GUI_HEIGHT;
        this.field_25267 = 8;
        this.field_25268 = 6;
        this.field_25269 = 8;
        this.field_25270 = HOTBAR_Y - 70;
    }

    private int getTierColor() {
        // Any tier index other than 1 or 2 falls back to the Etherion colour, matching the
        // handler's tier fallback.
        return switch (field_2797.getTierIndex()) {
            case 1 -> ARCANITE_COLOR;
            case 2 -> ULTRINIUM_COLOR;
            default -> ETHERION_COLOR;
        };
    }

    private String getTierName() {
        return switch (field_2797.getTierIndex()) {
            case 1 -> "Tier II - Arcanite";
            case 2 -> "Tier III - Ultrinium";
            default -> "Tier I - Etherion";
        };
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        int x = this.field_2776;
        int y = this.field_2800;
        int tierColor = getTierColor();

        // Layered fills: the full border rectangle, then the background inset by 1 px, then a 2 px
        // tier strip across the top.
        context.method_25294(x, y, x + GUI_WIDTH, y + GUI_HEIGHT, BORDER);
        context.method_25294(x + 1, y + 1, x + GUI_WIDTH - 1, y + GUI_HEIGHT - 1, BACKGROUND);
        context.method_25294(x + 1, y + 1, x + GUI_WIDTH - 1, y + 3, tierColor);

        context.method_25294(x + 7, y + 17, x + 169, y + 110, PANEL_DARK);
        drawOutline(context, x + 7, y + 17, 162, 93, BORDER);

        drawSlotBackground(context, x + FUEL_X, y + FUEL_Y);
        drawEnergyBar(context, x, y, tierColor);

        context.method_25294(x + 4, y + INVENTORY_Y - 3, x + GUI_WIDTH - 4, y + GUI_HEIGHT - 3, PANEL);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                drawSlotBackground(context, x + 8 + column * 18, y + INVENTORY_Y + row * 18);
            }
        }
        for (int column = 0; column < 9; column++) {
            drawSlotBackground(context, x + 8 + column * 18, y + HOTBAR_Y);
        }
    }

    private void drawEnergyBar(class_332 context, int x, int y, int tierColor) {
        // Clamped to 0–1 before scaling; e.g. 0.5 fills Math.round(144 * 0.5) = 72 px.
        float fraction = class_3532.method_15363(field_2797.getEnergyFraction(), 0.0F, 1.0F);
        int barX = x + ENERGY_BAR_X;
        int barY = y + ENERGY_BAR_Y;
        int filledWidth = Math.round(ENERGY_BAR_WIDTH * fraction);

        context.method_25294(barX - 1, barY - 1, barX + ENERGY_BAR_WIDTH + 1, barY + ENERGY_BAR_HEIGHT + 1, -16250352);
        context.method_25294(barX, barY, barX + ENERGY_BAR_WIDTH, barY + ENERGY_BAR_HEIGHT, -13353911);

        if (filledWidth > 0) {
            context.method_25294(barX, barY, barX + filledWidth, barY + ENERGY_BAR_HEIGHT, tierColor);
            // The 2 px strip over the top of the fill is drawn only when some width is filled.
            context.method_25294(barX, barY, barX + filledWidth, barY + 2, 0x66FFFFFF);
        }

        // Nine dividers at integer tenths of the width: i = 1 lands at 14 px and i = 5 at 72 px.
        for (int i = 1; i < 10; i++) {
            int segmentX = barX + i * ENERGY_BAR_WIDTH / 10;
            context.method_25294(segmentX, barY, segmentX + 1, barY + ENERGY_BAR_HEIGHT, 0x55000000);
        }
    }

    /**
     * An 18x18 border around the 16x16 cell, with a one-pixel shade along the top and left edges;
     * fill end coordinates are exclusive.
     */
    private void drawSlotBackground(class_332 context, int x, int y) {
        context.method_25294(x - 1, y - 1, x + 17, y + 17, SLOT_BORDER);
        context.method_25294(x, y, x + 16, y + 16, SLOT_BACKGROUND);
        context.method_25294(x, y, x + 16, y + 1, -13222325);
        context.method_25294(x, y, x + 1, y + 16, -13222325);
    }

    /**
     * Four 1 px edges inside the box, with the right and bottom edges at width - 1 and height - 1.
     */
    private void drawOutline(class_332 context, int x, int y, int width, int height, int color) {
        context.method_25294(x, y, x + width, y + 1, color);
        context.method_25294(x, y + height - 1, x + width, y + height, color);
        context.method_25294(x, y, x + 1, y + height, color);
        context.method_25294(x + width - 1, y, x + width, y + height, color);
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        int tierColor = getTierColor();

        // Foreground coordinates are relative to the GUI origin, unlike the background pass.
        context.method_51433(field_22793, "Resonite Accumulator", 8, 6, WHITE, false);
        context.method_51433(field_22793, getTierName(), 11, 21, tierColor, false);
        context.method_51433(field_22793, "Fuel", FUEL_X - 28, FUEL_Y + 4, LIGHT_GRAY, false);

        // Locale.ROOT gives comma grouping whatever the user's locale, e.g. 12345 shows as 12,345.
        String energyText = String.format(Locale.ROOT, "%,d / %,d RE",
                field_2797.getStoredRE(), field_2797.getMaxRE());
        // Centred at 88, half of the 176 px width.
        context.method_25300(field_22793, energyText, 88, ENERGY_TEXT_Y, WHITE);

        context.method_51439(field_22793, field_29347,
                field_25269, field_25270, WHITE, false);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // Item tooltips draw first, then the energy tooltip on top while the mouse is over the
        // bar.
        method_2380(context, mouseX, mouseY);

        int barX = field_2776 + ENERGY_BAR_X;
        int barY = field_2800 + ENERGY_BAR_Y;
        // Half-open bounds in screen coordinates cover the 144 x 9 px bar exactly.
        if (mouseX >= barX && mouseX < barX + ENERGY_BAR_WIDTH
                && mouseY >= barY && mouseY < barY + ENERGY_BAR_HEIGHT) {
            String energyInfo = String.format(Locale.ROOT, "Stored: %,d / %,d RE (%d%%)",
                    field_2797.getStoredRE(), field_2797.getMaxRE(), field_2797.getEnergyPercentageInt());
            context.method_51438(field_22793, class_2561.method_43470(energyInfo), mouseX, mouseY);
        }
    }
}
