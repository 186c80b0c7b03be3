/*
 * Defines the mod's blocks as static constants. Each one is built from a settings chain and passed
 * through registerBlock, which registers a matching block item and then the block, both under the
 * "eb2" namespace with the same name. Because this happens in static initializers, registration
 * runs in field order the first time the class is touched. registerModBlocks then adds the blocks
 * to a creative inventory tab through a Fabric item group event.
 */
package net.zalreren.eb2.block;

import net.zalreren.eb2.EB2;
import net.zalreren.eb2.block.custom.BuddingQuartzBlock;
import net.zalreren.eb2.block.custom.LargeQuartzBudBlock;
import net.zalreren.eb2.block.custom.MediumQuartzBudBlock;
import net.zalreren.eb2.block.custom.SmallQuartzBudBlock;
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
 * Holds only static members and is abstract, so it works as a namespace and is never instantiated;
 * all registration happens in its static initializer.
 */
public abstract class ModBlocks {
    //Block registration
    public static final class_2248 ETHEREAL_DEBRIS = registerBlock("ethereal_debris", new class_2248(class_4970.class_2251.method_9637().method_9632(4f).method_29292().method_9631(state -> 4).method_9626(class_2498.field_27197)));
    /**
     * Looks up the block item that registerBlock just created for ETHEREAL_DEBRIS under the same
     * id rather than registering one. It finds that item only because static fields initialize in
     * textual order, so moving this field above ETHEREAL_DEBRIS would run the lookup before the
     * item exists.
     */
    public static final class_1792 ETHEREAL_DEBRIS_ITEM = class_7923.field_41178.method_10223(class_2960.method_60655("eb2", "ethereal_debris"));
    /**
     * The range 1 to 3 is passed to class_2431 together with the settings. The deepslate variant
     * below uses 2 to 5 and raises strength from 2.5 to 3.0.
     */
    public static final class_2248 CORESTONE_ORE = registerBlock("corestone_ore", new class_2431(class_6019.method_35017(1, 3), class_4970.class_2251.method_9637().method_9632(2.5f).method_29292().method_9631(state -> 2).method_9626(class_2498.field_11544)));
    public static final class_2248 DEEPSLATE_CORESTONE_ORE = registerBlock("deepslate_corestone_ore", new class_2431(class_6019.method_35017(2, 5), class_4970.class_2251.method_9637().method_9632(3.0f).method_29292().method_9631(state -> 2).method_9626(class_2498.field_29033)));
    public static final class_2248 CORESTONE_BLOCK = registerBlock("corestone_block", new class_2248(class_4970.class_2251.method_9637().method_9632(4f).method_29292().method_9626(class_2498.field_11544)));
    public static final class_2248 QUARTZ_BLOCK = registerBlock("quartz_block", new class_2248(class_4970.class_2251.method_9637().method_9632(3f).method_29292().method_9626(class_2498.field_27197)));
    /**
     * Unlike the plain quartz block, the budding block adds method_9640 to its settings. The three
     * buds also carry it, but the cluster block does not.
     */
    public static final class_2248 BUDDING_QUARTZ_BLOCK = registerBlock("budding_quartz_block", new BuddingQuartzBlock(class_4970.class_2251.method_9637().method_9632(3f).method_29292().method_9640().method_9626(class_2498.field_27197)));
    /**
     * The buds step up by stage, with strength rising 0.2 and the constant returned by the
     * per-state lambda rising by one, from 2.4 and 2 to 2.8 and 4. The cluster block ends at 3f
     * and 5.
     */
    public static final class_2248 SMALL_QUARTZ_BUD = registerBlock("small_quartz_bud", new SmallQuartzBudBlock(class_4970.class_2251.method_9637().method_9632(2.4f).method_22488().method_29292().method_9640().method_9626(class_2498.field_27199).method_9631(state -> 2)));
    public static final class_2248 MEDIUM_QUARTZ_BUD = registerBlock("medium_quartz_bud", new MediumQuartzBudBlock(class_4970.class_2251.method_9637().method_9632(2.6f).method_22488().method_29292().method_9640().method_9626(class_2498.field_27200).method_9631(state -> 3)));
    public static final class_2248 LARGE_QUARTZ_BUD = registerBlock("large_quartz_bud", new LargeQuartzBudBlock(class_4970.class_2251.method_9637().method_9632(2.8f).method_22488().method_29292().method_9640().method_9626(class_2498.field_27201).method_9631(state -> 4)));
    /**
     * QuartzClusterBlock lives in this package, so it needs no import, unlike the bud classes.
     */
    public static final class_2248 QUARTZ_CLUSTER_BLOCK = registerBlock("quartz_cluster_block", new QuartzClusterBlock(class_4970.class_2251.method_9637().method_9632(3f).method_22488().method_29292().method_9626(class_2498.field_27198).method_9631(state -> 5)));

