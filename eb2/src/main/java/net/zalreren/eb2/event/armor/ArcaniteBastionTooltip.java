/*
 * Adds a set-bonus section to the client tooltip of Arcanite Bastion helmet stacks. The registered
 * callback ignores every other item, then reads the local client player and appends a header.
 * After the header it adds either the list of bonuses or an inactive notice, chosen by
 * ArcaniteBastionSetBonus.hasFullBastionSet for that player.
 */
package net.zalreren.eb2.event.armor;

import net.zalreren.eb2.item.ModItems;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Client-only tooltip for the Arcanite Bastion set bonus.
 */
public class ArcaniteBastionTooltip {

    private ArcaniteBastionTooltip() {
    }

    public static void register() {
        ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
            if (!stack.method_31574(ModItems.ARCANITE_BASTION_HELMET)) {
                return;
            }

            // The status reflects what the viewing player wears, not who holds the hovered stack.
            // With no client player the tooltip is left untouched.
            class_746 clientPlayer = class_310.method_1551().field_1724;

            if (clientPlayer == null) {
                return;
            }

            lines.add(class_2561.method_43473());

            lines.add(
                    class_2561.method_43470("Arcanite Bastion Set Bonus")
                            .method_27694(style -> style.method_36139(0xAA55FF).method_10982(true))
            );

            // The check runs on every tooltip build, so the ACTIVE or INACTIVE line changes as
            // soon as pieces are equipped or removed.
            if (ArcaniteBastionSetBonus.hasFullBastionSet(clientPlayer)) {
                lines.add(
                        class_2561.method_43470("ACTIVE")
                                .method_27694(style -> style.method_36139(0x55FF55).method_10982(true))
                );

                // These percentages are literal text mirroring ArcaniteBastionSetBonus: 0.85 shows
                // as -15%, 0.40 as +40% and 0.75 as -25%. Changing a constant there needs a
                // matching edit here.
                lines.add(
                        class_2561.method_43470("-15% Incoming Damage")
                                .method_27694(style -> style.method_36139(0xAAAAAA))
                );

                lines.add(
                        class_2561.method_43470("+40% Knockback Resistance")
                                .method_27694(style -> style.method_36139(0xAAAAAA))
                );

                lines.add(
                        class_2561.method_43470("-25% Explosion Damage")
                                .method_27694(style -> style.method_36139(0xAAAAAA))
                );

                lines.add(
                        class_2561.method_43470("Fortified: -15% Damage While Crouching")
                                .method_27694(style -> style.method_36139(0xAAAAAA))
                );
            } else {
                lines.add(
                        class_2561.method_43470("INACTIVE - Full Set Required")
                                .method_27694(style -> style.method_36139(0xFF5555))
                );
            }
        });
    }
}
