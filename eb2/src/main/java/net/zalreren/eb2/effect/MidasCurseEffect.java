/*
 * Status effect with colour 0xFFD700 whose overrides only return true. Its drop behaviour lives in
 * the after-death listener that checks MIDAS_CURSE.
 */
package net.zalreren.eb2.effect;

import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_4081;

public class MidasCurseEffect extends class_1291 {
    public MidasCurseEffect() {
        super(class_4081.field_18272, 0xFFD700);
    }

    @Override
    public boolean method_5572(class_1309 entity, int amplifier) {
        return true;
    }

    @Override
    public boolean method_5552(int duration, int amplifier) {
        return true;
    }
}
