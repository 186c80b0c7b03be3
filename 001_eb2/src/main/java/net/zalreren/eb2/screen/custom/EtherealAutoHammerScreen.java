/*
 * Draws the auto hammer's container screen with a 176 by 223 background texture centred in the
 * window. On it sit a horizontal progress bar and a vertical resonite energy bar, each filled from
 * the handler's fractions. A tooltip with stored and maximum RE appears when the mouse is over the
 * energy bar. The background pass draws both bars, and the full render pass draws the backdrop,
 * the base screen, the energy tooltip and then the handler tooltips. The energy bar also shows a
 * moving highlight line whenever the handler reports progress above 0.
 */
package net.zalreren.eb2.screen.custom;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_757;

public class EtherealAutoHammerScreen extends class_465<EtherealAutoHammerScreenHandler> {
    public static final class_2960 GUI_TEXTURE = class_2960.method_60655("eb2", "textures/gui/ethereal_autohammer/ethereal_autohammer.png");

    // Resonite energy bar geometry
    private static final int RE_BAR_X = 160;
    private static final int RE_BAR_Y = 54;
    private static final int RE_BAR_WIDTH = 8;
    private static final int RE_BAR_HEIGHT = 39;

    private static final int PROGRESS_BAR_X = 65;
    private static final int PROGRESS_BAR_Y = 80;
    private static final int PROGRESS_BAR_WIDTH = 46;
    private static final int PROGRESS_BAR_HEIGHT = 12;

    public EtherealAutoHammerScreen(EtherealAutoHammerScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.field_2792 = 176;
        this.field_2779 = 223;
        // Sets field_25270 to 94 pixels above the bottom edge: 223 - 94 = 129.
        this.field_25270 = this.field_2779 - 94;
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        RenderSystem.setShader(class_757::method_34542);
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.setShaderTexture(0, GUI_TEXTURE);
        // Centres the background; a 480-pixel-wide window gives x = (480 - 176) / 2 = 152.
        int x = (field_22789 - field_2792) / 2;
        int y = (field_22790 - field_2779) / 2;
        // Draw the full 176×223 background texture
        context.method_25290(GUI_TEXTURE, x, y, 0, 0, field_2792, field_2779, 176, 223);

        drawProgressBar(context, x, y);
        drawREBar(context, x, y);
    }

    private void drawProgressBar(class_332 context, int x, int y) {
        int barX = x + PROGRESS_BAR_X;
        int barY = y + PROGRESS_BAR_Y;

        // Dark recessed track
        context.method_25294(barX, barY, barX + PROGRESS_BAR_WIDTH, barY + PROGRESS_BAR_HEIGHT, 0xFF11_1111);

        float progress = field_2797.getProgressFraction();
        // The fill is rounded to whole pixels, so progress 0.5 fills 23 of the 46 pixels. A fill
        // that rounds to 0 draws only the track.
        int filled = Math.round(PROGRESS_BAR_WIDTH * progress);
        if (filled > 0) {
            // Cyan progress fill
            context.method_25294(barX, barY, barX + filled, barY + PROGRESS_BAR_HEIGHT, 0xFF00_B6DE);
            // Top highlight
            context.method_25294(barX, barY, barX + filled, barY + 1, 0xFFBD_F8FF);
            // Right leading-edge highlight (skip if too narrow)
            if (filled > 1) {
                context.method_25294(barX + filled - 1, barY + 1, barX + filled, barY + PROGRESS_BAR_HEIGHT,
                        0xFF5D_EBFF);
            }
        }
    }

