// Stand-in for Minecraft's NbtCompound: string keys to NBT elements, with typed getters that default when absent.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    @Override
    public byte typeId() {
        return COMPOUND_TYPE;
    }

    public class_2520 method_10566(String key, class_2520 element) { // put
        return entries.put(key, element);
    }

    public void method_10569(String key, int value) { // putInt
        entries.put(key, new Value(INT_TYPE, value));
    }

    public void method_10544(String key, long value) { // putLong
        entries.put(key, new Value(LONG_TYPE, value));
    }

    public void method_10556(String key, boolean value) { // putBoolean
        entries.put(key, new Value(BYTE_TYPE, (byte) (value ? 1 : 0)));
    }

    public void method_10582(String key, String value) { // putString
        entries.put(key, new Value(STRING_TYPE, value));
    }

    public class_2520 method_10580(String key) { // get
        return entries.get(key);
    }

    public boolean method_10545(String key) { // contains
        return entries.containsKey(key);
    }

    /** True when the key holds that type (99: any number). */
    public boolean method_10573(String key, int type) { // contains
        class_2520 element = entries.get(key);
        if (element == null) return false;
        byte actual = element.typeId();
        return actual == type || (type == NUMBER_TYPE && actual >= BYTE_TYPE && actual <= DOUBLE_TYPE);
    }

    private Number number(String key) {
        return entries.get(key) instanceof Value v && v.value() instanceof Number n ? n : 0;
    }

    public int method_10550(String key) { // getInt
        return number(key).intValue();
    }

    public long method_10537(String key) { // getLong
        return number(key).longValue();
    }

    public boolean method_10577(String key) { // getBoolean
        return number(key).byteValue() != 0;
    }

    public String method_10558(String key) { // getString
        return entries.get(key) instanceof Value v && v.typeId() == STRING_TYPE ? (String) v.value() : "";
    }

    /** The compound under key, or a new empty one (not stored). */
    public class_2487 method_10562(String key) { // getCompound
        return entries.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    /** The list under key if its elements have that type (or it is empty), else a new empty list. */
    public class_2499 method_10554(String key, int type) { // getList
        if (entries.get(key) instanceof class_2499 list && (list.isEmpty() || list.elementType() == type)) return list;
        return new class_2499();
    }

    public void method_10551(String key) { // remove
        entries.remove(key);
    }

    public boolean method_33133() { // isEmpty
        return entries.isEmpty();
    }

    @Override
    public class_2487 method_10707() { // copy
        return method_10553();
    }

    public class_2487 method_10553() { // copy
        class_2487 copy = new class_2487();
        entries.forEach((key, element) -> copy.entries.put(key, element.method_10707()));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 other && entries.equals(other.entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("{");
        entries.forEach((key, element) -> out.append(out.length() > 1 ? "," : "").append(key).append(':').append(element));
        return out.append('}').toString();
    }
}
