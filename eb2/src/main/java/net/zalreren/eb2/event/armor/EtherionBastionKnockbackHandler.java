/*
 * Gives players wearing the full Etherion Bastion set extra knockback resistance through an
 * attribute modifier that is added or removed at the end of each server tick. It follows the same
 * id-keyed rule as the Vanguard speed handler, adding the modifier if missing and removing it if
 * present, so a change of armor takes effect within one tick.
 */
package net.zalreren.eb2.event.armor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

public class EtherionBastionKnockbackHandler {
    private static final class_2960 BASTION_KNOCKBACK_MODIFIER_ID = class_2960.method_60655(
            "eb2",
            "bastion_knockback_resistance"
    );

    /**
     * The amount is EtherionBastionSetBonus.KNOCKBACK_RESISTANCE_BONUS (0.30), applied with
     * operation field_6328 rather than the field_6331 used by the Vanguard speed modifiers.
     */
    private static final class_1322 BASTION_KNOCKBACK_MODIFIER = new class_1322(
            BASTION_KNOCKBACK_MODIFIER_ID,
            EtherionBastionSetBonus.KNOCKBACK_RESISTANCE_BONUS,
            class_1322.class_1323.field_6328
    );

    private EtherionBastionKnockbackHandler() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                updateKnockbackResistance(player);
            }
        });
    }

    private static void updateKnockbackResistance(class_3222 player) {
        class_1324 knockbackResistance = player.method_5996(class_5134.field_23718);
        if (knockbackResistance == null) {
            return;
        }

        boolean hasFullSet = EtherionBastionSetBonus.hasFullBastionSet(player);
        boolean hasModifier = knockbackResistance.method_6196(BASTION_KNOCKBACK_MODIFIER_ID);

        // The id check keeps a second copy from being added on each tick while the set stays on.
        if (hasFullSet && !hasModifier) {
            knockbackResistance.method_26835(BASTION_KNOCKBACK_MODIFIER);
        } else if (!hasFullSet && hasModifier) {
            knockbackResistance.method_6200(BASTION_KNOCKBACK_MODIFIER_ID);
        }
    }
}
