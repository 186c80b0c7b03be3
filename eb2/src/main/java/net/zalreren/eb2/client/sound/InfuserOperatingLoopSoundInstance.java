/*
 * Plays a repeating operating sound centred on one elemental infuser and ends itself once the
 * infuser is unloaded or gone or stops reporting an active operating sound. InfuserSoundManager
 * starts and tracks instances. Each instance rechecks its own block on every tick, so it can stop
 * sooner than the manager's next scan.
 */
package net.zalreren.eb2.client.sound;

import net.zalreren.eb2.block.entity.custom.ElementalInfuserBlockEntity;
import net.zalreren.eb2.sound.ModSounds;
import net.minecraft.class_1101;
import net.minecraft.class_1113;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_3419;
import net.minecraft.class_5819;
import net.minecraft.class_638;

public final class InfuserOperatingLoopSoundInstance extends class_1101 {
    private final class_638 world;
    private final class_2338 pos;

    public InfuserOperatingLoopSoundInstance(class_638 world, class_2338 pos) {
        super(ModSounds.INFUSER_OPERATING_LOOP, class_3419.field_15245, class_5819.method_43047());

        this.world = world;
        // Immutable copy, so the checked position cannot shift if the caller's position is
        // mutable.
        this.pos = pos.method_10062();

        // The 0.5 offsets put the sound at the block centre, e.g. (0, 70, 0) plays at (0.5, 70.5,
        // 0.5).
        this.field_5439 = pos.method_10263() + 0.5;
        this.field_5450 = pos.method_10264() + 0.5;
        this.field_5449 = pos.method_10260() + 0.5;

        // No delay between repeats, so the sound stays continuous until marked done.
        this.field_5446 = true;
        this.field_5451 = 0;
        this.field_5442 = 0.5f;
        this.field_5441 = 1.0f;
        this.field_5440 = class_1113.class_1114.field_5476;
    }

    @Override
    public void method_16896() {
        // Stops instead of reading a block entity from an unloaded position.
        if (!world.method_22340(pos)) {
            this.method_24876();
            return;
        }

        class_2586 entity = world.method_8321(pos);
        // Covers the block being broken or replaced; the manager makes a new instance if an
        // infuser becomes active here later.
        if (!(entity instanceof ElementalInfuserBlockEntity infuser)) {
            this.method_24876();
            return;
        }

        if (!infuser.isOperatingSoundActive()) {
            this.method_24876();
        }
    }

    /**
     * Used by the manager to end loops it no longer confirms or when the world changes.
     */
    public void stopLoop() {
        this.method_24876();
    }
}
