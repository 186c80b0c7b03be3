// Stand-in for Minecraft's Sprite: one named image of a texture atlas (no pixels).
package net.minecraft;

public class class_1058 {
    private final class_2960 id;

    public class_1058(class_2960 id) {
        this.id = id;
    }

    /** Stand-in accessor: the sprite's texture id. */
    public class_2960 getId() { return id; }

    @Override
    public String toString() { return "Sprite[" + id + "]"; }
}
