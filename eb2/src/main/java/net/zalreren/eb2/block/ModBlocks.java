/*
 * Declares each block of the mod as a static constant and registers it, usually together with a
 * matching item, under the "eb2" namespace while the class is initialized. Most constants go
 * through registerBlock, which registers a plain class_1747 item and then the block under the same
 * identifier. The fireproof, accumulator, autohammer and forging-station-extension constants take
 * other paths. The registrations are field initializers, so they run in declaration order the
 * first time the class is touched: calling registerModBlocks triggers them first and then attaches
 * the creative-tab listeners that list the results.
 */
package net.zalreren.eb2.block;

import net.zalreren.eb2.EB2;
import net.zalreren.eb2.block.custom.BuddingQuartzBlock;
import net.zalreren.eb2.block.custom.EtherealAutoHammerBlock;
import net.zalreren.eb2.block.custom.ForgingStationExtensionBlock;
import net.zalreren.eb2.block.custom.LargeQuartzBudBlock;
import net.zalreren.eb2.block.custom.MediumQuartzBudBlock;
import net.zalreren.eb2.block.custom.PhotonicResonanceReactorBlock;
import net.zalreren.eb2.block.custom.ResoniteAccumulatorBlock;
import net.zalreren.eb2.block.custom.ResoniteComparatorBlock;
import net.zalreren.eb2.block.custom.ResoniteSwitchBlock;
import net.zalreren.eb2.block.custom.SmallQuartzBudBlock;
import net.zalreren.eb2.energy.ResonanceReactorTier;
import net.zalreren.eb2.energy.ResoniteAccumulatorTier;
import net.zalreren.eb2.item.EtherealAutoHammerBlockItem;
import net.zalreren.eb2.item.custom.ResoniteAccumulatorBlockItem;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2431;
import net.minecraft.class_2498;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_6019;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

/**
 * The class has only static members and is abstract, so it is never instantiated; loading it is
 * what performs every registration below.
 */
public abstract class ModBlocks {
    /**
     * This is the only block routed through registerFireproofBlock, so only its item gets
     * method_24359 in its settings. It also uses the two-argument method_9629 (32.0 and 1400.0)
     * instead of the one-argument method_9632 used by the rest, and its luminance lambda returns a
     * constant 4 for every state.
     */
    public static final class_2248 ETHEREAL_DEBRIS = registerFireproofBlock("ethereal_debris", new class_2248(class_4970.class_2251.method_9637().method_9629(32.0F, 1400.0F).method_29292().method_9631((state) -> 4).method_9626(class_2498.field_27197)));
    /**
     * class_2431 receives an int range built by method_35017 (1 to 3 here, 2 to 5 for the
     * deepslate variant below) alongside the usual settings, and the deepslate variant also raises
     * method_9632 from 2.5 to 3.0.
     */
    public static final class_2248 CORESTONE_ORE = registerBlock("corestone_ore", new class_2431(class_6019.method_35017(1, 3), class_4970.class_2251.method_9637().method_9632(2.5F).method_29292().method_9631((state) -> 2).method_9626(class_2498.field_11544)));
    public static final class_2248 DEEPSLATE_CORESTONE_ORE = registerBlock("deepslate_corestone_ore", new class_2431(class_6019.method_35017(2, 5), class_4970.class_2251.method_9637().method_9632(3.0F).method_29292().method_9631((state) -> 2).method_9626(class_2498.field_29033)));
    public static final class_2248 CORESTONE_BLOCK = registerBlock("corestone_block", new class_2248(class_4970.class_2251.method_9637().method_9632(4.0F).method_29292().method_9626(class_2498.field_11544)));

