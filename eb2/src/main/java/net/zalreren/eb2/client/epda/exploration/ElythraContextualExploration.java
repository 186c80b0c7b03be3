/*
 * Each client tick, watches the dimension-and-biome pair under the player and, once it has stayed
 * the same for 60 ticks, builds a comment from the biome's threat level and hands it to the
 * recommendation coordinator. Two sets track each key: ACCEPTED holds comments the coordinator
 * deferred, and DISCUSSED holds comments actually delivered, which are not repeated within that
 * world. Delivery runs onCommentaryDelivered, which checks the conditions again, stores the text
 * for getLastObservation, notifies the server when it can and feeds the exploration
 * recommendations. Leaving or changing the world resets all session state.
 */
package net.zalreren.eb2.client.epda.exploration;

import java.util.HashSet;
import java.util.Set;

import net.zalreren.eb2.client.epda.ElythraDeviceAccess;
import net.zalreren.eb2.client.epda.intelligence.ElythraExplorationActivityPayload;
import net.zalreren.eb2.client.epda.intelligence.ElythraRecommendationCoordinator;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1959;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5321;
import net.minecraft.class_638;

/**
 * Comments on new biomes/dimensions once the player settles in for a short while
 */
public final class ElythraContextualExploration {

    /**
     * Number of consecutive ticks the same environment key must persist before a comment is
     * considered.
     */
    private static final int STABLE_TICKS = 60;
    /**
     * Minimum ticks between comments are 1200 normally and 200 for extreme threat or for any
     * dimension other than the overworld.
     */
    private static final int NORMAL_COOLDOWN = 1200;
    private static final int DANGER_COOLDOWN = 200;

    private static final Set<String> DISCUSSED = new HashSet<>();
    private static final Set<String> ACCEPTED = new HashSet<>();

    private static String pendingKey = "";
    private static int pendingTicks = 0;
    /**
     * Starting at the normal cooldown lets the first comment of a session go out without waiting.
     */
    private static int ticksSinceMessage = NORMAL_COOLDOWN;
    private static String lastObservation = "No environmental commentary recorded this session.";
    private static boolean registered = false;
    private static boolean wasInWorld = false;
    private static class_638 previousWorld = null;

    private ElythraContextualExploration() {}

    public static void register() {
        if (registered) return;
        registered = true;
        ClientTickEvents.END_CLIENT_TICK.register(ElythraContextualExploration::tick);
        ElythraExplorationRecommendations.register();
    }

    public static String getLastObservation() {
        return lastObservation;
    }

    /**
     * Builds a "dimension|biome" key from the two identifiers, such as
     * minecraft:overworld|minecraft:plains; an empty result means no usable key, and tick then
     * stops for that tick.
     */
    private static String getEnvironmentKey(class_310 client) {
        if (client == null || client.field_1724 == null || client.field_1687 == null) return "";
        
        class_5321<class_1959> biome = client.field_1687.method_23753(client.field_1724.method_24515()).method_40230().orElse(null);
        if (biome == null) return "";
        
        return client.field_1687.method_27983().method_29177() + "|" + biome.method_29177();
    }

