/*
 * Adds the Ultrinium shield's lines to item tooltips on the client and skips every other item.
 * Empty lines split the text into a guard group, a parry group and a closing facing note. Headings
 * and the parry abilities use the packed ULTRINIUM_RED color on an empty style, and the remaining
 * lines use formatting constants. Each call to register adds one more listener.
 */
package net.zalreren.eb2.event.shield;

import net.zalreren.eb2.item.ModItems;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;

public final class UltriniumShieldTooltip {
	/**
	 * Packs the red, green and blue parts as 0xRRGGBB: 250 shifted 16 bits, OR 0, OR 63, gives
	 * 16384063, which is 0xFA003F.
	 */
	private static final int ULTRINIUM_RED = (250 << 16) | (0 << 8) | 63;

	private UltriniumShieldTooltip() {}

	public static void register() {
		ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
			if (!stack.method_31574(ModItems.ULTRINIUM_SHIELD)) {
				return;
			}

			// Empty literal lines act as spacers, here between the existing tooltip text and the
			// guard group.
			lines.add(class_2561.method_43470(""));
			// Both headings start from the empty style, set the packed color and switch on one
			// boolean style flag that the ability lines below leave off.
			lines.add(class_2561.method_43470("Perfect Guard").method_10862(
					class_2583.field_24360.method_36139(ULTRINIUM_RED).method_10982(true)
			));
			lines.add(class_2561.method_43470("Superior protection while raised")
					.method_27692(class_124.field_1080));
			lines.add(class_2561.method_43470("+ Blocks Blaster Hitscan")
					.method_27692(class_124.field_1063));
			lines.add(class_2561.method_43470("+ Deflects Physical Projectiles")
					.method_27692(class_124.field_1063));
			lines.add(class_2561.method_43470("+ Absorbs Ghast Fireballs")
					.method_27692(class_124.field_1063));
			lines.add(class_2561.method_43470(""));

			lines.add(class_2561.method_43470("Perfect Parry").method_10862(
					class_2583.field_24360.method_36139(ULTRINIUM_RED).method_10982(true)
			));
			lines.add(class_2561.method_43470("Raise just before impact")
					.method_27692(class_124.field_1080));
			lines.add(class_2561.method_43470("+ Returns Physical Projectiles").method_10862(
					class_2583.field_24360.method_36139(ULTRINIUM_RED)
			));
			lines.add(class_2561.method_43470("+ Returns Ghast Fireballs").method_10862(
					class_2583.field_24360.method_36139(ULTRINIUM_RED)
			));
			lines.add(class_2561.method_43470("+ Staggers Melee Attackers").method_10862(
					class_2583.field_24360.method_36139(ULTRINIUM_RED)
			));
			lines.add(class_2561.method_43470("+ Reflects Blaster Hitscan").method_10862(
					class_2583.field_24360.method_36139(ULTRINIUM_RED)
			));
			// This line adds a different boolean style flag on top of the packed color, which sets
			// it apart from the four ability lines above.
			lines.add(class_2561.method_43470("Reflected Blaster fire explodes on impact").method_10862(
					class_2583.field_24360.method_36139(ULTRINIUM_RED).method_10978(true)
			));
			lines.add(class_2561.method_43470(""));

			// This closing note takes two formatting constants in one call.
			lines.add(class_2561.method_43470("Must face the incoming attack")
					.method_27695(class_124.field_1063, class_124.field_1056));
		});
	}
}
