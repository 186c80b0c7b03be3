// Stand-in for Minecraft's NbtElement: one NBT value with a type id (1 byte ... 10 compound).
package net.minecraft;

public interface class_2520 {
    // Type ids, as the mod passes them to contains(key, type) and getList(key, type).
    byte BYTE_TYPE = 1;
    byte SHORT_TYPE = 2;
    byte INT_TYPE = 3;
    byte LONG_TYPE = 4;
    byte FLOAT_TYPE = 5;
    byte DOUBLE_TYPE = 6;
    byte STRING_TYPE = 8;
    byte LIST_TYPE = 9;
    byte COMPOUND_TYPE = 10;
    /** Matches any numeric type in contains(key, type). */
    int NUMBER_TYPE = 99;

    /** Stand-in hook: this element's type id. */
    byte typeId();

    class_2520 method_10707(); // copy

    /** Stand-in: an immutable number or string value. */
    record Value(byte typeId, Object value) implements class_2520 {
        @Override
        public class_2520 method_10707() { // copy
            return this;
        }

        @Override
        public String toString() {
            return switch (typeId) {
                case BYTE_TYPE -> value + "b";
                case SHORT_TYPE -> value + "s";
                case LONG_TYPE -> value + "L";
                case FLOAT_TYPE -> value + "f";
                case DOUBLE_TYPE -> value + "d";
                case STRING_TYPE -> "\"" + value.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
                default -> String.valueOf(value);
            };
        }
    }
}
