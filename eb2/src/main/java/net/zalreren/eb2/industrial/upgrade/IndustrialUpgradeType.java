/*
 * Enumerates the kinds of industrial upgrade, each with a string id and an installation cap, and
 * decides which upgrade tiers each kind can take. Slot expansion is the only permanent kind, and
 * every other kind counts as functional.
 */
package net.zalreren.eb2.industrial.upgrade;

public enum IndustrialUpgradeType {
	SLOT_EXPANSION("slot_expansion", 0),
	ACCELERATION("acceleration", 3),
	EFFICIENCY("efficiency", 2),
	CAPACITY("capacity", 2),
	REPLICATION("replication", 1),
	REFINEMENT("refinement", 1),
	PARALLEL_PROCESSING("parallel_processing", 1),
	OVERDRIVE("overdrive", 1);

	private final String id;
	private final int maxInstalled;

	IndustrialUpgradeType(String id, int maxInstalled) {
		this.id = id;
		this.maxInstalled = maxInstalled;
	}

	public String getId() {
		return id;
	}

	public int getMaxInstalled() {
		return maxInstalled;
	}

	public boolean isPermanent() {
		return this == SLOT_EXPANSION;
	}

	public boolean isFunctional() {
		return !isPermanent();
	}

	public boolean supportsTier(IndustrialUpgradeTier tier) {
		if (tier == null) {
			return false;
		}

		// The switch expression has no default, so it must name every constant, and adding a kind
		// without a case stops compilation. For example, CAPACITY takes any tier whose
		// isMaterialTier is true, while REFINEMENT takes ARCANITE alone.
		return switch (this) {
			case SLOT_EXPANSION -> tier == IndustrialUpgradeTier.UNIVERSAL;
			case ACCELERATION, EFFICIENCY, CAPACITY -> tier.isMaterialTier();
			case REPLICATION, PARALLEL_PROCESSING, OVERDRIVE -> tier == IndustrialUpgradeTier.ARCANITE
					|| tier == IndustrialUpgradeTier.ULTRINIUM;
			case REFINEMENT -> tier == IndustrialUpgradeTier.ARCANITE;
		};
	}
}
