/*
 * Defines the criterion for a triple Mounted Charge hit. The hit count is judged by the caller,
 * since trigger takes only the player and its predicate passes every Conditions. The Conditions
 * record is just an optional player predicate with a matching CODEC.
 */
package net.zalreren.eb2.advancement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.class_3222;
import net.minecraft.class_4558;
import net.minecraft.class_5258;

/**
 * Fires when the player lands a triple Mounted Charge hit.
 * advancement: mounted_charge_triple_hit
 */
public class MountedChargeTripleHitCriterion
        extends class_4558<MountedChargeTripleHitCriterion.Conditions> {

    public Codec<MountedChargeTripleHitCriterion.Conditions> method_54937() {
        return MountedChargeTripleHitCriterion.Conditions.CODEC;
    }

    public void trigger(class_3222 player) {
        // Always true, so each call counts as a match for this player.
        this.method_22510(player, (conds) -> true);
    }

    public record Conditions(Optional<class_5258> player) implements class_4558.class_8788 {
        /**
         * The "player" key may be missing, which leaves the field as Optional.empty().
         */
        public static final Codec<MountedChargeTripleHitCriterion.Conditions> CODEC =
                RecordCodecBuilder.create((instance) -> instance.group(
                        class_5258.field_47234.optionalFieldOf("player").forGetter(MountedChargeTripleHitCriterion.Conditions::player)
                ).apply(instance, MountedChargeTripleHitCriterion.Conditions::new));

        public Optional<class_5258> comp_2029() {
            return player;
        }
    }
}
