/*
 * Defines the criterion for charging a Creeper with the Thunderstrike. trigger gets no event data
 * and accepts every Conditions, so the caller decides that the charge happened. The record's one
 * component is an optional player predicate, serialized by CODEC and returned by comp_2029.
 */
package net.zalreren.eb2.advancement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.class_3222;
import net.minecraft.class_4558;
import net.minecraft.class_5258;

/**
 * Fires when the player charges a Creeper with the Thunderstrike.
 */
public class ThunderstrikeChargeCreeperCriterion
        extends class_4558<ThunderstrikeChargeCreeperCriterion.Conditions> {

    public Codec<ThunderstrikeChargeCreeperCriterion.Conditions> method_54937() {
        return ThunderstrikeChargeCreeperCriterion.Conditions.CODEC;
    }

    public void trigger(class_3222 player) {
        // Nothing about the creeper reaches this method, so the predicate just returns true for
        // any Conditions.
        this.method_22510(player, (conds) -> true);
    }

    public record Conditions(Optional<class_5258> player)
            implements class_4558.class_8788 {

        /**
         * optionalFieldOf makes "player" optional; absence produces Optional.empty() rather than a
         * decode error.
         */
        public static final Codec<ThunderstrikeChargeCreeperCriterion.Conditions> CODEC =
                RecordCodecBuilder.create((instance) ->
                        instance.group(
                                class_5258.field_47234.optionalFieldOf("player")
                                        .forGetter(ThunderstrikeChargeCreeperCriterion.Conditions::player)
                        ).apply(instance, ThunderstrikeChargeCreeperCriterion.Conditions::new));

        public Optional<class_5258> comp_2029() {
            return player;
        }
    }
}
