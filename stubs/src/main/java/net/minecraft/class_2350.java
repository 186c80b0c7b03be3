// Stand-in for Minecraft's Direction: the six block faces with their unit offsets.
package net.minecraft;

public enum class_2350 {
    field_11033("down", 0, -1, 0), // DOWN
    field_11036("up", 0, 1, 0), // UP
    field_11043("north", 0, 0, -1), // NORTH
    field_11035("south", 0, 0, 1), // SOUTH
    field_11039("west", -1, 0, 0), // WEST
    field_11034("east", 1, 0, 0); // EAST

    private final String name;
    private final int offsetX;
    private final int offsetY;
    private final int offsetZ;

    class_2350(String name, int offsetX, int offsetY, int offsetZ) {
        this.name = name;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
    }

    public int method_10148() { return offsetX; } // getOffsetX

    public int method_10164() { return offsetY; } // getOffsetY

    public int method_10165() { return offsetZ; } // getOffsetZ

    public class_2350 method_10153() { // getOpposite
        return switch (this) {
            case field_11033 -> field_11036;
            case field_11036 -> field_11033;
            case field_11043 -> field_11035;
            case field_11035 -> field_11043;
            case field_11039 -> field_11034;
            case field_11034 -> field_11039;
        };
    }

    /** Stand-in hook: whether this is one of the four horizontal directions. */
    public boolean isHorizontal() { return offsetY == 0; }

    public static class_2350 method_10162(class_5819 random) { // random
        return values()[random.method_43048(values().length)];
    }

    /** Stand-in hook: the four horizontal directions in Minecraft's order (south, west, north, east). */
    public static class_2350[] horizontal() {
        return new class_2350[]{field_11035, field_11039, field_11043, field_11034};
    }

    @Override
    public String toString() { return name; }
}
