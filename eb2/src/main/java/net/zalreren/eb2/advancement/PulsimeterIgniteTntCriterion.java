/*
 * Defines the criterion for igniting TNT with the Pulsimeter, fired by passing just the player to
 * trigger. The predicate accepts any Conditions, so the criterion itself adds no checks.
 * Conditions holds one optional player predicate, which CODEC encodes and comp_2029 returns.
 */
package net.zalreren.eb2.advancement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.class_3222;
import net.minecraft.class_4558;
import net.minecraft.class_5258;

/**
 * Fires when the player ignites TNT using the Pulsimeter.
 */
public class PulsimeterIgniteTntCriterion
        extends class_4558<PulsimeterIgniteTntCriterion.Conditions> {

    public Codec<PulsimeterIgniteTntCriterion.Conditions> method_54937() {
        return PulsimeterIgniteTntCriterion.Conditions.CODEC;
    }

    public void trigger(class_3222 player) {
        // No ignition details reach this method, so the test has nothing to compare and returns
        // true.
        this.method_22510(player, (conds) -> true);
    }

    public record Conditions(Optional<class_5258> player)
            implements class_4558.class_8788 {

        /**
         * An absent "player" key decodes cleanly as Optional.empty().
         */
        public static final Codec<PulsimeterIgniteTntCriterion.Conditions> CODEC =
                RecordCodecBuilder.create((instance) ->
                        instance.group(
                                class_5258.field_47234.optionalFieldOf("player")
                                        .forGetter(PulsimeterIgniteTntCriterion.Conditions::player)
                        ).apply(instance, PulsimeterIgniteTntCriterion.Conditions::new));

        public Optional<class_5258> comp_2029() {
            return player;
        }
    }
}
