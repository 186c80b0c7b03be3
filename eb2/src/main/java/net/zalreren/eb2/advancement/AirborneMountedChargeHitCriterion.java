/*
 * Defines an advancement criterion whose trigger succeeds for the given player with no check of
 * its own, so the caller decides when an airborne hit happened. Its Conditions record holds only
 * an optional player predicate, which CODEC reads and writes.
 */
package net.zalreren.eb2.advancement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.class_3222;
import net.minecraft.class_4558;
import net.minecraft.class_5258;

/**
 * Fires when the player lands a Mounted Charge hit while airborne.
 */
public class AirborneMountedChargeHitCriterion
        extends class_4558<AirborneMountedChargeHitCriterion.Conditions> {

    public Codec<AirborneMountedChargeHitCriterion.Conditions> method_54937() {
        return AirborneMountedChargeHitCriterion.Conditions.CODEC;
    }

    /**
     * The lambda accepts every Conditions value, so nothing in this class narrows a match beyond
     * what class_4558 does with the player.
     */
    public void trigger(class_3222 player) {
        this.method_22510(player, (conds) -> true);
    }

    public record Conditions(Optional<class_5258> player) implements class_4558.class_8788 {
        /**
         * optionalFieldOf lets the "player" key be left out, in which case it decodes to
         * Optional.empty().
         */
        public static final Codec<AirborneMountedChargeHitCriterion.Conditions> CODEC =
                RecordCodecBuilder.create((instance) -> instance.group(
                        class_5258.field_47234.optionalFieldOf("player").forGetter(AirborneMountedChargeHitCriterion.Conditions::player)
                ).apply(instance, AirborneMountedChargeHitCriterion.Conditions::new));

        public Optional<class_5258> comp_2029() {
            return player;
        }
    }
}
