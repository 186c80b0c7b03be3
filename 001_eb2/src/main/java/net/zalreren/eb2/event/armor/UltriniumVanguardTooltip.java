/*
 * Adds a set-bonus section to the client-side tooltip of the Ultrinium Vanguard helmet. It shows
 * either the list of bonuses or an inactive notice, depending on whether UltriniumVanguardSetBonus
 * reports that the local player currently wears the full set. register() must be called to hook
 * the tooltip event.
 */
package net.zalreren.eb2.event.armor;

import net.zalreren.eb2.item.ModItems;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public class UltriniumVanguardTooltip {

    /**
     * The private constructor blocks instances; the class is used only through the static
     * register().
     */
    private UltriniumVanguardTooltip() {
    }

    public static void register() {
        ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
            if (!stack.method_31574(ModItems.ULTRINIUM_VANGUARD_HELMET)) {
                return;
            }

            // The player is read at the moment the tooltip is built, so ACTIVE or INACTIVE follows
            // the armor worn right then; with no player (null) nothing is added.
            var player = class_310.method_1551().field_1724;

            if (player == null) {
                return;
            }

            // An empty line separates the set-bonus block from the lines already in the tooltip.
            lines.add(class_2561.method_43473());
            lines.add(class_2561.method_43470("Ultrinium Vanguard Set Bonus").method_27694(style -> style.method_36139(0xFA003F).method_10982(true)));

            if (UltriniumVanguardSetBonus.hasFullVanguardSet((class_1657) player)) {
                lines.add(class_2561.method_43470("ACTIVE").method_27694(style -> style.method_36139(0x55FF55).method_10982(true)));
                // These figures are fixed text and aren't read from UltriniumVanguardSetBonus, so
                // changing the real bonuses there needs a matching edit here.
                lines.add(class_2561.method_43470("+25% Melee Damage").method_27694(style -> style.method_36139(0xAAAAAA)));
                lines.add(class_2561.method_43470("+20% Movement Speed").method_27694(style -> style.method_36139(0xAAAAAA)));
                lines.add(class_2561.method_43470("+20% Attack Speed").method_27694(style -> style.method_36139(0xAAAAAA)));
                lines.add(class_2561.method_43470("Vanguard Charge: +30% Damage, +80% Knockback").method_27694(style -> style.method_36139(0xAAAAAA)));
                lines.add(class_2561.method_43470("First melee hit after starting a sprint").method_27694(style -> style.method_36139(0xAAAAAA)));
            } else {
                lines.add(class_2561.method_43470("INACTIVE - Full Set Required").method_27694(style -> style.method_36139(0xFF5555)));
            }
        });
    }
}
