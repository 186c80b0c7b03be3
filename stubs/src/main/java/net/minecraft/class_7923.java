// Stand-in for Minecraft's Registries: one static registry per kind the mod and the stand-ins register into.
package net.minecraft;

public class class_7923 {
    public static final class_2378<class_3414> field_41172 = new class_2370<>(class_7924.SOUND_EVENT); // SOUND_EVENT
    public static final class_2378<class_1291> field_41174 = new class_2370<>(class_7924.STATUS_EFFECT); // STATUS_EFFECT
    public static final class_7922<class_2248> field_41175 = new class_2348<>("air", class_7924.BLOCK); // BLOCK
    public static final class_7922<class_1299<?>> field_41177 = new class_2348<>("pig", class_7924.field_41266); // ENTITY_TYPE
    public static final class_7922<class_1792> field_41178 = new class_2348<>("air", class_7924.ITEM); // ITEM
    public static final class_2378<class_2396<?>> field_41180 = new class_2370<>(class_7924.PARTICLE_TYPE); // PARTICLE_TYPE
    public static final class_2378<class_2591<?>> field_41181 = new class_2370<>(class_7924.BLOCK_ENTITY_TYPE); // BLOCK_ENTITY_TYPE
    public static final class_2378<class_3917<?>> field_41187 = new class_2370<>(class_7924.SCREEN_HANDLER); // SCREEN_HANDLER
    public static final class_2378<class_3956<?>> field_41188 = new class_2370<>(class_7924.RECIPE_TYPE); // RECIPE_TYPE
    public static final class_2378<class_1865<?>> field_41189 = new class_2370<>(class_7924.RECIPE_SERIALIZER); // RECIPE_SERIALIZER
    public static final class_7922<class_3852> field_41195 = new class_2348<>("none", class_7924.VILLAGER_PROFESSION); // VILLAGER_PROFESSION
    public static final class_2378<class_1761> field_44687 = new class_2370<>(class_7924.ITEM_GROUP); // ITEM_GROUP
    public static final class_2378<class_179<?>> field_47496 = new class_2370<>(class_7924.CRITERION); // CRITERION
    public static final class_2378<class_1741> field_48976 = new class_2370<>(class_7924.ARMOR_MATERIAL); // ARMOR_MATERIAL
    // Registries the mod does not name but the stand-ins fill (readable names).
    public static final class_2378<class_4158> POINT_OF_INTEREST_TYPE = new class_2370<>(class_7924.field_41212);
    public static final class_2378<class_9331<?>> DATA_COMPONENT_TYPE = new class_2370<>(class_7924.DATA_COMPONENT_TYPE);
    public static final class_7922<class_3611> FLUID = new class_2348<>("empty", class_7924.FLUID);
    public static final class_2378<class_1320> ATTRIBUTE = new class_2370<>(class_7924.ATTRIBUTE);

    static {
        // Stand-in bootstrap: load the vanilla holders this part owns, so their entries exist before any lookup.
        Object[] vanilla = {class_2246.field_10124, class_3612.field_15910, class_3417.field_14624, class_2398.field_11205,
                class_1294.field_5909, class_5134.field_23716, class_1299.field_6122, class_1802.field_8162,
                class_3956.field_17545, class_1865.field_9031};
    }
}
