/*
 * Adds a set-bonus section to the tooltip of the Ultrinium Marksman helmet. register() hooks one
 * listener into Fabric's ItemTooltipCallback; the listener ignores every other stack, then appends
 * an opening line, a styled header, and either four bonus lines or an inactive notice. The active
 * state comes from UltriniumMarksmanSetBonus.hasFullMarksmanSet on the player reached through
 * class_310. It therefore reflects that player's equipment rather than the stack itself.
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

public class UltriniumMarksmanTooltip {

    private UltriniumMarksmanTooltip() {
    }

    /**
     * Call this once, since a second call registers a second listener and the section would appear
     * twice.
     */
    public static void register() {
        ItemTooltipCallback.EVENT.register(
                (class_1799 stack, class_1792.class_9635 context, class_1836 type, List<class_2561> lines) -> {
                    if (!stack.method_31574(ModItems.ULTRINIUM_MARKSMAN_HELMET)) {
                        return;
                    }

                    // When this player is null, nothing is appended, not even the header.
                    class_746 clientPlayer = class_310.method_1551().field_1724;
                    if (clientPlayer == null) {
                        return;
                    }

                    lines.add(class_2561.method_43473());

                    lines.add(class_2561.method_43470("Ultrinium Marksman Set Bonus")
                            .method_27694(style -> style
                                    .method_36139(0xFA003F)
                                    .method_10982(true)));

                    if (UltriniumMarksmanSetBonus.hasFullMarksmanSet(clientPlayer)) {
                        lines.add(class_2561.method_43470("ACTIVE")
                                .method_27694(style -> style
                                        .method_36139(0x55FF55)
                                        .method_10982(true)));

                        // These percentages are typed text matching the 1.20, 1.25, 1.25 and 0.75
                        // multipliers in UltriniumMarksmanSetBonus. They do not follow changes to
                        // those constants.
                        lines.add(class_2561.method_43470("+20% Ranged Damage")
                                .method_27694(style -> style.method_36139(0xAAAAAA)));

                        lines.add(class_2561.method_43470("+25% Projectile Velocity")
                                .method_27694(style -> style.method_36139(0xAAAAAA)));

                        lines.add(class_2561.method_43470("+25% Blaster Range")
                                .method_27694(style -> style.method_36139(0xAAAAAA)));

                        lines.add(class_2561.method_43470("-25% Incoming Projectile Damage")
                                .method_27694(style -> style.method_36139(0xAAAAAA)));
                    } else {
                        lines.add(class_2561.method_43470("INACTIVE - Full Set Required")
                                .method_27694(style -> style.method_36139(0xFF5555)));
                    }
                }
        );
    }
}
