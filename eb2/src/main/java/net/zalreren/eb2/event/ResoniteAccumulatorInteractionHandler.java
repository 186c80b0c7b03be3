/*
 * Hooks block use so that a sneaking player holding Resonite fuel can right-click an accumulator
 * to load fuel from the held stack. Each failed precondition returns PASS, so other use handling
 * carries on normally. Once all of them match, both sides return SUCCESS, but only the server
 * inserts fuel and shows the result message in the action bar.
 */
package net.zalreren.eb2.event;

import net.zalreren.eb2.block.entity.custom.ResoniteAccumulatorBlockEntity;
import net.zalreren.eb2.energy.ResoniteEnergy;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2586;

public final class ResoniteAccumulatorInteractionHandler {

    private ResoniteAccumulatorInteractionHandler() {
    }

    public static void register() {
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            if (!player.method_5715()) {
                return class_1269.field_5811;
            }

            class_1799 heldStack = player.method_5998(hand);
            if (!ResoniteEnergy.isFuel(heldStack)) {
                return class_1269.field_5811;
            }

            class_2586 blockEntity = world.method_8321(hitResult.method_17777());
            if (!(blockEntity instanceof ResoniteAccumulatorBlockEntity accumulatorBlockEntity)) {
                return class_1269.field_5811;
            }

            // The client skips insertion and messaging so the fuel is counted once, yet it still
            // returns SUCCESS below, so both sides treat the click as consumed and no further use
            // handling runs.
            if (!world.field_9236) {
                int insertedAmount = accumulatorBlockEntity.insertFuelFromStack(heldStack);
                if (insertedAmount > 0) {
                    player.method_7353(
                            class_2561.method_43470("Inserted " + insertedAmount + " fuel into accumulator")
                                    .method_27692(class_124.field_1075),
                            true
                    );
                } else {
                    player.method_7353(
                            class_2561.method_43470("Accumulator fuel slot is full or incompatible")
                                    .method_27692(class_124.field_1061),
                            true
                    );
                }
            }

            return class_1269.field_5812;
        });
    }
}
