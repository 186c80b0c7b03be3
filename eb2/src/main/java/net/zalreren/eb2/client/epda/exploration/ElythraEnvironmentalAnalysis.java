/*
 * Maps a registry id string, plus a flag saying whether it names a dimension or a biome, to a
 * fixed EnvironmentalReport with a classification, a threat level, an observation and a
 * recommendation. analyze parses the id with class_2960.method_12829 and then routes by namespace.
 * "minecraft" ids go to either the dimension table or the biome table, depending on the flag.
 * "eb2" ids get one fixed report, and any other namespace gets a generic report. Every lookup is
 * an exact string switch on the path, and every unmatched, blank or unparsable input falls back to
 * a ThreatLevel.UNKNOWN report, so analyze never returns null.
 */
package net.zalreren.eb2.client.epda.exploration;

import net.minecraft.class_2960;

/**
 * Holds only static lookups with no state, so the result depends only on the arguments, and
 * repeated calls with the same id and flag give equal reports.
 */
public final class ElythraEnvironmentalAnalysis {
    /**
     * LOW through EXTREME rise in severity as the tables assign them. UNKNOWN is the level of
     * every fallback report here: unreadable input, another namespace, "eb2", or a vanilla biome
     * missing from the table.
     */
    public enum ThreatLevel {
        LOW,
        MODERATE,
        HIGH,
        EXTREME,
        UNKNOWN
    }

    /**
     * Immutable result; all four values are copied as written from the tables and fallbacks in
     * this class, and the classification is always an upper-case label.
     */
    public record EnvironmentalReport(
            String classification,
            ThreatLevel threatLevel,
            String observation,
            String recommendation
    ) {
    }

    /**
     * The private constructor stops the class from being instantiated, so all access goes through
     * analyze.
     */
    private ElythraEnvironmentalAnalysis() {
    }

    /**
     * The flag picks the table for "minecraft" ids and chooses the label wording for the two
     * non-vanilla fallbacks. For example, ("minecraft:dark_forest", false) reaches
     * analyzeVanillaBiome and yields DENSE TEMPERATE FOREST at HIGH. ("minecraft:plains", true)
     * instead reaches analyzeVanillaDimension, matches no case and yields UNKNOWN ENVIRONMENT, so
     * callers must pass the flag that fits the id.
     */
    public static EnvironmentalReport analyze(String registryId, boolean dimension) {
        // Null and blank strings are rejected before parsing, so method_12829 never receives them.
        if (registryId == null || registryId.isBlank()) {
            return unknownReport();
        }

        class_2960 identifier = class_2960.method_12829(registryId);

        // A null parse result marks a string that class_2960 would not accept; it is handled like
        // missing input rather than raising an error.
        if (identifier == null) {
            return unknownReport();
        }

        String namespace = identifier.method_12836();
        String path = identifier.method_12832();

        // Namespace checks are exact, case-sensitive string equality, so no other spelling of
        // "minecraft" matches.
        if ("minecraft".equals(namespace)) {
            if (dimension) {
                return analyzeVanillaDimension(path);
            }

            return analyzeVanillaBiome(path);
        }

        if ("eb2".equals(namespace)) {
            return analyzeEtherionEnvironment(path, dimension);
        }

        // Ids from any namespace other than "minecraft" and "eb2" land here. Unlike unknownReport,
        // the label still separates a dimension ("UNIDENTIFIED DIMENSION") from a biome
        // ("UNCLASSIFIED ECOSYSTEM"). For example, ("example:caverns", true) gives UNIDENTIFIED
        // DIMENSION at UNKNOWN.
        return new EnvironmentalReport(
                dimension ? "UNIDENTIFIED DIMENSION" : "UNCLASSIFIED ECOSYSTEM",
                ThreatLevel.UNKNOWN,
                "This environment originates from an external registry. Available information is insufficient for a reliable ecological assessment.",
                "Operator, I recommend proceeding cautiously until additional environmental information becomes available."
        );
    }

