/*
 * Defines the criterion for a kill caused by an Ultrinium Shield reflection, triggered with only
 * the player. The check on the reflection lies with the caller, because the predicate here accepts
 * every Conditions. Conditions carries an optional player predicate encoded by CODEC.
 */
package net.zalreren.eb2.advancement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.class_3222;
import net.minecraft.class_4558;
import net.minecraft.class_5258;

/**
 * Fires on a kill caused by an Ultrinium Shield reflection.
 */
public class UltriniumReflectionKillCriterion
        extends class_4558<UltriniumReflectionKillCriterion.Conditions> {

    public Codec<UltriniumReflectionKillCriterion.Conditions> method_54937() {
        return UltriniumReflectionKillCriterion.Conditions.CODEC;
    }

    public void trigger(class_3222 player) {
        // Always true, so a single call counts for any listener's Conditions.
        this.method_22510(player, (conds) -> true);
    }

    public record Conditions(Optional<class_5258> player) implements class_4558.class_8788 {
        /**
         * Leaving "player" out decodes to Optional.empty().
         */
        public static final Codec<UltriniumReflectionKillCriterion.Conditions> CODEC =
                RecordCodecBuilder.create((instance) -> instance.group(
                        class_5258.field_47234.optionalFieldOf("player").forGetter(UltriniumReflectionKillCriterion.Conditions::player)
                ).apply(instance, UltriniumReflectionKillCriterion.Conditions::new));

        public Optional<class_5258> comp_2029() {
            return player;
        }
    }
}
