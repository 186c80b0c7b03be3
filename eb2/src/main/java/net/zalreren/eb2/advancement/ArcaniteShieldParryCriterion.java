/*
 * Defines an advancement criterion for the parry, with a trigger that passes for any Conditions.
 * Conditions carries only an optional player predicate serialized through CODEC, and comp_2029
 * exposes that same field.
 */
package net.zalreren.eb2.advancement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.class_3222;
import net.minecraft.class_4558;
import net.minecraft.class_5258;

/**
 * Fires when the player parries with an Arcanite Shield.
 */
public class ArcaniteShieldParryCriterion
        extends class_4558<ArcaniteShieldParryCriterion.Conditions> {

    public Codec<ArcaniteShieldParryCriterion.Conditions> method_54937() {
        return ArcaniteShieldParryCriterion.Conditions.CODEC;
    }

    /**
     * Always passes a predicate that returns true, so a call here counts for the player whatever
     * Conditions the advancement declares.
     */
    public void trigger(class_3222 player) {
        this.method_22510(player, (conds) -> true);
    }

    public record Conditions(Optional<class_5258> player) implements class_4558.class_8788 {
        /**
         * A missing "player" key decodes to Optional.empty() rather than failing.
         */
        public static final Codec<ArcaniteShieldParryCriterion.Conditions> CODEC =
                RecordCodecBuilder.create((instance) -> instance.group(
                        class_5258.field_47234.optionalFieldOf("player").forGetter(ArcaniteShieldParryCriterion.Conditions::player)
                ).apply(instance, ArcaniteShieldParryCriterion.Conditions::new));

        public Optional<class_5258> comp_2029() {
            return player;
        }
    }
}
