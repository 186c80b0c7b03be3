/*
 * Keeps a knockback resistance modifier on each online player in step with whether they wear the
 * full Arcanite Bastion set. Once registered, a handler runs at the end of every server tick and
 * reads each player's attribute instance. It asks ArcaniteBastionSetBonus.hasFullBastionSet, then
 * adds or removes the shared modifier by its identifier, so the bonus follows equipping and
 * unequipping within one tick.
 */
package net.zalreren.eb2.event.armor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

/**
 * Applies and removes Arcanite Bastion's knockback resistance bonus while the full set is worn.
 */
public class ArcaniteBastionKnockbackHandler {

    private static final class_2960 ARCANITE_BASTION_KNOCKBACK_ID =
            class_2960.method_60655("eb2", "arcanite_bastion_knockback_resistance");

    /**
     * One instance is shared by every player and built from KNOCKBACK_RESISTANCE_BONUS (0.40). It
     * is looked up and removed through ARCANITE_BASTION_KNOCKBACK_ID, so that identifier must stay
     * unique to this bonus.
     */
    private static final class_1322 ARCANITE_BASTION_KNOCKBACK_MODIFIER =
            new class_1322(
                    ARCANITE_BASTION_KNOCKBACK_ID,
                    ArcaniteBastionSetBonus.KNOCKBACK_RESISTANCE_BONUS,
                    class_1322.class_1323.field_6328
            );

    private ArcaniteBastionKnockbackHandler() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                class_1324 knockbackResistance =
                        player.method_5996(class_5134.field_23718);

                if (knockbackResistance == null) {
                    continue;
                }

                boolean hasFullSet = ArcaniteBastionSetBonus.hasFullBastionSet(player);
                // Looking up the identifier first means method_26835 runs only on a player who
                // lacks the modifier, so it is added at most once while the set stays on.
                boolean hasModifier = knockbackResistance.method_6199(ARCANITE_BASTION_KNOCKBACK_ID) != null;

                if (hasFullSet) {
                    if (!hasModifier) {
                        knockbackResistance.method_26835(ARCANITE_BASTION_KNOCKBACK_MODIFIER);
                    }
                } else if (hasModifier) {
                    knockbackResistance.method_6200(ARCANITE_BASTION_KNOCKBACK_ID);
                }
            }
        });
    }
}
