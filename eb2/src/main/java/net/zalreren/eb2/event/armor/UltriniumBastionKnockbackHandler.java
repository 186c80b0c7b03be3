/*
 * Keeps a knockback-resistance modifier on each player in step with
 * UltriniumBastionSetBonus.hasFullBastionSet. On every server tick, it compares the set check with
 * whether the modifier id is present, then adds or removes the one shared modifier so the two
 * agree. Removing a piece therefore drops the bonus on the next tick, and players without that
 * attribute instance are skipped.
 */
package net.zalreren.eb2.event.armor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

public class UltriniumBastionKnockbackHandler {

    private static final class_2960 ULTRINIUM_BASTION_KNOCKBACK_ID =
            class_2960.method_60655("eb2", "ultrinium_bastion_knockback_resistance");

    /**
     * This modifier is built once and shared by all players. Its amount is
     * UltriniumBastionSetBonus.KNOCKBACK_RESISTANCE_BONUS, which is 0.50.
     */
    private static final class_1322 ULTRINIUM_BASTION_KNOCKBACK_MODIFIER =
            new class_1322(
                    ULTRINIUM_BASTION_KNOCKBACK_ID,
                    UltriniumBastionSetBonus.KNOCKBACK_RESISTANCE_BONUS,
                    class_1322.class_1323.field_6328
            );

    private UltriniumBastionKnockbackHandler() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                class_1324 knockbackResistance =
                        player.method_5996(class_5134.field_23718);

                if (knockbackResistance == null) {
                    continue;
                }

                boolean hasFullSet = UltriniumBastionSetBonus.hasFullBastionSet(player);
                // Presence is detected by the modifier id alone, so any modifier carrying this id
                // counts as already applied.
                boolean hasModifier = knockbackResistance.method_6199(ULTRINIUM_BASTION_KNOCKBACK_ID) != null;

                // Only the two mismatched cases act, and checking presence first keeps the same id
                // from being added again on later ticks.
                if (hasFullSet) {
                    if (!hasModifier) {
                        knockbackResistance.method_26835(ULTRINIUM_BASTION_KNOCKBACK_MODIFIER);
                    }
                } else {
                    if (hasModifier) {
                        knockbackResistance.method_6200(ULTRINIUM_BASTION_KNOCKBACK_ID);
                    }
                }
            }
        });
    }
}
