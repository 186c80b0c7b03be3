/*
 * Client-side tooltip hook that appends a recon set-bonus section to the recon helmet's tooltip,
 * showing ACTIVE with the bonus list or an INACTIVE note.
 */
package net.zalreren.eb2.event.armor;

import net.zalreren.eb2.item.ModItems;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public class UltriniumReconTooltip {
    private UltriniumReconTooltip() {
    }

    public static void register() {
        ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
            // Any other item stack leaves its tooltip untouched.
            if (!stack.method_31574(ModItems.ULTRINIUM_RECON_HELMET)) {
                return;
            }

            class_310 client = class_310.method_1551();

            // Without a client player there is no one to check, so no lines are added.
            if (client.field_1724 == null) {
                return;
            }

            lines.add(class_2561.method_43473());

            lines.add(class_2561.method_43470("Ultrinium Recon Set Bonus")
                    .method_27694(style -> style.method_36139(0xFA003F).method_10982(true)));

            // The status comes from the viewing player's worn armour, not from the stack being
            // hovered, so a helmet in a chest shows ACTIVE whenever the viewer wears the full set.
            if (UltriniumReconSetBonus.hasFullReconSet(client.field_1724)) {
                lines.add(class_2561.method_43470("ACTIVE")
                        .method_27694(style -> style.method_36139(0x55FF55).method_10982(true)));

                // These lines are fixed text, not built from UltriniumReconSetBonus, so changing a
                // constant there leaves them as they are. The times assume 20 ticks per second;
                // for example, 60 cooldown ticks is 3 seconds.
                lines.add(class_2561.method_43470("+20% Movement Speed")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));

                lines.add(class_2561.method_43470("Low-Light Optics: Night Vision")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));

                lines.add(class_2561.method_43470("Sensor Sweep: Hold Crouch for 0.5 Seconds")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));

                lines.add(class_2561.method_43470("Reveals Hostiles Within 64 Blocks")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));

                lines.add(class_2561.method_43470("Detected Hostiles Glow for 5 Seconds")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));

                lines.add(class_2561.method_43470("Sensor Sweep Cooldown: 3 Seconds")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));
            } else {
                lines.add(class_2561.method_43470("INACTIVE - Full Set Required")
                        .method_27694(style -> style.method_36139(0xFF5555)));
            }
        });
    }
}
