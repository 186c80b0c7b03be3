/*
 * Defines the criterion for killing a Piglin Brute with the Piglin Deadshot. It receives no kill
 * data, so trigger can only accept every Conditions for the player, and the caller must have
 * checked the weapon and target. Conditions stores an optional player predicate.
 */
package net.zalreren.eb2.advancement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.class_3222;
import net.minecraft.class_4558;
import net.minecraft.class_5258;

/**
 * Fires when the player kills a Piglin Brute with the Piglin Deadshot.
 */
public class PiglinDeadshotBruteKillCriterion
        extends class_4558<PiglinDeadshotBruteKillCriterion.Conditions> {

    public Codec<PiglinDeadshotBruteKillCriterion.Conditions> method_54937() {
        return PiglinDeadshotBruteKillCriterion.Conditions.CODEC;
    }

    public void trigger(class_3222 player) {
        // Always-true test: the caller's decision alone determines the match.
        this.method_22510(player, (conds) -> true);
    }

    public record Conditions(Optional<class_5258> player)
            implements class_4558.class_8788 {

        /**
         * CODEC maps one optional "player" key, and leaving it out gives Optional.empty().
         */
        public static final Codec<PiglinDeadshotBruteKillCriterion.Conditions> CODEC =
                RecordCodecBuilder.create((instance) ->
                        instance.group(
                                class_5258.field_47234.optionalFieldOf("player")
                                        .forGetter(PiglinDeadshotBruteKillCriterion.Conditions::player)
                        ).apply(instance, PiglinDeadshotBruteKillCriterion.Conditions::new));

        public Optional<class_5258> comp_2029() {
            return player;
        }
    }
}
