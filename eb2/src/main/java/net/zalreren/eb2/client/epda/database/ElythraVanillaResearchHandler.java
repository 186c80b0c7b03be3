/*
 * Raises per-player material research levels when a crafted or smelted result matches fixed item
 * constants. onCrafted and onSmelted both pass through processAction, which drops null results and
 * results whose method_7960 is true, then sends the item to the crafting or smelting checks. Each
 * match calls advanceToAnalyzed or advanceToMastered. These read the level from
 * ElythraMaterialResearchManager and write the next one only when the current level is exactly one
 * below, so a material moves 1 to 2 to 3 one step per match and never skips or goes back.
 */
package net.zalreren.eb2.client.epda.database;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;

/**
 * Maps vanilla crafting and smelting results onto material research progress.
 * Only items the player crafts or smelts advance research.
 */
public final class ElythraVanillaResearchHandler {

    private ElythraVanillaResearchHandler() {
    }

    public enum ResearchAction {
        CRAFTING,
        SMELTING
    }

    public static void onCrafted(class_3222 player, class_1799 result) {
        processAction(player, result, ResearchAction.CRAFTING);
    }

    public static void onSmelted(class_3222 player, class_1799 result) {
        processAction(player, result, ResearchAction.SMELTING);
    }

    private static void processAction(
            class_3222 player,
            class_1799 result,
            ResearchAction action
    ) {
        // A null player or result, or a stack whose method_7960 is true, returns before any
        // research lookup, so neither handler ever receives a missing item.
        if (player == null || result == null || result.method_7960()) {
            return;
        }

        class_1792 item = result.method_7909();

        switch (action) {
            case CRAFTING -> handleCrafting(player, item);
            case SMELTING -> handleSmelting(player, item);
        }
    }

    /**
     * Every check here calls advanceToAnalyzed, so smelting can only reach the analyzed step and
     * mastery of these materials comes from crafting.
     */
    private static void handleSmelting(class_3222 player, class_1792 item) {
        if (item == class_1802.field_27022) {
            advanceToAnalyzed(player, "copper");
        }

        if (item == class_1802.field_8620) {
            advanceToAnalyzed(player, "iron");
        }

        if (item == class_1802.field_8695) {
            advanceToAnalyzed(player, "gold");
        }

        if (item == class_1802.field_22021) {
            advanceToAnalyzed(player, "ancient_debris");
        }
    }

    /**
     * The checks are independent ifs rather than else-if, so one item can touch two materials:
     * field_8857 masters redstone and analyzes nether_quartz, and field_27070 masters copper and
     * analyzes amethyst. No item appears under both steps of the same material, so one craft
     * raises any material by one level at most.
     */
    private static void handleCrafting(class_3222 player, class_1792 item) {
        if (item == class_1802.field_8810) {
            advanceToAnalyzed(player, "coal");
        }

        if (item == class_1802.field_17346) {
            advanceToMastered(player, "coal");
        }

        if (item == class_1802.field_27051) {
            advanceToAnalyzed(player, "copper");
        }

        if (item == class_1802.field_27070) {
            advanceToMastered(player, "copper");
        }

        if (item == class_1802.field_8403
                || item == class_1802.field_8371
                || item == class_1802.field_8523) {
            advanceToAnalyzed(player, "iron");
        }

        if (item == class_1802.field_8782) {
            advanceToMastered(player, "iron");
        }

        if (item == class_1802.field_8463) {
            advanceToAnalyzed(player, "gold");
        }

        if (item == class_1802.field_8848) {
            advanceToMastered(player, "gold");
        }

        if (item == class_1802.field_8619) {
            advanceToAnalyzed(player, "redstone");
        }

        if (item == class_1802.field_8857) {
            advanceToMastered(player, "redstone");
        }

        if (item == class_1802.field_8377
                || item == class_1802.field_8802
                || item == class_1802.field_8058) {
            advanceToAnalyzed(player, "diamond");
        }

        if (item == class_1802.field_8857) {
            advanceToAnalyzed(player, "nether_quartz");
        }

        if (item == class_1802.field_8566) {
            advanceToMastered(player, "nether_quartz");
        }

        if (item == class_1802.field_22020) {
            advanceToMastered(player, "ancient_debris");
        }

        if (item == class_1802.field_27070) {
            advanceToAnalyzed(player, "amethyst");
        }

        if (item == class_1802.field_27019) {
            advanceToMastered(player, "amethyst");
        }

        if (item == class_1802.field_8657) {
            advanceToAnalyzed(player, "obsidian");
        }

        if (item == class_1802.field_8466) {
            advanceToMastered(player, "obsidian");
        }
    }

    // Level 1 (observed) -> level 2 (analyzed)
    private static void advanceToAnalyzed(
            class_3222 player,
            String materialId
    ) {
        int level = ElythraMaterialResearchManager.getResearchLevel(player, materialId);

        // Only level 1 moves: a material at 0 stays where it is, and one already at 2 or 3 is left
        // alone, so repeated crafts cannot overwrite progress.
        if (level != 1) {
            return;
        }

        ElythraMaterialResearchManager.setResearchLevel(
                player,
                materialId,
                2
        );
    }

    // Level 2 (analyzed) -> level 3 (mastered)
    private static void advanceToMastered(
            class_3222 player,
            String materialId
    ) {
        int level = ElythraMaterialResearchManager.getResearchLevel(player, materialId);

        // This needs exactly 2, so crafting a mastery item while still at level 1 does nothing.
        // For example, iron at level 1 needs one of the three analyzed items before field_8782
        // counts.
        if (level != 2) {
            return;
        }

        ElythraMaterialResearchManager.setResearchLevel(
                player,
                materialId,
                3
        );
    }
}
