package net.zalreren.eb2.client.epda.database;

import net.zalreren.eb2.block.ModBlocks;
import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

/**
 * Updates material research when an operator smelts or crafts tracked Etherion chain items.
 */
public final class ElythraEtherionResearchHandler {

    private ElythraEtherionResearchHandler() {
        // Empty constructor
    }

    /**
     * Null or empty stacks are ignored. Only the item type matters, not the stack size.
     */
    public static void onCrafted(class_3222 player, class_1799 result) {
        if (player == null || result == null || result.method_7960()) return;
        handleCrafting(player, result.method_7909());
    }

    public static void onSmelted(class_3222 player, class_1799 result) {
        if (player == null || result == null || result.method_7960()) return;
        handleSmelting(player, result.method_7909());
    }

    private static void handleSmelting(class_3222 player, class_1792 item) {
        // Smelting scrap analyzes both debris and scrap at once.
        if (item == ModItems.ETHEREAL_SCRAP) {
            analyze(player, "ethereal_debris");
            analyze(player, "ethereal_scrap");
        }
    }

    private static void handleCrafting(class_3222 player, class_1792 item) {
        // Mastering needs level 2 first, so crafting an ingot before any scrap has been smelted
        // changes nothing.
        if (item == ModItems.ETHERION_INGOT) {
            master(player, "ethereal_debris");
            master(player, "ethereal_scrap");
        }
        // Etherion sheet? Etherion can be analyzed.
        if (item == ModItems.ETHERION_SHEET) {
            analyze(player, "etherion");
        }
        // Etherion Photonic Core? Etherion can be mastered
        if (item == ModItems.ETHERION_PHOTONIC_CORE) {
            // The same craft also analyzes etherion_photonic_core below, so one crafted core can
            // advance two materials.
            master(player, "etherion");
        }
        // Arcanite sheet? Arcanite can be analyzed.
        if (item == ModItems.ARCANITE_SHEET) {
            analyze(player, "arcanite");
        }
        // Arcanite Photonic Core? Arcanite can be mastered.
        if (item == ModItems.ARCANITE_PHOTONIC_CORE) {
            master(player, "arcanite");
        }
        // Ultrinium sheet? Ultrinium can be analyzed.
        if (item == ModItems.ULTRINIUM_SHEET) {
            analyze(player, "ultrinium");
        }
        // Ultrinium Photonic Core? Ultrinium can be mastered.
        if (item == ModItems.ULTRINIUM_PHOTONIC_CORE) {
            master(player, "ultrinium");
        }
        // Corestone Dust? Corestone can be analyzed.
        if (item == ModItems.CORESTONE_DUST) {
            analyze(player, "corestone");
        }
        // Arcan? Corestone can be mastered and Corestone Dust analyzed.
        if (item == ModItems.ARCAN) {
            // Corestone and corestone_dust are separate ids, so the order of these two calls does
            // not matter.
            master(player, "corestone");
            analyze(player, "corestone_dust");
        }
        // Resonite Crystal? Resonite Powder can be analyzed.
        if (item == ModItems.RESONITE_CRYSTAL) {
            analyze(player, "resonite_powder");
        }
        // Ethereal Charging Station? Resonite Crystal can be mastered.
        if (item == ModBlocks.ETHEREAL_CHARGING_STATION.method_8389()) {
            master(player, "resonite_crystal");
        }
        // Photonic cores -> analyzable materials.
        if (item == ModItems.ETHERION_PHOTONIC_CORE)  analyze(player, "etherion_photonic_core");
        if (item == ModItems.ARCANITE_PHOTONIC_CORE)  analyze(player, "arcanite_photonic_core");
        if (item == ModItems.ULTRINIUM_PHOTONIC_CORE) analyze(player, "ultrinium_photonic_core");
        // Other cores -> analyzable materials.
        analyzeCore(player, item, ModItems.PULSAR_CORE,     "pulsar_core");
        analyzeCore(player, item, ModItems.THUNDEROUS_CORE, "thunderous_core");
        analyzeCore(player, item, ModItems.REGAL_CORE,      "regal_core");
        analyzeCore(player, item, ModItems.VERDANT_CORE,    "verdant_core");
        analyzeCore(player, item, ModItems.SHINY_CORE,      "shiny_core");
        analyzeCore(player, item, ModItems.RESONANT_CORE,   "resonant_core");
        analyzeCore(player, item, ModItems.ARMORED_CORE,    "armored_core");
        analyzeCore(player, item, ModItems.STENTORIAN_CORE, "stentorian_core");
    }

    /**
     * Same check as the photonic core lines above: it advances only when the crafted item matches.
     */
    private static void analyzeCore(class_3222 player, class_1792 crafted, class_1792 required, String materialId) {
        if (crafted != required) return;
        analyze(player, materialId);
    }

    private static void analyze(class_3222 player, String materialId) {
        // Analysis advances only from discovered (1) to analyzed (2). Undiscovered materials stay
        // put, and no stage is skipped. The setter may still refuse when the device cannot
        // operate, and that result is not checked.
        if (ElythraMaterialResearchManager.getResearchLevel(player, materialId) != 1) return;
        ElythraMaterialResearchManager.setResearchLevel(player, materialId, 2);
    }

    /**
     * Mastery advances only from analyzed (2) to mastered (3), so each craft awards exactly 3
     * points when it succeeds.
     */
    private static void master(class_3222 player, String materialId) {
        if (ElythraMaterialResearchManager.getResearchLevel(player, materialId) != 2) return;
        ElythraMaterialResearchManager.setResearchLevel(player, materialId, 3);
    }
}