    /**
     * Knows only the paths "overworld", "the_nether" and "the_end"; the Overworld is MODERATE and
     * the other two are EXTREME.
     */
    private static EnvironmentalReport analyzeVanillaDimension(String path) {
        return switch (path) {
            case "overworld" -> report(
                    "TERRESTRIAL DIMENSION",
                    ThreatLevel.MODERATE,
                    "The Overworld supports a wide variety of ecosystems, including forests, deserts, oceans, mountains, and subterranean habitats.",
                    "Operator, environmental conditions vary considerably between regions. Continue monitoring local conditions."
            );

            case "the_nether" -> report(
                    "HOSTILE EXTRADIMENSIONAL ENVIRONMENT",
                    ThreatLevel.EXTREME,
                    "The Nether is characterized by extreme heat, extensive lava formations, and hostile biological activity. Conventional ecological principles do not fully explain this environment.",
                    "Operator, this dimension presents severe survival hazards. Maintain situational awareness and avoid unnecessary exposure."
            );

            case "the_end" -> report(
                    "EXTRADIMENSIONAL VOID ECOSYSTEM",
                    ThreatLevel.EXTREME,
                    "The End consists of isolated landmasses suspended above an expansive void. Its ecosystem is highly unusual and supports a limited range of organisms.",
                    "Operator, exercise extreme caution near terrain boundaries. Falling into the surrounding void is likely fatal."
            );

            // Any other path falls to the generic unknown report, including a biome path passed
            // with the dimension flag set.
            default -> unknownReport();
        };
    }

