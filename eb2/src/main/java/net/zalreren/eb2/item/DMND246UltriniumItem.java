/*
 * A heavy-caliber blaster that keeps a six-round magazine on the item stack and fires one photonic
 * projectile per use. Using it while sneaking reloads it through the shared reload handler instead
 * of firing. A shot is refused when the magazine is empty outside creative mode or when the
 * durability handler blocks it. Otherwise the server builds a projectile from a captured shot
 * context, with range and damage adjusted by set bonuses, and passes it to the projectile manager.
 * Both sides then play the sound, start the cooldown, knock the shooter back and wear the weapon.
 */
package net.zalreren.eb2.item;

import java.util.List;

import net.zalreren.eb2.ammunition.AmmoCaliber;
import net.zalreren.eb2.ammunition.AmmoSpecialization;
import net.zalreren.eb2.ammunition.BlasterDurabilityHandler;
import net.zalreren.eb2.ammunition.BlasterFiringModifiers;
import net.zalreren.eb2.ammunition.BlasterMagazine;
import net.zalreren.eb2.ammunition.BlasterMagazineTooltip;
import net.zalreren.eb2.ammunition.BlasterReloadHandler;
import net.zalreren.eb2.ammunition.BlasterShotContext;
import net.zalreren.eb2.ammunition.BlasterWeapon;
import net.zalreren.eb2.client.ZoomHandler;
import net.zalreren.eb2.combat.photonic.DMND246ImpactBehavior;
import net.zalreren.eb2.combat.photonic.PhotonicProjectile;
import net.zalreren.eb2.combat.photonic.PhotonicProjectileManager;
import net.zalreren.eb2.event.armor.ArcaniteMarksmanSetBonus;
import net.zalreren.eb2.event.armor.EtherionMarksmanSetBonus;
import net.zalreren.eb2.event.armor.UltriniumMarksmanSetBonus;
import net.zalreren.eb2.sound.ModSounds;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

public class DMND246UltriniumItem extends class_1792 implements BlasterWeapon {
	/**
	 * This cap is passed to BlasterMagazine on every read and write of the stored round count, and
	 * it is also reported as the magazine capacity.
	 */
	private static final int MAX_AMMO = 6;
	private static final int PHOTONIC_VISUAL_TYPE = 0;
	private static final double PHOTONIC_PROJECTILE_SPEED = 5.0;
	/**
	 * Range and damage are bases that the armor set bonuses adjust before the projectile receives
	 * them.
	 */
	private static final double BASE_PROJECTILE_RANGE = 50.0;
	private static final float BASE_DAMAGE = 15.0F;
	/**
	 * This is the scale of the Gaussian offset added to each axis of the unit look vector before
	 * it is renormalized.
	 */
	private static final double PROJECTILE_SPREAD = 0.01;

	public DMND246UltriniumItem(class_1792.class_1793 settings) {
		super(settings);
	}

	@Override
	public AmmoCaliber getAmmoCaliber() {
		return AmmoCaliber.HEAVY;
	}

	@Override
	public int getMagazineCapacity() {
		return MAX_AMMO;
	}

	public static int getAmmo(class_1799 stack) {
		return BlasterMagazine.getAmmo(stack, MAX_AMMO);
	}

	public static void setAmmo(class_1799 stack, int ammo) {
		BlasterMagazine.setAmmo(stack, ammo, MAX_AMMO);
	}

	/**
	 * The shared handler does all the work, so it decides which ammo is consumed and how the count
	 * changes.
	 */
	public void reload(class_1657 player, class_1799 weaponStack) {
		BlasterReloadHandler.reload(player, weaponStack);
	}

	@Override
	public class_2561 method_7864(class_1799 stack) {
		return class_2561.method_43470("DMND-246 - [Ultrinium Grade]").method_27694(style -> style.method_36139(0xFFFF));
	}

