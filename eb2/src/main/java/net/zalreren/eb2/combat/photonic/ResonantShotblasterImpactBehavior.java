/*
 * Sets the damage of each shotblaster pellet from distance and reacts to pellet hits. modifyDamage
 * scales the base damage by how far the target is from the projectile origin relative to max
 * range, floors it at 1.0 and passes it through three set-bonus methods. onEntityImpact resets
 * field_6008 and, only when RESONANT_THORNS is freshly applied, spawns particles and builds a
 * trap. The trap places class_2246.field_27161 blocks at the target's feet and the two positions
 * above it, and adds the class_1294.field_5909 effect. After TRAP_DURATION,
 * SonorousShotblasterItem.schedule runs breakTrap, which removes those blocks and adds magic
 * damage unless the target got away.
 */
package net.zalreren.eb2.combat.photonic;

import java.util.ArrayList;
import java.util.List;

import net.zalreren.eb2.effect.ModEffects;
import net.zalreren.eb2.event.armor.ArcaniteMarksmanSetBonus;
import net.zalreren.eb2.event.armor.EtherionMarksmanSetBonus;
import net.zalreren.eb2.event.armor.UltriniumMarksmanSetBonus;
import net.zalreren.eb2.item.SonorousShotblasterItem;
import net.zalreren.eb2.particle.ModParticles;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5542;

/**
 * Impact logic shared by the pellets of a Sonorous Shotblaster.
 *
 * <p>The behaviour scales pellet damage based on distance travelled, applies the
 * {@code Resonant Thorns} status, and traps struck entities inside a breakable
 * amethyst prison for three seconds.</p>
 */
public final class ResonantShotblasterImpactBehavior implements PhotonicImpactBehavior {
    /**
     * The class keeps no fields, so one instance serves every pellet.
     */
    public static final ResonantShotblasterImpactBehavior INSTANCE = new ResonantShotblasterImpactBehavior();

    private static final double ENTITY_HITBOX_EXPANSION = 0.3D;
    private static final float MINIMUM_PELLET_DAMAGE = 1.0F;
    private static final int EFFECT_DURATION = 20 * 5;
    private static final int EFFECT_AMPLIFIER = 1;
    /**
     * Works out to 60: an existing effect whose method_5584 is 60 or more blocks reapplication,
     * and with it the burst and the trap.
     */
    private static final int EFFECT_REFRESH_THRESHOLD = EFFECT_DURATION - 40;
    private static final int TRAP_DURATION = 60;
    private static final int TRAP_SLOWNESS_AMPLIFIER = 4;
    private static final double TRAP_ESCAPE_DISTANCE = 2.5D;
    private static final float TRAP_MAGIC_DAMAGE = 6.0F;

    private ResonantShotblasterImpactBehavior() {
    }

    @Override
    public double getEntityHitboxExpansion() {
        return ENTITY_HITBOX_EXPANSION;
    }

    @Override
    public float modifyDamage(PhotonicProjectile projectile, class_1309 target, class_243 impactPosition, float baseDamage) {
        double distance = projectile.getOrigin().method_1022(target.method_19538());
        double maxRange = projectile.getMaxRange();
        // Distance 8 with maxRange 20 gives falloff 0.6, so base 10 becomes 6. The distance is
        // measured to the target's position, not to the impact point.
        float falloff = 1.0F - (float) (distance / maxRange);
        float damage = baseDamage * falloff;
        // A target at or beyond maxRange gives zero or negative damage, which the floor lifts to
        // 1.0; base 1.5 at distance 18 of 20 gives 0.15, so 1.0 is used.
        damage = Math.max(MINIMUM_PELLET_DAMAGE, damage);

        class_3222 shooter = projectile.getShooter();
        if (shooter != null) {
            // The floor is applied before the bonuses, which run in the order Etherion, Arcanite,
            // Ultrinium, each taking the previous result.
            damage = EtherionMarksmanSetBonus.applyRangedDamageBonus(shooter, damage);
            damage = ArcaniteMarksmanSetBonus.applyRangedDamageBonus(shooter, damage);
            damage = UltriniumMarksmanSetBonus.applyRangedDamageBonus(shooter, damage);
        }

        return damage;
    }

    @Override
    public void onEntityImpact(PhotonicProjectile projectile, class_1309 target, class_243 impactPosition, boolean damaged) {
        // Reset invulnerability, so each pellet of the round lands
        target.field_6008 = 0;
        if (!target.method_5805() || target.method_31481()) {
            return;
        }

        class_3218 world = projectile.getWorld();
        // A target whose effect is still at or above the threshold only takes the pellet's damage,
        // with no new trap.
        if (applyResonantThorns(target)) {
            spawnAmethystBurst(target, world);
            trapEntityInAmethyst(target, world);
        }
    }

