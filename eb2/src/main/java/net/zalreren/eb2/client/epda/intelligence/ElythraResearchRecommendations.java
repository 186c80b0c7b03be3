/*
 * Every 200 counted client ticks, checks whether a discovered material still has an analysis or
 * mastery objective. Subject to a 2-minute start delay and 5-minute spacing, it pushes one
 * research recommendation through ElythraRecommendationEngine and
 * ElythraRecommendationCoordinator. tick gates on player state and the initial research sync,
 * findResearchOpportunity picks the material, and buildRecommendationMessage words it.
 * RECOMMENDED_STAGES remembers the level last recommended per material so each stage is offered
 * once, and ACCEPTED_STAGES marks stages the coordinator deferred. suspendRecommendations restarts
 * the session whenever the player becomes ineligible.
 */
package net.zalreren.eb2.client.epda.intelligence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalreren.eb2.client.epda.ElythraDeviceAccess;
import net.zalreren.eb2.client.epda.database.ElythraMaterialResearchRegistry;
import net.zalreren.eb2.client.epda.database.ElythraResearchClient;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_1657;
import net.minecraft.class_310;

/**
 * Periodically recommends EPDA research opportunities for discovered
 * materials that have not reached Mastery yet.
 */
public final class ElythraResearchRecommendations {
    private ElythraResearchRecommendations() {}

    /**
     * Ticks are counted only after tick's early checks pass, so 200 counted ticks can take longer
     * than 10 seconds.
     */
    private static final int CHECK_INTERVAL_TICKS = 200;     // 10 seconds
    private static final long INITIAL_DELAY_MS = 120_000L;   // 2 minutes
    private static final long RECOMMENDATION_INTERVAL_MS = 300_000L; // 5 minutes

    /**
     * Maps material id to the level at which it was last recommended; when the level changes, the
     * material is eligible again.
     */
    private static final Map<String, Integer> RECOMMENDED_STAGES = new HashMap<>();
    /**
     * Maps material id to the level whose delivery the coordinator deferred, so the same stage is
     * not queued twice.
     */
    private static final Map<String, Integer> ACCEPTED_STAGES = new HashMap<>();

    private static boolean registered = false;

    private static int ticks = 0;
    /**
     * Set on the first eligible tick of a session and cleared by suspendRecommendations, so the
     * 2-minute delay restarts.
     */
    private static long sessionStartTime = 0L;
    private static long lastRecommendationTime = 0L;
    private static boolean sessionStarted = false;

