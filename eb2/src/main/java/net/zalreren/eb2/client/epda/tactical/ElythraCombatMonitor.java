/*
 * Tracks combat and health for the client's player on each tick call, and raises warnings through
 * ElythraNotificationManager and ElythraEmergencyEmotionController. tick finds damage by comparing
 * health with previousHealth and passes it to onPlayerDamaged. onCombatActivity, also called from
 * ElythraCombatEvents, moves IDLE or RECOVERING to ENGAGED and stamps lastCombatActivity. Combat
 * turns into RECOVERING 10 seconds after the last activity and into IDLE 3 seconds later. All
 * state is static, and reset clears it when the player object changes, the player is dead, or
 * monitoring stops.
 */
package net.zalreren.eb2.client.epda.tactical;

import net.zalreren.eb2.client.epda.ElythraDeviceAccess;
import net.zalreren.eb2.client.epda.dialogue.ElythraEmergencyEmotionController;
import net.zalreren.eb2.client.epda.notifications.ElythraNotificationManager;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_310;

public final class ElythraCombatMonitor {
    /**
     * Timers use System.currentTimeMillis wall-clock time, not ticks.
     */
    private static final long COMBAT_TIMEOUT_MS = 10_000L;
    private static final long DAMAGE_WARNING_COOLDOWN_MS = 8_000L;
    /**
     * With 20 max health, critical means 5 or less.
     */
    private static final float CRITICAL_HEALTH_FRACTION = 0.25f;
    private static final float HEAVY_DAMAGE_THRESHOLD = 6.0f;
    // Emergency emotion slot for combat reactions
    private static final String COMBAT_REACTION_ID = "elythra_combat";

    /**
     * onCombatActivity sets ENGAGED, hostile damage at critical health sets DANGER, and endCombat
     * sets RECOVERING.
     */
    public enum CombatState {
        IDLE,
        ENGAGED,
        DANGER,
        RECOVERING
    }

    private static CombatState combatState = CombatState.IDLE;
    private static long combatStartTime = 0;
    private static long lastCombatActivity = 0;
    private static long lastDamageWarning = 0;
    /**
     * -1 means no baseline yet, so the first tick adopts the current health and reports no damage.
     */
    private static float previousHealth = -1;
    /**
     * Latch that keeps the critical warning to once, until health rises above the threshold again.
     */
    private static boolean criticalHealthAnnounced = false;
    private static boolean enabled = true;
    private static class_1657 trackedPlayer = null;

    private ElythraCombatMonitor() {
    }

    public static void tick(class_310 client) {
        if (client == null || client.field_1724 == null || client.field_1687 == null) {
            reset();
            trackedPlayer = null;
            return;
        }

        class_1657 player = client.field_1724;
        // Compared by identity, so a new player object starts fresh instead of diffing against the
        // old one's health.
        if (trackedPlayer != player) {
            reset();
            trackedPlayer = player;
        }

        if (player.method_29504() || player.method_6032() <= 0) {
            reset();
            return;
        }

        // Returns early without reset, so state and the health baseline are kept while method_1493
        // is true.
        if (client.method_1493()) {
            return;
        }

        if (!enabled || !ElythraDeviceAccess.canOperate(client)) {
            reset();
            return;
        }

        if (player.method_7325() || player.method_31549().field_7477) {
            reset();
            return;
        }

        float currentHealth = player.method_6032();
        float maxHealth = player.method_6063();
        // Max health of 0 or less counts as fraction 0, which is critical.
        float healthFraction = maxHealth <= 0 ? 0.0f : currentHealth / maxHealth;

        if (previousHealth < 0) {
            previousHealth = currentHealth;
        }

        if (healthFraction > CRITICAL_HEALTH_FRACTION) {
            criticalHealthAnnounced = false;
        }

        // Damage is the drop since the last call: 20 to 13 gives 7, which is heavy.
        if (currentHealth < previousHealth) {
            float damage = previousHealth - currentHealth;
            class_1282 source = player.method_6081();
            boolean hostileDamage = isHostileDamage(source);
            onPlayerDamaged(player, damage, hostileDamage);
        }

        // The baseline also moves up on healing, so healing is never counted as damage.
        previousHealth = currentHealth;

        // Catches critical health that was reached with no drop seen, such as on the first
        // baseline tick.
        if (healthFraction <= CRITICAL_HEALTH_FRACTION && !criticalHealthAnnounced && currentHealth > 0) {
            announceCriticalHealth(combatState == CombatState.ENGAGED || combatState == CombatState.DANGER);
        }

        long now = System.currentTimeMillis();
        if (combatState != CombatState.IDLE && combatState != CombatState.RECOVERING) {
            if (now - lastCombatActivity >= COMBAT_TIMEOUT_MS) {
                endCombat();
            }
        }

        // endCombat restamped lastCombatActivity, so RECOVERING lasts about 3 seconds unless
        // onCombatActivity re-engages.
        if (combatState == CombatState.RECOVERING && now - lastCombatActivity >= 3_000L) {
            combatState = CombatState.IDLE;
        }
    }

    /**
     * Uses method_5529 and falls back to method_5526. A class_1588 attacker is hostile outright,
     * other living attackers go to the classifier, and anything else is not hostile.
     */
    private static boolean isHostileDamage(class_1282 source) {
        if (source == null) {
            return false;
        }
        class_1297 attacker = source.method_5529();
        if (attacker == null) {
            attacker = source.method_5526();
        }
        if (attacker == null) {
            return false;
        }
        if (attacker instanceof class_1588) {
            return true;
        }
        if (attacker instanceof class_1309 livingEntity) {
            return ElythraThreatClassifier.assess(livingEntity).level() != ElythraThreatMonitor.ThreatLevel.NONE;
        }
        return false;
    }

