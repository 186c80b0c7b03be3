/*
 * Status effect with category field_18273, colour 0xFF0000 and no overridden behaviour.
 */
package net.zalreren.eb2.effect;

import net.minecraft.class_1291;
import net.minecraft.class_4081;

public class RedGlowEffect extends class_1291 {
    public RedGlowEffect() {
        super(class_4081.field_18273, 0xFF0000);
    }
}
