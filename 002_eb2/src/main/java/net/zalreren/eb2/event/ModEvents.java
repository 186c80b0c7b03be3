/*
 * Registers a server after-death listener: an entity that dies with MIDAS_CURSE may drop one fixed
 * item, and both the chance and the count rise with the effect's level.
 */
package net.zalreren.eb2.event;

import net.zalreren.eb2.effect.ModEffects;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

public class ModEvents {

    public static void register() {
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {

            class_1293 effect = entity.method_6112(ModEffects.MIDAS_CURSE);
            if (effect == null) return;

            int amplifier = effect.method_5578(); // I = 0, II = 1, etc.

            // chance increases slightly with level
            float chance = 0.40f + (0.05f * amplifier);

            // Example: amplifier 1 gives a chance of 0.45 and, on success, 2 items; amplifier 0
            // gives 0.40 and 1 item.
            if (entity.method_59922().method_43057() < chance) {
                int amount = 1 + amplifier;
                entity.method_5775(new class_1799(class_1802.field_8695, amount));
            }
        });
    }
}
