/*
 * Implements a configurable impact style that replaces incoming damage with a fixed body or
 * headshot value. Its entity-impact hook applies status effects to both target and shooter, may
 * call target.method_5706 with class_1802.field_8620, and, for standard instances only, triggers
 * an advancement criterion. Instances come only from the two factories, which differ only in that
 * advancement flag.
 */
package net.zalreren.eb2.combat.photonic;

import net.zalreren.eb2.advancement.ModCriteria;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Styl obrazen i efektow Golem's Fist. Manager, logika pocisku i kolizje pozostaja wspolne.
 */
public final class GolemsFistImpactBehavior implements PhotonicImpactBehavior {
    private static final double ENTITY_HITBOX_EXPANSION = 0.30D;
    private static final double HEADSHOT_THRESHOLD = 0.25D;
    private static final int WEAKNESS_DURATION = 100;
    private static final int STRENGTH_DURATION = 100;
    private static final float IRON_DROP_CHANCE = 0.40F;

    private final float bodyDamage;
    private final float headshotDamage;
    /**
     * True only for instances built by createStandard; createUpgraded sets it to false.
     */
    private final boolean grantIronGolemAdvancement;

    /**
     * Private, so the factories are the only way to choose the advancement flag.
     */
    private GolemsFistImpactBehavior(float bodyDamage, float headshotDamage, boolean grantIronGolemAdvancement) {
        this.bodyDamage = bodyDamage;
        this.headshotDamage = headshotDamage;
        this.grantIronGolemAdvancement = grantIronGolemAdvancement;
    }

    public static GolemsFistImpactBehavior createStandard(float bodyDamage, float headshotDamage) {
        return new GolemsFistImpactBehavior(bodyDamage, headshotDamage, true);
    }

    public static GolemsFistImpactBehavior createUpgraded(float bodyDamage, float headshotDamage) {
        return new GolemsFistImpactBehavior(bodyDamage, headshotDamage, false);
    }

    @Override
    public double getEntityHitboxExpansion() {
        return ENTITY_HITBOX_EXPANSION;
    }

    /**
     * The damage argument is ignored. With createStandard(8, 12), an impact above method_23320() -
     * 0.25 returns 12, and any other impact returns 8. BlasterDamageHandler then still adjusts
     * that value.
     */
    @Override
    public float modifyDamage(PhotonicProjectile projectile, class_1309 target, class_243 impactPosition, float damage) {
        if (target.method_23320() - HEADSHOT_THRESHOLD < impactPosition.field_1351) {
            return this.headshotDamage;
        }

        return this.bodyDamage;
    }

    @Override
    public void onEntityImpact(PhotonicProjectile projectile, class_1309 target, class_243 impactPosition, boolean damaged) {
        class_3218 world = projectile.getWorld();
        class_3222 shooter = projectile.getShooter();

        if (shooter == null) {
            return;
        }

        // This hook runs after damage is applied, so !method_5805() here means the shot itself
        // left the class_1439 target in that state.
        if (this.grantIronGolemAdvancement && target instanceof class_1439 && !target.method_5805()) {
            ModCriteria.GOLEMS_FIST_IRON_GOLEM_KILL.trigger(shooter);
        }

        target.field_6008 = 0;
        target.method_6092(new class_1293(class_1294.field_5911, WEAKNESS_DURATION, 0));
        shooter.method_6092(new class_1293(class_1294.field_5910, STRENGTH_DURATION, 0));

        // The drop requires method_6032() at or below zero and a draw below 0.40, roughly four
        // hits in ten that meet the health condition.
        if (target.method_6032() <= 0.0F && world.method_8409().method_43057() < IRON_DROP_CHANCE) {
            target.method_5706(class_1802.field_8620);
        }
    }
}
