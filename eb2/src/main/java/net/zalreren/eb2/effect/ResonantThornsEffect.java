/*
 * Status effect with colour 0x9B5DE5 that deals 1 damage on the server at an interval that
 * shortens with level.
 */
package net.zalreren.eb2.effect;

import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_4081;

public class ResonantThornsEffect extends class_1291 {

    public ResonantThornsEffect() {
        super(class_4081.field_18272, 0x9B5DE5);
    }

    @Override
    public boolean method_5552(int duration, int amplifier) {
        // Amplifier 0, 1 and 2 give intervals of 25, 12 and 6. From amplifier 5 the shift gives 0,
        // which fires on every call and avoids a modulo by zero.
        int interval = 25 >> amplifier; // faster at higher levels
        return interval <= 0 || duration % interval == 0;
    }

    @Override
    public boolean method_5572(class_1309 entity, int amplifier) {
        // Requires health above 1, so a target at 1.5 drops to 0.5 and a target at 1 is skipped.
        if (!entity.method_37908().field_9236 && entity.method_6032() > 1.0f) { // only on the server, never lethal
            entity.method_5643(entity.method_48923().method_48831(), 1.0f);
        }
        return true;
    }
}