    /**
     * Many arms list several biome paths that share one report, so putting a biome into an
     * existing group only means adding its path to that case label. Java rejects a path listed in
     * two arms of the same switch, so each path can belong to only one group.
     */
    private static EnvironmentalReport analyzeVanillaBiome(String path) {
        return switch (path) {
            case "plains", "sunflower_plains" -> report(
                    "TEMPERATE GRASSLAND",
                    ThreatLevel.LOW,
                    "This ecosystem is dominated by herbaceous vegetation and relatively open terrain. Visibility is generally favorable, although natural cover is limited.",
                    "Operator, the open landscape provides excellent visibility. However, hostile organisms may be easier to detect than to evade."
            );

            case "forest", "flower_forest" -> report(
                    "TEMPERATE FOREST",
                    ThreatLevel.LOW,
                    "A terrestrial ecosystem characterized by dense tree cover and diverse vegetation. The canopy creates localized differences in light availability and visibility.",
                    "Operator, this environment offers abundant natural resources. Remain attentive to movement beneath the canopy."
            );

            case "birch_forest", "old_growth_birch_forest" -> report(
                    "TEMPERATE DECIDUOUS FOREST",
                    ThreatLevel.LOW,
                    "This forest is dominated by birch trees. Its relatively consistent vegetation structure makes the environment comparatively easy to navigate.",
                    "Operator, visibility is generally manageable. I recommend maintaining awareness of your surroundings after nightfall."
            );

            // The only temperate forest rated HIGH; the temperate forest groups above it are all
            // LOW.
            case "dark_forest" -> report(
                    "DENSE TEMPERATE FOREST",
                    ThreatLevel.HIGH,
                    "The exceptionally dense canopy restricts sunlight from reaching the forest floor. Reduced illumination can allow hostile organisms to remain active.",
                    "Operator, the vegetation significantly limits visibility. I recommend avoiding unnecessary exploration without adequate lighting."
            );

            case "cherry_grove" -> report(
                    "MONTANE FLOWERING FOREST",
                    ThreatLevel.LOW,
                    "This elevated ecosystem supports flowering cherry trees and specialized vegetation. Its terrain and floral composition distinguish it from nearby forests.",
                    "Operator, environmental conditions appear relatively stable. This location may be suitable for temporary shelter."
            );

            case "taiga", "old_growth_pine_taiga", "old_growth_spruce_taiga" -> report(
                    "BOREAL FOREST",
                    ThreatLevel.MODERATE,
                    "This ecosystem is dominated by coniferous vegetation and cool climatic conditions. Dense tree cover may restrict visibility.",
                    "Operator, the forest provides useful resources, but its dense vegetation can conceal potential threats."
            );

            // These five snowy paths, including "grove", share one MODERATE report, while
            // "frozen_peaks" and "jagged_peaks" below are rated HIGH.
            case "snowy_taiga", "snowy_plains", "snowy_slopes", "ice_spikes", "grove" -> report(
                    "COLD TERRESTRIAL ECOSYSTEM",
                    ThreatLevel.MODERATE,
                    "Persistent snow and low temperatures define this environment. Snow accumulation may obscure terrain features and create localized movement hazards.",
                    "Operator, monitor the terrain carefully. Certain snow formations may not support your weight."
            );

            case "frozen_peaks", "jagged_peaks" -> report(
                    "ALPINE ENVIRONMENT",
                    ThreatLevel.HIGH,
                    "This high-elevation ecosystem is characterized by steep terrain, exposed rock, and extensive snow or ice accumulation.",
                    "Operator, steep slopes present a significant fall hazard. I advise selecting a stable route before proceeding."
            );

            case "desert" -> report(
                    "ARID DESERT ECOSYSTEM",
                    ThreatLevel.MODERATE,
                    "This environment supports sparse vegetation and extensive sand formations. Surface water and natural shelter are relatively uncommon.",
                    "Operator, the terrain provides excellent visibility but limited protection. Remain alert for hostile organisms."
            );

            case "savanna", "savanna_plateau", "windswept_savanna" -> report(
                    "TROPICAL SAVANNA",
                    ThreatLevel.LOW,
                    "This ecosystem consists primarily of grassland interspersed with trees. Its relatively open structure provides long sightlines across the landscape.",
                    "Operator, this region offers favorable visibility and accessible terrain. Elevated areas may provide useful observation points."
            );

            case "badlands", "eroded_badlands", "wooded_badlands" -> report(
                    "ARID EROSIONAL LANDSCAPE",
                    ThreatLevel.MODERATE,
                    "Exposed sedimentary formations and steep terrain characterize this environment. Vegetation is limited across much of the landscape.",
                    "Operator, watch for abrupt changes in elevation. The terrain may be more hazardous than it initially appears."
            );

            case "jungle", "sparse_jungle", "bamboo_jungle" -> report(
                    "TROPICAL FOREST",
                    ThreatLevel.MODERATE,
                    "Dense vegetation and complex vertical structure characterize this ecosystem. The forest canopy can severely restrict ground-level visibility.",
                    "Operator, navigation may be difficult. I recommend maintaining a clear route through the vegetation."
            );

            case "swamp", "mangrove_swamp" -> report(
                    "WETLAND ECOSYSTEM",
                    ThreatLevel.MODERATE,
                    "This ecosystem combines shallow water, saturated terrain, and specialized vegetation. Movement may be restricted by water and dense plant growth.",
                    "Operator, proceed carefully through waterlogged terrain. Visibility and mobility may be compromised."
            );

            // All nine ocean paths, shallow and deep, map to one MARINE report, so depth and
            // temperature do not change the threat level.
            case "ocean", "deep_ocean", "cold_ocean", "deep_cold_ocean",
                 "lukewarm_ocean", "deep_lukewarm_ocean", "warm_ocean",
                 "frozen_ocean", "deep_frozen_ocean" -> report(
                    "MARINE ECOSYSTEM",
                    ThreatLevel.MODERATE,
                    "This aquatic environment contains extensive submerged terrain and marine organisms. Depth and underwater visibility vary considerably between regions.",
                    "Operator, monitor your remaining air supply during underwater exploration. Avoid descending beyond your ability to return safely."
            );

            case "river", "frozen_river" -> report(
                    "FRESHWATER ECOSYSTEM",
                    ThreatLevel.LOW,
                    "This freshwater environment forms a natural corridor between terrestrial ecosystems. Water movement and surrounding terrain influence local navigation.",
                    "Operator, waterways can provide useful navigation routes. Exercise caution when crossing unfamiliar terrain."
            );

            case "lush_caves" -> report(
                    "SUBTERRANEAN VEGETATED ECOSYSTEM",
                    ThreatLevel.MODERATE,
                    "This underground environment supports unusually abundant plant life. Moisture availability appears sufficient to sustain specialized subterranean vegetation.",
                    "Operator, the vegetation is remarkable, but the surrounding cave system may still contain hostile organisms."
            );

            case "dripstone_caves" -> report(
                    "SUBTERRANEAN MINERAL FORMATION",
                    ThreatLevel.HIGH,
                    "Extensive stalactite and stalagmite formations indicate sustained mineral deposition. Sharp geological structures create significant physical hazards.",
                    "Operator, avoid falling onto exposed dripstone formations. I recommend careful movement through this area."
            );

            // Of the three cave paths, only deep_dark is EXTREME; lush_caves is MODERATE and
            // dripstone_caves is HIGH.
            case "deep_dark" -> report(
                    "ANOMALOUS SUBTERRANEAN ECOSYSTEM",
                    ThreatLevel.EXTREME,
                    "This ecosystem contains an unusual biological material known as sculk. Certain structures respond to vibrations, suggesting a highly specialized environmental detection system.",
                    "Operator, I strongly advise minimizing unnecessary movement. Disturbing the surrounding sculk may attract an exceptionally dangerous organism."
            );

            // The Nether biome paths from here are rated either HIGH (crimson_forest,
            // warped_forest) or EXTREME (nether_wastes, soul_sand_valley, basalt_deltas).
            case "nether_wastes" -> report(
                    "VOLCANIC EXTRADIMENSIONAL WASTELAND",
                    ThreatLevel.EXTREME,
                    "This environment is dominated by exposed netherrack, lava, and hostile organisms. Its extreme conditions make conventional survival difficult.",
                    "Operator, maintain a safe distance from lava formations and remain prepared for hostile encounters."
            );

            case "crimson_forest" -> report(
                    "EXTRADIMENSIONAL FUNGAL FOREST",
                    ThreatLevel.HIGH,
                    "This environment supports extensive fungal growth and unusual biological activity. Its organisms appear adapted to the Nether's extreme conditions.",
                    "Operator, the surrounding ecosystem is potentially hostile. Avoid attracting the attention of local organisms."
            );

            case "warped_forest" -> report(
                    "ANOMALOUS FUNGAL FOREST",
                    ThreatLevel.HIGH,
                    "This ecosystem contains distinctive cyan fungal structures and unusual vegetation. Its biological composition differs significantly from other Nether regions.",
                    "Operator, the environment is visually distinctive but should not be considered safe. Maintain awareness."
            );

            case "soul_sand_valley" -> report(
                    "EXTRADIMENSIONAL FOSSIL BASIN",
                    ThreatLevel.EXTREME,
                    "This region contains extensive soul sand deposits and large fossil structures. Its exposed terrain offers limited protection from hostile organisms.",
                    "Operator, movement may be impaired by the terrain. I recommend locating cover before advancing."
            );

            case "basalt_deltas" -> report(
                    "VOLCANIC BASALT FORMATION",
                    ThreatLevel.EXTREME,
                    "This region is characterized by irregular basalt formations, lava, and frequent volcanic particle activity.",
                    "Operator, the unstable-looking terrain presents considerable navigation hazards. Proceed with extreme caution."
            );

            // A biome path "the_end" gets its own observation and recommendation here, separate
            // from the "the_end" dimension report, although the classification and the EXTREME
            // level are the same.
            case "the_end" -> report(
                    "EXTRADIMENSIONAL VOID ECOSYSTEM",
                    ThreatLevel.EXTREME,
                    "This region consists of isolated terrain surrounded by a seemingly endless void. Its biological and geological characteristics remain highly unusual.",
                    "Operator, avoid approaching exposed terrain boundaries without a reliable means of retreat."
            );

            case "end_highlands", "end_midlands", "small_end_islands", "end_barrens" -> report(
                    "EXTRADIMENSIONAL ISLAND ECOSYSTEM",
                    ThreatLevel.EXTREME,
                    "This environment consists of isolated landmasses suspended within the End. The surrounding void creates an exceptionally dangerous landscape.",
                    "Operator, carefully evaluate all routes before traversing gaps between islands."
            );

            case "mushroom_fields" -> report(
                    "ISOLATED FUNGAL ECOSYSTEM",
                    ThreatLevel.LOW,
                    "This unusual ecosystem supports extensive fungal growth and distinctive wildlife. Naturally spawning hostile organisms are largely absent from the surface.",
                    "Operator, this region appears comparatively safe. It may provide a suitable location for establishing shelter."
            );

            // A vanilla biome path missing from every case gets this report rather than
            // unknownReport. Its label still names a terrestrial ecosystem, while the level stays
            // UNKNOWN.
            default -> new EnvironmentalReport(
                    "UNCLASSIFIED TERRESTRIAL ECOSYSTEM",
                    ThreatLevel.UNKNOWN,
                    "This biome has been registered in Elythra's exploration database. Detailed environmental information is not yet available.",
                    "Operator, continue observing local terrain and biological activity."
            );
        };
    }

