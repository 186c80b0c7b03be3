/*
 * Adds a Recon set-bonus section to the Recon helmet's tooltip through Fabric's client tooltip
 * callback. When the local player wears the full set, the section shows ACTIVE and a fixed list of
 * bonuses; otherwise it shows one INACTIVE line. The figures are literal strings and are not read
 * from the constants in EtherionReconSetBonus, so the two must be kept in step by hand.
 */
package net.zalreren.eb2.event.armor;

import net.zalreren.eb2.item.ModItems;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5250;
import net.minecraft.class_746;

public class EtherionReconTooltip {

    private EtherionReconTooltip() {
    }

    public static void register() {
        ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
            if (!stack.method_31574(ModItems.ETHERION_RECON_HELMET)) {
                return;
            }

            // Nothing is added when there is no client player, because the status depends on what
            // that player is wearing.
            class_746 player = class_310.method_1551().field_1724;
            if (player == null) {
                return;
            }

            lines.add(class_2561.method_43473());

            class_5250 title = class_2561.method_43470("Etherion Recon Set Bonus")
                    .method_27694(style -> style.method_36139(0x55FFFF).method_10982(true));

            lines.add(title);

            // The status follows the viewer's equipment, not the hovered stack.
            if (EtherionReconSetBonus.hasFullReconSet(player)) {
                lines.add(class_2561.method_43470("ACTIVE")
                        .method_27694(style -> style.method_36139(0x55FF55).method_10982(true)));

                // This matches MOVEMENT_SPEED_BONUS only while that constant stays at 0.10.
                lines.add(class_2561.method_43470("+10% Movement Speed")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));

                lines.add(class_2561.method_43470("Low-Light Optics: Night Vision")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));

                // One second is SENSOR_SWEEP_CHARGE_TICKS, 20 ticks, at 20 ticks per second.
                lines.add(class_2561.method_43470("Sensor Sweep: Hold Crouch for 1 Second")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));

                // This mirrors SENSOR_SWEEP_RADIUS, which is 24.
                lines.add(class_2561.method_43470("Reveals Hostiles Within 24 Blocks")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));

                // Three seconds is SENSOR_SWEEP_GLOW_TICKS, 60 ticks, at 20 ticks per second.
                lines.add(class_2561.method_43470("Detected Hostiles Glow for 3 Seconds")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));

                // Five seconds is SENSOR_SWEEP_COOLDOWN_TICKS, 100 ticks, at 20 ticks per second.
                lines.add(class_2561.method_43470("Sensor Sweep Cooldown: 5 Seconds")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));
            } else {
                lines.add(class_2561.method_43470("INACTIVE - Full Set Required")
                        .method_27694(style -> style.method_36139(0xFF5555)));
            }
        });
    }
}
