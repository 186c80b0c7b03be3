/*
 * Tracks each player's archive progress as player tags and keeps the client's copy in step.
 * Register must run once: it registers the payload type, syncs a player on join, scans every
 * online player every 20 server ticks, and adds an operator command. Scans look at inventory items
 * and nearby blocks. A matching item or block calls unlock, which adds an "unlocked" tag, drops
 * any "partial" tag for the same id and resends all archive tags. The tick counter is shared by
 * all players.
 */
package net.zalreren.eb2.client.server;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Set;
import java.util.stream.Collectors;

import net.zalreren.eb2.block.ModBlocks;
import net.zalreren.eb2.client.epda.database.ElythraArchiveRules;
import net.zalreren.eb2.client.epda.database.ElythraResearchDiscoveryHandler;
import net.zalreren.eb2.item.ModItems;
import net.zalreren.eb2.network.ElythraArchivePayload;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class ElythraArchiveServer {
	/**
	 * Every archive tag starts with this prefix, and sync forwards only tags with it; id
	 * "etherion" becomes "eb2.archive.unlocked.etherion".
	 */
	private static final String PREFIX = "eb2.archive.";
	private static final String ELEMENTAL_INFUSER_ID = "elemental_infuser";
	private static final String ETHEREAL_CHARGING_STATION_ID = "ethereal_charging_station";
	private static final String ETHEREAL_AUTOHAMMER_ID = "ethereal_autohammer";
	private static final String FORGING_STATION_ID = "forging_station";
	/**
	 * Radius in blocks of the sphere scanned around the player; 5 loops over an 11 by 11 by 11
	 * cube and skips corners outside the sphere.
	 */
	private static final int TECHNOLOGY_DISCOVERY_RADIUS = 5;
	/**
	 * Static and shared across players, so one counter paces the scans for the whole server.
	 */
	private static int discoveryTicks = 0;

	private ElythraArchiveServer() {
	}

	public static void register() {
		// The payload type has to be registered before sync can send it.
		PayloadTypeRegistry.playS2C().register(ElythraArchivePayload.ID, ElythraArchivePayload.CODEC);
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
				server.execute(() -> sync(handler.field_14140)));
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// Run discovery checks once every 20 ticks
			discoveryTicks++;
			// Ticks 1 to 19 return early; on the 20th the counter resets and every player is
			// scanned.
			if (discoveryTicks < 20) {
				return;
			}
			discoveryTicks = 0;
			for (class_3222 player : server.method_3760().method_14571()) {
				checkMaterialDiscoveries(player);
				checkTechnologyDiscoveries(player);
				// Material and technology checks run before the research handler's tick for each
				// player.
				ElythraResearchDiscoveryHandler.tick(player);
			}
		});
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
				class_2170.method_9247("elythraarchive")
						.requires(source -> source.method_9259(2))
						.then(class_2170.method_9247("unlock").then(class_2170.method_9244("id", StringArgumentType.word())
								.executes(ctx -> {
									String id = StringArgumentType.getString(ctx, "id");
									// word() allows a single unquoted word, and unlock then
									// applies its own stricter id pattern.
									unlock(ctx.getSource().method_9207(), id);
									ctx.getSource().method_9226(() -> class_2561.method_43470("Elythra archive unlocked: " + id), false);
									return 1;
								})))
						.then(class_2170.method_9247("partial").then(class_2170.method_9244("id", StringArgumentType.word())
								.executes(ctx -> {
									String id = StringArgumentType.getString(ctx, "id");
									// Has no effect if the id is already fully unlocked.
									partial(ctx.getSource().method_9207(), id);
									ctx.getSource().method_9226(() -> class_2561.method_43470("Elythra archive partially discovered: " + id), false);
									return 1;
								})))));
	}

	/**
	 * Several items share one article, so a nugget, sheet or block can each unlock "etherion".
	 * Once the first match unlocks it, later matches stop at the isUnlocked check.
	 */
	private static void checkMaterialDiscoveries(class_3222 player) {
		for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
			class_1799 stack = player.method_31548().method_5438(slot);
			if (stack.method_7960()) {
				continue;
			}
			class_1792 item = stack.method_7909();
			// The block's item form is used because the inventory holds items.
			discover(player, item, ModBlocks.ETHEREAL_DEBRIS.method_8389(), "ethereal_debris");
			discover(player, item, ModItems.ETHEREAL_SCRAP, "ethereal_scrap");
			discover(player, item, ModItems.ETHERION_INGOT, "etherion");
			discover(player, item, ModItems.ETHERION_NUGGET, "etherion");
			discover(player, item, ModItems.ETHERION_SHEET, "etherion");
			discover(player, item, ModBlocks.ETHERION_BLOCK.method_8389(), "etherion");
			discover(player, item, ModItems.ARCANITE_INGOT, "arcanite");
			discover(player, item, ModItems.ARCANITE_NUGGET, "arcanite");
			discover(player, item, ModItems.ARCANITE_SHEET, "arcanite");
			discover(player, item, ModBlocks.ARCANITE_BLOCK.method_8389(), "arcanite");
			discover(player, item, ModItems.ULTRINIUM_INGOT, "ultrinium");
			discover(player, item, ModItems.ULTRINIUM_NUGGET, "ultrinium");
			discover(player, item, ModItems.ULTRINIUM_SHEET, "ultrinium");
			discover(player, item, ModBlocks.ULTRINIUM_BLOCK.method_8389(), "ultrinium");
			discover(player, item, ModItems.CORESTONE, "corestone");
			discover(player, item, ModBlocks.CORESTONE_BLOCK.method_8389(), "corestone");
			discover(player, item, ModItems.CORESTONE_DUST, "corestone_dust");
			discover(player, item, ModBlocks.CORESTONE_DUST_SACK.method_8389(), "corestone_dust");
			discover(player, item, ModItems.ARCAN, "arcan");
			discover(player, item, ModBlocks.ARCAN_SACK.method_8389(), "arcan");
			discover(player, item, ModItems.RESONITE_POWDER, "resonite_powder");
			discover(player, item, ModBlocks.RESONITE_SACK.method_8389(), "resonite_powder");
			discover(player, item, ModItems.RESONITE_CRYSTAL, "resonite_crystal");
			discover(player, item, ModItems.QUARTZ_SHARD, "quartz");
			discover(player, item, ModBlocks.QUARTZ_BLOCK.method_8389(), "quartz");
			discover(player, item, ModBlocks.BUDDING_QUARTZ_BLOCK.method_8389(), "quartz");
			discover(player, item, ModBlocks.SMALL_QUARTZ_BUD.method_8389(), "quartz");
			discover(player, item, ModBlocks.MEDIUM_QUARTZ_BUD.method_8389(), "quartz");
			discover(player, item, ModBlocks.LARGE_QUARTZ_BUD.method_8389(), "quartz");
			discover(player, item, ModBlocks.QUARTZ_CLUSTER_BLOCK.method_8389(), "quartz");
			discover(player, item, ModItems.ETHERION_PHOTONIC_CORE, "etherion_photonic_core");
			discover(player, item, ModItems.ARCANITE_PHOTONIC_CORE, "arcanite_photonic_core");
			discover(player, item, ModItems.ULTRINIUM_PHOTONIC_CORE, "ultrinium_photonic_core");
			discover(player, item, ModItems.PULSAR_CORE, "pulsar_core");
			discover(player, item, ModItems.THUNDEROUS_CORE, "thunderous_core");
			discover(player, item, ModItems.REGAL_CORE, "regal_core");
			discover(player, item, ModItems.VERDANT_CORE, "verdant_core");
			discover(player, item, ModItems.SHINY_CORE, "shiny_core");
			discover(player, item, ModItems.RESONANT_CORE, "resonant_core");
			discover(player, item, ModItems.ARMORED_CORE, "armored_core");
			discover(player, item, ModItems.STENTORIAN_CORE, "stentorian_core");
		}
	}

	private static void checkTechnologyDiscoveries(class_3222 player) {
		checkTechnologyInventory(player);
		// Inventory is checked first, and the costlier block scan is skipped once nothing remains
		// to discover.
		if (allTechnologiesDiscovered(player)) {
			return;
		}
		checkNearbyTechnologies(player);
	}

	private static void checkTechnologyInventory(class_3222 player) {
		for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
			class_1799 stack = player.method_31548().method_5438(slot);
			if (stack.method_7960()) {
				continue;
			}
			discoverTechnology(player, stack, ModBlocks.ELEMENTAL_INFUSER.method_8389(), ELEMENTAL_INFUSER_ID);
			discoverTechnology(player, stack, ModBlocks.ETHEREAL_CHARGING_STATION.method_8389(), ETHEREAL_CHARGING_STATION_ID);
			// This one compares against a separate autohammer item field rather than the block's
			// item form.
			discoverTechnology(player, stack, ModBlocks.ETHEREAL_AUTOHAMMER_ITEM, ETHEREAL_AUTOHAMMER_ID);
			discoverTechnology(player, stack, ModBlocks.FORGING_STATION.method_8389(), FORGING_STATION_ID);
		}
	}

	private static void checkNearbyTechnologies(class_3222 player) {
		class_1937 world = player.method_37908();
		class_2338 origin = player.method_24515();
		// One mutable position is reused for every point in the scan instead of allocating a new
		// one each time.
		class_2338.class_2339 scanPos = new class_2338.class_2339();
		int radius = TECHNOLOGY_DISCOVERY_RADIUS;
		int radiusSquared = radius * radius;
		for (int x = -radius; x <= radius; x++) {
			for (int y = -radius; y <= radius; y++) {
				for (int z = -radius; z <= radius; z++) {
					// Worked example: offset (3,4,0) sums to 25 and is kept, while (3,4,1) sums to
					// 26 and is skipped.
					if ((x * x) + (y * y) + (z * z) > radiusSquared) {
						continue;
					}
					scanPos.method_10103(origin.method_10263() + x, origin.method_10264() + y, origin.method_10260() + z);
					// Positions that fail this world check are skipped before their block state is
					// read.
					if (!world.method_22340(scanPos)) {
						continue;
					}
					class_2248 block = world.method_8320(scanPos).method_26204();
					discoverTechnology(player, block, ModBlocks.ELEMENTAL_INFUSER, ELEMENTAL_INFUSER_ID);
					discoverTechnology(player, block, ModBlocks.ETHEREAL_CHARGING_STATION, ETHEREAL_CHARGING_STATION_ID);
					discoverTechnology(player, block, ModBlocks.ETHEREAL_AUTOHAMMER, ETHEREAL_AUTOHAMMER_ID);
					discoverTechnology(player, block, ModBlocks.FORGING_STATION, FORGING_STATION_ID);
					// Stops the scan as soon as all four technologies count as complete.
					if (allTechnologiesDiscovered(player)) {
						return;
					}
				}
			}
		}
	}

	/**
	 * Item-stack variant: the stack must hold the required item, the article must be discoverable
	 * by the rules, and it must not already be unlocked.
	 */
	private static void discoverTechnology(class_3222 player, class_1799 stack, class_1792 required, String articleId) {
		if (!stack.method_31574(required)) {
			return;
		}
		if (!ElythraArchiveRules.isDiscoverableTechnology(articleId)) {
			return;
		}
		if (isUnlocked(player, articleId)) {
			return;
		}
		unlock(player, articleId);
	}

	/**
	 * Block variant compares block identity directly.
	 */
	private static void discoverTechnology(class_3222 player, class_2248 found, class_2248 required, String articleId) {
		if (found != required) {
			return;
		}
		if (!ElythraArchiveRules.isDiscoverableTechnology(articleId)) {
			return;
		}
		if (isUnlocked(player, articleId)) {
			return;
		}
		unlock(player, articleId);
	}

	private static boolean allTechnologiesDiscovered(class_3222 player) {
		return technologyComplete(player, ELEMENTAL_INFUSER_ID)
				&& technologyComplete(player, ETHEREAL_CHARGING_STATION_ID)
				&& technologyComplete(player, ETHEREAL_AUTOHAMMER_ID)
				&& technologyComplete(player, FORGING_STATION_ID);
	}

	/**
	 * A technology the rules mark as not discoverable counts as complete, so it can't keep the
	 * area scan running every cycle.
	 */
	private static boolean technologyComplete(class_3222 player, String articleId) {
		return !ElythraArchiveRules.isDiscoverableTechnology(articleId) || isUnlocked(player, articleId);
	}

	/**
	 * Material matches go through the material rule check, while technology matches use the
	 * technology rule check.
	 */
	private static void discover(class_3222 player, class_1792 obtained, class_1792 required, String articleId) {
		if (obtained != required) {
			return;
		}
		if (!ElythraArchiveRules.isDiscoverableMaterial(articleId)) {
			return;
		}
		if (isUnlocked(player, articleId)) {
			return;
		}
		unlock(player, articleId);
	}

	private static boolean isUnlocked(class_3222 player, String id) {
		// Tests for the exact full tag string, so "partial" tags don't count as unlocked.
		return player.method_5752().contains(PREFIX + "unlocked." + id);
	}

	/**
	 * Invalid ids and repeat unlocks return before any tag change or sync. Otherwise the id moves
	 * from partial to unlocked and the client is resynced.
	 */
	public static void unlock(class_3222 player, String id) {
		if (!valid(id)) {
			return;
		}
		if (isUnlocked(player, id)) {
			return;
		}
		player.method_5780(PREFIX + "unlocked." + id);
		player.method_5738(PREFIX + "partial." + id);
		sync(player);
	}

	/**
	 * Calling this again for an id that is still partial resends the tags, and it never downgrades
	 * an unlocked id.
	 */
	public static void partial(class_3222 player, String id) {
		if (!valid(id) || isUnlocked(player, id)) {
			return;
		}
		player.method_5780(PREFIX + "partial." + id);
		sync(player);
	}

	private static boolean valid(String id) {
		// Allows 1 to 48 characters of lowercase letters, digits and underscores, so "Etherion",
		// "" and ids with dots are rejected.
		return id != null && id.matches("[a-z0-9_]{1,48}");
	}

	public static void sync(class_3222 player) {
		Set<String> tags = player.method_5752();
		// Sorting keeps the string stable; two tags give something like
		// "eb2.archive.partial.arcan;eb2.archive.unlocked.etherion".
		String data = tags.stream().filter(t -> t.startsWith(PREFIX)).sorted().collect(Collectors.joining(";"));
		// Sends nothing when the client hasn't declared it can receive this payload type.
		if (ServerPlayNetworking.canSend(player, ElythraArchivePayload.ID)) {
			ServerPlayNetworking.send(player, new ElythraArchivePayload(data));
		}
	}
}
