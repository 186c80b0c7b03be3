/*
 * Adds the Seismic Leap description to the tooltip of any item stack that is ultrinium horse
 * armor, and leaves other stacks untouched. The listener is installed through the client tooltip
 * callback by register. The tier thresholds and cooldown are written as fixed text rather than
 * read from the ability handler's constants.
 */
package net.zalreren.eb2.event.horsearmor;

import net.zalreren.eb2.item.ModItems;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_124;
import net.minecraft.class_2561;

public class UltriniumHorseArmorTooltip {
    private static final int ULTRINIUM_RED = 0xFA003F;
    private static final int DESCRIPTION_COLOR = 0xB8B8B8;

    public static void register() {
        // Lines are appended after whatever the tooltip already holds, in the order written below.
        ItemTooltipCallback.EVENT.register((stack, tooltipContext, tooltipType, lines) -> {
            if (!stack.method_31574(ModItems.ULTRINIUM_HORSE_ARMOR)) {
                return;
            }

            lines.add(class_2561.method_43470("Seismic Leap")
                    .method_27694(style -> style
                            .method_36139(ULTRINIUM_RED)
                            .method_10982(true)));

            lines.add(class_2561.method_43470("Press H while mounted to launch into the air")
                    .method_27694(style -> style.method_36139(DESCRIPTION_COLOR)));

            lines.add(class_2561.method_43470("Greater falls create increasingly powerful impacts")
                    .method_27694(style -> style.method_36139(DESCRIPTION_COLOR)));

            // These thresholds and the 10-second cooldown further down are literals. Changing
            // HEAVY_IMPACT_DISTANCE, CATACLYSMIC_IMPACT_DISTANCE or COOLDOWN_TICKS in the handler
            // leaves this text out of date unless it is edited too.
            lines.add(class_2561.method_43470("+ Standard Impact: Less than 6 blocks")
                    .method_27694(style -> style.method_36139(ULTRINIUM_RED)));

            lines.add(class_2561.method_43470("+ Heavy Impact: 6+ blocks")
                    .method_27694(style -> style.method_36139(ULTRINIUM_RED)));

            lines.add(class_2561.method_43470("+ Cataclysmic Impact: 12+ blocks")
                    .method_27694(style -> style.method_36139(ULTRINIUM_RED)));

            lines.add(class_2561.method_43470("+ Creates a damaging shockwave on landing")
                    .method_27694(style -> style.method_36139(ULTRINIUM_RED)));

            // Knockback in the handler applies to every living entity in range except the horse
            // and its rider, not only to hostile ones.
            lines.add(class_2561.method_43470("+ Knocks nearby enemies away")
                    .method_27694(style -> style.method_36139(ULTRINIUM_RED)));

            lines.add(class_2561.method_43470("+ Protects horse and rider from leap fall damage")
                    .method_27694(style -> style.method_36139(ULTRINIUM_RED)));

            lines.add(class_2561.method_43470("Cooldown: 10 seconds")
                    .method_27692(class_124.field_1063));
        });
    }
}
