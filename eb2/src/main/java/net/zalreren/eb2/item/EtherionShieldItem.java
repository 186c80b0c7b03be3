/*
 * Shield item that picks a repair material and a name colour from the stack it is given. Each of
 * the three ModItems shields accepts only its matching sheet for repair, and any other stack falls
 * back to the superclass rule.
 */
package net.zalreren.eb2.item;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1819;
import net.minecraft.class_2561;

public class EtherionShieldItem extends class_1819 {

    public EtherionShieldItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Each branch returns as soon as the stack matches, so a matched shield never reaches the
     * superclass repair check.
     */
    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        if (stack.method_31574(ModItems.ETHERION_SHIELD)) {
            return ingredient.method_31574(ModItems.ETHERION_SHEET);
        } else if (stack.method_31574(ModItems.ARCANITE_SHIELD)) {
            return ingredient.method_31574(ModItems.ARCANITE_SHEET);
        } else if (stack.method_31574(ModItems.ULTRINIUM_SHIELD)) {
            return ingredient.method_31574(ModItems.ULTRINIUM_SHEET);
        }
        return super.method_7878(stack, ingredient);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        // 0xB6DE is kept for any stack that matches neither check.
        int color = 0xB6DE;
        if (stack.method_31574(ModItems.ARCANITE_SHIELD)) color = 0xD13CFF;
        if (stack.method_31574(ModItems.ULTRINIUM_SHIELD)) color = 0xFA003F;
        // The lambda can only capture an effectively final local, and color may be reassigned
        // above, so it is copied here first.
        final int finalColor = color;
        return class_2561.method_43471(this.method_7866(stack))
                .method_27694(style -> style.method_36139(finalColor));
    }
}
