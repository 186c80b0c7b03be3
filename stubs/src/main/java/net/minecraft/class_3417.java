// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays, registered under their vanilla ids (ids inferred from where the mod plays them).
package net.minecraft;

/**
 * Only the sounds listed here are registered; Minecraft's SoundEvents registers every vanilla
 * sound.
 */
public class class_3417 {
    public static final class_3414 field_14559 = register("block.anvil.use");
    public static final class_3414 field_14627 = register("block.beacon.power_select");
    public static final class_3414 field_14703 = register("entity.evoker.cast_spell");
    public static final class_3414 field_14831 = register("entity.iron_golem.attack");
    public static final class_3414 field_14833 = register("block.anvil.place");
    public static final class_3414 field_14865 = register("entity.lightning_bolt.thunder");
    public static final class_3414 field_14891 = register("block.beacon.activate");
    public static final class_3414 field_14917 = register("entity.firework_rocket.large_blast");
    public static final class_3414 field_14956 = register("entity.illusioner.cast_spell");
    public static final class_3414 field_14959 = register("entity.player.attack.crit");
    public static final class_3414 field_14962 = register("block.lever.click");
    public static final class_3414 field_14987 = register("entity.horse.angry");
    public static final class_3414 field_14999 = register("entity.player.attack.knockback");
    public static final class_3414 field_15102 = register("block.fire.extinguish");
    public static final class_3414 field_15150 = register("item.shield.block");
    public static final class_3414 field_15222 = register("block.dispenser.fail");
    public static final class_3414 field_19344 = register("block.bell.use");
    public static final class_3414 field_20681 = register("entity.villager.work_weaponsmith");
    public static final class_3414 field_21076 = register("item.trident.hit");
    public static final class_3414 field_22463 = register("block.smithing_table.use");
    public static final class_3414 field_23116 = register("block.respawn_anchor.charge");
    public static final class_3414 field_26942 = register("block.amethyst_block.break");
    public static final class_3414 field_26945 = register("block.amethyst_block.chime");
    public static final class_3414 field_26980 = register("block.amethyst_cluster.break");
    public static final class_3414 field_49785 = register("entity.breeze.land");
    public static final class_6880.class_6883<class_3414> field_14624 = registerReference("block.note_block.chime");
    public static final class_6880.class_6883<class_3414> field_15152 = registerReference("entity.generic.explode");
    public static final class_6880.class_6883<class_3414> field_21866 = registerReference("item.armor.equip_netherite");
    public static final class_6880.class_6883<class_3414> field_23117 = registerReference("block.respawn_anchor.deplete");
    // Block sound group sounds (readable names: the mod does not name them).
    static final class_3414 STONE_BREAK = registerOrGet("block.stone.break");
    static final class_3414 STONE_STEP = registerOrGet("block.stone.step");
    static final class_3414 STONE_PLACE = registerOrGet("block.stone.place");
    static final class_3414 STONE_HIT = registerOrGet("block.stone.hit");
    static final class_3414 STONE_FALL = registerOrGet("block.stone.fall");
    static final class_3414 METAL_BREAK = registerOrGet("block.metal.break");
    static final class_3414 METAL_STEP = registerOrGet("block.metal.step");
    static final class_3414 METAL_PLACE = registerOrGet("block.metal.place");
    static final class_3414 METAL_HIT = registerOrGet("block.metal.hit");
    static final class_3414 METAL_FALL = registerOrGet("block.metal.fall");
    static final class_3414 WOOD_BREAK = registerOrGet("block.wood.break");
    static final class_3414 WOOD_STEP = registerOrGet("block.wood.step");
    static final class_3414 WOOD_PLACE = registerOrGet("block.wood.place");
    static final class_3414 WOOD_HIT = registerOrGet("block.wood.hit");
    static final class_3414 WOOD_FALL = registerOrGet("block.wood.fall");
    static final class_3414 WOOL_BREAK = registerOrGet("block.wool.break");
    static final class_3414 WOOL_STEP = registerOrGet("block.wool.step");
    static final class_3414 WOOL_PLACE = registerOrGet("block.wool.place");
    static final class_3414 WOOL_HIT = registerOrGet("block.wool.hit");
    static final class_3414 WOOL_FALL = registerOrGet("block.wool.fall");
    static final class_3414 SAND_BREAK = registerOrGet("block.sand.break");
    static final class_3414 SAND_STEP = registerOrGet("block.sand.step");
    static final class_3414 SAND_PLACE = registerOrGet("block.sand.place");
    static final class_3414 SAND_HIT = registerOrGet("block.sand.hit");
    static final class_3414 SAND_FALL = registerOrGet("block.sand.fall");
    static final class_3414 SNOW_BREAK = registerOrGet("block.snow.break");
    static final class_3414 SNOW_STEP = registerOrGet("block.snow.step");
    static final class_3414 SNOW_PLACE = registerOrGet("block.snow.place");
    static final class_3414 SNOW_HIT = registerOrGet("block.snow.hit");
    static final class_3414 SNOW_FALL = registerOrGet("block.snow.fall");
    static final class_3414 DEEPSLATE_BREAK = registerOrGet("block.deepslate.break");
    static final class_3414 DEEPSLATE_STEP = registerOrGet("block.deepslate.step");
    static final class_3414 DEEPSLATE_PLACE = registerOrGet("block.deepslate.place");
    static final class_3414 DEEPSLATE_HIT = registerOrGet("block.deepslate.hit");
    static final class_3414 DEEPSLATE_FALL = registerOrGet("block.deepslate.fall");
    static final class_3414 AMETHYST_BLOCK_BREAK = registerOrGet("block.amethyst_block.break");
    static final class_3414 AMETHYST_BLOCK_STEP = registerOrGet("block.amethyst_block.step");
    static final class_3414 AMETHYST_BLOCK_PLACE = registerOrGet("block.amethyst_block.place");
    static final class_3414 AMETHYST_BLOCK_HIT = registerOrGet("block.amethyst_block.hit");
    static final class_3414 AMETHYST_BLOCK_FALL = registerOrGet("block.amethyst_block.fall");
    static final class_3414 AMETHYST_CLUSTER_BREAK = registerOrGet("block.amethyst_cluster.break");
    static final class_3414 AMETHYST_CLUSTER_STEP = registerOrGet("block.amethyst_cluster.step");
    static final class_3414 AMETHYST_CLUSTER_PLACE = registerOrGet("block.amethyst_cluster.place");
    static final class_3414 AMETHYST_CLUSTER_HIT = registerOrGet("block.amethyst_cluster.hit");
    static final class_3414 AMETHYST_CLUSTER_FALL = registerOrGet("block.amethyst_cluster.fall");
    static final class_3414 SMALL_AMETHYST_BUD_BREAK = registerOrGet("block.small_amethyst_bud.break");
    static final class_3414 SMALL_AMETHYST_BUD_STEP = registerOrGet("block.small_amethyst_bud.step");
    static final class_3414 SMALL_AMETHYST_BUD_PLACE = registerOrGet("block.small_amethyst_bud.place");
    static final class_3414 SMALL_AMETHYST_BUD_HIT = registerOrGet("block.small_amethyst_bud.hit");
    static final class_3414 SMALL_AMETHYST_BUD_FALL = registerOrGet("block.small_amethyst_bud.fall");
    static final class_3414 MEDIUM_AMETHYST_BUD_BREAK = registerOrGet("block.medium_amethyst_bud.break");
    static final class_3414 MEDIUM_AMETHYST_BUD_STEP = registerOrGet("block.medium_amethyst_bud.step");
    static final class_3414 MEDIUM_AMETHYST_BUD_PLACE = registerOrGet("block.medium_amethyst_bud.place");
    static final class_3414 MEDIUM_AMETHYST_BUD_HIT = registerOrGet("block.medium_amethyst_bud.hit");
    static final class_3414 MEDIUM_AMETHYST_BUD_FALL = registerOrGet("block.medium_amethyst_bud.fall");
    static final class_3414 LARGE_AMETHYST_BUD_BREAK = registerOrGet("block.large_amethyst_bud.break");
    static final class_3414 LARGE_AMETHYST_BUD_STEP = registerOrGet("block.large_amethyst_bud.step");
    static final class_3414 LARGE_AMETHYST_BUD_PLACE = registerOrGet("block.large_amethyst_bud.place");
    static final class_3414 LARGE_AMETHYST_BUD_HIT = registerOrGet("block.large_amethyst_bud.hit");
    static final class_3414 LARGE_AMETHYST_BUD_FALL = registerOrGet("block.large_amethyst_bud.fall");

    private static class_3414 register(String id) {
        class_2960 identifier = class_2960.method_60656(id);
        return class_2378.method_10230(class_7923.field_41172, identifier, class_3414.method_47908(identifier));
    }

    /**
     * Looks the id up first, so a sound registered above (block.amethyst_block.break, already
     * field_26942) is reused and not registered a second time; Minecraft registers each id once
     * and needs no lookup.
     */
    private static class_3414 registerOrGet(String id) {
        class_3414 existing = class_7923.field_41172.method_10223(class_2960.method_60656(id));
        return existing != null ? existing : register(id);
    }

    private static class_6880.class_6883<class_3414> registerReference(String id) {
        class_2960 identifier = class_2960.method_60656(id);
        return class_2378.method_47985(class_7923.field_41172, identifier, class_3414.method_47908(identifier));
    }
}
