/*
 * Defines the criterion that QuartzGeodeDiscoveryHandler fires once its scan finds quartz, calcite
 * and smooth basalt around a player. trigger applies no test of its own, and Conditions only
 * carries an optional player predicate.
 */
package net.zalreren.eb2.advancement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.class_3222;
import net.minecraft.class_4558;
import net.minecraft.class_5258;

/**
 * Discover Quartz Geode - awarded when the player is near a Quartz Geode.
 * QuartzGeodeDiscoveryHandler checks for quartz blocks/buds + calcite + smooth basalt nearby.
 */
public class DiscoverQuartzGeodeCriterion extends class_4558<DiscoverQuartzGeodeCriterion.Conditions> {

    public Codec<Conditions> method_54937() {
        return Conditions.CODEC;
    }

    public void trigger(class_3222 player) {
        // Accepts every Conditions, so the geode check in QuartzGeodeDiscoveryHandler is the only
        // gate.
        this.method_22510(player, conds -> true);
    }

    public record Conditions(Optional<class_5258> player) implements class_4558.class_8788 {
        /**
         * Leaving out "player" yields Optional.empty().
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
