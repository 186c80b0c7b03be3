/*
 * Defines a criterion for blocking with the Resonant Barrier that the caller fires by passing only
 * the player. Because the predicate is always true, no Conditions rejects it. Conditions is one
 * optional player predicate handled by CODEC.
 */
package net.zalreren.eb2.advancement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.class_3222;
import net.minecraft.class_4558;
import net.minecraft.class_5258;

/**
 * Fires when the player blocks with the Resonant Barrier.
 * advancement: resonant_barrier_block
 */
public class ResonantBarrierBlockCriterion extends class_4558<ResonantBarrierBlockCriterion.Conditions> {

    public Codec<Conditions> method_54937() {
        return Conditions.CODEC;
    }

    public void trigger(class_3222 player) {
        // conds is never inspected, so each call matches.
        this.method_22510(player, conds -> true);
    }

    public record Conditions(Optional<class_5258> player) implements class_4558.class_8788 {
        /**
         * Omitting "player" in the JSON yields Optional.empty().
         */
        public static final Codec<Conditions> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                class_5258.field_47234.optionalFieldOf("player").forGetter(Conditions::player)
            ).apply(instance, Conditions::new)
        );

        public Optional<class_5258> comp_2029() {
            return player;
        }
    }
}
