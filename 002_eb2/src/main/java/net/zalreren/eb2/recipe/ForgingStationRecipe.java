/*
 * Defines the forging station recipe: an ordered list of class_1856 entries and one class_1799
 * result, checked slot by slot against a ForgingStationRecipeInput. A Serializer decodes it from
 * data through CODEC and carries it over the network through STREAM_CODEC. method_8119 and
 * method_17716 return the ModRecipes entries registered under the forging_station id.
 */
package net.zalreren.eb2.recipe;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_1860;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_3956;
import net.minecraft.class_7225;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ForgingStationRecipe(List<class_1856> inputs, class_1799 output)
        implements class_1860<ForgingStationRecipeInput> {

    @Override
    public boolean method_8115(ForgingStationRecipeInput input, class_1937 world) {

        // Matching uses only slot indices, not the width and height the input carries: entry i
        // must accept slot i. Three entries check slots 0 to 2, any later slots are ignored, and
        // an empty list matches anything.
        for (int i = 0; i < inputs.size(); i++) {

            if (!inputs.get(i).method_8093(input.method_59984(i))) {
                return false;
            }
        }

        return true;
    }

    @Override
    public class_1799 method_8116(ForgingStationRecipeInput input, class_7225.class_7874 lookup) {
        // Returns the result of method_7972 on output for each call, while method_8110 below
        // returns the stored field directly.
        return output.method_7972();
    }

    /**
     * Returns false whatever dimensions are passed.
     */
    public boolean method_8113(int width, int height) {
        return false;
    }

    public class_1799 method_8110(class_7225.class_7874 lookup) {
        return output;
    }

    public class_1865<?> method_8119() {
        return ModRecipes.FORGING_STATION_SERIALIZER;
    }

    public class_3956<?> method_17716() {
        return ModRecipes.FORGING_STATION_TYPE;
    }

    public static class Serializer implements class_1865<ForgingStationRecipe> {

        /**
         * Both keys are required, and the group order must match the record's component order
         * because apply feeds them to the canonical constructor.
         */
        public static final MapCodec<ForgingStationRecipe> CODEC =
                RecordCodecBuilder.mapCodec(instance ->

                        instance.group(
                                class_1856.field_46096
                                        .listOf()
                                        .fieldOf("inputs")
                                        .forGetter(ForgingStationRecipe::inputs),

                                class_1799.field_24671
                                        .fieldOf("output")
                                        .forGetter(ForgingStationRecipe::output)
                        ).apply(instance, ForgingStationRecipe::new)
                );

        /**
         * Inputs travel as a list built with method_56433, then output; reading follows the same
         * order into the constructor, so reordering the pairs changes the wire layout.
         */
        public static final class_9139<class_9129, ForgingStationRecipe> STREAM_CODEC =
                class_9139.method_56435(

                        class_1856.field_48355.method_56433(class_9135.method_56363()),
                        ForgingStationRecipe::inputs,

                        class_1799.field_48349,
                        ForgingStationRecipe::output,

                        ForgingStationRecipe::new
                );

        public MapCodec<ForgingStationRecipe> method_53736() {
            return CODEC;
        }

        public class_9139<class_9129, ForgingStationRecipe> method_56104() {
            return STREAM_CODEC;
        }
    }
}
