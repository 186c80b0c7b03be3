/*
 * Registers five creative-inventory item groups under the "eb2" namespace and fixes which items
 * and blocks each one lists, and in what order. Each group is a static final field whose
 * initializer builds the group with Fabric's builder (an icon supplier, a translatable name, an
 * entries callback), builds it, and registers it under its own id. The icon and entries lambdas
 * read ModItems and ModBlocks fields only when they run, not when the group is built. Registration
 * happens once, during class initialization, which registerItemGroups triggers.
 */
package net.zalreren.eb2.item;

import net.zalreren.eb2.EB2;
import net.zalreren.eb2.block.ModBlocks;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Holds no instance state. The public fields keep references to the registered groups so that
 * other code can refer to a group without looking it up by id.
 */
public class ModItemGroups {
    /**
     * Each group is registered under the "eb2" namespace when this class is initialized. The icon
     * lambda builds a stack only when the icon is asked for, so the item only has to exist by
     * then.
     */
    public static final class_1761 ETHEREAL_BLASTER_ITEMS_GROUP = class_2378.method_10230(class_7923.field_44687, class_2960.method_60655("eb2", "ethereal_blasters_items"),
            FabricItemGroup.builder().method_47320(() -> new class_1799(ModItems.ETHERION_INGOT)).method_47321(class_2561.method_43471("itemgroup.eb2.ethereal_blasters_items"))
                    .method_47317((displayContext, entries) -> {
                        // Entries appear in the tab in the order they are added. Materials come
                        // first, then cores, smithing templates, the hammer and the music discs.
                        entries.method_45421(ModItems.ETHERION_INGOT);
                        entries.method_45421(ModItems.ARCANITE_INGOT);
                        entries.method_45421(ModItems.ULTRINIUM_INGOT);
                        entries.method_45421(ModItems.ETHEREAL_SCRAP);
                        entries.method_45421(ModItems.CORESTONE);
                        entries.method_45421(ModItems.CORESTONE_DUST);
                        // Raw materials are followed by the nugget and sheet forms of the three
                        // metals, each set in etherion, arcanite, ultrinium order.
                        entries.method_45421(ModItems.ARCAN);
                        entries.method_45421(ModItems.QUARTZ_SHARD);
                        entries.method_45421(ModItems.ETHERION_NUGGET);
                        entries.method_45421(ModItems.ARCANITE_NUGGET);
                        entries.method_45421(ModItems.ULTRINIUM_NUGGET);
                        entries.method_45421(ModItems.ETHERION_SHEET);
                        entries.method_45421(ModItems.ARCANITE_SHEET);
                        entries.method_45421(ModItems.ULTRINIUM_SHEET);
                        // Eight cores. Their order here is only the display order and is not
                        // checked against anything else.
                        entries.method_45421(ModItems.PULSAR_CORE);
                        entries.method_45421(ModItems.THUNDEROUS_CORE);
                        entries.method_45421(ModItems.REGAL_CORE);
                        entries.method_45421(ModItems.VERDANT_CORE);
                        entries.method_45421(ModItems.SHINY_CORE);
                        entries.method_45421(ModItems.RESONANT_CORE);
                        entries.method_45421(ModItems.ARMORED_CORE);
                        entries.method_45421(ModItems.STENTORIAN_CORE);
                        // Three smithing templates follow one metal each, then the blank forging
                        // template, so 30 entries in all, with the hammer at position 27 and the
                        // three discs at 28 to 30.
                        entries.method_45421(ModItems.ETHERION_BASE_SMITHING_TEMPLATE);
                        entries.method_45421(ModItems.ARCANITE_UPGRADE_SMITHING_TEMPLATE);
                        entries.method_45421(ModItems.ULTRINIUM_UPGRADE_SMITHING_TEMPLATE);
                        entries.method_45421(ModItems.BLANK_FORGING_SMITHING_TEMPLATE);
                        entries.method_45421(ModItems.ETHEREAL_FORGING_HAMMER);
                        entries.method_45421(ModItems.BLASTER_BATTLE_2_MUSIC_DISC);
                        entries.method_45421(ModItems.BLASTER_BATTLE_MUSIC_DISC);
                        entries.method_45421(ModItems.THE_HERO_MUSIC_DISC);

                    }).method_47324());

