/*
 * Appends a fixed description of the Resonant Barrier ability to the Arcanite horse armor's
 * tooltip. register() hooks the tooltip event, and every other item is left untouched.
 */
package net.zalreren.eb2.event.horsearmor;

import net.zalreren.eb2.item.ModItems;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_124;
import net.minecraft.class_2561;

public class ArcaniteHorseArmorTooltip {

    /**
     * Same value as ARCANITE_PURPLE_COLOR in ArcaniteHorseArmorAbilityHandler, so the tooltip
     * headings match the barrier's action-bar messages.
     */
    private static final int ARCANITE_PURPLE = 0xD13CFF;
    private static final int DESCRIPTION_COLOR = 0xB8B8B8;

    public static void register() {
        ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
            if (!stack.method_31574(ModItems.ARCANITE_HORSE_ARMOR)) return;

            lines.add(class_2561.method_43470("Resonant Barrier")
                    .method_27694(style -> style.method_36139(ARCANITE_PURPLE).method_10982(true)));

            lines.add(class_2561.method_43470("Press H while mounted to summon a barrier")
                    .method_27694(style -> style.method_36139(DESCRIPTION_COLOR)));

            lines.add(class_2561.method_43470("+ Protects horse and rider")
                    .method_27694(style -> style.method_36139(ARCANITE_PURPLE)));

            lines.add(class_2561.method_43470("+ Reflects incoming attacks")
                    .method_27694(style -> style.method_36139(ARCANITE_PURPLE)));

            // The charge count and the 60-second duration are literal text. They mirror
            // MAX_BARRIER_CHARGES (3) and BARRIER_DURATION_TICKS (1200 ticks at 20 per second) in
            // the ability handler and must be edited by hand if those constants change.
            lines.add(class_2561.method_43470("+ 3 Barrier Charges")
                    .method_27694(style -> style.method_36139(ARCANITE_PURPLE)));

            lines.add(class_2561.method_43470("Maximum Duration: 60 seconds")
                    .method_27692(class_124.field_1063));
        });
    }
}
