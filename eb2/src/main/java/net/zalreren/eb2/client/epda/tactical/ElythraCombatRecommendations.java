/*
 * Watches ElythraCombatMonitor every 20 tick calls, hooked by register to end-of-client-tick and
 * with reset on disconnect. Combat seen at a check sets observedCombat. Once combat stops,
 * combatEndedAt is stamped, and after 5 seconds health is checked. A SURVIVAL recommendation is
 * sought only at half health or below, with no hostiles in ElythraThreatMonitor's latest report
 * and the coordinator's consent. finishRecoveryCheck closes the cycle once one is delivered or
 * health is no longer low.
 */
package net.zalreren.eb2.client.epda.tactical;

import net.zalreren.eb2.client.epda.ElythraDeviceAccess;
import net.zalreren.eb2.client.epda.intelligence.ElythraRecommendationCoordinator;
import net.zalreren.eb2.client.epda.intelligence.ElythraRecommendationEngine;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_1657;
import net.minecraft.class_310;

/**
 * Delivers a post-combat assessment through the shared recommendation
 * coordinator once the player survives combat but is still badly hurt.
 */
public final class ElythraCombatRecommendations {
    private static final int CHECK_INTERVAL_TICKS = 20;
    private static final long RECOVERY_DELAY_MS = 5_000L;
    /**
     * With 20 max health, 10 or less counts as low.
     */
    private static final float LOW_HEALTH_FRACTION = 0.5f;

    private static boolean registered = false;
    private static int ticks = 0;
    private static boolean observedCombat = false;
    /**
     * 0 means combat end is not stamped yet.
     */
    private static long combatEndedAt = 0L;
    private static boolean recoveryRecommendationDelivered = false;

    private ElythraCombatRecommendations() {
    }

    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        ClientTickEvents.END_CLIENT_TICK.register(ElythraCombatRecommendations::tick);
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> reset());
    }

    private static void tick(class_310 client) {
        if (client == null || client.field_1724 == null || client.field_1687 == null) {
            reset();
            return;
        }

        class_1657 player = client.field_1724;
        if (player.method_7325() || player.method_31549().field_7477 || !ElythraDeviceAccess.canOperate(client) || !ElythraCombatMonitor.isEnabled()) {
            reset();
            return;
        }
        // Returns early without reset, so the check counter does not advance while method_1493 is
        // true.
        if (client.method_1493()) {
            return;
        }

        ticks++;
        if (ticks < CHECK_INTERVAL_TICKS) {
            return;
        }
        ticks = 0;

        // Each engagement re-arms the cycle, clearing the end stamp and the delivered flag.
        if (ElythraCombatMonitor.isInCombat()) {
            observedCombat = true;
            combatEndedAt = 0L;
            recoveryRecommendationDelivered = false;
            return;
        }

        if (!observedCombat) {
            return;
        }

        // The stamp comes from the first check after combat, up to 20 ticks late, and the 5-second
        // delay counts from there.
        if (combatEndedAt == 0L) {
            combatEndedAt = System.currentTimeMillis();
        }

        if (recoveryRecommendationDelivered) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - combatEndedAt < RECOVERY_DELAY_MS) {
            return;
        }

        float maxHealth = player.method_6063();
        // No usable max health ends the cycle without a recommendation.
        if (maxHealth <= 0.0f) {
            finishRecoveryCheck();
            return;
        }

        float healthFraction = player.method_6032() / maxHealth;
        if (healthFraction > LOW_HEALTH_FRACTION) {
            finishRecoveryCheck();
            return;
        }

        ElythraThreatMonitor.ThreatReport threatReport = ElythraThreatMonitor.getLatestReport();
        // Hostiles nearby return without finishing, so later checks retry.
        if (threatReport.hostileCount() > 0) {
            return;
        }

        if (!ElythraRecommendationCoordinator.canDeliver(ElythraRecommendationEngine.RecommendationType.SURVIVAL)) {
            return;
        }

        // Only the fourth flag is set. The engine's answer is used only if it is a SURVIVAL
        // recommendation, and null or any other type is dropped and retried.
        ElythraRecommendationEngine.OperatorContext context = new ElythraRecommendationEngine.OperatorContext(
                false,
                false,
                false,
                true,
                false,
                false);
        ElythraRecommendationEngine.Recommendation recommendation = ElythraRecommendationEngine.evaluate(context);
        if (recommendation == null) {
            return;
        }
        if (recommendation.type() != ElythraRecommendationEngine.RecommendationType.SURVIVAL) {
            return;
        }

        // A failed delivery leaves the cycle open for the next check.
        boolean delivered = ElythraRecommendationCoordinator.deliver(recommendation);
        if (!delivered) {
            return;
        }
        finishRecoveryCheck();
    }

    private static void finishRecoveryCheck() {
        recoveryRecommendationDelivered = true;
        observedCombat = false;
        combatEndedAt = 0L;
    }

    /**
     * Leaves registered set, so listeners are not added twice.
     */
    public static void reset() {
        ticks = 0;
        observedCombat = false;
        combatEndedAt = 0L;
        recoveryRecommendationDelivered = false;
    }
}
