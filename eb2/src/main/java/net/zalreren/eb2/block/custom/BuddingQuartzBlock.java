/*
 * Spawns small quartz buds next to this block: each method_9514 call may place one on a single,
 * randomly chosen neighbouring side.
 */
package net.zalreren.eb2.block.custom;

import net.zalreren.eb2.block.ModBlocks;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class BuddingQuartzBlock extends class_2248 {

    public BuddingQuartzBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {

        // Continues only when method_43048(5) returns 0. It then picks one direction and places a
        // bud only if that neighbour passes method_26215, setting the bud's field_12525 to the
        // chosen direction and its field_12508 to false.
        if (random.method_43048(5) != 0) return;

        class_2350 direction = class_2350.method_10162(random);
        class_2338 targetPos = pos.method_10093(direction);

        class_2680 targetState = world.method_8320(targetPos);

        if (!targetState.method_26215()) return;

        class_2680 newBud = ModBlocks.SMALL_QUARTZ_BUD.method_9564()
                .method_11657(class_2741.field_12525, direction)
                .method_11657(class_2741.field_12508, false);

        world.method_8501(targetPos, newBud);
    }
}
