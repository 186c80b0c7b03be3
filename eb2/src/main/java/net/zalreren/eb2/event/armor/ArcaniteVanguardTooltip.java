/*
 * Adds the Arcanite Vanguard set-bonus section to the Vanguard helmet's tooltip on the client. It
 * judges the set by the local player's currently worn armor, ignores every other item, and adds
 * nothing when there is no client player.
 */
package net.zalreren.eb2.event.armor;

import net.zalreren.eb2.item.ModItems;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_746;

public class ArcaniteVanguardTooltip {
    private ArcaniteVanguardTooltip() {
    }

    public static void register() {
        ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
            if (!stack.method_31574(ModItems.ARCANITE_VANGUARD_HELMET)) {
                return;
            }

            class_746 player = class_310.method_1551().field_1724;
            if (player == null) {
                return;
            }

            // A blank separator and then the header, both appended after the existing tooltip
            // lines.
            lines.add(class_2561.method_43473());
            lines.add(class_2561.method_43470("Arcanite Vanguard Set Bonus")
                    .method_27694(style -> style.method_36139(0xAA55FF).method_10982(true)));

            // These percentages are fixed text that mirrors ArcaniteVanguardSetBonus: 1.20 melee
            // damage, 0.15 movement and attack speed, 1.25 charge damage and 1.65 knockback.
            // Change both places together.
            if (ArcaniteVanguardSetBonus.hasFullVanguardSet(player)) {
                lines.add(class_2561.method_43470("ACTIVE")
                        .method_27694(style -> style.method_36139(0x55FF55).method_10982(true)));
                lines.add(class_2561.method_43470("+20% Melee Damage")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));
                lines.add(class_2561.method_43470("+15% Movement Speed")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));
                lines.add(class_2561.method_43470("+15% Attack Speed")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));
                lines.add(class_2561.method_43470("Vanguard Charge: +25% Damage, +65% Knockback")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));
                // Describes the arming rule in ArcaniteVanguardChargeHandler: a charge is armed
                // when a sprint starts and cleared when the sprint ends or the charge is consumed.
                lines.add(class_2561.method_43470("First melee hit after starting a sprint")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));
            } else {
                lines.add(class_2561.method_43470("INACTIVE - Full Set Required")
                        .method_27694(style -> style.method_36139(0xFF5555)));
            }
        });
    }
}