    public static final class_2248 QUARTZ_BLOCK = registerBlock("quartz_block", new class_2248(class_4970.class_2251.method_9637().method_9632(3.0F).method_29292().method_9626(class_2498.field_27197)));
    /**
     * Only BUDDING_QUARTZ_BLOCK and the small, medium and large buds call method_9640().
     * QUARTZ_CLUSTER_BLOCK leaves it out.
     */
    public static final class_2248 BUDDING_QUARTZ_BLOCK = registerBlock("budding_quartz_block", new BuddingQuartzBlock(class_4970.class_2251.method_9637().method_9632(3.0F).method_29292().method_9640().method_9626(class_2498.field_27197)));
    /**
     * The growth stages step method_9632 from 2.4 to 2.6 to 2.8 and the light lambda from 2 to 3
     * to 4, and the cluster below continues at 3.0 and 5. Each stage also gets its own class_2498
     * sound field.
     */
    public static final class_2248 SMALL_QUARTZ_BUD = registerBlock("small_quartz_bud", new SmallQuartzBudBlock(class_4970.class_2251.method_9637().method_9632(2.4F).method_22488().method_29292().method_9640().method_9626(class_2498.field_27199).method_9631((state) -> 2)));
    public static final class_2248 MEDIUM_QUARTZ_BUD = registerBlock("medium_quartz_bud", new MediumQuartzBudBlock(class_4970.class_2251.method_9637().method_9632(2.6F).method_22488().method_29292().method_9640().method_9626(class_2498.field_27200).method_9631((state) -> 3)));
    public static final class_2248 LARGE_QUARTZ_BUD = registerBlock("large_quartz_bud", new LargeQuartzBudBlock(class_4970.class_2251.method_9637().method_9632(2.8F).method_22488().method_29292().method_9640().method_9626(class_2498.field_27201).method_9631((state) -> 4)));
    public static final class_2248 QUARTZ_CLUSTER_BLOCK = registerBlock("quartz_cluster_block", new QuartzClusterBlock(class_4970.class_2251.method_9637().method_9632(3.0F).method_22488().method_29292().method_9626(class_2498.field_27198).method_9631((state) -> 5)));

    public static final class_2248 ETHERION_BLOCK = registerBlock("etherion_block", new class_2248(class_4970.class_2251.method_9637().method_9632(2.5F).method_29292().method_9626(class_2498.field_11533)));
    public static final class_2248 ARCANITE_BLOCK = registerBlock("arcanite_block", new class_2248(class_4970.class_2251.method_9637().method_9632(2.6F).method_29292().method_9626(class_2498.field_11533)));
    public static final class_2248 ULTRINIUM_BLOCK = registerBlock("ultrinium_block", new class_2248(class_4970.class_2251.method_9637().method_9632(2.7F).method_29292().method_9626(class_2498.field_11533)));

    public static final class_2248 CORESTONE_DUST_SACK = registerBlock("corestone_dust_sack", new class_2248(class_4970.class_2251.method_9637().method_9632(0.5F).method_29292().method_9626(class_2498.field_11526)));
    public static final class_2248 ARCAN_SACK = registerBlock("arcan_sack", new class_2248(class_4970.class_2251.method_9637().method_9632(0.6F).method_29292().method_9626(class_2498.field_11548)));
    public static final class_2248 RESONITE_SACK = registerBlock("resonite_sack", new class_2248(class_4970.class_2251.method_9637().method_9632(0.6F).method_29292().method_9626(class_2498.field_11543)));

    /**
     * These two machines, like the autohammer, forging station and reactors further down, add
     * method_22488 to their settings.
     */
    public static final class_2248 ELEMENTAL_INFUSER = registerBlock("elemental_infuser", new ElementalInfuserBlock(class_4970.class_2251.method_9637().method_9632(2.0F).method_29292().method_22488().method_9626(class_2498.field_11544)));
    public static final class_2248 ETHEREAL_CHARGING_STATION = registerBlock("ethereal_charging_station", new EtherealChargingStationBlock(class_4970.class_2251.method_9637().method_9632(2.0F).method_29292().method_22488().method_9626(class_2498.field_11544)));

