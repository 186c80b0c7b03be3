/*
 * Client-side scheduler that offers an exploration recommendation after the player has stayed in a
 * newly analyzed, non-dangerous environment long enough. onEnvironmentAnalyzed arms a single
 * pending key. tick counts ticks while the player remains in that same dimension and biome, then
 * evaluates the engine and submits to ElythraRecommendationCoordinator. RECOMMENDED blocks repeat
 * offers, and ACCEPTED tracks submissions the coordinator deferred. register hooks the tick and
 * disconnect events once, and a disconnect wipes all state.
 */
package net.zalreren.eb2.client.epda.exploration;

import java.util.HashSet;
import java.util.Set;

import net.zalreren.eb2.client.epda.ElythraDeviceAccess;
import net.zalreren.eb2.client.epda.intelligence.ElythraRecommendationCoordinator;
import net.zalreren.eb2.client.epda.intelligence.ElythraRecommendationEngine;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_1959;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5321;

public final class ElythraExplorationRecommendations {

    /**
     * At the standard 20 client ticks per second, 120 ticks is about six seconds of presence that
     * counts.
     */
    private static final int RECOMMENDATION_DELAY_TICKS = 120;

    /**
     * Environment keys whose recommendation was delivered. They are not offered again until reset
     * clears this set.
     */
    private static final Set<String> RECOMMENDED = new HashSet<>();
    /**
     * Keys whose submission the coordinator deferred; such a submission may still be delivered
     * later through the callback.
     */
    private static final Set<String> ACCEPTED = new HashSet<>();

    /**
     * Only one environment is tracked at a time. A different key replaces it and restarts the
     * count from zero.
     */
    private static String pendingEnvironment = null;
    private static int pendingTicks = 0;

    private static boolean registered = false;

    private ElythraExplorationRecommendations() {}

