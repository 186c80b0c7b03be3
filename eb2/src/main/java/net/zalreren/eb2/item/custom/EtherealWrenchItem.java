/*
 * A tool item limited to one per stack, whose own use callbacks do nothing and only pass, and
 * whose tooltip lists key bindings. The static isEtherealWrench check lets other code recognise a
 * held wrench.
 */
package net.zalreren.eb2.item.custom;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

public class EtherealWrenchItem extends class_1792 {

    public EtherealWrenchItem(class_1792.class_1793 settings) {
        // The settings are narrowed to a maximum stack size of one before they reach the parent,
        // so any count the caller set is replaced.
        super(settings.method_7889(1));
    }
    
    /**
     * Returns true only for a non-empty stack whose item is this class or a subclass, since
     * instanceof also matches subclasses.
     */
    public static boolean isEtherealWrench(class_1799 stack) {
        return !stack.method_7960() && stack.method_7909() instanceof EtherealWrenchItem;
    }

    /**
     * Passing on block use lets normal click handling continue, so right-clicking a block acts as
     * if the wrench had no use action.
     */
    @Override
    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Use in the air also passes and hands back the held stack unchanged.
        return class_1271.method_22430(user.method_5998(hand));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // The parent's lines come first; then come a heading, blank spacer lines, and key rows in
        // which the key and its action are joined as siblings with different colours.
        super.method_7851(stack, context, tooltip, type);

        tooltip.add(class_2561.method_43470("Wireless Resonite Network Tool").method_27692(class_124.field_1075));
        tooltip.add(class_2561.method_43473());

        tooltip.add(class_2561.method_43470("C").method_27692(class_124.field_1060)
                .method_10852(class_2561.method_43470(" - Select Source / Connect Device").method_27692(class_124.field_1080)));

        tooltip.add(class_2561.method_43470("Shift + C").method_27692(class_124.field_1060)
                .method_10852(class_2561.method_43470(" - Disconnect Targeted Device").method_27692(class_124.field_1080)));

        tooltip.add(class_2561.method_43470("X").method_27692(class_124.field_1060)
                .method_10852(class_2561.method_43470(" - Cycle Accumulator Wireless Mode").method_27692(class_124.field_1080)));

        tooltip.add(class_2561.method_43473());
        tooltip.add(class_2561.method_43470("Reactor → Accumulator → Machine").method_27692(class_124.field_1062));
        tooltip.add(class_2561.method_43470("Press C on air to clear selection.").method_27692(class_124.field_1063));
        tooltip.add(class_2561.method_43470("X does not require the wrench.").method_27692(class_124.field_1063));
    }
}
