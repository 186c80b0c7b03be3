/*
 * Keeps the client's copy of research levels per material, replaced in full by each sync payload.
 * register installs the receiver once. Each payload is moved onto the client thread, dropped if
 * the connection has changed or no player or world exists, and then parsed. The first payload
 * after connecting or clearing sets a silent baseline; later payloads start dialogues for up to
 * three materials whose level rose. On disconnect the state is cleared, so the next connection
 * starts from a new baseline.
 */
package net.zalreren.eb2.client.epda.database;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.zalreren.eb2.client.epda.ElythraDeviceAccess;
import net.zalreren.eb2.client.epda.dialogue.ElythraResearchDialogueHandler;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ElythraResearchClient {
	/**
	 * Holds only registry-known ids with levels clamped to 0..3; a missing id means level 0.
	 */
	private static final Map<String, Integer> RESEARCH_LEVELS = new HashMap<>();

	private static boolean initialSyncReceived = false;
	private static boolean registered = false;

	private ElythraResearchClient() {
	}

	public static void register() {
		if (registered) {
			return;
		}

		registered = true;

		ClientPlayNetworking.registerGlobalReceiver(
				ElythraResearchPayload.ID,
				(payload, context) -> {
					class_310 client = context.client();

					// The handler is captured on the network thread so that the client-thread task
					// can check that the payload still belongs to the current connection.
					class_634 sourceHandler = context.player().field_3944;

					client.execute(() -> {
						// Ignore payloads from a connection that is no longer active
						if (client.method_1562() != sourceHandler) {
							return;
						}

						if (
								client.field_1724 == null
						) {
							return;
						}
						if (client.field_1687 == null) {
							return;
						}

						applyResearchData(payload.researchData());
					});
				}
		);

		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> clear());
	}

	private static void applyResearchData(String data) {
		if (data == null) {
			return;
		}

		Map<String, Integer> incomingLevels = new HashMap<>();

		// Blank data is valid and means no research, so every stored level is cleared.
		if (!data.isBlank()) {
			String[] entries = data.split(";");

			for (String entry : entries) {
				if (entry.isBlank()) {
					continue;
				}

				// Splitting at the last colon keeps the level as the text after it; for "iron:2"
				// the separator is 4, the id is "iron" and the level text is "2". A separator at 0
				// means an empty id, and one at the end means an empty level, so both are skipped.
				int separator = entry.lastIndexOf(':');

				if (separator <= 0 || separator >= entry.length() - 1) {
					continue;
				}

				String materialId = entry.substring(0, separator);
				String levelText = entry.substring(separator + 1);

				if (!ElythraMaterialResearchRegistry.contains(materialId)) {
					continue;
				}

				try {
					int level = Integer.parseInt(levelText);
					// Clamps to 0..3, so "iron:9" stores 3 and "iron:-2" stores 0.
					int validatedLevel = Math.max(0, Math.min(3, level));

					// If an id appears twice, the higher level is kept.
					incomingLevels.merge(materialId, validatedLevel, Math::max);
				} catch (NumberFormatException ignored) {
				}
			}
		}

		// The old levels are copied before the clear so that increases can be found after the
		// replace.
		Map<String, Integer> previousLevels = new HashMap<>(RESEARCH_LEVELS);

		boolean wasAlreadySynchronized = initialSyncReceived;

		RESEARCH_LEVELS.clear();
		RESEARCH_LEVELS.putAll(incomingLevels);

		initialSyncReceived = true;

		// The first sync only establishes the baseline; no dialogues are shown for it
		if (!wasAlreadySynchronized) {
			return;
		}

		if (!ElythraDeviceAccess.canOperate()) {
			return;
		}

		int dialogueCount = 0;
		int maxDialoguesPerUpdate = 3;

		// RESEARCH_LEVELS is a HashMap, so when more than three levels rose, which three get
		// dialogues depends on its iteration order.
		for (Map.Entry<String, Integer> entry : RESEARCH_LEVELS.entrySet()) {
			String materialId = entry.getKey();
			int newLevel = entry.getValue();

			int previousLevel = previousLevels.getOrDefault(materialId, 0);

			if (newLevel <= previousLevel) {
				continue;
			}

			if (dialogueCount >= maxDialoguesPerUpdate) {
				continue;
			}

			ElythraResearchDialogueHandler.onResearchAdvanced(
					materialId,
					previousLevel,
					newLevel
			);

			dialogueCount++;
		}
	}

	public static Set<String> getDiscoveredMaterialIds() {
		Set<String> discovered = new HashSet<>();

		for (Map.Entry<String, Integer> entry : RESEARCH_LEVELS.entrySet()) {
			if (entry.getValue() >= 1) {
				discovered.add(entry.getKey());
			}
		}

		return Collections.unmodifiableSet(discovered);
	}

	public static int getResearchLevel(String materialId) {
		return RESEARCH_LEVELS.getOrDefault(materialId, 0);
	}

	public static ElythraMaterialResearchRegistry.ResearchStage getResearchStage(String materialId) {
		return ElythraMaterialResearchRegistry.ResearchStage.fromLevel(getResearchLevel(materialId));
	}

	public static boolean isDiscovered(String materialId) {
		return getResearchLevel(materialId) >= 1;
	}

	public static boolean isAnalyzed(String materialId) {
		return getResearchLevel(materialId) >= 2;
	}

	public static boolean isMastered(String materialId) {
		return getResearchLevel(materialId) >= 3;
	}

	public static int getResearchPercentage(String materialId) {
		// Level 1 gives 33, level 2 gives 67 (66.67 rounded) and level 3 gives 100.
		return Math.round((getResearchLevel(materialId) / 3.0F) * 100.0F);
	}

	public static boolean hasReceivedInitialSync() {
		return initialSyncReceived;
	}

	/**
	 * Also resets the baseline flag, so the next payload is again applied without dialogues.
	 */
	public static void clear() {
		RESEARCH_LEVELS.clear();

		initialSyncReceived = false;
	}
}
