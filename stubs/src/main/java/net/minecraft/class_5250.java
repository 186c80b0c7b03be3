// Stand-in for Minecraft's MutableText: literal or translatable content, a style and appended siblings; translations come from every assets/*/lang/en_us.json on the classpath.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final String literal; // null for a translatable text
    private final String key;
    private final Object[] args;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    private class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    static class_5250 literal(String text) {
        return new class_5250(text, null, null);
    }

    static class_5250 translatable(String key, Object[] args) {
        return new class_5250(null, key, args.clone());
    }

    static class_5250 copyOf(class_2561 text) {
        class_5250 source = (class_5250) text;
        class_5250 copy = new class_5250(source.literal, source.key, source.args);
        copy.style = source.style;
        copy.siblings.addAll(source.siblings);
        return copy;
    }

    public class_5250 method_10852(class_2561 text) { // append
        siblings.add(text);
        return this;
    }

    public class_5250 method_10862(class_2583 style) { // setStyle
        this.style = style;
        return this;
    }

    public class_5250 method_27692(class_124 formatting) { // formatted
        this.style = style.withFormatting(formatting);
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) { // styled
        this.style = styleUpdater.apply(style);
        return this;
    }

    public class_5250 method_27695(class_124... formattings) { // formatted
        for (class_124 formatting : formattings) {
            method_27692(formatting);
        }
        return this;
    }

    @Override
    public class_2583 getStyle() {
        return style;
    }

    @Override
    public List<class_2561> getSiblings() {
        return siblings;
    }

    /** Stand-in accessor: the translation key, or null for a literal text. */
    public String getTranslationKey() {
        return key;
    }

    /** Stand-in accessor: the translation arguments (empty for a literal text). */
    public Object[] getArgs() {
        return args == null ? new Object[0] : args.clone();
    }

    @Override
    public String getContentString() {
        return literal != null ? literal : Language.format(key, args);
    }

    @Override
    public String getString() {
        StringBuilder builder = new StringBuilder(getContentString());
        for (class_2561 sibling : siblings) {
            builder.append(sibling.getString());
        }
        return builder.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5250 t && java.util.Objects.equals(literal, t.literal) && java.util.Objects.equals(key, t.key)
                && java.util.Arrays.deepEquals(getArgs(), t.getArgs()) && style.equals(t.style) && siblings.equals(t.siblings);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(literal, key, style, siblings);
    }

    @Override
    public String toString() {
        return getString();
    }

    /** Stand-in for the language table: every assets/NAMESPACE/lang/en_us.json found on the classpath, loaded once. */
    public static final class Language {
        private static Map<String, String> translations;

        private Language() {
        }

        public static synchronized Map<String, String> translations() {
            if (translations == null) {
                Map<String, String> map = new HashMap<>();
                StandInResources.readAll("assets", path -> path.matches("assets/[^/]+/lang/en_us\\.json")).forEach((path, bytes) -> {
                    JsonObject json = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                        map.putIfAbsent(entry.getKey(), entry.getValue().getAsString());
                    }
                });
                translations = map;
            }
            return translations;
        }

        /** The translation of key (the key itself when missing) with %s, %d and %N$s filled from args. */
        public static String format(String key, Object[] args) {
            String pattern = translations().getOrDefault(key, key);
            StringBuilder out = new StringBuilder();
            int next = 0;
            for (int i = 0; i < pattern.length(); i++) {
                char c = pattern.charAt(i);
                if (c != '%' || i + 1 >= pattern.length()) {
                    out.append(c);
                    continue;
                }
                int j = i + 1;
                int index = -1;
                int digitsEnd = j;
                while (digitsEnd < pattern.length() && Character.isDigit(pattern.charAt(digitsEnd))) digitsEnd++;
                if (digitsEnd > j && digitsEnd + 1 < pattern.length() && pattern.charAt(digitsEnd) == '$') {
                    index = Integer.parseInt(pattern.substring(j, digitsEnd)) - 1;
                    j = digitsEnd + 1;
                }
                char type = pattern.charAt(j);
                if (type == '%') {
                    out.append('%');
                    i = j;
                } else if (type == 's' || type == 'd') {
                    int argIndex = index >= 0 ? index : next++;
                    // Here an index past the last argument writes the text null, while Minecraft
                    // shows the pattern unfilled instead.
                    Object arg = argIndex < args.length ? args[argIndex] : null;
                    out.append(arg instanceof class_5348 text ? text.getString() : String.valueOf(arg));
                    i = j;
                } else {
                    // Here an unknown specifier copies the percent sign and formatting goes on,
                    // where Minecraft would show the whole pattern unfilled.
                    out.append(c);
                }
            }
            return out.toString();
        }
    }
}