    public static void register() {
        if (registered) {
            return;
        }
        registered = true;

        ClientTickEvents.END_CLIENT_TICK.register(ElythraResearchRecommendations::tick);

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> reset());
    }

    private static void tick(class_310 client) {
        if (client == null || client.field_1724 == null || client.field_1687 == null) {
            // A missing player or world counts as ineligible: deferred items are cancelled and the
            // session restarts.
            suspendRecommendations();
            return;
        }

        class_1657 player = client.field_1724;

        if (!ElythraDeviceAccess.canOperate(client)
                || player.method_7325()
                || player.method_31549().field_7477) {
            suspendRecommendations();
            return;
        }

        // While method_1493 is true, the tick returns without suspending, so the session timer and
        // tick counter are kept.
        if (client.method_1493()) {
            return;
        }

        // Nothing is counted and no session starts until ElythraResearchClient reports its initial
        // sync.
        if (!ElythraResearchClient.hasReceivedInitialSync()) {
            return;
        }

        long now = System.currentTimeMillis();

        if (!sessionStarted) {
            sessionStarted = true;
            sessionStartTime = now;
        }

        ticks++;
        if (ticks < CHECK_INTERVAL_TICKS) {
            return;
        }
        ticks = 0;

        // Check initial delay (2 minutes)
        if (now - sessionStartTime < INITIAL_DELAY_MS) {
            return;
        }

        // Check recommendation interval (5 minutes)
        if (lastRecommendationTime != 0L && now - lastRecommendationTime < RECOMMENDATION_INTERVAL_MS) {
            return;
        }

        ResearchOpportunity opportunity = findResearchOpportunity();
        if (opportunity == null) {
            return;
        }

        // Only researchOpportunity is set, so the engine answers RESEARCH or null, and its
        // cooldowns throttle this class too.
        ElythraRecommendationEngine.OperatorContext context = new ElythraRecommendationEngine.OperatorContext(
                false, false, false, false, false, true
        );

        ElythraRecommendationEngine.Recommendation rec = ElythraRecommendationEngine.evaluate(context);
        if (rec == null || rec.type() != ElythraRecommendationEngine.RecommendationType.RESEARCH) {
            return;
        }

        String message = buildRecommendationMessage(opportunity);
        String materialId = opportunity.materialId();
        int researchLevel = opportunity.currentLevel();
        // The key has the form research|<material id>|<level>, for example research|x|1;
        // findResearchOpportunity and suspendRecommendations rebuild the same format, so all three
        // must agree.
        String contextKey = "research|" + materialId + "|" + researchLevel;

        // The predicate handed to the coordinator returns false once the player becomes ineligible
        // or the material is no longer at the submitted level.
        ElythraRecommendationCoordinator.DeliveryResult result = ElythraRecommendationCoordinator.submit(
                rec.type(),
                message,
                contextKey,
                currentClient -> ElythraDeviceAccess.canOperate(currentClient)
                        && !currentClient.field_1724.method_7325()
                        && !currentClient.field_1724.method_31549().field_7477
                        && ElythraResearchClient.hasReceivedInitialSync()
                        && ElythraResearchClient.getDiscoveredMaterialIds().contains(materialId)
                        && ElythraResearchClient.getResearchLevel(materialId) == researchLevel,
                () -> {
                    // Deferred-delivery callback: records the stage the same way as the DELIVERED
                    // branch, unless the device can no longer be operated.
                    if (!ElythraDeviceAccess.canOperate()) {
                        return;
                    }
                    RECOMMENDED_STAGES.put(materialId, researchLevel);
                    ACCEPTED_STAGES.remove(materialId);
                    lastRecommendationTime = System.currentTimeMillis();
                }
        );

        // DELIVERED records the stage and starts the 5-minute spacing; DEFERRED only marks it
        // accepted; any other result leaves state unchanged, so the material can be retried at the
        // next check.
        switch (result) {
            case DELIVERED -> {
                RECOMMENDED_STAGES.put(materialId, researchLevel);
                ACCEPTED_STAGES.remove(materialId);
                lastRecommendationTime = System.currentTimeMillis();
            }
            case DEFERRED -> ACCEPTED_STAGES.put(materialId, researchLevel);
            default -> {
            }
        }
    }

    private static ResearchOpportunity findResearchOpportunity() {
        List<ResearchOpportunity> opportunities = new ArrayList<>();

        for (String materialId : ElythraResearchClient.getDiscoveredMaterialIds()) {
            int level = ElythraResearchClient.getResearchLevel(materialId);

            // Only levels 1 and 2 have an objective: 1 maps to analysis and 2 to mastery.
            if (level < 1 || level >= 3) {
                continue;
            }

            ElythraMaterialResearchRegistry.ResearchProfile profile =
                    ElythraMaterialResearchRegistry.get(materialId);
            if (profile == null) {
                continue;
            }

            Integer recommended = RECOMMENDED_STAGES.get(materialId);
            if (recommended != null && recommended == level) {
                continue;
            }

            Integer accepted = ACCEPTED_STAGES.get(materialId);
            // A deferred stage stays blocked while the coordinator still holds its context;
            // otherwise the stale mark is dropped and the material competes again.
            if (accepted != null && accepted == level) {
                String contextKey = "research|" + materialId + "|" + level;
                if (ElythraRecommendationCoordinator.hasDeferredContext(contextKey)) {
                    continue;
                }
                ACCEPTED_STAGES.remove(materialId);
            }

            String objective = switch (level) {
                case 1 -> profile.analysisObjective();
                case 2 -> profile.masteryObjective();
                default -> "";
            };

            if (objective != null && !objective.isBlank()) {
                opportunities.add(new ResearchOpportunity(
                        materialId,
                        profile.displayName(),
                        level,
                        objective
                ));
            }
        }

        if (opportunities.isEmpty()) {
            return null;
        }

        // Prefers the first candidate of ETHERION origin, and otherwise takes the first in the
        // order getDiscoveredMaterialIds iterated.
        for (ResearchOpportunity opportunity : opportunities) {
            ElythraMaterialResearchRegistry.ResearchProfile profile =
                    ElythraMaterialResearchRegistry.get(opportunity.materialId());

            if (profile != null
                    && profile.origin() == ElythraMaterialResearchRegistry.MaterialOrigin.ETHERION) {
                return opportunity;
            }
        }

        return opportunities.get(0);
    }

    private static String buildRecommendationMessage(ResearchOpportunity opportunity) {
        String material = opportunity.materialName();
        String objective = opportunity.objective();

        String introduction = switch (ElythraAdaptivePersonality.getCommunicationStyle()) {
            case ADVENTUROUS -> "Ooh! Operator, there's still more to discover about " + material + "! ";
            case TACTICAL -> "Operator, further investigation of " + material + " may improve our operational knowledge. ";
            case ANALYTICAL -> "Operator, our research database indicates that analysis of "
                    + material + " remains incomplete. ";
            case PROTECTIVE -> "Operator, I recommend learning more about "
                    + material + " before relying on its properties. ";
            case VERSATILE -> "Operator, perhaps we should continue our research into " + material + ". ";
            case DEFAULT -> "Operator, I've identified an outstanding research objective concerning "
                    + material + ". ";
        };

        // Example: VERSATILE style, material Iron and objective O give "Operator, perhaps we
        // should continue our research into Iron. Our next objective is: O".
        return introduction + "Our next objective is: " + objective;
    }

    private static void suspendRecommendations() {
        // Cancels each pending context while iterating a copy of the map, then clears the map.
        for (Map.Entry<String, Integer> entry : new HashMap<>(ACCEPTED_STAGES).entrySet()) {
            String contextKey = "research|" + entry.getKey() + "|" + entry.getValue();
            ElythraRecommendationCoordinator.cancelContext(contextKey);
        }

        ACCEPTED_STAGES.clear();
        // RECOMMENDED_STAGES and lastRecommendationTime are kept, so a suspension neither
        // re-offers past stages nor skips the 5-minute spacing.
        ticks = 0;
        sessionStarted = false;
        sessionStartTime = 0L;
    }

    private record ResearchOpportunity(
            String materialId,
            String materialName,
            int currentLevel,
            String objective
    ) {}

    public static void reset() {
        // Runs on disconnect; beyond suspending, it forgets delivered stages and the spacing
        // timer, so a new connection starts fresh.
        suspendRecommendations();
        RECOMMENDED_STAGES.clear();
        lastRecommendationTime = 0L;
    }
}