	@Override
	public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
		BlasterMagazineTooltip.appendTooltip(stack, tooltip);
	}

	public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		class_1799 weapon = user.method_5998(hand);

		// A sneaking use always reloads, so no shot is fired while sneaking, even with rounds
		// left.
		if (user.method_5715()) {
			reload(user, weapon);
			return class_1271.method_29237(weapon, world.method_8608());
		}

		int ammo = getAmmo(weapon);
		// Creative mode skips the empty check, so a creative player can fire at zero ammo and
		// never spends a round further down.
		if (ammo <= 0 && !user.method_31549().field_7477) {
			// The warning is shown only on the client and only to the local player, as an overlay
			// message because the second argument is true.
			if (world.method_8608() && user == class_310.method_1551().field_1724) {
					user.method_7353(class_2561.method_43470("Magazine empty! Reload.").method_27694(style -> style.method_36139(0xFF5555)), true);
			}
			return class_1271.method_22431(weapon);
		}
		// This check runs after the ammo check, so an empty magazine reports its own message
		// first.
		if (!BlasterDurabilityHandler.canFireWithFeedback(weapon, user)) {
			return class_1271.method_22431(weapon);
		}

		// Recoil is added to a static client field, and only for the local player on the client
		// side.
		if (world.method_8608() && user == class_310.method_1551().field_1724) {
			ZoomHandler.recoilVelocity += 8.0f;
		}

		// Projectile creation and ammo use are server-only. On the client this block is skipped,
		// but the sound, cooldown, knockback and durability steps below still run.
		if (world instanceof class_3218 serverWorld) {
			// A server-side user that is not a server player fails here, before any sound,
			// cooldown or durability wear is applied.
			if (!(user instanceof class_3222 serverPlayer)) {
				return class_1271.method_22431(weapon);
			}

			BlasterShotContext shotContext = BlasterShotContext.capture(weapon);
			boolean overcharged = shotContext.isSpecialization(AmmoSpecialization.OVERCHARGED);
			double range = BASE_PROJECTILE_RANGE;
			// Each set bonus gets the previous result, so the bonuses stack in the order Etherion,
			// Arcanite, Ultrinium, starting from 50.
			range = EtherionMarksmanSetBonus.applyHitscanRangeBonus(user, range);
			range = ArcaniteMarksmanSetBonus.applyHitscanRangeBonus(user, range);
			range = UltriniumMarksmanSetBonus.applyHitscanRangeBonus(user, range);
			float damage = BASE_DAMAGE;
			damage = EtherionMarksmanSetBonus.applyRangedDamageBonus(user, damage);
			damage = ArcaniteMarksmanSetBonus.applyRangedDamageBonus(user, damage);
			damage = UltriniumMarksmanSetBonus.applyRangedDamageBonus(user, damage);

			class_243 start = user.method_5836(1.0f);
			// Each axis of the look vector gets a Gaussian offset scaled by 0.01, and the sum is
			// renormalized to unit length. A 0.01 offset on one axis tilts the aim by roughly 0.01
			// radians.
			class_243 look = user.method_5828(1.0f)
					.method_1031(world.method_8409().method_43059() * PROJECTILE_SPREAD,
							world.method_8409().method_43059() * PROJECTILE_SPREAD,
							world.method_8409().method_43059() * PROJECTILE_SPREAD)
					.method_1029();

			PhotonicProjectile projectile =
					new PhotonicProjectile(
						serverWorld,
						serverPlayer,
						start,
						look,
						PHOTONIC_PROJECTILE_SPEED,
						range,
						damage,
						shotContext,
						PHOTONIC_VISUAL_TYPE,
						overcharged,
						DMND246ImpactBehavior.INSTANCE
					);
			PhotonicProjectileManager.addProjectile(projectile);

			// The new count is taken from the value read before the shot, so 6 becomes 5.
			if (!user.method_31549().field_7477) {
				setAmmo(weapon, ammo - 1);
			}
		}
		world.method_43128(
				null,
				user.method_23317(),
				user.method_23318(),
				user.method_23321(),
				ModSounds.DMND246_FIRING,
				class_3419.field_15248,
				1.0f,
				1.0f
		);

		// The base cooldown is 36 ticks, adjusted by BlasterFiringModifiers from the weapon stack,
		// and it is set on both sides.
		user.method_7357().method_7906(this, BlasterFiringModifiers.getCooldownTicks(36, weapon));

		double knockbackForce = 0.14;
		// The push is opposite the facing direction with a horizontal length of 0.14. At yaw 0 it
		// is (0, 0.09, -0.14), and at yaw 90 it is (0.14, 0.09, 0).
		user.method_5762(
				Math.sin(Math.toRadians(user.method_36454())) * knockbackForce,
				0.09,
				-Math.cos(Math.toRadians(user.method_36454())) * knockbackForce
		);

		// Wear is applied after every shot that gets this far, and nothing here exempts creative
		// mode.
		BlasterDurabilityHandler.applyFiringDurability(weapon, user);

		return class_1271.method_29237(weapon, world.method_8608());
	}

	/**
	 * Repair accepts only stacks of the single item type matched by isOf, whatever the state of
	 * the weapon stack.
	 */
	public boolean method_7878(class_1799 weapon, class_1799 ingredient) {
		return ingredient.method_31574(class_1802.field_8477);
	}
}