    private static void tick(class_310 client) {
        if (client == null || client.field_1724 == null || client.field_1687 == null) {
            // A session is reset once on leaving the world, not on every tick spent outside it.
            if (wasInWorld || previousWorld != null) {
                resetSession();
            }
            wasInWorld = false;
            previousWorld = null;
            return;
        }

        // A different world object starts a fresh session, so environments discussed earlier can
        // be commented on again.
        if (previousWorld != client.field_1687) {
            resetSession();
            previousWorld = client.field_1687;
        }
        wasInWorld = true;

        // Losing device access drops the pending key and cancels deferred comments, but keeps
        // DISCUSSED.
        if (!ElythraDeviceAccess.canOperate(client)) {
            clearPendingObservation();
            return;
        }
        if (client.method_1493()) return;

        // The cooldown counter advances only on ticks that reach this line, so ticks without
        // device access or while method_1493 is true do not count.
        ticksSinceMessage++;

        String key = getEnvironmentKey(client);
        if (key.isEmpty()) return;

        // A new key restarts the count, and that key must then stay the same for 60 further ticks.
        if (!key.equals(pendingKey)) {
            pendingKey = key;
            pendingTicks = 0;
            return;
        }

        pendingTicks++;
        if (pendingTicks < STABLE_TICKS) return;
        if (DISCUSSED.contains(key)) return;

        String contextKey = "biome_commentary|" + key;
        // While the coordinator still holds a deferred comment for this key, no new one is
        // submitted; once it no longer does, the key is cleared from ACCEPTED and a fresh comment
        // is built.
        if (ACCEPTED.contains(key)) {
            if (ElythraRecommendationCoordinator.hasDeferredContext(contextKey)) return;
            ACCEPTED.remove(key);
        }

        class_5321<class_1959> biomeKey = client.field_1687.method_23753(client.field_1724.method_24515()).method_40230().orElse(null);
        if (biomeKey == null) return;

        class_2960 biomeId = biomeKey.method_29177();
        class_2960 dimensionId = client.field_1687.method_27983().method_29177();
        boolean specialDimension = !dimensionId.equals(class_2960.method_60655("minecraft", "overworld"));

        ElythraEnvironmentalAnalysis.EnvironmentalReport report = ElythraEnvironmentalAnalysis.analyze(
            biomeId.toString(), 
            false
        );

        boolean extreme = report.threatLevel() == ElythraEnvironmentalAnalysis.ThreatLevel.EXTREME;
        boolean dangerousEnvironment = report.threatLevel() == ElythraEnvironmentalAnalysis.ThreatLevel.HIGH || extreme;
        // For example, a LOW-threat biome outside the overworld waits 200 ticks, while a
        // HIGH-threat biome in the overworld still waits 1200.
        int cooldown = (extreme || specialDimension) ? DANGER_COOLDOWN : NORMAL_COOLDOWN;
        if (ticksSinceMessage < cooldown) return;

        String title = prettyName(biomeId.method_12832());
        String message;
        
        if (extreme) {
            message = "Operator, caution. " + title + " is classified as an extreme-risk environment.";
        } else {
            message = switch (report.threatLevel()) {
                case HIGH -> "Operator, " + title + " presents elevated environmental hazards. Stay alert.";
                case MODERATE -> "Operator, we've entered " + title + ". I'll continue monitoring our surroundings.";
                case LOW -> "Operator, " + title + " appears relatively stable. An excellent opportunity to explore.";
                case EXTREME -> "Operator, exercise extreme caution in " + title + ".";
                case UNKNOWN -> "Operator, " + title + " has limited environmental data. Proceed carefully.";
            };
        }

        // These copies of this tick's values are captured by the callbacks, which may run on a
        // later tick.
        String observedKey = key;
        String observedMessage = message;
        boolean observedDanger = dangerousEnvironment;
        class_638 observedWorld = client.field_1687;

        // The condition lambda lets the coordinator check at delivery time that the world, device
        // access and environment key still match what was observed.
        ElythraRecommendationCoordinator.DeliveryResult result =
            ElythraRecommendationCoordinator.submitCommentary(message, extreme, contextKey,
                currentClient -> currentClient != null
                    && currentClient.field_1687 == observedWorld
                    && ElythraDeviceAccess.canOperate(currentClient)
                    && observedKey.equals(getEnvironmentKey(currentClient)),
                () -> onCommentaryDelivered(observedKey, observedMessage, observedDanger, observedWorld));

        // Only a deferred result marks the key as accepted and restarts the cooldown here; other
        // results leave ACCEPTED and the counter unchanged.
        if (result == ElythraRecommendationCoordinator.DeliveryResult.DEFERRED) {
            ACCEPTED.add(key);
            ticksSinceMessage = 0;
        }
    }

    /**
     * Repeats the validity checks because the callback may fire after the player has moved,
     * switched world or lost the device; a key already in DISCUSSED is ignored, so one environment
     * is commented on at most once per session.
     */
    private static void onCommentaryDelivered(String environmentKey, String message, boolean dangerousEnvironment, class_638 observedWorld) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null
            || client.field_1687 == null
            || client.field_1687 != observedWorld
            || !ElythraDeviceAccess.canOperate(client)
            || !environmentKey.equals(getEnvironmentKey(client))) return;
        if (DISCUSSED.contains(environmentKey)) return;

        DISCUSSED.add(environmentKey);
        ACCEPTED.remove(environmentKey);
        lastObservation = message;
        ticksSinceMessage = 0;

        // The activity payload is sent only when the connection reports that it can send that id.
        if (ClientPlayNetworking.canSend(ElythraExplorationActivityPayload.ID)) {
            ClientPlayNetworking.send(new ElythraExplorationActivityPayload(environmentKey));
        }

        ElythraExplorationRecommendations.onEnvironmentAnalyzed(environmentKey, dangerousEnvironment);
    }

    /**
     * Title-cases an identifier path: "deep_dark" becomes "Deep Dark", and empty pieces left by
     * doubled underscores are skipped, so "a__b" becomes "A B".
     */
    private static String prettyName(String path) {
        StringBuilder result = new StringBuilder();
        for (String word : path.split("_")) {
            if (word.isEmpty()) continue;
            if (!result.isEmpty()) result.append(' ');
            result.append(Character.toUpperCase(word.charAt(0)));
            if (word.length() > 1) result.append(word.substring(1));
        }
        return result.toString();
    }

    /**
     * Cancels coordinator contexts under the same "biome_commentary|" prefix that tick submits, so
     * no deferred comment from ACCEPTED outlives the loss of device access.
     */
    private static void clearPendingObservation() {
        for (String environment : ACCEPTED) {
            ElythraRecommendationCoordinator.cancelContext("biome_commentary|" + environment);
        }
        ACCEPTED.clear();
        pendingKey = "";
        pendingTicks = 0;
    }

    /**
     * Clears both sets and the pending key, and puts the cooldown counter and observation text
     * back to their starting values.
     */
    private static void resetSession() {
        DISCUSSED.clear();
        ACCEPTED.clear();
        pendingKey = "";
        pendingTicks = 0;
        ticksSinceMessage = NORMAL_COOLDOWN;
        lastObservation = "No environmental commentary recorded this session.";
    }
}