    /**
     * Same pattern as the items group. The translation key is "itemgroup.eb2." followed by the
     * registry path, so the language file needs an entry for that exact key or the tab shows the
     * raw key. The icon block is also the first entry.
     */
    public static final class_1761 ETHEREAL_BLASTER_BLOCKS_GROUP = class_2378.method_10230(class_7923.field_44687, class_2960.method_60655("eb2", "ethereal_blasters_blocks"),
            FabricItemGroup.builder().method_47320(() -> new class_1799(ModBlocks.ETHEREAL_DEBRIS)).method_47321(class_2561.method_43471("itemgroup.eb2.ethereal_blasters_blocks"))
                    .method_47317((displayContext, entries) -> {
                        // Blocks are added directly, so each one needs a registered block item to
                        // show up here.
                        entries.method_45421(ModBlocks.ETHEREAL_DEBRIS);
                        entries.method_45421(ModBlocks.ETHERION_BLOCK);
                        entries.method_45421(ModBlocks.ARCANITE_BLOCK);
                        entries.method_45421(ModBlocks.ULTRINIUM_BLOCK);

                        // Blank lines only group the entries by material family. They have no
                        // effect at run time.
                        entries.method_45421(ModBlocks.CORESTONE_BLOCK);
                        entries.method_45421(ModBlocks.CORESTONE_ORE);
                        entries.method_45421(ModBlocks.DEEPSLATE_CORESTONE_ORE);

                        // Quartz blocks, with the three buds in growth order from small to large
                        // after the cluster, plain and budding blocks.
                        entries.method_45421(ModBlocks.QUARTZ_CLUSTER_BLOCK);
                        entries.method_45421(ModBlocks.QUARTZ_BLOCK);
                        entries.method_45421(ModBlocks.BUDDING_QUARTZ_BLOCK);
                        entries.method_45421(ModBlocks.SMALL_QUARTZ_BUD);
                        entries.method_45421(ModBlocks.MEDIUM_QUARTZ_BUD);
                        entries.method_45421(ModBlocks.LARGE_QUARTZ_BUD);

                        // Storage sacks, then machines, then the forging station on its own, 16
                        // block entries in total.
                        entries.method_45421(ModBlocks.CORESTONE_DUST_SACK);
                        entries.method_45421(ModBlocks.ARCAN_SACK);
                        entries.method_45421(ModBlocks.ELEMENTAL_INFUSER);
                        entries.method_45421(ModBlocks.ETHEREAL_CHARGING_STATION);

                        entries.method_45421(ModBlocks.FORGING_STATION);

                    }).method_47324());

