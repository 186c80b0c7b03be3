/*
 * A hand-held item whose use action only posts a styled status line to the user when
 * world.field_9236 is set, and whose tooltip adds three fixed lines, each with its own colour
 * value. Use returns the held stack without the method itself altering it. Nothing is stored on
 * the item or the stack, so use and tooltip calls are independent and can come in any order.
 */
package net.zalreren.eb2.item.custom;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

public class EtherealPersonalAssistantDeviceItem extends class_1792 {

    public EtherealPersonalAssistantDeviceItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // The stack is read before the branch so the same stack is returned whichever side runs.
        class_1799 stack = user.method_5998(hand);

        // Client-side status message in the action bar
        if (world.field_9236) {
            user.method_7353(
                    class_2561.method_43470("ELYTHRA // EPDA interface initializing...")
                            .method_27694(style -> style.method_36139(0x00B6DE)),
                    true
            );
        }

        // The flag comes from world.method_8608() rather than a constant, so the result's second
        // argument follows the side the call runs on.
        return class_1271.method_29237(stack, world.method_8608());
    }

    /**
     * Lines go after whatever the list already holds, always in the order title, subtitle, usage
     * hint; stack, context and type are ignored, so every copy shows the same text.
     */
    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43470("Ethereal Personal Digital Assistant")
                .method_27694(style -> style.method_36139(0x00B6DE)));
        tooltip.add(class_2561.method_43470("Powered by ELYTHRA Intelligence")
                .method_27694(style -> style.method_36139(0xAAAAAA)));
        tooltip.add(class_2561.method_43470("Right-click to access your personal assistant")
                .method_27694(style -> style.method_36139(0x808080)));
    }
}
