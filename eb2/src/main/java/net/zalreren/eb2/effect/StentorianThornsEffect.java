/*
 * Status effect with colour 0xFFFFFF that deals 0.5 damage on the server at an interval that
 * shortens with level.
 */
package net.zalreren.eb2.effect;

import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_4081;

public class StentorianThornsEffect extends class_1291 {

    public StentorianThornsEffect() {
        super(class_4081.field_18272, 0xFFFFFF);
    }

    @Override
    public boolean method_5552(int duration, int amplifier) {
        // Amplifier 0 to 3 give intervals of 12, 6, 3 and 1. At amplifier 4 the interval reaches
        // 0, which fires on every call without a modulo by zero.
        int interval = 12 >> amplifier; // faster at higher levels
        return interval <= 0 || duration % interval == 0;
    }

    @Override
    public boolean method_5572(class_1309 entity, int amplifier) {
        // Requires health above 0.5, so a target at exactly 0.5 is left alone.
        if (!entity.method_37908().field_9236 && entity.method_6032() > 0.5f) { // only on the server, never lethal
            entity.method_5643(entity.method_48923().method_48831(), 0.5f);
        }
        return true;
    }
}
