// Stand-in for Minecraft's Style: an immutable colour plus bold/italic flags (null = inherit from the parent).
package net.minecraft;

import java.util.Objects;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null, null); // EMPTY

    private final Integer color;
    private final Boolean bold;
    private final Boolean italic;

    private class_2583(Integer color, Boolean bold, Boolean italic) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
    }

    public class_2583 method_10978(Boolean italic) { return new class_2583(color, bold, italic); } // withItalic

    public class_2583 method_10982(Boolean bold) { return new class_2583(color, bold, italic); } // withBold

    public class_2583 method_36139(int rgb) { return new class_2583(rgb & 0xFFFFFF, bold, italic); } // withColor

    /** Stand-in helper: applies a Formatting (colour or modifier). */
    public class_2583 withFormatting(class_124 formatting) {
        if (formatting == class_124.field_1067) return method_10982(true);
        if (formatting == class_124.field_1056) return method_10978(true);
        if (formatting == class_124.field_1070) return field_24360;
        return new class_2583(formatting.colorValue(), bold, italic);
    }

    /** Stand-in helper: fills the unset values of this style from the parent's. */
    public class_2583 withParent(class_2583 parent) {
        return new class_2583(color != null ? color : parent.color, bold != null ? bold : parent.bold, italic != null ? italic : parent.italic);
    }

    /** Stand-in helper: the RGB colour, or null when unset. */
    public Integer getColorValue() { return color; }

    /** Stand-in helper. */
    public boolean isBold() { return bold == Boolean.TRUE; }

    /** Stand-in helper. */
    public boolean isItalic() { return italic == Boolean.TRUE; }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2583 s && Objects.equals(color, s.color) && Objects.equals(bold, s.bold) && Objects.equals(italic, s.italic);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, bold, italic);
    }

    @Override
    public String toString() {
        return "Style{color=" + color + ", bold=" + bold + ", italic=" + italic + "}";
    }
}
