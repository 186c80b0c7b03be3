/*
 * Registers a server-side after-death listener that drops an extra item stack from an entity
 * carrying the Midas curse effect, with a random chance and stack size that both grow with the
 * effect amplifier.
 */
package net.zalreren.eb2.event;

import net.zalreren.eb2.EB2;
import net.zalreren.eb2.effect.ModEffects;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

public class ModEvents {
    public static void register() {
        EB2.LOGGER.info("Registering Mod Events for eb2");

        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            class_1293 curse = entity.method_6112(ModEffects.MIDAS_CURSE);
            if (curse == null) return;

            int amplifier = curse.method_5578();
            // Amplifier 0 gives a 40% chance of one item; amplifier 2 gives a 50% chance of three
            // items.
            float dropChance = 0.4f + (amplifier * 0.05f);

            if (entity.method_59922().method_43057() < dropChance) {
                int bonusCount = 1 + amplifier;
                class_1799 gold = new class_1799(class_1802.field_8695, bonusCount);
                entity.method_5775(gold);
            }
        });
    }
}
