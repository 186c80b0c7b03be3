// Stand-in for Minecraft's Rarity: an item's rarity, which colours its name.
package net.minecraft;

public enum class_1814 {
    field_8906(class_124.field_1068), // COMMON
    /**
     * Unlike Minecraft, there is no UNCOMMON value.
     */
    field_8903(class_124.field_1075), // RARE
    field_8904(class_124.field_1076); // EPIC

    private final class_124 formatting;

    class_1814(class_124 formatting) {
        this.formatting = formatting;
    }

    /** Stand-in accessor: the name colour. */
    public class_124 getFormatting() {
        return formatting;
    }
}