    private static boolean applyResonantThorns(class_1309 target) {
        class_1293 existing = target.method_6112(ModEffects.RESONANT_THORNS);
        if (existing != null && existing.method_5584() >= EFFECT_REFRESH_THRESHOLD) {
            return false;
        }

        target.method_6092(new class_1293(ModEffects.RESONANT_THORNS, EFFECT_DURATION, EFFECT_AMPLIFIER));
        return true;
    }

    private static void trapEntityInAmethyst(class_1309 target, class_3218 world) {
        class_2338 feet = target.method_24515();
        class_2338 below = feet.method_10074();
        // Only an empty position under the feet is filled, and it is not added to placed, so
        // breakTrap leaves it standing.
        if (world.method_8320(below).method_26215()) {
            world.method_8501(below, class_2246.field_27159.method_9564());
        }

        // placed holds only positions that were actually set, so breakTrap touches only the trap's
        // own blocks.
        List<class_2338> placed = new ArrayList<>();
        placeCluster(world, feet, placed);
        // Covers the two positions directly above the feet, making a column of up to three blocks.
        for (int i = 1; i <= 2; i++) {
            placeCluster(world, feet.method_10086(i), placed);
        }

        target.method_6092(new class_1293(class_1294.field_5909, TRAP_DURATION, TRAP_SLOWNESS_AMPLIFIER));

        class_243 origin = target.method_19538();
        // The closure keeps world, target, positions and the target's position at trap time;
        // escape is measured from that position.
        SonorousShotblasterItem.schedule(TRAP_DURATION, () -> breakTrap(world, target, placed, origin));
    }

    private static void placeCluster(class_3218 world, class_2338 pos, List<class_2338> placed) {
        // Occupied positions are skipped, so the trap never overwrites existing blocks.
        if (!world.method_8320(pos).method_26215()) {
            return;
        }

        boolean success = world.method_8501(
                pos,
                class_2246.field_27161.method_9564().method_11657(class_5542.field_27087, class_2350.field_11036)
        );
        if (success) {
            placed.add(pos);
        }
    }

    private static void breakTrap(
            class_3218 world,
            class_1309 target,
            List<class_2338> positions,
            class_243 origin
    ) {
        // Origin (0, 64, 0) with the target now at (2, 64, 2) gives a distance of about 2.83,
        // which is over 2.5, so the target counts as escaped and takes no damage.
        boolean escaped = target.method_31481() || target.method_37908() != world
                || target.method_19538().method_1022(origin) > TRAP_ESCAPE_DISTANCE;

        for (class_2338 pos : positions) {
            // Positions whose block has since changed are skipped, so a block placed there after
            // the trap is left alone.
            if (!world.method_8320(pos).method_27852(class_2246.field_27161)) {
                continue;
            }

            world.method_14199(
                    ModParticles.AMETHYST_SHARD_PARTICLE,
                    pos.method_10263() + 0.5D,
                    pos.method_10264() + 0.5D,
                    pos.method_10260() + 0.5D,
                    8,
                    0.3D,
                    0.3D,
                    0.3D,
                    0.2D
            );
            world.method_22352(pos, false);
        }

        // The bonus damage needs the target both not escaped and still passing method_5805; the
        // blocks are removed in either case.
        if (!escaped && target.method_5805()) {
            target.method_5643(world.method_48963().method_48831(), TRAP_MAGIC_DAMAGE);
        }
    }

    private static void spawnAmethystBurst(class_1309 target, class_3218 world) {
        class_243 center = target.method_19538().method_1031(0.0D, target.method_17682() * 0.5D, 0.0D);
        for (int i = 0; i < 12; i++) {
            // Each of the 12 particles gets random values in [-1, 1) scaled by 0.3 as its offset
            // arguments, all from a point at half the target's height.
            double dx = (world.field_9229.method_43058() * 2.0D) - 1.0D;
            double dy = (world.field_9229.method_43058() * 2.0D) - 1.0D;
            double dz = (world.field_9229.method_43058() * 2.0D) - 1.0D;
            world.method_14199(
                    ModParticles.AMETHYST_SHARD_PARTICLE,
                    center.field_1352,
                    center.field_1351,
                    center.field_1350,
                    1,
                    dx * 0.3D,
                    dy * 0.3D,
                    dz * 0.3D,
                    0.0D
            );
        }
    }
}
