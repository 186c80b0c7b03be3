/*
 * Holds the fixed catalogue of research materials, filled once in the static initializer and keyed
 * by a string id in registration order. Each entry passes through register, directly or through
 * registerEtherion, which fixes the origin to ETHERION, or registerCore, which also fixes the
 * classification and builds the three objective texts from the display name. Callers look up one
 * profile by id, test whether an id exists, walk all profiles in registration order, or read the
 * count. ResearchStage turns the integer research level used elsewhere into one of four named
 * stages.
 */
package net.zalreren.eb2.client.epda.database;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ElythraMaterialResearchRegistry {
	/**
	 * Stages are ordered by level 0 to 3, and each label matches its constant's name.
	 */
	public enum ResearchStage {
		UNKNOWN(0, "UNKNOWN"),
		DISCOVERED(1, "DISCOVERED"),
		ANALYZED(2, "ANALYZED"),
		MASTERED(3, "MASTERED");

		private final int level;
		private final String label;

		ResearchStage(int level, String label) {
			this.level = level;
			this.label = label;
		}

		public int level() {
			return level;
		}

		public String label() {
			return label;
		}

		/**
		 * Any level is accepted: values of 3 or more clamp to MASTERED and anything below 1,
		 * including negatives, becomes UNKNOWN, so 7 gives MASTERED and -1 gives UNKNOWN.
		 */
		public static ResearchStage fromLevel(int level) {
			if (level >= 3) {
				return MASTERED;
			}

			if (level == 2) {
				return ANALYZED;
			}

			if (level == 1) {
				return DISCOVERED;
			}

			return UNKNOWN;
		}
	}

	public enum MaterialOrigin {
		VANILLA,
		ETHERION
	}

	public enum MaterialClassification {
		METAL,
		ALLOY,
		MINERAL,
		CRYSTAL,
		ENERGY_MATERIAL,
		COMPONENT,
		ORGANIC,
		UNKNOWN
	}

	public record ResearchProfile(
			String id,
			String displayName,
			MaterialOrigin origin,
			MaterialClassification classification,
			String discoveryObjective,
			String analysisObjective,
			String masteryObjective) {
	}

	/**
	 * A LinkedHashMap keeps registration order, which getAll exposes and the server sync uses to
	 * order the entries it sends.
	 */
	private static final Map<String, ResearchProfile> MATERIALS = new LinkedHashMap<>();

	static {
		// The static block registers 34 distinct ids: 12 with VANILLA origin, then 14 Etherion
		// materials, then 8 cores.
		register("coal", "Coal", MaterialOrigin.VANILLA, MaterialClassification.ORGANIC,
				"Obtain Coal.",
				"Use Coal as furnace fuel.",
				"Process materials using Coal.");

		register("copper", "Copper", MaterialOrigin.VANILLA, MaterialClassification.METAL,
				"Obtain Raw Copper.",
				"Refine Copper into ingots.",
				"Manufacture Copper components.");

		register("iron", "Iron", MaterialOrigin.VANILLA, MaterialClassification.METAL,
				"Obtain Raw Iron.",
				"Refine Iron into ingots.",
				"Manufacture Iron equipment.");

		register("gold", "Gold", MaterialOrigin.VANILLA, MaterialClassification.METAL,
				"Obtain Raw Gold.",
				"Refine Gold into ingots.",
				"Manufacture Gold equipment.");

		register("redstone", "Redstone", MaterialOrigin.VANILLA, MaterialClassification.ENERGY_MATERIAL,
				"Obtain Redstone Dust.",
				"Manufacture a Redstone component.",
				"Construct an advanced Redstone device.");

		register("lapis", "Lapis Lazuli", MaterialOrigin.VANILLA, MaterialClassification.MINERAL,
				"Obtain Lapis Lazuli.",
				"Use Lapis Lazuli in enchanting.",
				"Complete advanced enchanting.");

		register("diamond", "Diamond", MaterialOrigin.VANILLA, MaterialClassification.MINERAL,
				"Obtain a Diamond.",
				"Manufacture Diamond equipment.",
				"Upgrade Diamond equipment.");

		register("emerald", "Emerald", MaterialOrigin.VANILLA, MaterialClassification.MINERAL,
				"Obtain an Emerald.",
				"Trade with a Villager.",
				"Complete additional trades.");

		register("nether_quartz", "Nether Quartz", MaterialOrigin.VANILLA, MaterialClassification.CRYSTAL,
				"Obtain Nether Quartz.",
				"Manufacture Quartz components.",
				"Use Quartz in advanced Redstone technology.");

		register("ancient_debris", "Ancient Debris", MaterialOrigin.VANILLA, MaterialClassification.MINERAL,
				"Obtain Ancient Debris.",
				"Refine Ancient Debris into Netherite Scrap.",
				"Manufacture Netherite.");

		register("amethyst", "Amethyst", MaterialOrigin.VANILLA, MaterialClassification.CRYSTAL,
				"Obtain Amethyst Shards.",
				"Manufacture Amethyst components.",
				"Use Amethyst in advanced crafting.");

		register("obsidian", "Obsidian", MaterialOrigin.VANILLA, MaterialClassification.MINERAL,
				"Obtain Obsidian.",
				"Construct an Obsidian structure.",
				"Use Obsidian in advanced crafting.");

		registerEtherion("ethereal_debris", "Ethereal Debris", MaterialClassification.MINERAL,
				"Discover Ethereal Debris.",
				"Refine Ethereal Debris.",
				"Manufacture Etherion materials.");

		registerEtherion("ethereal_scrap", "Ethereal Scrap", MaterialClassification.COMPONENT,
				"Discover Ethereal Scrap.",
				"Study Ethereal Scrap processing.",
				"Manufacture Etherion.");

		registerEtherion("etherion", "Etherion", MaterialClassification.ALLOY,
				"Discover Etherion.",
				"Manufacture Etherion equipment.",
				"Use Etherion technology.");

		registerEtherion("arcanite", "Arcanite", MaterialClassification.ALLOY,
				"Discover Arcanite.",
				"Manufacture Arcanite equipment.",
				"Use advanced Arcanite technology.");

		registerEtherion("ultrinium", "Ultrinium", MaterialClassification.ALLOY,
				"Discover Ultrinium.",
				"Manufacture Ultrinium equipment.",
				"Use advanced Ultrinium technology.");

		registerEtherion("corestone", "Corestone", MaterialClassification.CRYSTAL,
				"Discover Corestone.",
				"Process Corestone.",
				"Complete advanced crystalline research.");

		registerEtherion("corestone_dust", "Corestone Dust", MaterialClassification.COMPONENT,
				"Discover Corestone Dust.",
				"Manufacture Arcan.",
				"Study advanced Corestone applications.");

		registerEtherion("arcan", "Arcan", MaterialClassification.COMPONENT,
				"Discover Arcan.",
				"Manufacture infusion components.",
				"Complete advanced Arcan research.");

		registerEtherion("resonite_powder", "Resonite Powder", MaterialClassification.ENERGY_MATERIAL,
				"Discover Resonite Powder.",
				"Manufacture Resonite Crystals.",
				"Use Resonite technology.");

		registerEtherion("resonite_crystal", "Resonite Crystal", MaterialClassification.ENERGY_MATERIAL,
				"Discover Resonite Crystals.",
				"Use Resonite-powered equipment.",
				"Complete advanced energy research.");

		// This id is separate from "nether_quartz", so the two quartz entries are tracked as
		// different materials.
		registerEtherion("quartz", "Quartz Materials", MaterialClassification.CRYSTAL,
				"Discover Etherion Quartz.",
				"Study Quartz processing.",
				"Use Quartz in advanced components.");

		registerEtherion("etherion_photonic_core", "Etherion Photonic Core", MaterialClassification.COMPONENT,
				"Discover an Etherion Photonic Core.",
				"Operate Etherion photonic technology.",
				"Study Photonic Core restoration.");

		registerEtherion("arcanite_photonic_core", "Arcanite Photonic Core", MaterialClassification.COMPONENT,
				"Discover an Arcanite Photonic Core.",
				"Operate Arcanite photonic technology.",
				"Study advanced Photonic Core restoration.");

		registerEtherion("ultrinium_photonic_core", "Ultrinium Photonic Core", MaterialClassification.COMPONENT,
				"Discover an Ultrinium Photonic Core.",
				"Operate Ultrinium photonic technology.",
				"Complete advanced Photonic Core research.");

		// Each core gets the same analysis and mastery text, and only the discovery text changes
		// with the name.
		registerCore("pulsar_core", "Pulsar Core");
		registerCore("thunderous_core", "Thunderous Core");
		registerCore("regal_core", "Regal Core");
		registerCore("verdant_core", "Verdant Core");
		registerCore("shiny_core", "Shiny Core");
		registerCore("resonant_core", "Resonant Core");
		registerCore("armored_core", "Armored Core");
		registerCore("stentorian_core", "Stentorian Core");
	}

	private static void register(
			String id,
			String name,
			MaterialOrigin origin,
			MaterialClassification classification,
			String discovery,
			String analysis,
			String mastery
	) {
		// A repeated id would replace the earlier profile but keep that id's original position in
		// the iteration order.
		MATERIALS.put(id, new ResearchProfile(
				id,
				name,
				origin,
				classification,
				discovery,
				analysis,
				mastery
		));
	}

	private static void registerEtherion(
			String id,
			String name,
			MaterialClassification classification,
			String discovery,
			String analysis,
			String mastery
	) {
		register(
				id,
				name,
				MaterialOrigin.ETHERION,
				classification,
				discovery,
				analysis,
				mastery
		);
	}

	/**
	 * For example, "Pulsar Core" gives the discovery objective "Discover Pulsar Core." and the
	 * classification COMPONENT.
	 */
	private static void registerCore(String id, String name) {
		registerEtherion(
				id,
				name,
				MaterialClassification.COMPONENT,
				"Discover " + name + ".",
				"Study the core's properties.",
				"Use the core in equipment infusion."
		);
	}

	/**
	 * Returns null for an id that was never registered; use contains first when null is not
	 * wanted.
	 */
	public static ResearchProfile get(String id) {
		return MATERIALS.get(id);
	}

	public static boolean contains(String id) {
		return MATERIALS.containsKey(id);
	}

	/**
	 * Returns the map's live values view in registration order, not a copy.
	 */
	public static Collection<ResearchProfile> getAll() {
		return MATERIALS.values();
	}

	public static int getMaterialCount() {
		return MATERIALS.size();
	}
}
