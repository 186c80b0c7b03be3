/*
 * Tracks a five-hit charge cycle for Thunderstrike weapons, stored as an int under ThunderCharge
 * in the firing stack's custom NBT component. An instance belongs to one shot: the resolved flag
 * lets only the first of entity hit, shield block, block hit or range expiry count. An entity hit
 * raises the charge and plays a rising tone. Reaching MAX_CHARGE resets it to 0 and calls down
 * lightning plus a particle trail from the shot's origin. A block hit or expiry resets the charge,
 * and a shield block leaves it unchanged. Every path first requires that the exact firing stack is
 * still in the shooter's inventory.
 */
package net.zalreren.eb2.combat.photonic;

import net.zalreren.eb2.advancement.ModCriteria;
import net.zalreren.eb2.item.ThunderstrikeArcaniteItem;
import net.zalreren.eb2.item.ThunderstrikeItem;
import net.zalreren.eb2.item.ThunderstrikeUltriniumItem;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1548;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class ThunderstrikeImpactBehavior implements PhotonicImpactBehavior {

    private static final String CHARGE_TAG = "ThunderCharge";
    /**
     * Stored charge is clamped to 0..4, so the hit that would make it 5 fires the lightning
     * instead.
     */
    public static final int MAX_CHARGE = 5;
    private static final double ENTITY_HITBOX_EXPANSION = 0.30D;

    private final class_1799 firingStack;
    private final boolean grantCreeperAdvancement;
    /**
     * Set by the first resolving callback, so later callbacks for the same shot do nothing.
     */
    private boolean resolved;

    public ThunderstrikeImpactBehavior(class_1799 firingStack, boolean grantCreeperAdvancement) {
        this.firingStack = firingStack;
        this.grantCreeperAdvancement = grantCreeperAdvancement;
    }

    @Override
    public double getEntityHitboxExpansion() {
        return ENTITY_HITBOX_EXPANSION;
    }

    private static class_2487 getNbt(class_1799 stack) {
        class_9279 component = stack.method_57824(class_9334.field_49628);
        // A stack without the component yields an empty compound. setCharge then writes the result
        // back as a new component.
        return component == null ? new class_2487() : component.method_57461();
    }

    public static int getCharge(class_1799 stack) {
        // Out-of-range stored values are clamped, so 9 reads as 4 and -3 reads as 0.
        return Math.max(0, Math.min(MAX_CHARGE - 1, getNbt(stack).method_10550(CHARGE_TAG)));
    }

    public static void setCharge(class_1799 stack, int charge) {
        class_2487 nbt = getNbt(stack);
        nbt.method_10569(CHARGE_TAG, Math.max(0, Math.min(MAX_CHARGE - 1, charge)));
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    // The firing stack must still be a Thunderstrike weapon held somewhere in the shooter's inventory
    private boolean hasValidWeapon(class_3222 shooter) {
        if (shooter == null || firingStack.method_7960()) {
            return false;
        }

        if (!(firingStack.method_7909() instanceof ThunderstrikeItem)
                && !(firingStack.method_7909() instanceof ThunderstrikeArcaniteItem)
                && !(firingStack.method_7909() instanceof ThunderstrikeUltriniumItem)) {
            return false;
        }

        for (int i = 0; i < shooter.method_31548().method_5439(); i++) {
            // Uses reference identity, so a copy of the stack with equal contents does not count.
            if (shooter.method_31548().method_5438(i) == firingStack) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onEntityImpact(PhotonicProjectile projectile, class_1309 target, class_243 impactPosition,
            boolean damaged) {
        if (resolved) {
            return;
        }
        resolved = true;

        class_3222 shooter = projectile.getShooter();
        if (!hasValidWeapon(shooter)) {
            return;
        }

        class_3218 world = projectile.getWorld();
        int charge = getCharge(firingStack) + 1;
        // The pitch climbs with each hit: charge 1 gives 0.95, charge 4 gives 1.40, and the firing
        // hit 5 gives 1.55.
        float pitch = 0.8F + charge * 0.15F;
        world.method_8396(null, shooter.method_24515(), class_3417.field_14891,
                class_3419.field_15248, 0.6F, pitch);

        if (charge >= MAX_CHARGE) {
            setCharge(firingStack, 0);
            activateLightning(projectile, world, shooter, target);
        } else {
            setCharge(firingStack, charge);
        }
    }

    @Override
    public void onShieldBlocked(PhotonicProjectile projectile, class_1309 target, class_243 impactPosition) {
        // Marks the shot resolved without touching the charge, so a later block impact or expiry
        // cannot reset it.
        resolved = true;
    }

    @Override
    public void onBlockImpact(PhotonicProjectile projectile, PhotonicCollisionHandler.CollisionResult result) {
        resolveMiss(projectile);
    }

    @Override
    public void onRangeExpired(PhotonicProjectile projectile) {
        resolveMiss(projectile);
    }

    /**
     * A miss breaks the cycle by resetting the charge to 0.
     */
    private void resolveMiss(PhotonicProjectile projectile) {
        if (resolved) {
            return;
        }
        resolved = true;

        class_3222 shooter = projectile.getShooter();
        if (!hasValidWeapon(shooter)) {
            return;
        }

        setCharge(firingStack, 0);
        projectile.getWorld().method_8396(null, shooter.method_24515(), class_3417.field_15102,
                class_3419.field_15248, 0.10F, 0.80F);
    }

    private void activateLightning(PhotonicProjectile projectile, class_3218 world, class_3222 shooter,
            class_1309 target) {
        class_1538 lightning = class_1299.field_6112.method_5883(world);
        if (lightning != null) {
            lightning.method_24203(target.method_23317(), target.method_23318(), target.method_23321());
            lightning.method_6961(shooter);

            // Evaluated before the bolt is spawned, so method_6872 sees the creeper's state from
            // before the strike.
            boolean shouldGrantAdvancement = grantCreeperAdvancement
                    && target instanceof class_1548 creeper
                    && !creeper.method_6872();
            boolean spawned = world.method_8649(lightning);
            // The criterion fires only if the bolt actually entered the world.
            if (spawned && shouldGrantAdvancement) {
                ModCriteria.THUNDERSTRIKE_CHARGE_CREEPER.trigger(shooter);
            }
        }

        // The trail and thunder sound play even when no lightning entity could be created.
        spawnCopperLightning(world, projectile.getOrigin(), target.method_19538());
        world.method_8396(null, target.method_24515(), class_3417.field_14865,
                class_3419.field_15248, 2.5F, 1.0F);
    }

    private static void spawnCopperLightning(class_3218 world, class_243 start, class_243 end) {
        final int segments = 12;
        for (int i = 0; i < segments; i++) {
            // t runs from 0 to 11/12, so the last point stops short of the target. Each point is
            // jittered by up to ±0.2 on every axis.
            double t = i / (double) segments;
            class_243 base = start.method_35590(end, t);
            class_243 offset = new class_243(
                    (world.method_8409().method_43058() - 0.5D) * 0.4D,
                    (world.method_8409().method_43058() - 0.5D) * 0.4D,
                    (world.method_8409().method_43058() - 0.5D) * 0.4D);
            class_243 pos = base.method_1019(offset);
            world.method_14199(class_2398.field_29644, pos.field_1352, pos.field_1351, pos.field_1350, 3, 0.1D, 0.1D, 0.1D, 0.02D);
        }
    }
}