    /**
     * The icon is the first base-grade weapon. Like every group here, the builder result is
     * registered and the registered instance is what the field holds.
     */
    public static final class_1761 ETHEREAL_BLASTERS_WEAPONS_GROUP = class_2378.method_10230(class_7923.field_44687, class_2960.method_60655("eb2", "ethereal_blasters_weapons"),
            FabricItemGroup.builder().method_47320(() -> new class_1799(ModItems.THUNDERSTRIKE)).method_47321(class_2561.method_43471("itemgroup.eb2.ethereal_blasters_weapons"))
                    .method_47317((displayContext, entries) -> {
                        // Base-grade weapons first. The arcanite and ultrinium groups below keep
                        // the same weapon order, so a new weapon should go into all three groups
                        // at the same position.
                        entries.method_45421(ModItems.THUNDERSTRIKE);
                        entries.method_45421(ModItems.THE_VINDICATOR);
                        entries.method_45421(ModItems.RESONANT_SHOTBLASTER);
                        entries.method_45421(ModItems.SONOROUS_SHOTBLASTER);
                        entries.method_45421(ModItems.GOLEMS_FIST);
                        entries.method_45421(ModItems.PIGLIN_DEADSHOT);

                        // These two also belong to the base tier. With the six above, that makes
                        // eight base weapons, the same count as each upgraded tier below.
                        entries.method_45421(ModItems.DMND_246);
                        entries.method_45421(ModItems.RS_11_PULSIMETER);

                        // Arcanite tier, eight entries, where slot n of the tier matches slot n of
                        // the base tier. Worked example: THUNDERSTRIKE sits at overall position 1,
                        // its arcanite form at 9 and its ultrinium form at 17.
                        entries.method_45421(ModItems.THUNDERSTRIKE_ARCANITE);
                        entries.method_45421(ModItems.THE_VINDICATOR_ARCANITE);
                        entries.method_45421(ModItems.RESONANT_SHOTBLASTER_ARCANITE);
                        entries.method_45421(ModItems.SONOROUS_SHOTBLASTER_ARCANITE);
                        entries.method_45421(ModItems.GOLEMS_FIST_ARCANITE);
                        entries.method_45421(ModItems.PIGLIN_DEADSHOT_ARCANITE);
                        entries.method_45421(ModItems.DMND_246_ARCANITE);
                        entries.method_45421(ModItems.RS_11_PULSIMETER_ARCANITE);

                        // Ultrinium tier, positions 17 to 24 in the tab. If a tier grows without
                        // the others, every later weapon's form shifts and the three tiers stop
                        // lining up.
                        entries.method_45421(ModItems.THUNDERSTRIKE_ULTRINIUM);
                        entries.method_45421(ModItems.THE_VINDICATOR_ULTRINIUM);
                        entries.method_45421(ModItems.RESONANT_SHOTBLASTER_ULTRINIUM);
                        entries.method_45421(ModItems.SONOROUS_SHOTBLASTER_ULTRINIUM);
                        entries.method_45421(ModItems.GOLEMS_FIST_ULTRINIUM);
                        entries.method_45421(ModItems.PIGLIN_DEADSHOT_ULTRINIUM);
                        entries.method_45421(ModItems.DMND_246_ULTRINIUM);
                        entries.method_45421(ModItems.RS_11_PULSIMETER_ULTRINIUM);


                    }).method_47324());
    /**
     * 4 calibers × 7 variants gives 28 entries. The icon reuses the first shotblaster stack, so
     * changing that item also changes the tab's icon.
     */
    public static final class_1761 ETHEREAL_AMMO_GROUP = class_2378.method_10230(class_7923.field_44687, class_2960.method_60655("eb2", "ethereal_ammo"),
            FabricItemGroup.builder().method_47320(() -> new class_1799(ModItems.SHOTBLASTER_AMMO_STANDARD)).method_47321(class_2561.method_43471("itemgroup.eb2.ethereal_ammo"))
                    .method_47317((displayContext, entries) -> {
                        // Four calibers in the tab's former order, each with its seven specializations in the order ModItems declares them.
                        entries.method_45421(ModItems.SHOTBLASTER_AMMO_STANDARD);
                        entries.method_45421(ModItems.SHOTBLASTER_AMMO_INCENDIARY);
                        entries.method_45421(ModItems.SHOTBLASTER_AMMO_CRYO);
                        entries.method_45421(ModItems.SHOTBLASTER_AMMO_PENETRATOR);
                        entries.method_45421(ModItems.SHOTBLASTER_AMMO_DISRUPTOR);
                        entries.method_45421(ModItems.SHOTBLASTER_AMMO_PURIFIER);
                        entries.method_45421(ModItems.SHOTBLASTER_AMMO_OVERCHARGED);

                        // Second caliber, starting at overall position 8 because the shotblaster
                        // block fills positions 1 to 7.
                        entries.method_45421(ModItems.SNIPE_AMMO_STANDARD);
                        entries.method_45421(ModItems.SNIPE_AMMO_INCENDIARY);
                        entries.method_45421(ModItems.SNIPE_AMMO_CRYO);
                        entries.method_45421(ModItems.SNIPE_AMMO_PENETRATOR);
                        entries.method_45421(ModItems.SNIPE_AMMO_DISRUPTOR);
                        entries.method_45421(ModItems.SNIPE_AMMO_PURIFIER);
                        entries.method_45421(ModItems.SNIPE_AMMO_OVERCHARGED);

                        // Third caliber, positions 15 to 21. Its variant order matches the blocks
                        // above, so a given variant sits 7 positions after the same variant of the
                        // previous caliber.
                        entries.method_45421(ModItems.STOLI_AMMO_STANDARD);
                        entries.method_45421(ModItems.STOLI_AMMO_INCENDIARY);
                        entries.method_45421(ModItems.STOLI_AMMO_CRYO);
                        entries.method_45421(ModItems.STOLI_AMMO_PENETRATOR);
                        entries.method_45421(ModItems.STOLI_AMMO_DISRUPTOR);
                        entries.method_45421(ModItems.STOLI_AMMO_PURIFIER);
                        entries.method_45421(ModItems.STOLI_AMMO_OVERCHARGED);

                        // Last caliber, positions 22 to 28. Worked example: HEAVY_AMMO_CRYO is 22
                        // + 2 = 24, just as SHOTBLASTER_AMMO_CRYO is 1 + 2 = 3.
                        entries.method_45421(ModItems.HEAVY_AMMO_STANDARD);
                        entries.method_45421(ModItems.HEAVY_AMMO_INCENDIARY);
                        entries.method_45421(ModItems.HEAVY_AMMO_CRYO);
                        entries.method_45421(ModItems.HEAVY_AMMO_PENETRATOR);
                        entries.method_45421(ModItems.HEAVY_AMMO_DISRUPTOR);
                        entries.method_45421(ModItems.HEAVY_AMMO_PURIFIER);
                        entries.method_45421(ModItems.HEAVY_AMMO_OVERCHARGED);

                    }).method_47324());
    /**
     * Unlike the other four groups, the icon here is the last listed entry, not the first.
     * Reordering the entries does not move the icon.
     */
    public static final class_1761 ETHEREAL_BLASTER_PARTS = class_2378.method_10230(class_7923.field_44687, class_2960.method_60655("eb2", "ethereal_blasters_parts"),
            FabricItemGroup.builder().method_47320(() -> new class_1799(ModItems.RS_11_PULSIMETER_GUIDE_RAILS)).method_47321(class_2561.method_43471("itemgroup.eb2.ethereal_blasters_parts"))
                    .method_47317((displayContext, entries) -> {
                        // Shared snipe and shotblaster parts come first, each body before its
                        // barrel, then the two stoli parts.
                        entries.method_45421(ModItems.SNIPE_GRADE_BODY);
                        entries.method_45421(ModItems.SNIPE_BARREL);
                        entries.method_45421(ModItems.SHOTBLASTER_GRADE_BODY);
                        entries.method_45421(ModItems.SHOTBLASTER_BARREL);
                        entries.method_45421(ModItems.STOLI_GRIP);
                        entries.method_45421(ModItems.STOLI_BARREL_ASSEMBLY);

                        // Parts for the two named weapons, each with its body first. These ten
                        // entries are all the group lists.
                        entries.method_45421(ModItems.DMND_246_BODY);
                        entries.method_45421(ModItems.DMND_246_BARREL);
                        entries.method_45421(ModItems.RS_11_PULSIMETER_BODY);
                        entries.method_45421(ModItems.RS_11_PULSIMETER_GUIDE_RAILS);

                    }).method_47324());
    /**
     * The body only logs. Calling it is what forces this class to initialize, and that runs the
     * static field initializers that do the registrations above.
     */
    public static void registerItemGroups() {
        // Both operands are string literals, so the message is a single compile-time constant. A
        // second call only logs again, because static initialization, and with it each
        // registration, runs once per class loader.
        EB2.LOGGER.info("Registering Item Groups for " + "eb2");
    }
}