    /**
     * Every "eb2" id gets the same report; only the dimension flag changes it, by choosing between
     * the two classification labels.
     */
    private static EnvironmentalReport analyzeEtherionEnvironment(String path, boolean dimension) {
        return new EnvironmentalReport(
                dimension ? "ETHERION DIMENSION - UNCLASSIFIED" : "ETHERION ECOSYSTEM - UNCLASSIFIED",
                ThreatLevel.UNKNOWN,
                "This environment has been identified as part of the ETHERION registry. A specialized environmental assessment has not yet been established.",
                "Operator, I recommend gathering additional environmental data before drawing conclusions."
        );
    }

    /**
     * Shorthand for the table arms; it only forwards its four arguments to the record constructor.
     */
    private static EnvironmentalReport report(
            String classification,
            ThreatLevel threatLevel,
            String observation,
            String recommendation
    ) {
        return new EnvironmentalReport(classification, threatLevel, observation, recommendation);
    }

    /**
     * Shared fallback for null, blank or unparsable ids and for unmatched vanilla dimension paths.
     * It uses neutral wording because it never receives the dimension flag.
     */
    private static EnvironmentalReport unknownReport() {
        return new EnvironmentalReport(
                "UNKNOWN ENVIRONMENT",
                ThreatLevel.UNKNOWN,
                "Insufficient environmental data is available.",
                "Operator, proceed cautiously."
        );
    }
}
