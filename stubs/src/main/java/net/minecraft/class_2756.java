// Stand-in for Minecraft's DoubleBlockHalf: upper or lower half of a two-block-tall block.
package net.minecraft;

public enum class_2756 {
    field_12609("upper"), // UPPER
    field_12607("lower"); // LOWER

    private final String name;

    class_2756(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
