/*
 * Plays a repeating operating sound centred on one reactor block and ends itself once the reactor
 * is no longer active. The sound ends when the client's world is not the one it was created in,
 * when the position is unloaded, or when the block there is not an active reactor.
 * ReactorSoundManager creates, tracks and stops these instances; the tick check lets an instance
 * end between that manager's scans.
 */
package net.zalreren.eb2.client.sound;

import net.zalreren.eb2.block.custom.PhotonicResonanceReactorBlock;
import net.zalreren.eb2.sound.ModSounds;
import net.minecraft.class_1101;
import net.minecraft.class_1113;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

public class ReactorLoopSoundInstance extends class_1101 {
    private final class_1937 world;
    private final class_2338 reactorPos;

    public ReactorLoopSoundInstance(class_1937 world, class_2338 pos) {
        super(ModSounds.REACTOR_OPERATING_LOOP, class_3419.field_15245, class_5819.method_43047());
        this.world = world;
        // Immutable copy; the manager passes positions already copied from its mutable scan
        // cursor.
        this.reactorPos = pos.method_10062();
        // Centred in the block, e.g. (2, 10, 4) plays from (2.5, 10.5, 4.5).
        this.field_5439 = pos.method_10263() + 0.5;
        this.field_5450 = pos.method_10264() + 0.5;
        this.field_5449 = pos.method_10260() + 0.5;
        this.field_5442 = 0.45f;
        this.field_5441 = 1.0f;
        // Loops with no delay until marked done.
        this.field_5446 = true;
        this.field_5451 = 0;
        this.field_5440 = class_1113.class_1114.field_5476;
    }

    @Override
    public void method_16896() {
        class_310 client = class_310.method_1551();
        // Compares world identity too, so a loop from a world the client has left ends even if the
        // same position is loaded there.
        if (client.field_1687 != world || !world.method_22340(reactorPos)) {
            this.method_24876();
            return;
        }

        class_2680 state = world.method_8320(reactorPos);
        // ACTIVE is read only when the state has it, so a state without that property counts as
        // inactive and ends the loop.
        if (!(state.method_26204() instanceof PhotonicResonanceReactorBlock)
                || !state.method_28498(PhotonicResonanceReactorBlock.ACTIVE)
                || !state.method_11654(PhotonicResonanceReactorBlock.ACTIVE)) {
            this.method_24876();
        }
    }
}
