/*
 * Appends a set-bonus section to the Arcanite Recon helmet's tooltip on the client. The callback
 * registered by register runs for every item tooltip and returns early for any other stack. The
 * set is checked against the local client player's worn armor, not against anything stored on the
 * stack, so the section shows ACTIVE or INACTIVE for whoever is viewing it.
 */
package net.zalreren.eb2.event.armor;

import net.zalreren.eb2.item.ModItems;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_746;

public class ArcaniteReconTooltip {
    private ArcaniteReconTooltip() {
    }

    public static void register() {
        ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
            if (!stack.method_31574(ModItems.ARCANITE_RECON_HELMET)) {
                return;
            }

            class_746 player = class_310.method_1551().field_1724;
            // There is no client player outside a loaded world, so in that case the tooltip is
            // left exactly as it was.
            if (player == null) {
                return;
            }

            // A blank line separates this section from the lines already present, and everything
            // here is appended after them.
            lines.add(class_2561.method_43473());
            lines.add(class_2561.method_43470("Arcanite Recon Set Bonus")
                    .method_27694(style -> style.method_36139(0xAA55FF).method_10982(true)));

            // The bonus lines are fixed strings shown only when the set is complete, and none of
            // them is read from ArcaniteReconSetBonus, so changing a Recon bonus means editing
            // this text as well.
            if (ArcaniteReconSetBonus.hasFullReconSet(player)) {
                lines.add(class_2561.method_43470("ACTIVE")
                        .method_27694(style -> style.method_36139(0x55FF55).method_10982(true)));
                lines.add(class_2561.method_43470("+15% Movement Speed")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));
                lines.add(class_2561.method_43470("Low-Light Optics: Night Vision")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));
                lines.add(class_2561.method_43470("Sensor Sweep: Hold Crouch for 0.75 Seconds")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));
                lines.add(class_2561.method_43470("Reveals Hostiles Within 32 Blocks")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));
                lines.add(class_2561.method_43470("Detected Hostiles Glow for 4 Seconds")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));
                lines.add(class_2561.method_43470("Sensor Sweep Cooldown: 4 Seconds")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));
            } else {
                lines.add(class_2561.method_43470("INACTIVE - Full Set Required")
                        .method_27694(style -> style.method_36139(0xFF5555)));
            }
        });
    }
}
