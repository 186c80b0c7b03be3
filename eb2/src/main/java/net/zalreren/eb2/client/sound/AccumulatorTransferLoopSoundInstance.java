/*
 * Plays a repeating transfer sound centred on one accumulator and ends itself as soon as that
 * accumulator no longer qualifies. The manager creates and tracks instances. Each instance also
 * rechecks its own block whenever it is ticked, so it can stop between the manager's scans.
 */
package net.zalreren.eb2.client.sound;

import net.zalreren.eb2.block.entity.custom.ResoniteAccumulatorBlockEntity;
import net.zalreren.eb2.sound.ModSounds;
import net.minecraft.class_1101;
import net.minecraft.class_1113;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_3419;
import net.minecraft.class_5819;
import net.minecraft.class_638;

public final class AccumulatorTransferLoopSoundInstance extends class_1101 {
    private final class_638 world;
    private final class_2338 pos;

    public AccumulatorTransferLoopSoundInstance(class_638 world, class_2338 pos) {
        super(ModSounds.ACCUMULATOR_TRANSFER_LOOP, class_3419.field_15245, class_5819.method_43047());

        this.world = world;
        // Stores an immutable copy, so a mutable position the caller reuses cannot move the spot
        // being checked.
        this.pos = pos.method_10062();

        // Adding 0.5 centres the sound in the block, e.g. block (3, 64, -2) plays at (3.5, 64.5,
        // -1.5).
        this.field_5439 = pos.method_10263() + 0.5;
        this.field_5450 = pos.method_10264() + 0.5;
        this.field_5449 = pos.method_10260() + 0.5;

        // Repeats with no delay between plays, so the loop runs until it is marked done.
        this.field_5446 = true;
        this.field_5451 = 0;
        this.field_5442 = 0.45f;
        this.field_5441 = 1.0f;
        this.field_5440 = class_1113.class_1114.field_5476;
    }

    @Override
    public void method_16896() {
        // Each failed check ends this instance for good; a later manager scan creates a new one if
        // the accumulator qualifies again.
        if (!world.method_22340(pos)) {
            this.method_24876();
            return;
        }

        class_2586 entity = world.method_8321(pos);
        if (!(entity instanceof ResoniteAccumulatorBlockEntity accumulator)) {
            this.method_24876();
            return;
        }

        if (!accumulator.isTransferSoundActive()) {
            this.method_24876();
        }
    }

    /**
     * Lets the manager end the loop from outside when a scan drops its position or the world
     * changes.
     */
    public void stopLoop() {
        this.method_24876();
    }
}
