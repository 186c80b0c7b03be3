package net.zalreren.eb2.combat.photonic;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import net.zalreren.eb2.advancement.ModCriteria;
import net.zalreren.eb2.effect.ModEffects;
import net.zalreren.eb2.particle.ModParticles;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5419;

/**
 * Impact logic for Piglin Deadshot projectiles including headshot detection,
 * Midas Curse application, and yellow glow management.
 */
public final class PiglinDeadshotImpactBehavior implements PhotonicImpactBehavior {
    private static final double ENTITY_HITBOX_EXPANSION = 0.3D;
    private static final double HEADSHOT_THRESHOLD = 0.1D;
    private static final float GOLD_DROP_CHANCE = 0.4F;
    private static final int MIDAS_CURSE_DURATION = 200;
    // The game tick rate is 20 ticks per second, therefore 200 means 10 seconds
    private static final int YELLOW_GLOW_DURATION = 200;
    private static final int IMPACT_PARTICLE_COUNT = 20;
    private static final String YELLOW_GLOW_TEAM = "eb2_yellow_glow";

    /**
     * Weak keys let a tracked entity be garbage collected without leaving an entry behind. The
     * value is the number of tickYellowGlow calls left before the glow is removed. The map is
     * static, so it is shared by every instance and every world.
     */
    private static final Map<class_1309, Integer> YELLOW_GLOW_TICKS = new WeakHashMap<>();
    /**
     * Team each glowing target belonged to before it joined the glow team, or null if it had none.
     */
    private static final Map<class_1309, String> ORIGINAL_TEAMS = new WeakHashMap<>();

    private final float bodyDamage;
    private final float headshotDamage;
    private final boolean triggerBruteAdvancement;

    private PiglinDeadshotImpactBehavior(float bodyDamage, float headshotDamage, boolean triggerBruteAdvancement) {
        this.bodyDamage = bodyDamage;
        this.headshotDamage = headshotDamage;
        this.triggerBruteAdvancement = triggerBruteAdvancement;
    }

    /**
     * Create a behavior tuned for the standard variant.
     */
    public static PiglinDeadshotImpactBehavior createStandard(float bodyDamage, float headshotDamage) {
        return new PiglinDeadshotImpactBehavior(bodyDamage, headshotDamage, true);
    }

    /**
     * Create a behavior tuned for the upgraded variant.
     */
    public static PiglinDeadshotImpactBehavior createUpgraded(float bodyDamage, float headshotDamage) {
        return new PiglinDeadshotImpactBehavior(bodyDamage, headshotDamage, false);
    }

    @Override
    public double getEntityHitboxExpansion() {
        return ENTITY_HITBOX_EXPANSION;
    }

    @Override
    public float modifyDamage(PhotonicProjectile projectile, class_1309 target, class_243 impactPosition, float damage) {
        // Incoming damage is ignored and a fixed value is returned. It is a headshot when the
        // impact y is at or above the target's method_33571 y minus 0.1. With eyes at y 64.0, an
        // impact at 63.95 is a headshot and 63.8 is a body hit.
        if (impactPosition.field_1351 >= target.method_33571().field_1351 - HEADSHOT_THRESHOLD) {
            return headshotDamage;
        }
        return bodyDamage;
    }

    @Override
    public void beforeEntityDamage(PhotonicProjectile projectile, class_1309 target, class_243 impactPosition, float finalDamage) {
        class_3222 shooter = projectile.getShooter();

        // A target that already fails method_5805 gets no drop roll.
        if (shooter == null || target == null || !target.method_5805()) {
            return;
        }

        // Execution check based on rolled definite damage; check just before final application
        if (target.method_6032() <= finalDamage && shooter.method_59922().method_43057() <= GOLD_DROP_CHANCE) {
            target.method_5775(new class_1799(class_1802.field_8695));
        }
    }

    @Override
    public void onEntityImpact(PhotonicProjectile projectile, class_1309 target, class_243 impactPosition, boolean damaged) {
        class_3218 world = projectile.getWorld();
        class_3222 shooter = projectile.getShooter();

        if (shooter == null || target == null) {
            return;
        }

        // Standard variant advancement for killing piglin brutes
        if (triggerBruteAdvancement && target instanceof class_5419 && !target.method_5805()) {
            ModCriteria.PIGLIN_DEADSHOT_BRUTE_KILL.trigger(shooter);
        }

        // Reset invulnerability
        target.field_6008 = 0;

        // Apply effects only to living targets
        if (target.method_5805() && !target.method_31481()) {
            applyMidasCurse(target);
            applyYellowGlow(world, target);
        }

        // Particles spawn even when the target is dead or was not damaged.
        spawnImpactParticles(world, target);
    }

