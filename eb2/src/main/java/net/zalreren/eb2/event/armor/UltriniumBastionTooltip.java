/*
 * Adds a set-bonus section to the tooltip of the Ultrinium Bastion helmet. register() hooks one
 * listener into Fabric's ItemTooltipCallback; the listener ignores every other stack, then appends
 * an opening line, a styled header, and either the bonus list or an inactive notice. The active
 * state comes from UltriniumBastionSetBonus.hasFullBastionSet on the player reached through
 * class_310. It therefore depends on what that player wears, not on the stack being shown.
 */
package net.zalreren.eb2.event.armor;

import java.util.List;

import net.zalreren.eb2.item.ModItems;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_746;

public class UltriniumBastionTooltip {

    private UltriniumBastionTooltip() {
    }

    /**
     * Call this once, since every call adds another listener and the section would be appended
     * once per listener.
     */
    public static void register() {
        ItemTooltipCallback.EVENT.register(
                (class_1799 stack, class_1792.class_9635 context, class_1836 type, List<class_2561> lines) -> {
                    if (!stack.method_31574(ModItems.ULTRINIUM_BASTION_HELMET)) {
                        return;
                    }

                    // When this player is null, the listener returns before any line is added.
                    class_746 clientPlayer = class_310.method_1551().field_1724;
                    if (clientPlayer == null) {
                        return;
                    }

                    lines.add(class_2561.method_43473());

                    lines.add(class_2561.method_43470("Ultrinium Bastion Set Bonus")
                            .method_27694(style -> style
                                    .method_36139(0xFA003F)
                                    .method_10982(true)));

                    if (UltriniumBastionSetBonus.hasFullBastionSet(clientPlayer)) {
                        lines.add(class_2561.method_43470("ACTIVE")
                                .method_27694(style -> style
                                        .method_36139(0x55FF55)
                                        .method_10982(true)));

                        // These lines are fixed text that mirrors the 0.80, 0.50, 0.70 and 0.80
                        // values in UltriniumBastionSetBonus. Changing a constant there needs a
                        // matching edit here.
                        lines.add(class_2561.method_43470("-20% Incoming Damage")
                                .method_27694(style -> style.method_36139(0xAAAAAA)));

                        lines.add(class_2561.method_43470("+50% Knockback Resistance")
                                .method_27694(style -> style.method_36139(0xAAAAAA)));

                        lines.add(class_2561.method_43470("-30% Explosion Damage")
                                .method_27694(style -> style.method_36139(0xAAAAAA)));

                        lines.add(class_2561.method_43470("Fortified: -20% Damage While Crouching")
                                .method_27694(style -> style.method_36139(0xAAAAAA)));
                    } else {
                        lines.add(class_2561.method_43470("INACTIVE - Full Set Required")
                                .method_27694(style -> style.method_36139(0xFF5555)));
                    }
                }
        );
    }
}