    private void drawREBar(class_332 context, int x, int y) {
        int barX = x + RE_BAR_X;
        int barY = y + RE_BAR_Y;

        // "RE" label above the bar
        context.method_51433(field_22793, "RE", barX - 2, barY - 10, 0xFF00_7F9E, false);

        // Outer bevel frame: subtle border around the whole bay
        context.method_25294(barX - 2, barY - 2, barX + RE_BAR_WIDTH + 2, barY + RE_BAR_HEIGHT + 2, 0xFF37_3737);
        // Light top and left edges over the darker frame, then grey bottom and right edges, give
        // the bay its bevel; the inner track drawn next covers the middle.
        context.method_25294(barX - 1, barY - 1, barX + RE_BAR_WIDTH + 1, barY, 0xFFFF_FFFF);
        context.method_25294(barX - 1, barY, barX, barY + RE_BAR_HEIGHT + 1, 0xFFFF_FFFF);
        context.method_25294(barX - 1, barY + RE_BAR_HEIGHT, barX + RE_BAR_WIDTH + 1, barY + RE_BAR_HEIGHT + 1, 0xFF55_5555);
        context.method_25294(barX + RE_BAR_WIDTH, barY, barX + RE_BAR_WIDTH + 1, barY + RE_BAR_HEIGHT + 1, 0xFF55_5555);

        // Dark recessed track inside
        context.method_25294(barX, barY, barX + RE_BAR_WIDTH, barY + RE_BAR_HEIGHT, 0xFF11_1111);

        // RE fill — grows from bottom
        float fraction = field_2797.getREFraction();
        // Rounds the fill to whole rows counted up from the bottom; 500 of 1000 RE gives
        // round(19.5) = 20 rows, so the fill starts at barY + 19.
        int fillHeight = Math.round(RE_BAR_HEIGHT * fraction);
        int fillTop = barY + RE_BAR_HEIGHT - fillHeight;
        int fillBottom = barY + RE_BAR_HEIGHT;

        // An empty bar gets no fill, edges or shimmer, only the track, frame and marks.
        if (fillHeight > 0) {
            // Main fill
            context.method_25294(barX, fillTop, barX + RE_BAR_WIDTH, fillBottom, 0xFF00_B6DE);
            // Left edge shadow
            context.method_25294(barX, fillTop, barX + 1, fillBottom, 0xFF00_7E9E);
            // Right edge
            context.method_25294(barX + RE_BAR_WIDTH - 1, fillTop, barX + RE_BAR_WIDTH, fillBottom, 0xFF5D_EBFF);
            // Top highlight
            context.method_25294(barX + 1, fillTop, barX + RE_BAR_WIDTH - 1, fillTop + 1, 0xFFBD_F8FF);

            // Animated shimmer while the machine is working
            if (field_2797.getProgress() > 0) {
                drawREShimmer(context, barX, barY, fillTop);
            }
        }

        // Scale marks on the left side of the bar
        int markX = barX - 1;
        // Marks are measured up from the bottom with the same rounding as the fill. The 25%, 50%
        // and 75% marks land at barY + 29, barY + 19 and barY + 10, and they are drawn whether or
        // not the bar is filled.
        int mark25 = barY + RE_BAR_HEIGHT - Math.round(RE_BAR_HEIGHT * 0.25f);
        int mark50 = barY + RE_BAR_HEIGHT - Math.round(RE_BAR_HEIGHT * 0.50f);
        int mark75 = barY + RE_BAR_HEIGHT - Math.round(RE_BAR_HEIGHT * 0.75f);
        context.method_25294(markX, mark25, markX + 2, mark25 + 1, 0xFF77_7777);
        context.method_25294(markX, mark50, markX + 2, mark50 + 1, 0xFF77_7777);
        context.method_25294(markX, mark75, markX + 2, mark75 + 1, 0xFF77_7777);
    }

    private void drawREShimmer(class_332 context, int barX, int barY, int fillTop) {
        // Animate a highlight moving upward on the fill for a "charging" feel
        int fillHeight = barY + RE_BAR_HEIGHT - fillTop;
        // A fill of one row or none leaves no room for the moving line.
        if (fillHeight <= 1) return;

        long time = class_156.method_658();
        int period = fillHeight;
        // The line moves up one row each time the class_156.method_658 value grows by 45, and it
        // wraps after fillHeight rows. With a 20-row fill, pos runs 0 to 19, so y stays between
        // fillTop and the bottom row.
        int pos = (int) ((time / 45L) % period);
        int y = barY + RE_BAR_HEIGHT - 1 - pos;
        if (y < fillTop) y = fillTop;

        context.method_25294(barX + 1, y, barX + RE_BAR_WIDTH - 1, y + 1, 0xFFFF_FFFF);

        // Fade the shimmer below it
        if (y + 1 < barY + RE_BAR_HEIGHT) {
            context.method_25294(barX + 2, y + 1, barX + RE_BAR_WIDTH - 2, y + 2, 0xFF9E_F4FF);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The backdrop goes first and the method_2380 tooltips go last, so later drawing sits on
        // top.
        method_25420(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);

        int x = (field_22789 - field_2792) / 2;
        int y = (field_22790 - field_2779) / 2;

        int barX = x + RE_BAR_X;
        int barY = y + RE_BAR_Y;
        // The hover area includes the 2-pixel frame, so it spans 12 by 43 pixels.
        if (mouseX >= barX - 2 && mouseX < barX + RE_BAR_WIDTH + 2
                && mouseY >= barY - 2 && mouseY < barY + RE_BAR_HEIGHT + 2) {
            List<class_2561> tooltip = List.of(
                    class_2561.method_43470("Resonite Energy").method_27694(s -> s.method_36139(0x00_B6DE)),
                    class_2561.method_43470(field_2797.getStoredRE() + " / " + field_2797.getMaxRE() + " RE"),
                    class_2561.method_43470("10 RE per operation").method_27692(class_124.field_1080)
            );
            context.method_51434(field_22793, tooltip, mouseX, mouseY);
        }

        method_2380(context, mouseX, mouseY);
    }
}
