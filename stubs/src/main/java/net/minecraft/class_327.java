// Stand-in for Minecraft's TextRenderer: a fixed-width font (6 px per character, 9 px lines) that measures, trims and wraps text.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    /** Stand-in: advance of every character. */
    public static final int CHAR_WIDTH = 6;

    public final int field_2000 = 9; // fontHeight

    public int method_1727(String text) { // getWidth
        // Every code point counts 6 px here, § formatting codes included; Minecraft measures each
        // glyph from the font and gives formatting codes no width.
        return text == null ? 0 : text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    /** Stand-in overload: width of an ordered text. */
    public int getWidth(class_5481 text) {
        String plain = plainString(text);
        return plain.codePointCount(0, plain.length()) * CHAR_WIDTH;
    }

    /** The longest start of the text that fits in maxWidth. */
    public String method_27523(String text, int maxWidth) { // trimToWidth
        int chars = Math.max(0, maxWidth / CHAR_WIDTH);
        int count = text.codePointCount(0, text.length());
        if (count <= chars) return text;
        return text.substring(0, text.offsetByCodePoints(0, chars));
    }

    /**
     * Breaks the text into lines no wider than width: at line breaks, else after the last space that
     * fits, else inside a word too long for one line. Styles are kept; the spaces a line breaks at
     * are dropped.
     */
    public List<class_5481> method_1728(class_5348 text, int width) { // wrapLines
        List<StyledChar> chars = styledChars(text);
        int perLine = Math.max(1, width / CHAR_WIDTH);
        List<class_5481> lines = new ArrayList<>();
        int start = 0;
        while (start < chars.size()) {
            int end = start;
            int lastSpace = -1;
            while (end < chars.size() && chars.get(end).codePoint != '\n' && end - start < perLine) {
                if (chars.get(end).codePoint == ' ') lastSpace = end;
                end++;
            }
            int next;
            if (end >= chars.size()) {
                next = end;
            } else if (chars.get(end).codePoint == '\n') {
                next = end + 1;
            } else if (chars.get(end).codePoint == ' ') {
                next = end + 1;
            } else if (lastSpace > start) {
                end = lastSpace;
                next = lastSpace + 1;
            } else {
                next = end;
            }
            lines.add(line(chars.subList(start, end)));
            start = next;
        }
        if (lines.isEmpty()) lines.add(class_5481.field_26385);
        return lines;
    }

    /** Stand-in helper: the plain characters of an ordered text. */
    public static String plainString(class_5481 text) {
        StringBuilder sb = new StringBuilder();
        text.accept((index, style, codePoint) -> {
            sb.appendCodePoint(codePoint);
            return true;
        });
        return sb.toString();
    }

    private record StyledChar(class_2583 style, int codePoint) { }

    private static List<StyledChar> styledChars(class_5348 text) {
        List<StyledChar> chars = new ArrayList<>();
        if (text instanceof class_2561 styled) {
            styled.method_30937().accept((index, style, codePoint) -> chars.add(new StyledChar(style, codePoint)));
        } else {
            text.getString().codePoints().forEach(cp -> chars.add(new StyledChar(class_2583.field_24360, cp)));
        }
        return chars;
    }

    private static class_5481 line(List<StyledChar> chars) {
        List<StyledChar> copy = List.copyOf(chars);
        return visitor -> {
            for (int i = 0; i < copy.size(); i++) {
                if (!visitor.accept(i, copy.get(i).style, copy.get(i).codePoint)) return false;
            }
            return true;
        };
    }
}
