/*
 * Adds set-bonus lines to the tooltip of the Ultrinium Vanguard helmet through a Fabric item
 * tooltip callback; other stacks are left untouched. The active or inactive state is worked out
 * from what the local client player is wearing, using
 * UltriniumVanguardSetBonus.hasFullVanguardSet, and not from the stack itself.
 */
package net.zalreren.eb2.event.armor;

import net.zalreren.eb2.item.ModItems;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public class UltriniumVanguardTooltip {
    private UltriniumVanguardTooltip() {}

    /**
     * Each call registers another listener, so calling this more than once would append the whole
     * set-bonus block once per registration.
     */
    public static void register() {
        ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
            if (!stack.method_31574(ModItems.ULTRINIUM_VANGUARD_HELMET)) {
                return;
            }

            // The viewer's own player is used, so the state shown reflects the reader's armour;
            // when there is no player the callback adds nothing at all.
            class_1657 player = class_310.method_1551().field_1724;

            if (player == null) {
                return;
            }

            // An empty text line separates this block from the tooltip lines already present.
            lines.add(class_2561.method_43473());

            lines.add(class_2561.method_43470("Ultrinium Vanguard Set Bonus")
                    .method_27694(style -> style.method_36139(0xFA003F).method_10982(true)));

            // The bonus figures below are fixed literal strings, so a change to the real bonus
            // values needs a matching edit here.
            if (UltriniumVanguardSetBonus.hasFullVanguardSet(player)) {
                lines.add(class_2561.method_43470("ACTIVE")
                        .method_27694(style -> style.method_36139(0x55FF55).method_10982(true)));
                lines.add(class_2561.method_43470("+25% Melee Damage")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));
                lines.add(class_2561.method_43470("+20% Movement Speed")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));
                lines.add(class_2561.method_43470("+20% Attack Speed")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));
                lines.add(class_2561.method_43470("Vanguard Charge: +30% Damage, +80% Knockback")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));
                lines.add(class_2561.method_43470("First melee hit after starting a sprint")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));
            } else {
                lines.add(class_2561.method_43470("INACTIVE - Full Set Required")
                        .method_27694(style -> style.method_36139(0xFF5555)));
            }
        });
    }
}
