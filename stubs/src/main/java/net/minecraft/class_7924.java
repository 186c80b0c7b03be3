// Stand-in for Minecraft's RegistryKeys: the key of each registry (static ones in class_7923, dynamic ones in class_5455).
package net.minecraft;

public class class_7924 {
    public static final class_5321<class_2378<class_4158>> field_41212 = of("point_of_interest_type"); // POINT_OF_INTEREST_TYPE
    public static final class_5321<class_2378<class_1937>> field_41223 = of("dimension"); // WORLD
    public static final class_5321<class_2378<class_1959>> field_41236 = of("worldgen/biome"); // BIOME
    public static final class_5321<class_2378<class_2975<?, ?>>> field_41239 = of("worldgen/configured_feature"); // CONFIGURED_FEATURE
    public static final class_5321<class_2378<class_6796>> field_41245 = of("worldgen/placed_feature"); // PLACED_FEATURE
    public static final class_5321<class_2378<class_3195>> field_41246 = of("worldgen/structure"); // STRUCTURE
    public static final class_5321<class_2378<class_1299<?>>> field_41266 = of("entity_type"); // ENTITY_TYPE
    public static final class_5321<class_2378<class_9793>> field_52176 = of("jukebox_song"); // JUKEBOX_SONG
    // Keys of the other registries the stand-ins keep (readable names: the mod does not name them).
    public static final class_5321<class_2378<class_3414>> SOUND_EVENT = of("sound_event");
    public static final class_5321<class_2378<class_1291>> STATUS_EFFECT = of("mob_effect");
    public static final class_5321<class_2378<class_1320>> ATTRIBUTE = of("attribute");
    public static final class_5321<class_2378<class_2248>> BLOCK = of("block");
    public static final class_5321<class_2378<class_1792>> ITEM = of("item");
    public static final class_5321<class_2378<class_2396<?>>> PARTICLE_TYPE = of("particle_type");
    public static final class_5321<class_2378<class_2591<?>>> BLOCK_ENTITY_TYPE = of("block_entity_type");
    public static final class_5321<class_2378<class_3917<?>>> SCREEN_HANDLER = of("menu");
    public static final class_5321<class_2378<class_3956<?>>> RECIPE_TYPE = of("recipe_type");
    public static final class_5321<class_2378<class_1865<?>>> RECIPE_SERIALIZER = of("recipe_serializer");
    public static final class_5321<class_2378<class_3852>> VILLAGER_PROFESSION = of("villager_profession");
    public static final class_5321<class_2378<class_1761>> ITEM_GROUP = of("creative_mode_tab");
    public static final class_5321<class_2378<class_179<?>>> CRITERION = of("trigger_type");
    public static final class_5321<class_2378<class_1741>> ARMOR_MATERIAL = of("armor_material");
    public static final class_5321<class_2378<class_9331<?>>> DATA_COMPONENT_TYPE = of("data_component_type");
    public static final class_5321<class_2378<class_3611>> FLUID = of("fluid");
    /**
     * Typed over Object, unlike Minecraft's key, which is typed over DamageType.
     */
    public static final class_5321<class_2378<Object>> DAMAGE_TYPE = of("damage_type");

    private static <T> class_5321<class_2378<T>> of(String id) {
        return class_5321.method_29180(class_2960.method_60656(id));
    }
}
