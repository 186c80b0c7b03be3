/*
 * Adjusts and follows up the hits of Sonorous Shotblaster photonic pellets. modifyDamage scales
 * each pellet's damage down with the distance from the projectile's origin, floors it, then passes
 * it through three marksman set-bonus hooks. onEntityImpact clears the target's hurt cooldown and,
 * only when it newly applies or refreshes STENTORIAN_THORNS, bursts particles and surrounds the
 * target with trap-marked quartz clusters. breakTrap runs TRAP_DURATION ticks later through
 * SonorousShotblasterItem.schedule, using the placed positions and the target's start position
 * captured in the scheduled lambda. The class holds no mutable fields, so the one shared INSTANCE
 * serves every projectile.
 */
package net.zalreren.eb2.combat.photonic;

import java.util.ArrayList;
import java.util.List;

import net.zalreren.eb2.block.ModBlocks;
import net.zalreren.eb2.block.QuartzClusterBlock;
import net.zalreren.eb2.effect.ModEffects;
import net.zalreren.eb2.event.armor.ArcaniteMarksmanSetBonus;
import net.zalreren.eb2.event.armor.EtherionMarksmanSetBonus;
import net.zalreren.eb2.event.armor.UltriniumMarksmanSetBonus;
import net.zalreren.eb2.item.ModItems;
import net.zalreren.eb2.item.SonorousShotblasterItem;
import net.zalreren.eb2.particle.ModParticles;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class SonorousShotblasterImpactBehavior implements PhotonicImpactBehavior {

    public static final SonorousShotblasterImpactBehavior INSTANCE = new SonorousShotblasterImpactBehavior();

    private static final double ENTITY_HITBOX_EXPANSION = 0.30D;
    private static final float MINIMUM_PELLET_DAMAGE = 1.0F;

    private static final int EFFECT_DURATION = 100;
    private static final int EFFECT_AMPLIFIER = 1;
    /**
     * An existing STENTORIAN_THORNS whose method_5584 value is 60 or more blocks reapplication,
     * and with it the trap. Below 60 the effect is reapplied at 100 and a new trap is built.
     */
    private static final int EFFECT_REFRESH_THRESHOLD = 60;
    private static final int TRAP_DURATION = 60;
    private static final int TRAP_SLOWNESS_AMPLIFIER = 4;
    /**
     * Compared at break time with how far the target has moved from its position when the trap was
     * built.
     */
    private static final double TRAP_ESCAPE_DISTANCE = 2.5D;
    private static final float TRAP_MAGIC_DAMAGE = 6.0F;

    private SonorousShotblasterImpactBehavior() {
    }

    @Override
    public double getEntityHitboxExpansion() {
        return ENTITY_HITBOX_EXPANSION;
    }

    @Override
    public float modifyDamage(PhotonicProjectile projectile, class_1309 target, class_243 impactPosition,
            float damage) {
        // Measured from the shot's origin to the target's position, not to impactPosition.
        double distance = projectile.getOrigin().method_1022(target.method_19538());
        double range = projectile.getMaxRange();

        // Damage falls off linearly with distance travelled
        damage *= 1.0F - (float) (distance / range);
        // With distance 12 and range 16 the factor is 0.25, so 8 damage becomes 2. Past max range
        // the factor turns negative, and this floor lifts the damage back to 1.
        damage = Math.max(MINIMUM_PELLET_DAMAGE, damage);

        class_3222 shooter = projectile.getShooter();
        if (shooter != null) {
            // The bonuses are chained, each taking the previous result, and they act on the
            // already floored damage.
            damage = EtherionMarksmanSetBonus.applyRangedDamageBonus(shooter, damage);
            damage = ArcaniteMarksmanSetBonus.applyRangedDamageBonus(shooter, damage);
            damage = UltriniumMarksmanSetBonus.applyRangedDamageBonus(shooter, damage);
        }

        return damage;
    }

    @Override
    public void onEntityImpact(PhotonicProjectile projectile, class_1309 target, class_243 impactPosition,
            boolean damaged) {
        // Reset invulnerability, so each pellet of the round lands
        target.field_6008 = 0;
        // The cooldown reset above happens even for a target that is dead or removed. Only the
        // effect and trap are skipped here.
        if (!target.method_5805() || target.method_31481()) {
            return;
        }

        class_3218 world = projectile.getWorld();
        // The effect check gates the trap, so the other pellets of one round do not build more
        // traps while the fresh effect stays above the threshold.
        if (applyStentorianThorns(target)) {
            spawnQuartzBurst(target, world);
            trapEntityInQuartz(target, world);
        }
    }

    /**
     * Returns true only when the effect was actually applied.
     */
    private static boolean applyStentorianThorns(class_1309 target) {
        class_1293 existing = target.method_6112(ModEffects.STENTORIAN_THORNS);
        if (existing != null && existing.method_5584() >= EFFECT_REFRESH_THRESHOLD) {
            return false;
        }

        target.method_6092(new class_1293(ModEffects.STENTORIAN_THORNS,
                EFFECT_DURATION, EFFECT_AMPLIFIER));
        return true;
    }

    private static void trapEntityInQuartz(class_1309 target, class_3218 world) {
        class_2338 feet = target.method_24515();
        class_2338 below = feet.method_10074();
        List<class_2338> placed = new ArrayList<>();

        // Plain QUARTZ_BLOCK is used here and is never added to placed, so breakTrap leaves this
        // block in the world.
        if (world.method_8320(below).method_26215()) {
            world.method_8501(below, ModBlocks.QUARTZ_BLOCK.method_9564());
        }

        // Three positions are tried, starting at the feet. Each one is recorded only if it was
        // empty and its placement reported success.
        placeQuartzBlock(world, feet, placed);
        for (int i = 1; i <= 2; i++) {
            placeQuartzBlock(world, feet.method_10086(i), placed);
        }

        target.method_6092(new class_1293(class_1294.field_5909,
                TRAP_DURATION, TRAP_SLOWNESS_AMPLIFIER));
        world.method_8396(null, feet, class_3417.field_26945, class_3419.field_15245,
                1.0F, 1.0F);

        // The position is captured now so breakTrap can tell whether the target broke free.
        class_243 origin = target.method_19538();
        SonorousShotblasterItem.schedule(TRAP_DURATION,
                () -> breakTrap(world, target, placed, origin));
    }

    private static void placeQuartzBlock(class_3218 world, class_2338 pos, List<class_2338> placed) {
        if (!world.method_8320(pos).method_26215()) {
            return;
        }

        // TRAP=true marks the cluster as belonging to a trap, which breakTrap requires before it
        // removes the block.
        boolean success =
                world.method_8501(pos,
                        ModBlocks.QUARTZ_CLUSTER_BLOCK
                                .method_9564()
                                .method_11657(QuartzClusterBlock.FACING, class_2350.field_11036)
                                .method_11657(QuartzClusterBlock.TRAP, true));

        if (success) {
            placed.add(pos);
        }
    }

    private static void breakTrap(class_3218 world, class_1309 target, List<class_2338> positions,
            class_243 origin) {
        // The target escapes if it is gone, changed dimension or moved too far from where it was trapped
        boolean escaped =
                target.method_31481()
                        || target.method_37908() != world
                        || target.method_19538().method_1022(origin) > TRAP_ESCAPE_DISTANCE;

        for (class_2338 pos : positions) {
            class_2680 state = world.method_8320(pos);
            // Positions that have since been replaced, or that lost the TRAP mark, are left
            // untouched.
            if (!state.method_27852(ModBlocks.QUARTZ_CLUSTER_BLOCK)
                    || !state.method_11654(QuartzClusterBlock.TRAP)) {
                continue;
            }

            // The mark is cleared before breaking, so the position no longer counts as trap-owned
            // even if the break below fails.
            world.method_8652(pos, state.method_11657(QuartzClusterBlock.TRAP, false), 3);
            world.method_14199(ModParticles.QUARTZ_SHARD_PARTICLE, pos.method_10263() + 0.5D, pos.method_10264() + 0.5D,
                    pos.method_10260() + 0.5D, 8, 0.3D, 0.3D, 0.3D, 0.2D);
            world.method_8396(null, pos, class_3417.field_26942, class_3419.field_15245,
                    0.8F, 1.2F);

            boolean removed = world.method_22352(pos, false);
            if (!removed) {
                continue;
            }

            // 1 plus method_43048(2) gives one or two shards when that call returns 0 or 1.
            int dropCount = 1 + world.method_8409().method_43048(2);
            for (int i = 0; i < dropCount; i++) {
                world.method_8649(new class_1542(world, pos.method_10263() + 0.5D, pos.method_10264() + 0.5D,
                        pos.method_10260() + 0.5D, new class_1799(ModItems.QUARTZ_SHARD)));
            }
        }

        // The blocks break whether or not the target escaped. Only a still-trapped, living target
        // takes the 6 damage.
        if (!escaped && target.method_5805()) {
            target.method_5643(world.method_48963().method_48831(), TRAP_MAGIC_DAMAGE);
        }
    }

    private static void spawnQuartzBurst(class_1309 target, class_3218 world) {
        // Bursts from the target's mid-height.
        class_243 center = target.method_19538().method_1031(0.0D, target.method_17682() * 0.5D, 0.0D);
        for (int i = 0; i < 12; i++) {
            // Each axis gets a random value in [-1, 1) scaled by 0.3. These values are passed as
            // the spread of a single particle with zero speed.
            double dx = world.field_9229.method_43058() * 2.0D - 1.0D;
            double dy = world.field_9229.method_43058() * 2.0D - 1.0D;
            double dz = world.field_9229.method_43058() * 2.0D - 1.0D;
            world.method_14199(ModParticles.QUARTZ_SHARD_PARTICLE, center.field_1352, center.field_1351,
                    center.field_1350, 1, dx * 0.3D, dy * 0.3D, dz * 0.3D, 0.0D);
        }
    }
}
