/*
 * Sets RS-11 projectile damage from impact height and reacts to what the shot hits. On an entity
 * hit it hands the target to RS11PulsimeterGlowHandler.applyGlow and calls method_7005(1) on
 * class_1548 targets. On a block hit it replaces a class_2246.field_10375 block with a spawned
 * class_1541 entity, or sets class_2453.field_11413 true on a class_2246.field_10524 block. The
 * two factories differ only in whether spawning that entity triggers
 * ModCriteria.PULSIMETER_IGNITE_TNT. Each instance holds only its two damage values and that flag.
 */
package net.zalreren.eb2.combat.photonic;

import net.zalreren.eb2.advancement.ModCriteria;
import net.minecraft.class_1309;
import net.minecraft.class_1541;
import net.minecraft.class_1548;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2453;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Impact logic for RS-11 Pulsimeter projectiles.
 * <p>
 * Applies body and headshot damage, glow effects, and block interactions.
 */
public final class RS11PulsimeterImpactBehavior implements PhotonicImpactBehavior {
    private static final double ENTITY_HITBOX_EXPANSION = 0.30D;
    private static final double HEADSHOT_THRESHOLD = 0.25D;

    private final float bodyDamage;
    private final float headshotDamage;
    /**
     * True only for instances from createStandard.
     */
    private final boolean grantTntAdvancement;

    private RS11PulsimeterImpactBehavior(float bodyDamage, float headshotDamage, boolean grantTntAdvancement) {
        this.bodyDamage = bodyDamage;
        this.headshotDamage = headshotDamage;
        this.grantTntAdvancement = grantTntAdvancement;
    }

    /**
     * Create a behavior suited for the standard variant.
     */
    public static RS11PulsimeterImpactBehavior createStandard(float bodyDamage, float headshotDamage) {
        return new RS11PulsimeterImpactBehavior(bodyDamage, headshotDamage, true);
    }

    /**
     * Create a behavior suited for the upgraded variant.
     */
    public static RS11PulsimeterImpactBehavior createUpgraded(float bodyDamage, float headshotDamage) {
        return new RS11PulsimeterImpactBehavior(bodyDamage, headshotDamage, false);
    }

    @Override
    public double getEntityHitboxExpansion() {
        return ENTITY_HITBOX_EXPANSION;
    }

    @Override
    public float modifyDamage(PhotonicProjectile projectile, class_1309 target, class_243 impactPosition, float damage) {
        // It is a headshot when the impact y is above the target's method_23320 minus 0.25. With
        // method_23320 at 65.6 the cutoff is 65.35, so an impact at 65.4 is a headshot and 65.3 is
        // a body hit.
        if ((target.method_23320() - HEADSHOT_THRESHOLD) < impactPosition.field_1351) {
            return headshotDamage;
        }
        return bodyDamage;
    }

    @Override
    public void onEntityImpact(PhotonicProjectile projectile, class_1309 target, class_243 impactPosition, boolean damaged) {
        // The glow is applied whether or not the hit did damage; the handler itself ignores null
        // targets and those with method_5805 false.
        RS11PulsimeterGlowHandler.applyGlow(projectile.getWorld(), target);

        // Runs on every entity hit, independent of damage or of the glow being applied.
        if (target instanceof class_1548 creeper) {
            creeper.method_7005(1);
        }
    }

    @Override
    public void onBlockImpact(PhotonicProjectile projectile, PhotonicCollisionHandler.CollisionResult collision) {
        class_3218 world = projectile.getWorld();
        class_3222 shooter = projectile.getShooter();

        // Without a shooter nothing happens to any block, including the class_2246.field_10524
        // case.
        if (shooter == null || collision.blockHit() == null) {
            return;
        }

        class_2338 pos = collision.blockHit().method_17777();
        class_2680 state = world.method_8320(pos);
        class_2248 block = state.method_26204();

        // The block is removed first, then the entity is spawned at the block's x and z centre and
        // bottom y with no owner: block (10, 64, -3) gives (10.5, 64.0, -2.5).
        if (block == class_2246.field_10375) {
            world.method_8650(pos, false);
            class_1541 tntEntity = new class_1541(world, pos.method_10263() + 0.5D, pos.method_10264(), pos.method_10260() + 0.5D, null);
            boolean spawned = world.method_8649(tntEntity);

            // The criterion fires only when method_8649 reports the spawn succeeded and the
            // instance is the standard one.
            if (spawned && grantTntAdvancement) {
                ModCriteria.PULSIMETER_IGNITE_TNT.trigger(shooter);
            }
            // Returning here keeps the two block cases exclusive.
            return;
        }

        if (block == class_2246.field_10524) {
            // Only field_11413 changes; the block's other state properties are kept.
            world.method_8501(pos, state.method_11657(class_2453.field_11413, true));
        }
    }
}
