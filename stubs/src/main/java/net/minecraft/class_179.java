// Stand-in for Minecraft's Criterion: an advancement trigger with a codec for its conditions.
package net.minecraft;

import com.mojang.serialization.Codec;

public interface class_179<T extends class_179.class_195> {
    Codec<T> method_54937(); // getConditionsCodec

    /** Stand-in for Minecraft's CriterionConditions (class_179.class_195). */
    interface class_195 {
    }
}
