// Stand-in for Minecraft's Items: the vanilla items eb2 names, each a plain Item registered under its vanilla id (block items are plain items here).
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792.class_1793()); // AIR
    public static final class_1792 field_17346 = register("campfire", new class_1792.class_1793()); // CAMPFIRE
    public static final class_1792 field_22019 = register("ancient_debris", new class_1792.class_1793().method_24359()); // ANCIENT_DEBRIS
    public static final class_1792 field_22020 = register("netherite_ingot", new class_1792.class_1793().method_24359()); // NETHERITE_INGOT
    public static final class_1792 field_22021 = register("netherite_scrap", new class_1792.class_1793().method_24359()); // NETHERITE_SCRAP
    public static final class_1792 field_27019 = register("tinted_glass", new class_1792.class_1793()); // TINTED_GLASS
    public static final class_1792 field_27022 = register("copper_ingot", new class_1792.class_1793()); // COPPER_INGOT
    public static final class_1792 field_27051 = register("lightning_rod", new class_1792.class_1793()); // LIGHTNING_ROD
    public static final class_1792 field_27063 = register("amethyst_shard", new class_1792.class_1793()); // AMETHYST_SHARD
    public static final class_1792 field_27070 = register("spyglass", new class_1792.class_1793().method_7889(1)); // SPYGLASS
    public static final class_1792 field_33400 = register("raw_iron", new class_1792.class_1793()); // RAW_IRON
    public static final class_1792 field_33401 = register("raw_copper", new class_1792.class_1793()); // RAW_COPPER
    public static final class_1792 field_33402 = register("raw_gold", new class_1792.class_1793()); // RAW_GOLD
    /**
     * Tools and armour here are plain items that carry only a durability, not the armour, sword or
     * pickaxe items Minecraft uses for them.
     */
    public static final class_1792 field_8058 = register("diamond_chestplate", new class_1792.class_1793().method_7895(528)); // DIAMOND_CHESTPLATE
    public static final class_1792 field_8155 = register("quartz", new class_1792.class_1793()); // QUARTZ
    public static final class_1792 field_8281 = register("obsidian", new class_1792.class_1793()); // OBSIDIAN
    public static final class_1792 field_8371 = register("iron_sword", new class_1792.class_1793().method_7895(250)); // IRON_SWORD
    public static final class_1792 field_8377 = register("diamond_pickaxe", new class_1792.class_1793().method_7895(1561)); // DIAMOND_PICKAXE
    public static final class_1792 field_8403 = register("iron_pickaxe", new class_1792.class_1793().method_7895(250)); // IRON_PICKAXE
    /**
     * Registered with bare settings, without the food properties Minecraft gives the golden apple.
     */
    public static final class_1792 field_8463 = register("golden_apple", new class_1792.class_1793()); // GOLDEN_APPLE
    public static final class_1792 field_8466 = register("ender_chest", new class_1792.class_1793()); // ENDER_CHEST
    public static final class_1792 field_8477 = register("diamond", new class_1792.class_1793()); // DIAMOND
    public static final class_1792 field_8523 = register("iron_chestplate", new class_1792.class_1793().method_7895(240)); // IRON_CHESTPLATE
    public static final class_1792 field_8566 = register("daylight_detector", new class_1792.class_1793()); // DAYLIGHT_DETECTOR
    public static final class_1792 field_8619 = register("repeater", new class_1792.class_1793()); // REPEATER
    public static final class_1792 field_8620 = register("iron_ingot", new class_1792.class_1793()); // IRON_INGOT
    public static final class_1792 field_8657 = register("enchanting_table", new class_1792.class_1793()); // ENCHANTING_TABLE
    public static final class_1792 field_8665 = register("charcoal", new class_1792.class_1793()); // CHARCOAL
    public static final class_1792 field_8687 = register("emerald", new class_1792.class_1793()); // EMERALD
    public static final class_1792 field_8695 = register("gold_ingot", new class_1792.class_1793()); // GOLD_INGOT
    public static final class_1792 field_8713 = register("coal", new class_1792.class_1793()); // COAL
    public static final class_1792 field_8725 = register("redstone", new class_1792.class_1793()); // REDSTONE
    public static final class_1792 field_8759 = register("lapis_lazuli", new class_1792.class_1793()); // LAPIS_LAZULI
    public static final class_1792 field_8782 = register("anvil", new class_1792.class_1793()); // ANVIL
    public static final class_1792 field_8802 = register("diamond_sword", new class_1792.class_1793().method_7895(1561)); // DIAMOND_SWORD
    public static final class_1792 field_8810 = register("torch", new class_1792.class_1793()); // TORCH
    public static final class_1792 field_8848 = register("powered_rail", new class_1792.class_1793()); // POWERED_RAIL
    public static final class_1792 field_8857 = register("comparator", new class_1792.class_1793()); // COMPARATOR
    public static final class_1792 field_8255 = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", "shield"), new class_1819(new class_1792.class_1793().method_7895(336))); // SHIELD

    private static class_1792 register(String path, class_1792.class_1793 settings) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", path), new class_1792(settings));
    }
}
