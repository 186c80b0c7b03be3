/*
 * Defines the criterion for an Iron Golem kill with the Golem's Fist. trigger needs only the
 * player and accepts every Conditions, so whoever calls it must already have confirmed the kill.
 * Conditions wraps an optional player predicate encoded by CODEC.
 */
package net.zalreren.eb2.advancement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.class_3222;
import net.minecraft.class_4558;
import net.minecraft.class_5258;

/**
 * Fires when the player kills an Iron Golem with the Golem's Fist.
 */
public class GolemsFistIronGolemKillCriterion
        extends class_4558<GolemsFistIronGolemKillCriterion.Conditions> {

    public Codec<GolemsFistIronGolemKillCriterion.Conditions> method_54937() {
        return GolemsFistIronGolemKillCriterion.Conditions.CODEC;
    }

    public void trigger(class_3222 player) {
        // No kill details are passed in, so the predicate cannot inspect anything and simply
        // returns true.
        this.method_22510(player, (conds) -> true);
    }

    public record Conditions(Optional<class_5258> player)
            implements class_4558.class_8788 {

        /**
         * An absent "player" key decodes as Optional.empty() instead of an error.
         */
        public static final Codec<GolemsFistIronGolemKillCriterion.Conditions> CODEC =
                RecordCodecBuilder.create((instance) ->
                        instance.group(
                                class_5258.field_47234.optionalFieldOf("player")
                                        .forGetter(GolemsFistIronGolemKillCriterion.Conditions::player)
                        ).apply(instance, GolemsFistIronGolemKillCriterion.Conditions::new));

        public Optional<class_5258> comp_2029() {
            return player;
        }
    }
}
