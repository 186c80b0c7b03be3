/*
 * Adds the Etherion shield's lines to item tooltips on the client. Once registered, the callback
 * runs for every tooltip it is asked to build and returns at once for any other item. For the
 * shield it appends a spacer, a heading in ETHERION_CYAN, description lines in DESCRIPTION_COLOR
 * and three ability lines in POSITIVE_COLOR.
 */
package net.zalreren.eb2.event.shield;

import net.zalreren.eb2.item.ModItems;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_2561;

public class EtherionShieldTooltip {
    private static final int ETHERION_CYAN = 0x00FFFF;
    private static final int DESCRIPTION_COLOR = 0xB8B8B8;
    private static final int POSITIVE_COLOR = 0x00B6DE;

    private EtherionShieldTooltip() {
    }

    /**
     * Call this once during client setup, because each call adds another listener and a second
     * call would append every line twice.
     */
    public static void register() {
        ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
            if (!stack.method_31574(ModItems.ETHERION_SHIELD)) {
                return;
            }

            // The new lines go after whatever the list already holds, and this empty line keeps
            // them apart from the earlier lines.
            lines.add(class_2561.method_43473());
            lines.add(class_2561.method_43470("Reinforced Guard")
                    .method_27694(style -> style.method_36139(ETHERION_CYAN)));

            lines.add(class_2561.method_43470("Enhanced protection while raised")
                    .method_27694(style -> style.method_36139(DESCRIPTION_COLOR)));

            lines.add(class_2561.method_43470("+ Blocks Blaster Hitscan")
                    .method_27694(style -> style.method_36139(POSITIVE_COLOR)));

            lines.add(class_2561.method_43470("+ Deflects Physical Projectiles")
                    .method_27694(style -> style.method_36139(POSITIVE_COLOR)));

            lines.add(class_2561.method_43470("+ Absorbs Ghast Fireballs")
                    .method_27694(style -> style.method_36139(POSITIVE_COLOR)));

            lines.add(class_2561.method_43470("Must face the incoming attack")
                    .method_27694(style -> style.method_36139(DESCRIPTION_COLOR)));
        });
    }
}
