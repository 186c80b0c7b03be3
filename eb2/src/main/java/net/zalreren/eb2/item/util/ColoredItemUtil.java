/*
 * Returns method_27661 of the text with its style's color set through method_36139.
 */
package net.zalreren.eb2.item.util;

import net.minecraft.class_2561;

public class ColoredItemUtil {

    public static class_2561 colorName(class_2561 text, int color) {
        return text.method_27661().method_27694(style -> style.method_36139(color));
    }
}
