/*
 * Adds a set-bonus section to the Marksman helmet's tooltip through the Fabric client tooltip
 * callback. For any other stack, or when there is no local player, the callback returns without
 * adding anything. Whether the section reads ACTIVE or INACTIVE depends on what the viewing player
 * is wearing, as reported by EtherionMarksmanSetBonus.hasFullMarksmanSet.
 */
package net.zalreren.eb2.event.armor;

import net.zalreren.eb2.item.ModItems;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5250;
import net.minecraft.class_746;

public class EtherionMarksmanTooltip {
    public static void register() {
        ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
            if (!stack.method_31574(ModItems.ETHERION_MARKSMAN_HELMET)) {
                return;
            }

            // Reading the client's player can give null, and then no lines are added, because the
            // status cannot be worked out without a wearer.
            class_746 player = class_310.method_1551().field_1724;
            if (player == null) {
                return;
            }

            // An empty line separates the bonus section from the item's existing tooltip lines.
            lines.add(class_2561.method_43473());

            class_5250 title = class_2561.method_43470("Etherion Marksman Set Bonus")
                    .method_27694(style -> style.method_36139(0x55FFFF).method_10982(true));
            lines.add(title);

            // The status follows the viewer's current equipment, not the hovered stack, so a
            // helmet that is not being worn still shows ACTIVE if the viewer has the full set on.
            if (EtherionMarksmanSetBonus.hasFullMarksmanSet(player)) {
                lines.add(class_2561.method_43470("ACTIVE")
                        .method_27694(style -> style.method_36139(0x55FF55).method_10982(true)));
                lines.add(class_2561.method_43470("+10% Ranged Damage")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));
                lines.add(class_2561.method_43470("+15% Projectile Velocity")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));
                lines.add(class_2561.method_43470("+15% Blaster Range")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));
                lines.add(class_2561.method_43470("-15% Incoming Projectile Damage")
                        .method_27694(style -> style.method_36139(0xAAAAAA)));
            } else {
                lines.add(class_2561.method_43470("INACTIVE - Full Set Required")
                        .method_27694(style -> style.method_36139(0xFF5555)));
            }
        });
    }
}
