/*
 * Adds a set-bonus section to the client tooltip of Arcanite Marksman helmet stacks. The callback
 * skips all other items and does nothing without a local client player. Otherwise it appends a
 * header and then either four bonus lines or an inactive notice. The choice comes from
 * ArcaniteMarksmanSetBonus.hasFullMarksmanSet for the viewing player, not for whoever holds the
 * stack.
 */
package net.zalreren.eb2.event.armor;

import net.zalreren.eb2.item.ModItems;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Client-only tooltip for the Arcanite Marksman set bonus.
 */
public class ArcaniteMarksmanTooltip {

    public static void register() {
        ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
            if (!stack.method_31574(ModItems.ARCANITE_MARKSMAN_HELMET)) {
                return;
            }

            class_746 clientPlayer = class_310.method_1551().field_1724;

            if (clientPlayer == null) {
                return;
            }

            lines.add(class_2561.method_43473());

            lines.add(
                    class_2561.method_43470("Arcanite Marksman Set Bonus")
                            .method_27694(style -> style.method_36139(0xAA55FF).method_10982(true))
            );

            // The check runs on every tooltip build, so the ACTIVE or INACTIVE line follows
            // equipment changes without any cached state.
            if (ArcaniteMarksmanSetBonus.hasFullMarksmanSet(clientPlayer)) {
                lines.add(
                        class_2561.method_43470("ACTIVE")
                                .method_27694(style -> style.method_36139(0x55FF55).method_10982(true))
                );

                // This literal text tracks the Marksman constants: 1.15 shows as +15%, 1.20 as
                // +20% for both velocity and range, and 0.80 as -20%. Editing a constant does not
                // update these lines.
                lines.add(
                        class_2561.method_43470("+15% Ranged Damage")
                                .method_27694(style -> style.method_36139(0xAAAAAA))
                );

                lines.add(
                        class_2561.method_43470("+20% Projectile Velocity")
                                .method_27694(style -> style.method_36139(0xAAAAAA))
                );

                lines.add(
                        class_2561.method_43470("+20% Blaster Range")
                                .method_27694(style -> style.method_36139(0xAAAAAA))
                );

                lines.add(
                        class_2561.method_43470("-20% Incoming Projectile Damage")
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