    public static final class_2248 ETHERION_BLOCK = registerBlock("etherion_block", new class_2248(class_4970.class_2251.method_9637().method_9632(2.5f).method_29292().method_9626(class_2498.field_11533)));
    public static final class_2248 ARCANITE_BLOCK = registerBlock("arcanite_block", new class_2248(class_4970.class_2251.method_9637().method_9632(2.6f).method_29292().method_9626(class_2498.field_11533)));
    public static final class_2248 ULTRINIUM_BLOCK = registerBlock("ultrinium_block", new class_2248(class_4970.class_2251.method_9637().method_9632(2.7f).method_29292().method_9626(class_2498.field_11533)));

    /**
     * The two sacks are the weakest blocks here, at 0.5 and 0.6 strength.
     */
    public static final class_2248 CORESTONE_DUST_SACK = registerBlock("corestone_dust_sack", new class_2248(class_4970.class_2251.method_9637().method_9632(0.5f).method_29292().method_9626(class_2498.field_11526)));//ToDO: change to sound of sack
    public static final class_2248 ARCAN_SACK = registerBlock("arcan_sack", new class_2248(class_4970.class_2251.method_9637().method_9632(0.6f).method_29292().method_9626(class_2498.field_11548)));//ToDO: change to sound of sack

    /**
     * The three machine blocks share method_22488 with the buds and the cluster, and each uses its
     * own block class from this package.
     */
    public static final class_2248 ELEMENTAL_INFUSER = registerBlock("elemental_infuser", new ElementalInfuserBlock(class_4970.class_2251.method_9637().method_9632(2.0f).method_29292().method_22488().method_9626(class_2498.field_11544)));

    public static final class_2248 ETHEREAL_CHARGING_STATION = registerBlock("ethereal_charging_station", new EtherealChargingStationBlock(class_4970.class_2251.method_9637().method_9632(2.0f).method_29292().method_22488().method_9626(class_2498.field_11544)));

    public static final class_2248 FORGING_STATION = registerBlock("forging_station", new ForgingStationBlock(class_4970.class_2251.method_9637().method_9632(1.0f).method_29292().method_22488().method_9626(class_2498.field_11547)));





    /**
     * Every constant above is built through this helper. It registers the block item first and
     * then the block, both with id eb2:name, and returns the registered block so each field can be
     * assigned straight from the call. The item wraps the block object before that block itself is
     * registered.
     */
    static class_2248 registerBlock(String name, class_2248 block) {
        registerBlockItem(name, block);
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("eb2", name), block);
    }

    /**
     * Wraps the block in a block item with default item settings and registers it under eb2:name.
     */
    public static void registerBlockItem(String name, class_2248 block) {
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("eb2", name), new class_1747(block, new class_1792.class_1793()));
    }

    /**
     * Calling this static method first triggers class initialization, so every block and item
     * above is registered before the log line prints. The method itself only logs and installs the
     * tab listener, and each call adds another listener that would add all the entries again.
     */
    public static void registerModBlocks() {
        EB2.LOGGER.info("Registering Mod Blocks for eb2");

        // The lambda runs later, when the tab's contents are built, not at this call. Entries
        // appear in the order of these calls, which differs from field order, since the three
        // metal blocks come before the ores.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40195).register(entries -> {
            entries.method_45421(ETHEREAL_DEBRIS);//ToDo: not Natural, see storage
            entries.method_45421(ETHERION_BLOCK);
            entries.method_45421(ARCANITE_BLOCK);
            entries.method_45421(ULTRINIUM_BLOCK);
            entries.method_45421(CORESTONE_ORE);
            entries.method_45421(DEEPSLATE_CORESTONE_ORE);
            entries.method_45421(CORESTONE_BLOCK);
            entries.method_45421(BUDDING_QUARTZ_BLOCK);
            entries.method_45421(SMALL_QUARTZ_BUD);
            entries.method_45421(MEDIUM_QUARTZ_BUD);
            entries.method_45421(LARGE_QUARTZ_BUD);
            entries.method_45421(QUARTZ_BLOCK);
            entries.method_45421(QUARTZ_CLUSTER_BLOCK);
            entries.method_45421(CORESTONE_DUST_SACK);//ToDo: not Natural, see storage
            entries.method_45421(ARCAN_SACK);//ToDo: not Natural, see storage
            entries.method_45421(ELEMENTAL_INFUSER);//ToDo: not Natural, see machines
            entries.method_45421(ETHEREAL_CHARGING_STATION);
            entries.method_45421(FORGING_STATION);
        });
    }
}
