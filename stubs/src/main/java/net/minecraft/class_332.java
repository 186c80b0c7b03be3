// Stand-in for Minecraft's DrawContext: records what is drawn (texts, fills, textures, tooltips) at screen positions; no pixels.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class class_332 {
    /** One drawn text, at its screen position after the matrix transform. */
    public record DrawnText(String text, int x, int y, int color, boolean shadow) { }
    /** One filled rectangle (screen corners). */
    public record Fill(int x1, int y1, int x2, int y2, int color) { }
    /** One drawn texture region. */
    public record DrawnTexture(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) { }

    private final class_310 client;
    private final class_4587 matrices = new class_4587();
    public final List<DrawnText> texts = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    public final List<DrawnTexture> textures = new ArrayList<>();
    /** Each tooltip as its lines. */
    public final List<List<String>> tooltips = new ArrayList<>();

    public class_332(class_310 client) {
        this.client = client;
    }

    public class_4587 method_51448() { return matrices; } // getMatrices

    public int method_51421() { return client.method_22683().method_4486(); } // getScaledWindowWidth

    public int method_51443() { return client.method_22683().getScaledHeight(); } // getScaledWindowHeight

    public void method_25294(int x1, int y1, int x2, int y2, int color) { // fill
        int[] a = toScreen(Math.min(x1, x2), Math.min(y1, y2));
        int[] b = toScreen(Math.max(x1, x2), Math.max(y1, y2));
        fills.add(new Fill(a[0], a[1], b[0], b[1], color));
    }

    public void method_49601(int x, int y, int width, int height, int color) { // drawBorder
        method_25294(x, y, x + width, y + 1, color);
        method_25294(x, y + height - 1, x + width, y + height, color);
        method_25294(x, y + 1, x + 1, y + height - 1, color);
        method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) { // drawTexture
        int[] p = toScreen(x, y);
        textures.add(new DrawnTexture(texture, p[0], p[1], u, v, width, height, textureWidth, textureHeight));
    }

    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) { // drawText
        if (text == null) return 0;
        int[] p = toScreen(x, y);
        texts.add(new DrawnText(text, p[0], p[1], color, shadow));
        return x + renderer.method_1727(text) + (shadow ? 1 : 0);
    }

    public int method_51430(class_327 renderer, class_5481 text, int x, int y, int color, boolean shadow) { // drawText
        return method_51433(renderer, class_327.plainString(text), x, y, color, shadow);
    }

    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) { // drawText
        return method_51433(renderer, text.getString(), x, y, color, shadow);
    }

    public int method_25303(class_327 renderer, String text, int x, int y, int color) { // drawTextWithShadow
        return method_51433(renderer, text, x, y, color, true);
    }

    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) { // drawCenteredTextWithShadow
        method_51433(renderer, text, centerX - renderer.method_1727(text) / 2, y, color, true);
    }

    public void method_51440(class_327 renderer, class_5348 text, int x, int y, int width, int color) { // drawTextWrapped
        for (class_5481 line : renderer.method_1728(text, width)) {
            method_51430(renderer, line, x, y, color, false);
            y += renderer.field_2000;
        }
    }

    /**
     * Position and renderer are ignored, and nothing is drawn: only the line strings are kept,
     * while Minecraft draws a tooltip box near x and y.
     */
    public void method_51434(class_327 renderer, List<class_2561> lines, int x, int y) { // drawTooltip
        List<String> strings = new ArrayList<>();
        for (class_2561 line : lines) strings.add(line.getString());
        tooltips.add(strings);
    }

    public void method_51438(class_327 renderer, class_2561 text, int x, int y) { // drawTooltip
        method_51434(renderer, List.of(text), x, y);
    }

    /** Stand-in helper: every drawn text joined by newlines, in drawing order. */
    public String allText() {
        StringBuilder sb = new StringBuilder();
        for (DrawnText t : texts) sb.append(t.text()).append('\n');
        return sb.toString();
    }

    private int[] toScreen(int x, int y) {
        Vector3f p = matrices.method_23760().method_23761().transformPosition(x, y, 0, new Vector3f());
        return new int[] { Math.round(p.x), Math.round(p.y) };
    }
}
