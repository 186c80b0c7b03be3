/*
 * Defines a condition-free criterion: trigger hands class_4558 an always-true test for the player,
 * and Conditions holds just an optional player predicate encoded by CODEC.
 */
package net.zalreren.eb2.advancement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.class_3222;
import net.minecraft.class_4558;
import net.minecraft.class_5258;

/**
 * Criterion for the cataclysmic_impact advancement.
 */
public class CataclysmicImpactCriterion
    extends class_4558<CataclysmicImpactCriterion.Conditions> {

  public Codec<CataclysmicImpactCriterion.Conditions> method_54937() {
    return Conditions.CODEC;
  }

  public void trigger(class_3222 player) {
    // The test ignores its argument, so any registered listener's Conditions matches.
    this.method_22510(player, (conds) -> true);
  }

  public record Conditions(Optional<class_5258> player) implements class_4558.class_8788 {
    /**
     * The "player" field is optional, so JSON without it still decodes.
     */
    public static final Codec<Conditions> CODEC = RecordCodecBuilder.create(
        (instance) -> instance.group(
            class_5258.field_47234
                .optionalFieldOf("player")
                .forGetter(Conditions::player)).apply(instance, Conditions::new)
    );

    public Optional<class_5258> comp_2029() {
      return player;
    }
  }

}
