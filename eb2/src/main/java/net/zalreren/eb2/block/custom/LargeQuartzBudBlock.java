/*
 * Grows a large quartz bud into its next stage, which QuartzGrowthHelper gives as the quartz
 * cluster block.
 */
package net.zalreren.eb2.block.custom;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5542;
import net.minecraft.class_5819;

public class LargeQuartzBudBlock extends class_5542 {

    public LargeQuartzBudBlock(class_4970.class_2251 settings) {
        super(7, 3, settings);
    }


    @Override
    public void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {

        // Continues only when method_43048(5) returns 0. The next state then keeps this bud's
        // field_12525 and field_12508 values before it replaces the bud in place.
        if (random.method_43048(5) != 0) return;

        class_2680 next = QuartzGrowthHelper.getNext(state);
        if (next == null) return;

        next = next.method_11657(class_2741.field_12525, state.method_11654(class_2741.field_12525))
                .method_11657(class_2741.field_12508, state.method_11654(class_2741.field_12508));

        world.method_8501(pos, next);
    }
}
