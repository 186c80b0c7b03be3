// Stand-in for Minecraft's Text: a styled text (literal or translatable) with appended siblings; implemented by MutableText.
package net.minecraft;

public interface class_2561 extends class_5348 {
    /** Stand-in accessor: the text's own style. */
    class_2583 getStyle();

    /** Stand-in accessor: the appended texts. */
    java.util.List<class_2561> getSiblings();

    /** Stand-in accessor: this text's own content, without siblings (translation resolved). */
    String getContentString();

    default class_5250 method_27661() { // copy
        return class_5250.copyOf(this);
    }

    default class_5481 method_30937() { // asOrderedText
        return visitor -> visitStyled(this, class_2583.field_24360, visitor, new int[1]);
    }

    private static boolean visitStyled(class_2561 text, class_2583 parentStyle, class_5224 visitor, int[] index) {
        class_2583 style = text.getStyle().withParent(parentStyle);
        String content = text.getContentString();
        for (int i = 0; i < content.length(); ) {
            int codePoint = content.codePointAt(i);
            if (!visitor.accept(index[0]++, style, codePoint)) return false;
            i += Character.charCount(codePoint);
        }
        for (class_2561 sibling : text.getSiblings()) {
            if (!visitStyled(sibling, style, visitor, index)) return false;
        }
        return true;
    }

    static class_5250 method_43469(String key, Object... args) { // translatable
        return class_5250.translatable(key, args);
    }

    static class_5250 method_43470(String text) { // literal
        return class_5250.literal(text);
    }

    static class_5250 method_43471(String key) { // translatable
        return class_5250.translatable(key, new Object[0]);
    }

    static class_5250 method_43473() { // empty
        return class_5250.literal("");
    }
}
