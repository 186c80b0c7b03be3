/*
 * Checks one player each tick, when the device can operate, for two signals of a discovery:
 * command tags that begin with the archive prefix, and certain vanilla items in the inventory.
 * Both paths keep only ids the registry knows and pass them to
 * ElythraMaterialResearchManager.discoverMaterial. That call is repeated on every tick for as long
 * as the tag or item is present, not only the first time.
 */
package net.zalreren.eb2.client.epda.database;

import java.util.HashSet;
import java.util.Set;

import net.zalreren.eb2.client.epda.initialization.ElythraInitializationServer;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;

public final class ElythraResearchDiscoveryHandler {
	/**
	 * The material id is the rest of the tag, so "eb2.archive.unlocked.arcanite" yields
	 * "arcanite".
	 */
	private static final String ARCHIVE_UNLOCKED_PREFIX =
			"eb2.archive.unlocked.";

	private ElythraResearchDiscoveryHandler() {
	}

	public static void tick(class_3222 player) {
		if (player == null) {
			return;
		}

		if (!ElythraInitializationServer.canOperate(player)) {
			return;
		}

		synchronizeArchiveDiscoveries(player);

		checkVanillaMaterials(player);
	}

	private static void synchronizeArchiveDiscoveries(class_3222 player) {
		// The tags are copied into a new set, so the loop does not walk the player's live tag
		// collection while discoveries are made.
		Set<String> tags =
				new HashSet<>(player.method_5752());

		for (String tag : tags) {
			if (!tag.startsWith(
					ARCHIVE_UNLOCKED_PREFIX
			)) {
				continue;
			}

			String materialId =
					tag.substring(
							ARCHIVE_UNLOCKED_PREFIX.length()
					);

			if (!ElythraMaterialResearchRegistry.contains(
					materialId
			)) {
				continue;
			}

			ElythraMaterialResearchManager.discoverMaterial(
					player,
					materialId
			);
		}
	}

	private static void checkVanillaMaterials(class_3222 player) {
		// Walks every slot index the inventory reports and skips empty stacks.
		for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
			class_1799 stack = player.method_31548().method_5438(slot);

			if (stack.method_7960()) {
				continue;
			}

			class_1792 item = stack.method_7909();

			// Each stack is compared with every pair below, and several items lead to one id, such
			// as an ore item and its ingot.
			discoverVanilla(player, item, class_1802.field_8713, "coal");
			discoverVanilla(player, item, class_1802.field_8665, "coal"); // Charcoal counts as coal
			discoverVanilla(player, item, class_1802.field_33401, "copper");
			discoverVanilla(player, item, class_1802.field_27022, "copper"); // Copper ingot
			discoverVanilla(player, item, class_1802.field_33400, "iron");
			discoverVanilla(player, item, class_1802.field_8620, "iron"); // Iron ingot
			discoverVanilla(player, item, class_1802.field_33402, "gold");
			discoverVanilla(player, item, class_1802.field_8695, "gold"); // Gold ingot
			discoverVanilla(player, item, class_1802.field_8725, "redstone");
			discoverVanilla(player, item, class_1802.field_8759, "lapis");
			discoverVanilla(player, item, class_1802.field_8477, "diamond");
			discoverVanilla(player, item, class_1802.field_8687, "emerald");
			discoverVanilla(player, item, class_1802.field_8155, "nether_quartz");
			discoverVanilla(player, item, class_1802.field_22019, "ancient_debris");
			discoverVanilla(player, item, class_1802.field_22021, "ancient_debris"); // Netherite scrap
			discoverVanilla(player, item, class_1802.field_27063, "amethyst");
			discoverVanilla(player, item, class_1802.field_8281, "obsidian");
		}
	}

	private static void discoverVanilla(
			class_3222 player,
			class_1792 obtained,
			class_1792 required,
			String materialId
	) {
		// Items are compared by identity, so only the exact item instance matches.
		if (obtained != required) {
			return;
		}

		if (!ElythraMaterialResearchRegistry.contains(materialId)) {
			return;
		}

		ElythraMaterialResearchManager.discoverMaterial(
				player,
				materialId
		);
	}
}