    /**
     * Only the step out of IDLE or RECOVERING sets combatStartTime and fires the warning. Later
     * calls only refresh lastCombatActivity, so DANGER is never lowered here.
     */
    public static void onCombatActivity() {
        class_310 client = class_310.method_1551();
        if (!enabled || !ElythraDeviceAccess.canOperate(client)) {
            return;
        }

        class_1657 player = client.field_1724;
        if (player.method_7325() || player.method_31549().field_7477 || player.method_29504() || player.method_6032() <= 0) {
            return;
        }

        long now = System.currentTimeMillis();
        if (combatState == CombatState.IDLE || combatState == CombatState.RECOVERING) {
            combatStartTime = now;
            combatState = CombatState.ENGAGED;
            ElythraEmergencyEmotionController.triggerWarning(COMBAT_REACTION_ID, "Operator, hostile engagement detected. Please remain alert.");
        }

        lastCombatActivity = now;
    }

    /**
     * Recomputes the fraction from the player. With 20 max health, 12 to 5 takes the critical
     * branch, and 18 to 11 gives a heavy-damage warning if 8 seconds have passed. The critical
     * branch returns first so both warnings never fire together.
     */
    private static void onPlayerDamaged(class_1657 player, float damage, boolean hostileDamage) {
        if (hostileDamage) {
            onCombatActivity();
        }

        long now = System.currentTimeMillis();
        float maxHealth = player.method_6063();
        float healthFraction = maxHealth <= 0 ? 0.0f : player.method_6032() / maxHealth;
        if (healthFraction <= CRITICAL_HEALTH_FRACTION) {
            if (hostileDamage) {
                combatState = CombatState.DANGER;
            }
            if (!criticalHealthAnnounced && player.method_6032() > 0) {
                announceCriticalHealth(hostileDamage || isInCombat());
            }
            return;
        }

        // announceCriticalHealth also stamps lastDamageWarning, so a heavy-damage warning waits 8
        // seconds after a critical one.
        if (damage >= HEAVY_DAMAGE_THRESHOLD && now - lastDamageWarning >= DAMAGE_WARNING_COOLDOWN_MS) {
            boolean combatRelated = hostileDamage || isInCombat();
            String title = combatRelated ? "HEAVY DAMAGE DETECTED" : "SIGNIFICANT HEALTH LOSS";
            String message = combatRelated
                    ? "Operator, significant damage sustained. Reassess your tactical position."
                    : "Operator, substantial health loss detected. Exercise caution.";
            ElythraNotificationManager.announce(title, message, ElythraNotificationManager.Priority.WARNING, null);
            if (combatRelated) {
                ElythraEmergencyEmotionController.triggerWarning(COMBAT_REACTION_ID, message);
            }
            lastDamageWarning = now;
        }
    }

    private static void announceCriticalHealth(boolean combatRelated) {
        if (criticalHealthAnnounced) {
            return;
        }
        String message = combatRelated
                ? "Operator, critical health detected. Withdraw and recover immediately."
                : "Operator, critical health detected. Immediate recovery is advised.";
        ElythraNotificationManager.announce(
                "ELYTHRA - CRITICAL VITALS",
                message,
                ElythraNotificationManager.Priority.CRITICAL,
                null);
        if (combatRelated) {
            ElythraEmergencyEmotionController.triggerCritical(COMBAT_REACTION_ID, message);
        }
        criticalHealthAnnounced = true;
        lastDamageWarning = System.currentTimeMillis();
    }

    /**
     * Stamping lastCombatActivity starts the 3-second RECOVERING timer in tick.
     */
    private static void endCombat() {
        combatState = CombatState.RECOVERING;
        ElythraEmergencyEmotionController.dismiss(COMBAT_REACTION_ID);
        lastCombatActivity = System.currentTimeMillis();
    }

    /**
     * Reports IDLE whenever the device can't operate, whatever the stored state, and isInCombat
     * and getCombatDurationSeconds see the same value.
     */
    public static CombatState getCombatState() {
        if (!ElythraDeviceAccess.canOperate()) {
            return CombatState.IDLE;
        }
        return combatState;
    }

    public static boolean isInCombat() {
        CombatState state = getCombatState();
        return state == CombatState.ENGAGED || state == CombatState.DANGER;
    }

    public static long getCombatDurationSeconds() {
        if (getCombatState() == CombatState.IDLE) {
            return 0;
        }
        // Counts from combatStartTime through RECOVERING: 25,400 ms gives 25.
        return (System.currentTimeMillis() - combatStartTime) / 1000;
    }

    /**
     * Disabling resets state; enabling leaves it as is.
     */
    public static void setEnabled(boolean value) {
        enabled = value;
        if (!enabled) {
            reset();
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Leaves enabled and trackedPlayer untouched; tick sets trackedPlayer itself.
     */
    public static void reset() {
        combatState = CombatState.IDLE;
        combatStartTime = 0;
        lastCombatActivity = 0;
        lastDamageWarning = 0;
        previousHealth = -1;
        criticalHealthAnnounced = false;
        ElythraEmergencyEmotionController.dismiss(COMBAT_REACTION_ID);
        ElythraEmergencyEmotionController.dismiss(COMBAT_REACTION_ID + "_recovery");
    }
}
