// Stand-in for Minecraft's DamageTypeTags: the damage-type tags the mod checks, with their vanilla members.
package net.minecraft;

public interface class_8103 {
    /**
     * The members are fixed in code here, unlike Minecraft, where tag contents come from data
     * packs.
     */
    class_6862<Object> field_42247 = class_6862.method_40092(class_7924.DAMAGE_TYPE, class_2960.method_60656("is_projectile")) // IS_PROJECTILE
            .withMembers("minecraft:arrow", "minecraft:trident", "minecraft:mob_projectile", "minecraft:unattributed_fireball",
                    "minecraft:fireball", "minecraft:wither_skull", "minecraft:thrown", "minecraft:wind_charge");
    class_6862<Object> field_42249 = class_6862.method_40092(class_7924.DAMAGE_TYPE, class_2960.method_60656("is_explosion")) // IS_EXPLOSION
            .withMembers("minecraft:fireworks", "minecraft:explosion", "minecraft:player_explosion", "minecraft:bad_respawn_point");
    class_6862<Object> field_42250 = class_6862.method_40092(class_7924.DAMAGE_TYPE, class_2960.method_60656("is_fall")) // IS_FALL
            .withMembers("minecraft:fall", "minecraft:ender_pearl", "minecraft:stalagmite");
}
