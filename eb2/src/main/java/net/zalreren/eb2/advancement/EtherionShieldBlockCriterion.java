/*
 * Defines an advancement criterion for an Etherion Shield block whose trigger accepts any
 * Conditions for the player. The Conditions record has one optional player predicate, serialized
 * by CODEC and returned again by comp_2029.
 */
package net.zalreren.eb2.advancement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.class_3222;
import net.minecraft.class_4558;
import net.minecraft.class_5258;

/**
 * Fires when the player blocks with an Etherion Shield.
 */
public class EtherionShieldBlockCriterion
        extends class_4558<EtherionShieldBlockCriterion.Conditions> {

    public Codec<EtherionShieldBlockCriterion.Conditions> method_54937() {
        return EtherionShieldBlockCriterion.Conditions.CODEC;
    }

    public void trigger(class_3222 player) {
        // Returning true for every Conditions leaves all filtering to whatever class_4558 applies
        // for the player.
        this.method_22510(player, (conds) -> true);
    }

    public record Conditions(Optional<class_5258> player) implements class_4558.class_8788 {
        /**
         * optionalFieldOf makes "player" skippable; absence decodes to Optional.empty().
         */
        public static final Codec<EtherionShieldBlockCriterion.Conditions> CODEC =
                RecordCodecBuilder.create((instance) -> instance.group(
                        class_5258.field_47234.optionalFieldOf("player").forGetter(EtherionShieldBlockCriterion.Conditions::player)
                ).apply(instance, EtherionShieldBlockCriterion.Conditions::new));

        public Optional<class_5258> comp_2029() {
            return player;
        }
    }
}
