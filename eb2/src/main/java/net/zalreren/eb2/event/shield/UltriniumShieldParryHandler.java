/*
 * Tells whether a player is in the first ticks of using the Ultrinium shield.
 */
package net.zalreren.eb2.event.shield;

import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

public final class UltriniumShieldParryHandler {
	public static final int PARRY_WINDOW_TICKS = 10;

	private UltriniumShieldParryHandler() {}

	public static boolean isParryActive(class_1657 player) {
		if (!player.method_6115()) {
			return false;
		}

		class_1799 activeStack = player.method_6030();
		if (!activeStack.method_31574(ModItems.ULTRINIUM_SHIELD)) {
			return false;
		}

		int useTicks = player.method_6048();
		// Both ends are inclusive, so 11 tick counts qualify, which is about half a second at 20
		// ticks per second.
		return useTicks >= 0 && useTicks <= PARRY_WINDOW_TICKS;
	}
}