    /**
     * Apply Midas Curse effect.
     */
    private static void applyMidasCurse(class_1309 target) {
        target.method_6092(new class_1293(ModEffects.MIDAS_CURSE, MIDAS_CURSE_DURATION, 0, true, true, true));
    }

    /**
     * Apply the yellow glow via scoreboard team and client-visible entity flag.
     */
    private static void applyYellowGlow(class_3218 world, class_1309 target) {
        target.method_5834(true);

        class_269 scoreboard = world.method_14170();
        String entityName = target.method_5820();
        class_268 team = scoreboard.method_1153(YELLOW_GLOW_TEAM);
        if (team == null) {
            // The team is created once per scoreboard. The colour and the method_1143 setting are
            // applied only here, so changing them does not affect an existing team.
            team = scoreboard.method_1171(YELLOW_GLOW_TEAM);
            team.method_1141(class_124.field_1054);
            team.method_1143(true);
        }
        class_268 previousTeam = scoreboard.method_1164(entityName);
        if (previousTeam != team) {
            ORIGINAL_TEAMS.put(target, previousTeam == null ? null : previousTeam.method_1197());
        }
        // A repeat hit overwrites the count, which restarts the full 200 ticks.
        scoreboard.method_1172(entityName, team);

        // Track the glow so it can be removed once its duration runs out
        YELLOW_GLOW_TICKS.put(target, YELLOW_GLOW_DURATION);
    }

    /**
     * Spawn a particle burst around the target.
     */
    private static void spawnImpactParticles(class_3218 world, class_1309 target) {
        for (int i = 0; i < IMPACT_PARTICLE_COUNT; i++) {
            double dx = (world.method_8409().method_43058() - 0.5D) * target.method_17681();
            double dy = world.method_8409().method_43058() * target.method_17682();
            double dz = (world.method_8409().method_43058() - 0.5D) * target.method_17681();

            world.method_14199(ModParticles.REGAL_BOOM_PARTICLE,
                    target.method_23317() + dx, target.method_23318() + dy, target.method_23321() + dz,
                    1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

    /**
     * Tick method for yellow glow tracking.
     */
    public static void tickYellowGlow(class_3218 world) {
        // Entries are removed through the iterator so the map is not modified mid-iteration.
        // Entries from other worlds are skipped untouched, so each count only runs down during its
        // own world's tick.
        Iterator<Map.Entry<class_1309, Integer>> iterator = YELLOW_GLOW_TICKS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<class_1309, Integer> entry = iterator.next();
            class_1309 entity = entry.getKey();

            if (entity == null) {
                iterator.remove();
                continue;
            }

            if (entity.method_37908() != world) {
                continue;
            }

            // Dead or removed entities lose the glow at once rather than waiting out their count.
            if (!entity.method_5805() || entity.method_31481()) {
                cleanupGlow(world, entity);
                iterator.remove();
                continue;
            }

            // Starting from 200, the first call leaves 199 and the 200th reaches 0 and removes the
            // entry, which is 10 seconds if this is called once per tick.
            int remaining = entry.getValue() - 1;
            if (remaining <= 0) {
                cleanupGlow(world, entity);
                iterator.remove();
            } else {
                entry.setValue(remaining);
            }
        }
    }

    /**
     * Remove the yellow glow.
     */
    private static void cleanupGlow(class_3218 world, class_1309 entity) {
        if (entity == null) {
            return;
        }

        entity.method_5834(false);
        String originalTeamName = ORIGINAL_TEAMS.remove(entity);

        class_269 scoreboard = world.method_14170();
        class_268 team = scoreboard.method_1153(YELLOW_GLOW_TEAM);
        // With no team nothing can be left, but the flag has already been cleared above.
        if (team == null) {
            return;
        }

        String entityName = entity.method_5820();

        // Only remove if the entity is still on this team, then return it to its earlier team
        if (scoreboard.method_1164(entityName) == team) {
            scoreboard.method_1157(entityName, team);
            class_268 originalTeam = originalTeamName == null ? null : scoreboard.method_1153(originalTeamName);
            if (originalTeam != null) {
                scoreboard.method_1172(entityName, originalTeam);
            }
        }
    }
}
