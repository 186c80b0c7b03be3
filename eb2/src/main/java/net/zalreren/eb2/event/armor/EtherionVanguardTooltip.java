/*
 * Adds a set-bonus section to the tooltip of the Etherion Vanguard helmet. register() hooks one
 * listener into Fabric's ItemTooltipCallback; the listener ignores every other stack, then appends
 * an opening line, a styled header, and either the bonus list or an inactive notice. Whether the
 * bonus shows as active comes from EtherionVanguardSetBonus.hasFullVanguardSet on the player
 * reached through class_310. The status therefore reflects what that player wears, not anything
 * stored on the stack.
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

public class EtherionVanguardTooltip {

    private EtherionVanguardTooltip() {
    }

    /**
     * Call this once, since each call registers another listener and the section would then be
     * appended again.
     */
    public static void register() {
        ItemTooltipCallback.EVENT.register(
                (class_1799 stack, class_1792.class_9635 context, class_1836 type, List<class_2561> lines) -> {
                    if (!stack.method_31574(ModItems.ETHERION_VANGUARD_HELMET)) {
                        return;
                    }

                    // When this player is null, the listener returns before adding anything, not
                    // even the header.
                    class_746 clientPlayer = class_310.method_1551().field_1724;
                    if (clientPlayer == null) {
                        return;
                    }

                    lines.add(class_2561.method_43473());

                    lines.add(class_2561.method_43470("Etherion Vanguard Set Bonus")
                            .method_27694(style -> style
                                    .method_36139(0x55FFFF)
                                    .method_10982(true)));

                    // The same helmet tooltip switches between the ACTIVE and INACTIVE variants as
                    // the viewer equips or removes pieces.
                    if (EtherionVanguardSetBonus.hasFullVanguardSet(clientPlayer)) {
                        lines.add(class_2561.method_43470("ACTIVE")
                                .method_27694(style -> style
                                        .method_36139(0x55FF55)
                                        .method_10982(true)));

                        // These percentages are fixed text; changing the constants in
                        // EtherionVanguardSetBonus does not update them, so both must be edited
                        // together.
                        lines.add(class_2561.method_43470("+15% Melee Damage")
                                .method_27694(style -> style.method_36139(0xAAAAAA)));

                        lines.add(class_2561.method_43470("+10% Movement Speed")
                                .method_27694(style -> style.method_36139(0xAAAAAA)));

                        lines.add(class_2561.method_43470("+10% Attack Speed")
                                .method_27694(style -> style.method_36139(0xAAAAAA)));

                        lines.add(class_2561.method_43470("Vanguard Charge: +20% Damage, +50% Knockback")
                                .method_27694(style -> style.method_36139(0xAAAAAA)));

                        lines.add(class_2561.method_43470("First melee hit after starting a sprint")
                                .method_27694(style -> style.method_36139(0xAAAAAA)));
                    } else {
                        lines.add(class_2561.method_43470("INACTIVE - Full Set Required")
                                .method_27694(style -> style.method_36139(0xFF5555)));
                    }
                }
        );
    }
}
