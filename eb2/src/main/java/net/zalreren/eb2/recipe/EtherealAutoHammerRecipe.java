/*
 * A single-input recipe record. method_8115 tests its class_1856 against slot 0 of an
 * EtherealAutoHammerRecipeInput, and a match yields the stored class_1799 output. The nested
 * Serializer defines the map codec and the stream codec that build records from data and from the
 * network. method_8119 and method_17716 tie the record to its entries in ModRecipes.
 */
package net.zalreren.eb2.recipe;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_1860;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_3956;
import net.minecraft.class_7225;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record EtherealAutoHammerRecipe(class_1856 input, class_1799 output) implements class_1860<EtherealAutoHammerRecipeInput> {
    @Override
    public boolean method_8115(EtherealAutoHammerRecipeInput input, class_1937 world) {
        // this.input is the record's class_1856, while the plain parameter input shadows it and is
        // the EtherealAutoHammerRecipeInput. Only slot 0 of that input is ever tested.
        return this.input.method_8093(input.method_59984(0));
    }

    @Override
    public class_1799 method_8116(EtherealAutoHammerRecipeInput input, class_7225.class_7874 lookup) {
        // This returns output.method_7972(), while method_8110 returns the stored output itself,
        // so only method_8110 hands out the record's own instance.
        return output.method_7972();
    }

    @Override
    public boolean method_8113(int width, int height) {
        return true;
    }

    @Override
    public class_1799 method_8110(class_7225.class_7874 lookup) {
        return output;
    }

    @Override
    public class_1865<?> method_8119() {
        return ModRecipes.ETHEREAL_AUTOHAMMER_SERIALIZER;
    }

    @Override
    public class_3956<?> method_17716() {
        return ModRecipes.ETHEREAL_AUTOHAMMER_TYPE;
    }

    /**
     * Both codecs below describe the same two record components, so a change to the record must be
     * made in both places.
     */
    public static class Serializer implements class_1865<EtherealAutoHammerRecipe> {
        public static final MapCodec<EtherealAutoHammerRecipe> CODEC =
                RecordCodecBuilder.mapCodec(instance ->
                        instance.group(
                                class_1856.field_46096.fieldOf("input")
                                        .forGetter(EtherealAutoHammerRecipe::input),
                                class_1799.field_24671.fieldOf("output")
                                        .forGetter(EtherealAutoHammerRecipe::output)
                        ).apply(instance, EtherealAutoHammerRecipe::new));

        /**
         * The encoders and the constructor must stay in the order input then output, matching the
         * record components and CODEC.
         */
        public static final class_9139<class_9129, EtherealAutoHammerRecipe> STREAM_CODEC =
                class_9139.method_56435(
                        class_1856.field_48355,
                        EtherealAutoHammerRecipe::input,
                        class_1799.field_48349,
                        EtherealAutoHammerRecipe::output,
                        EtherealAutoHammerRecipe::new
                );

        @Override
        public MapCodec<EtherealAutoHammerRecipe> method_53736() {
            return CODEC;
        }

        @Override
        public class_9139<class_9129, EtherealAutoHammerRecipe> method_56104() {
            return STREAM_CODEC;
        }
    }
}