    public static void register() {
        if (registered) return;
        registered = true;

        ClientTickEvents.END_CLIENT_TICK.register(ElythraExplorationRecommendations::tick);

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> reset());
    }

    public static void onEnvironmentAnalyzed(String environmentKey, boolean dangerous) {
        if (!ElythraDeviceAccess.canOperate()) {
            suspendRecommendations();
            return;
        }

        if (environmentKey == null || environmentKey.isBlank()) return;

        // A dangerous environment actively drops any pending key instead of leaving it armed.
        if (dangerous) {
            cancelPending();
            return;
        }

        if (RECOMMENDED.contains(environmentKey)) return;

        // Analyzing the same pending key again keeps its current tick count instead of restarting
        // it.
        if (environmentKey.equals(pendingEnvironment)) return;

        pendingEnvironment = environmentKey;
        pendingTicks = 0;
    }

    /**
     * Builds a "dimension|biome" key. A pending key advances only if the analyzer uses this same
     * format. The empty result can never equal a pending key, because blank keys are rejected on
     * arming, so a missing player, world or biome cancels the wait.
     */
    private static String getCurrentEnvironmentKey(class_310 client) {
        if (client == null || client.field_1724 == null || client.field_1687 == null) {
            return "";
        }

        class_5321<class_1959> biomeKey = client.field_1687
                .method_23753(client.field_1724.method_24515())
                .method_40230()
                .orElse(null);

        if (biomeKey == null) {
            return "";
        }

        class_2960 dimensionId = client.field_1687.method_27983().method_29177();

        return dimensionId + "|" + biomeKey.method_29177();
    }

    private static void tick(class_310 client) {
        if (client == null || client.field_1724 == null || client.field_1687 == null) {
            cancelPending();
            return;
        }

        if (!ElythraDeviceAccess.canOperate(client)) {
            suspendRecommendations();
            return;
        }

        // These early returns leave the pending key and its count untouched, so counting pauses
        // and resumes rather than starting over.
        if (client.method_1493()) return;
        if (pendingEnvironment == null) return;

        if (client.field_1724.method_7325() || client.field_1724.method_31549().field_7477) {
            return;
        }

        String currentEnvironment = getCurrentEnvironmentKey(client);

        // Moving to any other biome or dimension cancels the wait, so the delay requires unbroken
        // presence in one environment.
        if (!pendingEnvironment.equals(currentEnvironment)) {
            cancelPending();
            return;
        }

        pendingTicks++;

        if (pendingTicks < RECOMMENDATION_DELAY_TICKS) return;

        String environment = pendingEnvironment;
        String contextKey = "exploration_recommendation|" + environment;

        // A key that became recommended in the meantime, for example through the delivery
        // callback, is dropped here rather than submitted again.
        if (RECOMMENDED.contains(environment)) {
            ACCEPTED.remove(environment);
            cancelPending();
            return;
        }

        // While the coordinator still holds the deferred context, nothing new is submitted. Once
        // it no longer does, the key is cleared and a fresh submission follows on this same tick.
        if (ACCEPTED.contains(environment)) {
            boolean stillDeferred = ElythraRecommendationCoordinator.hasDeferredContext(contextKey);
            if (stillDeferred) return;

            ACCEPTED.remove(environment);
        }

        // A fixed context with only the first flag set. Unless the engine returns an EXPLORATION
        // recommendation, the pending key stays armed and is evaluated again on every following
        // tick.
        ElythraRecommendationEngine.OperatorContext context =
                new ElythraRecommendationEngine.OperatorContext(
                        true,
                        false,
                        false,
                        false,
                        false,
                        false
                );

        ElythraRecommendationEngine.Recommendation recommendation =
                ElythraRecommendationEngine.evaluate(context);

        if (recommendation == null) return;

        if (recommendation.type() != ElythraRecommendationEngine.RecommendationType.EXPLORATION) {
            return;
        }

        // The predicate lets the coordinator recheck device access and the player's environment at
        // delivery time. The callback marks the key recommended when a deferred delivery finally
        // happens.
        ElythraRecommendationCoordinator.DeliveryResult result = ElythraRecommendationCoordinator.submit(
                recommendation.type(),
                recommendation.message(),
                contextKey,
                currentClient ->
                        ElythraDeviceAccess.canOperate(currentClient)
                                && environment.equals(getCurrentEnvironmentKey(currentClient)),
                () -> {
                    // The callback can run ticks after submission, so device access is checked
                    // again before the key is marked.
                    if (!ElythraDeviceAccess.canOperate()) return;

                    RECOMMENDED.add(environment);
                    ACCEPTED.remove(environment);

                    if (environment.equals(pendingEnvironment)) {
                        cancelPending();
                    }
                }
        );

        switch (result) {
            case DELIVERED -> {
                RECOMMENDED.add(environment);
                ACCEPTED.remove(environment);

                if (environment.equals(pendingEnvironment)) {
                    cancelPending();
                }
            }

            // A deferred key keeps pendingEnvironment set, so the following ticks pass through the
            // ACCEPTED check above.
            case DEFERRED -> ACCEPTED.add(environment);

            default -> {
                // Ничего не помечаем; следующая попытка возможна,
                // если pendingEnvironment не был сброшен.
            }
        }
    }

    private static void cancelPending() {
        pendingEnvironment = null;
        pendingTicks = 0;
    }

    /**
     * Withdraws every deferred submission from the coordinator, then forgets those keys and the
     * pending one. RECOMMENDED is kept, so delivered environments stay suppressed.
     */
    private static void suspendRecommendations() {
        for (String environment : ACCEPTED) {
            ElythraRecommendationCoordinator.cancelContext(
                    "exploration_recommendation|" + environment
            );
        }

        ACCEPTED.clear();
        cancelPending();
    }

    /**
     * Unlike suspendRecommendations, this also clears RECOMMENDED, so after a reconnect the same
     * environments can be recommended again.
     */
    public static void reset() {
        RECOMMENDED.clear();
        ACCEPTED.clear();
        cancelPending();
    }
}
