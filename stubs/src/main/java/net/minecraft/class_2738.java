// Stand-in for Minecraft's BlockFace: where a wall-mounted block is attached.
package net.minecraft;

public enum class_2738 {
    field_12475("floor"), // FLOOR
    field_12471("wall"), // WALL
    field_12473("ceiling"); // CEILING

    private final String name;

    class_2738(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
