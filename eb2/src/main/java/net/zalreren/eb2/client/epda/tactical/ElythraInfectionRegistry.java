/*
 * Maps entity type identifiers to InfectionProfile records held in a static HashMap. register
 * parses a string id, clamps the danger score and replaces any earlier profile for that id.
 * getProfile resolves an entity's type to its id through class_7923.field_41177 and looks that id
 * up; the monitor calls it for each nearby entity.
 */
package net.zalreren.eb2.client.epda.tactical;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Database of entities known or suspected to be carrying Etherion infection.
 *
 * <p>Only entities explicitly registered here will trigger Etherion Infection warnings.</p>
 */
public final class ElythraInfectionRegistry {

    public enum InfectionSeverity {
        NONE,
        LOW,
        MODERATE,
        HIGH,
        EXTREME
    }

    /**
     * The monitor compares dangerScore to pick which entity to announce. Only severity EXTREME
     * changes the warning priority.
     */
    public record InfectionProfile(
            String designation,
            InfectionSeverity severity,
            int dangerScore,
            String description
    ) {}

    private static final Map<class_2960, InfectionProfile> INFECTION_DATABASE = new HashMap<>();

    private ElythraInfectionRegistry() {
    }

    /**
     * Ids that method_12829 cannot parse are skipped with no error. dangerScore is clamped to
     * 0..100, so 150 is stored as 100 and -5 as 0.
     */
    public static void register(String entityId, String designation, InfectionSeverity severity, int dangerScore, String description) {
        class_2960 identifier = class_2960.method_12829(entityId);

        if (identifier == null) {
            return;
        }

        INFECTION_DATABASE.put(identifier, new InfectionProfile(
                designation,
                severity,
                Math.max(0, Math.min(100, dangerScore)),
                description
        ));
    }

    public static boolean isInfected(class_1297 entity) {
        return getProfile(entity) != null;
    }

    /**
     * Returns null for a null entity or an unregistered type, which is what isInfected tests.
     */
    public static InfectionProfile getProfile(class_1297 entity) {
        if (entity == null) {
            return null;
        }

        class_2960 entityId = class_7923.field_41177.method_10221(entity.method_5864());
        return INFECTION_DATABASE.get(entityId);
    }

    public static int getRegisteredInfectionCount() {
        return INFECTION_DATABASE.size();
    }

    /**
     * After clear, every lookup returns null until profiles are registered again.
     */
    public static void clear() {
        INFECTION_DATABASE.clear();
    }
}
