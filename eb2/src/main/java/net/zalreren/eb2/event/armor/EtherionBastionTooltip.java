/*
 * Adds the Etherion Bastion set-bonus section to the Bastion helmet's tooltip on the client.
 * Whether the set counts as active depends on the viewing player's worn armor, not on the stack.
 * Other items and a missing client player leave the tooltip untouched.
 */
package net.zalreren.eb2.event.armor;

import net.zalreren.eb2.item.ModItems;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_746;

public class EtherionBastionTooltip {
    private EtherionBastionTooltip() {
    }

    public static void register() {
        ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
            if (!stack.method_31574(ModItems.ETHERION_BASTION_HELMET)) {
                return;
            }

            class_746 player = class_310.method_1551().field_1724;
            if (player == null) {
                return;
            }

            // A blank line and a header are appended after whatever the tooltip already holds.
            lines.add(class_2561.method_43473());
            lines.add(class_2561.method_43470("Etherion Bastion Set Bonus")
                    .method_27694(style -> style.method_36139(0x55FFFF).method_10982(true)));

            // The bonus lines are fixed text mirroring EtherionBastionSetBonus: 0.90 general
            // damage, 0.30 knockback resistance, 0.80 explosion damage and 0.90 while crouching.
            // Edit them together with those constants, since nothing links them. A player without
            // the full set sees only the INACTIVE line.
            if (EtherionBastionSetBonus.hasFullBastionSet(player)) {
                lines.add(class_2561.method_43470("ACTIVE")
                        .method_27694(style -> style.method_36139(0x55FF55).method_10982(true)));
                lines.add(class_2561.method_43470("-10% Incoming Damage")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));
                lines.add(class_2561.method_43470("+30% Knockback Resistance")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));
                lines.add(class_2561.method_43470("-20% Explosion Damage")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));
                lines.add(class_2561.method_43470("Fortified: -10% Damage While Crouching")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));
            } else {
                lines.add(class_2561.method_43470("INACTIVE - Full Set Required")
                        .method_27694(style -> style.method_36139(0xFF5555)));
            }
        });
    }
}
