/*
 * Supplies one stateless impact style, shared through INSTANCE, that widens entity hitboxes by
 * 0.30, multiplies damage by 1.5 on high hits, and on entity impact fires effects at the target.
 * PhotonicCollisionHandler reads the hitbox expansion while detecting hits. PhotonicImpactHandler
 * calls modifyDamage before its own damage calculation and calls onEntityImpact once damage has
 * been attempted. onEntityImpact calls world.method_8537 and world.method_60511 at
 * target.method_19538(), then spawns three particle bursts in a fixed order.
 */
package net.zalreren.eb2.combat.photonic;

import net.zalreren.eb2.particle.ModParticles;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Styl obrażeń i efektów DMND-246. Logika pocisku i manager pozostają wspólne.
 */
public final class DMND246ImpactBehavior implements PhotonicImpactBehavior {
    /**
     * The constructor is private, so this is the only instance and every projectile using it
     * shares the same constants.
     */
    public static final DMND246ImpactBehavior INSTANCE = new DMND246ImpactBehavior();

    /**
     * PhotonicProjectile's constructor rejects a negative or non-finite expansion, so this value
     * must stay finite and at least zero.
     */
    private static final double ENTITY_HITBOX_EXPANSION = 0.30D;
    private static final float HEADSHOT_MULTIPLIER = 1.50F;
    /**
     * The headshot band is measured down from target.method_23320(), not up from the target's
     * feet.
     */
    private static final double HEADSHOT_THRESHOLD = 0.25D;
    /**
     * Passed as the power argument of world.method_8537 on every entity impact.
     */
    private static final float EXPLOSION_POWER = 3.0F;

    /**
     * Loop count for spawnOuterBlast, which spawns one particle per iteration.
     */
    private static final int OUTER_BLAST_PARTICLES = 220;
    /**
     * Number of evenly spaced points on the ring, so the angle step is 360 / 80 = 4.5 degrees.
     */
    private static final int SHOCK_RING_PARTICLES = 80;
    /**
     * Passed as the count of a single spawn call rather than used as a loop bound.
     */
    private static final int CORE_FLASH_PARTICLES = 80;

    private DMND246ImpactBehavior() {
    }

    @Override
    public double getEntityHitboxExpansion() {
        return ENTITY_HITBOX_EXPANSION;
    }

    /**
     * PhotonicImpactHandler passes the projectile's base damage here, so the 1.5 factor is applied
     * before BlasterDamageHandler.calculateDamage adjusts the result.
     */
    @Override
    public float modifyDamage(PhotonicProjectile projectile, class_1309 target, class_243 impactPosition, float damage) {
        // A headshot needs the impact position's field_1351 above method_23320() minus 0.25. Example:
        // 65.0 - 0.25 = 64.75 < 64.8, so 10 damage becomes 15.
        if (target.method_23320() - HEADSHOT_THRESHOLD < impactPosition.field_1351) {
            return damage * HEADSHOT_MULTIPLIER;
        }

        return damage;
    }

    /**
     * Runs whether or not damaged is true, so the effects also appear when the hit dealt no
     * damage. It returns early when getShooter() is null, which covers an absent, dead or removed
     * shooter.
     */
    @Override
    public void onEntityImpact(PhotonicProjectile projectile, class_1309 target, class_243 impactPosition, boolean damaged) {
        class_3218 world = projectile.getWorld();
        class_3222 shooter = projectile.getShooter();

        if (shooter == null) {
            return;
        }

        // Effects are centered on target.method_19538() rather than on impactPosition, so a
        // headshot and a body shot produce effects at the same spot.
        class_243 boomPos = target.method_19538();

        // The shooter is passed as the first argument.
        world.method_8537(
                shooter,
                boomPos.field_1352,
                boomPos.field_1351,
                boomPos.field_1350,
                EXPLOSION_POWER,
                false,
                class_1937.class_7867.field_40888
        );

        world.method_60511(
                null,
                boomPos.field_1352,
                boomPos.field_1351,
                boomPos.field_1350,
                class_3417.field_15152,
                class_3419.field_15248,
                1.2F,
                1.1F
        );

        spawnOuterBlast(world, boomPos);
        spawnShockRing(world, boomPos);
        spawnCoreFlash(world, boomPos);
    }

    /**
     * Each iteration makes six draws from world.method_8409().method_43058(). vy subtracts 0.3
     * instead of 0.5, so for the same draw it is 0.2 × 4.5 = 0.9 higher than vx. Offsets are
     * centered on a point 1.0 above boomPos.
     */
    private static void spawnOuterBlast(class_3218 world, class_243 boomPos) {
        for (int i = 0; i < OUTER_BLAST_PARTICLES; i++) {
            double speed = 4.5D;

            double vx = (world.method_8409().method_43058() - 0.5D) * speed;
            double vy = (world.method_8409().method_43058() - 0.3D) * speed;
            double vz = (world.method_8409().method_43058() - 0.5D) * speed;

            double radius = 1.5D;
            double ox = (world.method_8409().method_43058() - 0.5D) * radius;
            double oy = (world.method_8409().method_43058() - 0.5D) * radius;
            double oz = (world.method_8409().method_43058() - 0.5D) * radius;

            world.method_14199(
                    ModParticles.SHINY_BOOM_PARTICLE,
                    boomPos.field_1352 + ox,
                    boomPos.field_1351 + 1.0D + oy,
                    boomPos.field_1350 + oz,
                    1,
                    vx,
                    vy,
                    vz,
                    0.4D
            );
        }
    }

    /**
     * Points lie on a circle of radius 3.5 at 0.5 above boomPos. Each velocity is the offset
     * scaled by 0.3, so it points outward with magnitude 1.05. For example, i = 20 gives an angle
     * of π/2, so x ≈ 0, z = 3.5 and the z velocity is 1.05.
     */
    private static void spawnShockRing(class_3218 world, class_243 boomPos) {
        for (int i = 0; i < SHOCK_RING_PARTICLES; i++) {
            double angle = Math.PI * 2.0D * i / SHOCK_RING_PARTICLES;
            double radius = 3.5D;

            double x = Math.cos(angle) * radius;
            double z = Math.sin(angle) * radius;

            world.method_14199(
                    ModParticles.SHINY_BOOM_PARTICLE,
                    boomPos.field_1352 + x,
                    boomPos.field_1351 + 0.5D,
                    boomPos.field_1350 + z,
                    1,
                    x * 0.3D,
                    0.2D,
                    z * 0.3D,
                    0.2D
            );
        }
    }

    /**
     * Emits all 80 particles in one call at 1.0 above boomPos, unlike the other two bursts, which
     * call once per particle.
     */
    private static void spawnCoreFlash(class_3218 world, class_243 boomPos) {
        world.method_14199(
                ModParticles.SHINY_BOOM_PARTICLE,
                boomPos.field_1352,
                boomPos.field_1351 + 1.0D,
                boomPos.field_1350,
                CORE_FLASH_PARTICLES,
                1.2D,
                1.2D,
                1.2D,
                0.10D
        );
    }
}
