// Stand-in for Minecraft's Registries: only the members that eb2 calls.
package net.minecraft;

public class class_7923 {
    public static class_2378 field_41172; // SOUND_EVENT
    public static class_2378 field_41174; // STATUS_EFFECT
    public static class_7922 field_41175; // BLOCK
    public static class_7922 field_41177; // ENTITY_TYPE
    public static class_7922 field_41178; // ITEM
    public static class_2378 field_41180; // PARTICLE_TYPE
    public static class_2378 field_41181; // BLOCK_ENTITY_TYPE
    public static class_2378 field_41187; // SCREEN_HANDLER
    public static class_2378 field_41188; // RECIPE_TYPE
    public static class_2378 field_41189; // RECIPE_SERIALIZER
    public static class_7922 field_41195; // VILLAGER_PROFESSION
    public static class_2378 field_44687; // ITEM_GROUP
    public static class_2378 field_47496; // CRITERION
    public static class_2378 field_48976; // ARMOR_MATERIAL
}
