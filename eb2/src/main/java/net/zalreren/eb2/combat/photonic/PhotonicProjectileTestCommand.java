/*
 * Registers two commands, photonictest and photoniccombattest, only in a development environment
 * and only for sources passing method_9259(2). Each command fires one photonic projectile from the
 * player through PhotonicProjectileManager. Each optional argument adds a deeper executes node,
 * and every node calls launchProjectile. The visual command passes zero base damage and lets the
 * caller choose the visual type and overcharge. The combat command passes 8.0 damage with default
 * visuals.
 */
package net.zalreren.eb2.combat.photonic;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.zalreren.eb2.ammunition.BlasterShotContext;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class PhotonicProjectileTestCommand {
    private static final double DEFAULT_RANGE = 50.0;
    private static final int DEFAULT_VISUAL_TYPE = 0;
    /**
     * Zero damage also makes the manager's terminateProjectile skip the range-expiry callback,
     * since that callback requires base damage above zero.
     */
    private static final float VISUAL_TEST_DAMAGE = 0.0f;
    private static final float COMBAT_TEST_DAMAGE = 8.0f;

    /**
     * Set before the callback is registered, so a second register() call returns early and the
     * commands are added to the dispatcher only once.
     */
    private static boolean registered = false;

    private PhotonicProjectileTestCommand() {
    }

    public static void register() {
        // Outside a development environment the commands never exist and registered stays false.
        if (!FabricLoader.getInstance().isDevelopmentEnvironment()) {
            return;
        }

        if (registered) {
            return;
        }
        registered = true;

        // Accepted ranges are speed 0.25 to 50, range 1 to 128 and visual type 0 to 7. Omitted
        // arguments fall back to speed 5.0, range 50.0, visual type 0 and not overcharged. Each
        // deeper node reads the earlier arguments again because every executes lambda builds its
        // own call.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Visual test: zero damage, only presentation and collision
            dispatcher.register(
                class_2170.method_9247("photonictest")
                    .requires(source -> source.method_9259(2))
                    .executes(ctx -> launchProjectile(ctx.getSource(), 5.0, DEFAULT_RANGE, DEFAULT_VISUAL_TYPE, false, VISUAL_TEST_DAMAGE))
                    .then(class_2170.method_9244("speed", DoubleArgumentType.doubleArg(0.25, 50.0))
                        .executes(ctx -> launchProjectile(ctx.getSource(), DoubleArgumentType.getDouble(ctx, "speed"), DEFAULT_RANGE, DEFAULT_VISUAL_TYPE, false, VISUAL_TEST_DAMAGE))
                        .then(class_2170.method_9244("range", DoubleArgumentType.doubleArg(1.0, 128.0))
                            .executes(ctx -> launchProjectile(ctx.getSource(), DoubleArgumentType.getDouble(ctx, "speed"), DoubleArgumentType.getDouble(ctx, "range"), DEFAULT_VISUAL_TYPE, false, VISUAL_TEST_DAMAGE))
                            .then(class_2170.method_9244("visualType", IntegerArgumentType.integer(0, 7))
                                .executes(ctx -> launchProjectile(ctx.getSource(), DoubleArgumentType.getDouble(ctx, "speed"), DoubleArgumentType.getDouble(ctx, "range"), IntegerArgumentType.getInteger(ctx, "visualType"), false, VISUAL_TEST_DAMAGE))
                                .then(class_2170.method_9244("overcharged", BoolArgumentType.bool())
                                    .executes(ctx -> launchProjectile(ctx.getSource(), DoubleArgumentType.getDouble(ctx, "speed"), DoubleArgumentType.getDouble(ctx, "range"), IntegerArgumentType.getInteger(ctx, "visualType"), BoolArgumentType.getBool(ctx, "overcharged"), VISUAL_TEST_DAMAGE))))))
            );

            // Combat test: real damage with the same projectile pipeline
            dispatcher.register(
                class_2170.method_9247("photoniccombattest")
                    .requires(source -> source.method_9259(2))
                    .executes(ctx -> launchProjectile(ctx.getSource(), 5.0, DEFAULT_RANGE, DEFAULT_VISUAL_TYPE, false, COMBAT_TEST_DAMAGE))
                    .then(class_2170.method_9244("speed", DoubleArgumentType.doubleArg(0.25, 50.0))
                        .executes(ctx -> launchProjectile(ctx.getSource(), DoubleArgumentType.getDouble(ctx, "speed"), DEFAULT_RANGE, DEFAULT_VISUAL_TYPE, false, COMBAT_TEST_DAMAGE))
                        .then(class_2170.method_9244("range", DoubleArgumentType.doubleArg(1.0, 128.0))
                            .executes(ctx -> launchProjectile(ctx.getSource(), DoubleArgumentType.getDouble(ctx, "speed"), DoubleArgumentType.getDouble(ctx, "range"), DEFAULT_VISUAL_TYPE, false, COMBAT_TEST_DAMAGE))))
            );
        });
    }

    /**
     * Returns 1 once the projectile is queued. Returns 0 with an error message when the source is
     * not a player or when BlasterShotContext.capture rejects the main-hand stack with
     * IllegalArgumentException.
     */
    private static int launchProjectile(class_2168 source, double speed, double range, int visualType, boolean overcharged, float baseDamage) {
        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43470("This command must be executed by a player."));
            return 0;
        }

        class_3218 world = player.method_51469();
        class_1799 weaponStack = player.method_6047();
        BlasterShotContext shotContext;
        try {
            shotContext = BlasterShotContext.capture(weaponStack);
        } catch (IllegalArgumentException exception) {
            source.method_9213(class_2561.method_43470("Hold an ETHERION blaster in your main hand."));
            return 0;
        }
        class_243 direction = player.method_5828(1.0f).method_1029();
        class_243 origin = player.method_33571();

        PhotonicProjectile projectile = new PhotonicProjectile(
            world,
            player,
            origin,
            direction,
            speed,
            range,
            baseDamage,
            shotContext,
            visualType,
            overcharged
        );

        // The projectile is only queued here. It is checked and launched on the world's next
        // manager tick, and can be dropped there without notice, for example when its first step
        // crosses an unloaded chunk, even though the message below reports it as queued.
        PhotonicProjectileManager.addProjectile(projectile);

        // The label depends on baseDamage, so a positive value marks the combat command and zero
        // the visual one.
        source.method_9226(() -> class_2561.method_43470(
            (baseDamage > 0.0f
                ? "Photonic combat test projectile queued."
                : "Photonic visual test projectile queued.")
                + " Speed: " + speed
                + " | Range: " + range
                + " | Visual: " + visualType
                + " | Overcharged: " + overcharged
                + " | Base Damage: " + baseDamage
                + " | Ammunition: " + shotContext.getSpecialization()
        ), false);

        return 1;
    }
}
