/*
 * Maps each quartz bud stage to the default state of the next block, small to medium to large to
 * cluster, and carries over field_12525 and field_12508. The three bud blocks call it from their
 * growth ticks.
 */
package net.zalreren.eb2.block.custom;

import net.zalreren.eb2.block.ModBlocks;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_2741;

public class QuartzGrowthHelper {

    public static class_2680 getNext(class_2680 state) {

        class_2248 block = state.method_26204();

        class_2248 nextBlock = null;

        if (block == ModBlocks.SMALL_QUARTZ_BUD) nextBlock = ModBlocks.MEDIUM_QUARTZ_BUD;
        else if (block == ModBlocks.MEDIUM_QUARTZ_BUD) nextBlock = ModBlocks.LARGE_QUARTZ_BUD;
        else if (block == ModBlocks.LARGE_QUARTZ_BUD) nextBlock = ModBlocks.QUARTZ_CLUSTER_BLOCK;

        // Any other block, the cluster included, gives null, which the callers treat as no growth.
        if (nextBlock == null) return null;

        class_2680 newState = nextBlock.method_9564();

        // Each property is copied only when both the old state and the new state have it.
        if (state.method_28498(class_2741.field_12525) && newState.method_28498(class_2741.field_12525)) {
            newState = newState.method_11657(class_2741.field_12525, state.method_11654(class_2741.field_12525));
        }

        if (state.method_28498(class_2741.field_12508) && newState.method_28498(class_2741.field_12508)) {
            newState = newState.method_11657(class_2741.field_12508, state.method_11654(class_2741.field_12508));
        }

        return newState;
    }
}