    /**
     * Registered directly instead of through registerBlock because it gets its own item class
     * below. Its light depends on block state: 10 while the LIT property is true and 0 otherwise.
     */
    public static final class_2248 ETHEREAL_AUTOHAMMER = class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("eb2", "ethereal_autohammer"),
            new EtherealAutoHammerBlock(class_4970.class_2251.method_9637().method_9632(2.0F).method_29292().method_22488()
                    .method_9631((state) -> (state.method_11654(EtherealAutoHammerBlock.LIT)) ? 10 : 0).method_9626(class_2498.field_11533)));

    /**
     * Uses the same "eb2:ethereal_autohammer" identifier as the block, but in field_41178 rather
     * than field_41175. It must stay below ETHEREAL_AUTOHAMMER, because static fields initialize
     * in source order and the item constructor needs the already-built block.
     */
    public static final class_1792 ETHEREAL_AUTOHAMMER_ITEM = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("eb2", "ethereal_autohammer"),
            new EtherealAutoHammerBlockItem(ETHEREAL_AUTOHAMMER, new class_1792.class_1793()));

    public static final class_2248 FORGING_STATION = registerBlock("forging_station", new ForgingStationBlock(class_4970.class_2251.method_9637().method_9632(1.0F).method_22488().method_9626(class_2498.field_11547)));
    /**
     * Registered only in field_41175 with no item at all, so it has no class_1747 form and appears
     * in none of the tab listeners in registerModBlocks. Its settings add method_42327 and
     * method_45477, which no other block here uses.
     */
    public static final class_2248 FORGING_STATION_EXTENSION = class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("eb2", "forging_station_extension"),
            new ForgingStationExtensionBlock(class_4970.class_2251.method_9637().method_9632(1.0F).method_22488().method_42327().method_45477().method_9626(class_2498.field_11547)));

    /**
     * This is the only block in the class whose settings carry no method_9626 sound call.
     */
    public static final class_2248 RESONITE_SWITCH = registerBlock("resonite_switch", new ResoniteSwitchBlock(class_4970.class_2251.method_9637().method_9632(1.5F).method_29292().method_22488()));
    /**
     * Light follows the POWERED property, giving 8 while it is true and 0 otherwise.
     */
    public static final class_2248 RESONITE_COMPARATOR = registerBlock("resonite_comparator", new ResoniteComparatorBlock(class_4970.class_2251.method_9637().method_9632(0.5F).method_22488().method_9631((state) -> (state.method_11654(ResoniteComparatorBlock.POWERED)) ? 8 : 0).method_9626(class_2498.field_11533)));

    /**
     * The three accumulators share one block class and differ only in the ResoniteAccumulatorTier
     * passed in and a method_9632 value of 3.0, 4.0 or 5.0. Each one gets its item from
     * registerAccumulator rather than from registerBlock.
     */
    public static final class_2248 ETHERION_RESONITE_ACCUMULATOR = registerAccumulator("etherion_resonite_accumulator",
            new ResoniteAccumulatorBlock(ResoniteAccumulatorTier.ETHERION,
                    class_4970.class_2251.method_9637().method_9632(3.0F).method_29292().method_9626(class_2498.field_11533)));
    public static final class_2248 ARCANITE_RESONITE_ACCUMULATOR = registerAccumulator("arcanite_resonite_accumulator",
            new ResoniteAccumulatorBlock(ResoniteAccumulatorTier.ARCANITE,
                    class_4970.class_2251.method_9637().method_9632(4.0F).method_29292().method_9626(class_2498.field_11533)));
    public static final class_2248 ULTRINIUM_RESONITE_ACCUMULATOR = registerAccumulator("ultrinium_resonite_accumulator",
            new ResoniteAccumulatorBlock(ResoniteAccumulatorTier.ULTRINIUM,
                    class_4970.class_2251.method_9637().method_9632(5.0F).method_29292().method_9626(class_2498.field_11533)));

    /**
     * Same tier-plus-strength pattern as the accumulators (3.0, 4.0, 5.0), but these take the
     * standard registerBlock item. Light is 10 while ACTIVE is true, else 0.
     */
    public static final class_2248 ETHERION_PHOTONIC_REACTOR = registerBlock("etherion_photonic_reactor",
            new PhotonicResonanceReactorBlock(ResonanceReactorTier.ETHERION,
                    class_4970.class_2251.method_9637().method_9632(3.0F).method_29292()
                            .method_22488().method_9631((state) -> (state.method_11654(PhotonicResonanceReactorBlock.ACTIVE)) ? 10 : 0)
                            .method_9626(class_2498.field_11533)));
    public static final class_2248 ARCANITE_PHOTONIC_REACTOR = registerBlock("arcanite_photonic_reactor",
            new PhotonicResonanceReactorBlock(ResonanceReactorTier.ARCANITE,
                    class_4970.class_2251.method_9637().method_9632(4.0F).method_29292()
                            .method_22488().method_9631((state) -> (state.method_11654(PhotonicResonanceReactorBlock.ACTIVE)) ? 10 : 0)
                            .method_9626(class_2498.field_11533)));
    public static final class_2248 ULTRINIUM_PHOTONIC_REACTOR = registerBlock("ultrinium_photonic_reactor",
            new PhotonicResonanceReactorBlock(ResonanceReactorTier.ULTRINIUM,
                    class_4970.class_2251.method_9637().method_9632(5.0F).method_29292()
                            .method_22488().method_9631((state) -> (state.method_11654(PhotonicResonanceReactorBlock.ACTIVE)) ? 10 : 0)
                            .method_9626(class_2498.field_11533)));

    /**
     * Registers the class_1747 item first and then the block, both under "eb2:" plus the given
     * name. It returns what method_10230 returns, so the caller's constant holds the registered
     * block.
     */
    static class_2248 registerBlock(String name, class_2248 block) {
        registerBlockItem(name, block);
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("eb2", name), block);
    }

    /**
     * Identical to registerBlock except that the item's settings pass through method_24359 by way
     * of registerFireproofBlockItem.
     */
    static class_2248 registerFireproofBlock(String name, class_2248 block) {
        registerFireproofBlockItem(name, block);
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("eb2", name), block);
    }

    /**
     * Unlike registerBlock, this registers the block before the item and builds the identifier
     * once for both calls. It also makes the item a ResoniteAccumulatorBlockItem whose settings
     * apply method_7889(1), instead of a plain class_1747.
     */
    private static class_2248 registerAccumulator(String name, ResoniteAccumulatorBlock block) {
        class_2960 id = class_2960.method_60655("eb2", name);
        class_2248 registeredBlock = class_2378.method_10230(class_7923.field_41175, id, block);
        class_2378.method_10230(class_7923.field_41178, id,
                new ResoniteAccumulatorBlockItem(block, new class_1792.class_1793().method_7889(1)));
        // Returns the result of the block registration, not the item one, so the accumulator
        // constants hold blocks.
        return registeredBlock;
    }

    /**
     * Wraps the block in a class_1747 with default class_1793 settings. Nothing is returned
     * because callers keep the block reference themselves.
     */
    public static void registerBlockItem(String name, class_2248 block) {
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("eb2", name), new class_1747(block, new class_1792.class_1793()));
    }

    /**
     * Same as registerBlockItem, except that method_24359 is applied to the item settings.
     */
    public static void registerFireproofBlockItem(String name, class_2248 block) {
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("eb2", name), new class_1747(block, new class_1792.class_1793().method_24359()));
    }

    /**
     * Calling this static method initializes the class first, so every block above is already
     * registered before the log line runs. Each call registers four more tab listeners, so a
     * second call would list every entry twice; call it once.
     */
    public static void registerModBlocks() {
        EB2.LOGGER.info("Registering Mod Blocks for " + "eb2");
        // Each listener appends entries in the order written, here the storage blocks and sacks
        // for the class_7706.field_40195 tab. Blocks are passed directly, which relies on each of
        // them having an item registered beside it.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40195).register((entries) -> {
            entries.method_45421(ETHERION_BLOCK);
            entries.method_45421(ARCANITE_BLOCK);
            entries.method_45421(ULTRINIUM_BLOCK);
            entries.method_45421(CORESTONE_BLOCK);
            entries.method_45421(CORESTONE_DUST_SACK);
            entries.method_45421(ARCAN_SACK);
            entries.method_45421(RESONITE_SACK);
        });
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register((entries) -> {
            entries.method_45421(ELEMENTAL_INFUSER);
            entries.method_45421(ETHEREAL_CHARGING_STATION);
            // The autohammer is listed by its item constant, since that item comes from its own
            // registration rather than from a helper.
            entries.method_45421(ETHEREAL_AUTOHAMMER_ITEM);
            entries.method_45421(FORGING_STATION);
        });
        // Debris, ores and the quartz blocks go to class_7706.field_40743, with the growth stages
        // listed small, medium, large, then cluster.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40743).register((entries) -> {
            entries.method_45421(ETHEREAL_DEBRIS);
            entries.method_45421(CORESTONE_ORE);
            entries.method_45421(DEEPSLATE_CORESTONE_ORE);
            entries.method_45421(BUDDING_QUARTZ_BLOCK);
            entries.method_45421(QUARTZ_BLOCK);
            entries.method_45421(SMALL_QUARTZ_BUD);
            entries.method_45421(MEDIUM_QUARTZ_BUD);
            entries.method_45421(LARGE_QUARTZ_BUD);
            entries.method_45421(QUARTZ_CLUSTER_BLOCK);
        });
        // The switch and comparator come first, then accumulators and reactors each in tier order
        // ETHERION, ARCANITE, ULTRINIUM. FORGING_STATION_EXTENSION is absent from all four lists.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40198).register((entries) -> {
            entries.method_45421(RESONITE_SWITCH);
            entries.method_45421(RESONITE_COMPARATOR);
            entries.method_45421(ETHERION_RESONITE_ACCUMULATOR);
            entries.method_45421(ARCANITE_RESONITE_ACCUMULATOR);
            entries.method_45421(ULTRINIUM_RESONITE_ACCUMULATOR);
            entries.method_45421(ETHERION_PHOTONIC_REACTOR);
            entries.method_45421(ARCANITE_PHOTONIC_REACTOR);
            entries.method_45421(ULTRINIUM_PHOTONIC_REACTOR);
        });
    }
}
