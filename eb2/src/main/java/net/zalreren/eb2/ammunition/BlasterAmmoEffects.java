/*
 * Turns a shot's ammunition specialization into a damage multiplier and per-hit side effects on
 * the target. getDamageMultiplier feeds damage calculation; for Purifier the result depends on
 * whether the target's entity type is in the eb2:infected_entities tag. applyOnHit adds fire,
 * status effects or an impact particle burst for the three specializations that have one. Each
 * effect runs only when the shot context's markTargetAffected accepts the target.
 */
package net.zalreren.eb2.ammunition;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_2390;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

import org.joml.Vector3f;

public final class BlasterAmmoEffects {
    private BlasterAmmoEffects() {
    }

    /**
     * Entity-type tag read by isInfected; which types count comes from tag data, not from this
     * code.
     */
    public static final class_6862<class_1299<?>> INFECTED_ENTITIES = class_6862.method_40092(
            class_7924.field_41266,
            class_2960.method_60655("eb2", "infected_entities")) ;

    private static final Vector3f ULTRINIUM_RED = new Vector3f(1.000F, 0.125F, 0.125F);
    private static final Vector3f ULTRINIUM_BRIGHT_RED = new Vector3f(1.000F, 0.375F, 0.375F);
    private static final Vector3f ULTRINIUM_DARK_RED = new Vector3f(0.600F, 0.000F, 0.000F);

    /**
     * Dust particles defined by a color vector and a scale; the three shades differ in both.
     */
    private static final class_2390 PRIMARY_RED_PARTICLE =
            new class_2390(ULTRINIUM_RED, 1.5F);

    private static final class_2390 BRIGHT_RED_PARTICLE =
            new class_2390(ULTRINIUM_BRIGHT_RED, 1.1F);

    private static final class_2390 DARK_RED_PARTICLE =
            new class_2390(ULTRINIUM_DARK_RED, 0.9F);

    /**
     * Exhaustive switch expression, so a new specialization won't compile until it gets a
     * multiplier here. Example: Purifier returns 1.75F against a tagged type, turning 8 weapon
     * damage into 14 before armor.
     */
    public static float getDamageMultiplier(BlasterShotContext context, class_1309 target) {
        return switch (context.getSpecialization()) {
            case STANDARD -> 1.00F;
            case INCENDIARY -> 0.90F;
            case CRYOGENIC -> 0.85F;
            case PENETRATOR -> 0.95F;
            case DISRUPTOR -> 0.90F;
            case PURIFIER -> isInfected(target) ? 1.75F : 0.80F;
            case OVERCHARGED -> 1.35F;
        };
    }

    public static void applyOnHit(class_3218 world, class_1309 target, BlasterShotContext context) {
        // Dead targets get nothing, so a killing shot neither burns nor chills the body.
        if (!target.method_5805()) {
            return;
        }

        switch (context.getSpecialization()) {
            case STANDARD, PENETRATOR, DISRUPTOR, PURIFIER -> {
            }
            case INCENDIARY -> {
                // markTargetAffected decides whether this target has already taken this shot's
                // effect; when it returns false the effect is skipped.
                if (context.markTargetAffected(target)) {
                    applyIncendiary(target);
                }
            }
            case CRYOGENIC -> {
                if (context.markTargetAffected(target)) {
                    applyCryogenic(target);
                }
            }
            case OVERCHARGED -> {
                if (context.markTargetAffected(target)) {
                    spawnOverchargedImpact(world, target);
                }
            }
        }
    }

    private static void applyIncendiary(class_1309 target) {
        target.method_5639(5.0F);
    }

    private static void applyCryogenic(class_1309 target) {
        // Two effects of 100 ticks each, with amplifier 1 on the first and 0 on the second.
        target.method_6092(new class_1293(
                class_1294.field_5909,
                100,
                1));

        target.method_6092(new class_1293(
                class_1294.field_5911,
                100,
                0));
    }

    private static void spawnOverchargedImpact(class_3218 world, class_1309 target) {
        double x = target.method_23317();
        // Half the target's height, so the burst centers on the body rather than the feet.
        double y = target.method_23323(0.5D);
        double z = target.method_23321();

        // After the position come particle count, spread on each axis and speed; the three layers
        // total 16 + 8 + 10 = 34 particles.
        world.method_14199(
                PRIMARY_RED_PARTICLE,
                x,
                y,
                z,
                16,
                0.25D,
                0.35D,
                0.25D,
                0.08D);

        world.method_14199(
                BRIGHT_RED_PARTICLE,
                x,
                y,
                z,
                8,
                0.15D,
                0.20D,
                0.15D,
                0.12D);

        world.method_14199(
                DARK_RED_PARTICLE,
                x,
                y,
                z,
                10,
                0.35D,
                0.30D,
                0.35D,
                0.04D);
    }

    public static boolean isInfected(class_1309 target) {
        return target.method_5864().method_20210(INFECTED_ENTITIES);
    }
}
