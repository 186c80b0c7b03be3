/*
 * Server side of the research sync. For each registered material with a level above 0, it builds a
 * string such as "iron:2;diamond:1" from ElythraMaterialResearchManager, and sends it only when it
 * differs from the last string sent to that player. register runs once: it registers the payload
 * type, syncs on join, checks all players every 20 ticks, and forgets the last string on
 * disconnect.
 */
package net.zalreren.eb2.client.epda.database;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

public final class ElythraResearchServer {
	/**
	 * Keyed by player UUID; a missing entry never equals a built string, so the next sync always
	 * sends.
	 */
	private static final Map<UUID, String> LAST_SYNC = new HashMap<>();

	private static boolean registered = false;

	private ElythraResearchServer() {
	}

	public static void register() {
		if (registered) {
			return;
		}

		registered = true;

		PayloadTypeRegistry.playS2C().register(
				ElythraResearchPayload.ID,
				ElythraResearchPayload.CODEC
		);

		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			class_3222 player = handler.field_14140;
			// Removing the entry on join makes the first sync send even an empty string, which the
			// client takes as its baseline.
			LAST_SYNC.remove(
					player.method_5667()
			);

			server.execute(() -> {
				// Deferred to the server thread, and skipped if the player list no longer maps
				// this UUID to the same player object.
				if (server.method_3760().method_14602(player.method_5667()) != player) {
					return;
				}

				sync(player);
			});
		});

		// Sync once per second
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// Runs only on ticks whose count is a multiple of 20.
			if (server.method_3780() % 20 != 0) {
				return;
			}

			for (class_3222 player : server.method_3760().method_14571()) {
				sync(player);
			}
		});

		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
			LAST_SYNC.remove(handler.field_14140.method_5667());
		});
	}

	private static String buildResearchData(class_3222 player) {
		StringBuilder data = new StringBuilder();

		for (ElythraMaterialResearchRegistry.ResearchProfile profile : ElythraMaterialResearchRegistry.getAll()) {
			int level = ElythraMaterialResearchManager.getResearchLevel(
					player,
					profile.id()
			);

			// Materials at level 0 or below are left out, so a player with no research gets an
			// empty string.
			if (level <= 0) {
				continue;
			}

			// The separator goes only between entries, so the string has no leading or trailing
			// semicolon.
			if (!data.isEmpty()) {
				data.append(";");
			}

			data.append(profile.id())
					.append(":")
					.append(level);
		}

		return data.toString();
	}

	public static void sync(class_3222 player) {
		if (player == null) {
			return;
		}

		if (!ServerPlayNetworking.canSend(
				player,
				ElythraResearchPayload.ID
		)) {
			return;
		}

		String currentData = buildResearchData(player);
		UUID playerId = player.method_5667();

		String previousData = LAST_SYNC.get(playerId);

		// Only send when the research data changed since the last sync
		if (currentData.equals(previousData)) {
			return;
		}

		ServerPlayNetworking.send(
				player,
				new ElythraResearchPayload(currentData)
		);

		// The string is recorded only after the send, so a player who cannot receive yet will be
		// tried again on the next check.
		LAST_SYNC.put(playerId, currentData);
	}
}
