/*
 * Adds six fixed lines describing the mounted charge to the tooltip of Etherion horse armor stacks
 * only; every other item returns unchanged.
 */
package net.zalreren.eb2.event.horsearmor;

import net.zalreren.eb2.item.ModItems;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_124;
import net.minecraft.class_2561;

/**
 * Adds an item tooltip describing the Etherion Horse Armor mounted charge ability.
 */
public class EtherionHorseArmorTooltip {

    private static final int ETHERION_CYAN = 0x00B6DE;
    private static final int DESCRIPTION_COLOR = 0xB8B8B8;

    public static void register() {
        ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
            if (!stack.method_31574(ModItems.ETHERION_HORSE_ARMOR)) {
                return;
            }

            // The bold title uses the same cyan as the handler's messages; description lines are
            // grey and benefit lines cyan.
            lines.add(class_2561.method_43470("Mounted Charge")
                    .method_27694(style -> style.method_36139(ETHERION_CYAN).method_10982(true)));

            lines.add(class_2561.method_43470("Press H while mounted to charge forward")
                    .method_27694(style -> style.method_36139(DESCRIPTION_COLOR)));

            lines.add(class_2561.method_43470("While airborne, charge across gaps with increased knockback")
                    .method_27694(style -> style.method_36139(DESCRIPTION_COLOR)));

            lines.add(class_2561.method_43470("+ Damages enemies in your path")
                    .method_27694(style -> style.method_36139(ETHERION_CYAN)));

            lines.add(class_2561.method_43470("+ Knocks enemies away")
                    .method_27694(style -> style.method_36139(ETHERION_CYAN)));

            // The duration is literal text and does not read the handler's cooldown constant, so
            // changing the cooldown needs a matching edit here.
            lines.add(class_2561.method_43470("Cooldown: 6 seconds")
                    .method_27692(class_124.field_1063));
        });
    }
}
