/*
 * Reports whether an Arcanite parry is in effect: the player must be using the Arcanite shield and
 * method_6048 must be between 0 and 10. That gives an 11-tick window, counting both ends.
 */
package net.zalreren.eb2.event.shield;

import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

public final class ArcaniteShieldParryHandler {

	public static final int PARRY_WINDOW_TICKS = 10;

	private ArcaniteShieldParryHandler() {
	}

	public static boolean isParryActive(class_1657 player) {
		if (!player.method_6115()) {
			return false;
		}

		class_1799 activeStack = player.method_6030();

		if (!activeStack.method_31574(ModItems.ARCANITE_SHIELD)) {
			return false;
		}

		int useTicks = player.method_6048();

		return useTicks >= 0 && useTicks <= PARRY_WINDOW_TICKS;
	}
}
