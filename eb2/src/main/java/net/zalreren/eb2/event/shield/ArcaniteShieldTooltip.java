/*
 * Registers a client tooltip callback that appends an ability description to the Arcanite shield's
 * tooltip. The callback runs for every item's tooltip, and calling register more than once would
 * append the lines more than once.
 */
package net.zalreren.eb2.event.shield;

import net.zalreren.eb2.item.ModItems;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;

public final class ArcaniteShieldTooltip {

	/**
	 * RGB colour shared by the section headings and the parry ability lines.
	 */
	private static final int ARCANITE_PURPLE = 0xD13CFF;

	private ArcaniteShieldTooltip() {
	}

	public static void register() {
		ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
			// The callback sees every tooltip, so it leaves the lines of any other stack
			// untouched.
			if (!stack.method_31574(ModItems.ARCANITE_SHIELD)) {
				return;
			}

			// Empty lines separate the three blocks of text.
			lines.add(class_2561.method_43470(""));

			lines.add(class_2561.method_43470("Empowered Guard")
					.method_10862(class_2583.field_24360.method_36139(ARCANITE_PURPLE).method_10982(true)));

			lines.add(class_2561.method_43470("Enhanced protection while raised")
					.method_27692(class_124.field_1080));

			lines.add(class_2561.method_43470("+ Blocks Blaster Hitscan")
					.method_27692(class_124.field_1063));

			lines.add(class_2561.method_43470("+ Deflects Physical Projectiles")
					.method_27692(class_124.field_1063));

			lines.add(class_2561.method_43470("+ Absorbs Ghast Fireballs")
					.method_27692(class_124.field_1063));

			lines.add(class_2561.method_43470(""));

			lines.add(class_2561.method_43470("Arcanite Parry")
					.method_10862(class_2583.field_24360.method_36139(ARCANITE_PURPLE).method_10982(true)));

			// Refers to the 11-tick window in ArcaniteShieldParryHandler.
			lines.add(class_2561.method_43470("Raise just before impact")
					.method_27692(class_124.field_1080));

			lines.add(class_2561.method_43470("+ Returns Physical Projectiles")
					.method_10862(class_2583.field_24360.method_36139(ARCANITE_PURPLE)));

			lines.add(class_2561.method_43470("+ Returns Ghast Fireballs")
					.method_10862(class_2583.field_24360.method_36139(ARCANITE_PURPLE)));

			lines.add(class_2561.method_43470("+ Staggers Melee Attackers")
					.method_10862(class_2583.field_24360.method_36139(ARCANITE_PURPLE)));

			lines.add(class_2561.method_43470("+ Deflects Blaster Hitscan")
					.method_10862(class_2583.field_24360.method_36139(ARCANITE_PURPLE)));

			// Matches BlasterShieldHandler's ricochet, which deals no entity damage.
			lines.add(class_2561.method_43470("Parried Blaster fire ricochets harmlessly")
					.method_10862(class_2583.field_24360.method_36139(ARCANITE_PURPLE).method_10978(true)));

			lines.add(class_2561.method_43470(""));

			// Mirrors the facing test in BlasterShieldHandler.tryBlockHitscan, which rejects
			// shooters 90 degrees or more away from the view direction.
			lines.add(class_2561.method_43470("Must face the incoming attack")
					.method_27695(class_124.field_1063, class_124.field_1056));
		});
	}
}
