/*
 * Fixed id lists that sort archive entries into public, secret and discoverable material or
 * technology groups, which ElythraArchiveClient uses to decide what is unlocked, visible and
 * announced.
 */
package net.zalreren.eb2.client.epda.database;

import java.util.Set;

/**
 * Declares which encyclopedia subject requires an archival unlock and receives notification when
 * discovered. Public technologies and secrets deliberately remain outside this material crafting progression.
 */
public final class ElythraArchiveRules {
    /**
     * Only ids in this set produce a discovery notice in ElythraArchiveClient when they become
     * unlocked.
     */
    private static final Set<String> MATERIALS = Set.of(
            "ethereal_debris", "ethereal_scrap", "etherion", "arcanite",
            "ultrinium", "corestone", "corestone_dust", "arcan", "resonite_powder",
            "resonite_crystal", "quartz",
            "etherion_photonic_core",
            "arcanite_photonic_core",
            "ultrinium_photonic_core",
            "pulsar_core",
            "thunderous_core",
            "regal_core",
            "verdant_core",
            "shiny_core",
            "resonant_core",
            "armored_core",
            "stentorian_core");

    private static final Set<String> TECHNOLOGY = Set.of(
            "elemental_infuser",
            "ethereal_charging_station",
            "ethereal_autohammer",
            "forging_station");

    private ElythraArchiveRules() {}

    /**
     * Ids listed here are treated as unlocked by ElythraArchiveClient without any server tag; any
     * other id, including an unknown one, gives false.
     */
    public static boolean isPublic(String id) {
        return switch (id) {
            case "resonite_energy", "resonite_accumulator", "photonic_reactor", "etherion_equipment" -> true;
            default -> false;
        };
    }

    /**
     * Secret ids stay hidden in ElythraArchiveClient.visible until unlocked or partial; every
     * other id is visible.
     */
    public static boolean isSecret(String id) {
        return switch (id) {
            case "prismatic_slime", "lysophage", "etheriomancer" -> true;
            default -> false;
        };
    }

    public static boolean isDiscoverableMaterial(String id) {
        return MATERIALS.contains(id);
    }

    /**
     * Membership test against TECHNOLOGY only; ids in MATERIALS return false here.
     */
    public static boolean isDiscoverableTechnology(String id) {
        return TECHNOLOGY.contains(id);
    }
}
