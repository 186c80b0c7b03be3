// Stand-in for Minecraft's Criterion: an advancement trigger with a codec for its conditions, on which players' conditions listen.
package net.minecraft;

import com.mojang.serialization.Codec;

/**
 * In this stub the tracking hooks take the player and a Runnable. Minecraft's take a
 * PlayerAdvancementTracker and a ConditionsContainer.
 */
public interface class_179<T extends class_179.class_195> {
    Codec<T> method_54937(); // getConditionsCodec

    /** Stand-in hook: the player's conditions listen on this trigger; grant runs each time they match. */
    void beginTrackingCondition(class_3222 player, T conditions, Runnable grant);

    /** Stand-in hook: these conditions of the player stop listening. */
    void endTrackingCondition(class_3222 player, T conditions);

    /** Stand-in hook: every condition of the player stops listening. */
    void endTracking(class_3222 player);

    /** Stand-in for Minecraft's CriterionConditions (class_179.class_195). */
    interface class_195 {
    }
}
