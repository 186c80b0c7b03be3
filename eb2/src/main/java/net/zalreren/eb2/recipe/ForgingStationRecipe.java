/*
 * A recipe record matched against six slots of a ForgingStationRecipeInput. Each class_1856 in
 * inputs must accept the slot with the same index, and every slot past the end of the list must
 * report method_7960 as true. The nested Serializer reads and writes the inputs list and the
 * output through a map codec and a stream codec. A successful match yields output.method_7972().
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

public record ForgingStationRecipe(
        List<class_1856> inputs,
        class_1799 output
) implements class_1860<ForgingStationRecipeInput> {

    @Override
    public boolean method_8115(ForgingStationRecipeInput input, class_1937 world) {
        // Matching is by position: inputs.get(i) is tested only against slot i, so the right items
        // placed in other slots fail.
        for (int i = 0; i < this.inputs.size(); i++) {
            if (!this.inputs.get(i).method_8093(input.method_59984(i))) return false;
        }

        // Remaining slots must be empty
        for (int i = this.inputs.size(); i < 6; i++) {
            // With three inputs, slots 3, 4 and 5 are checked here. An empty inputs list skips the
            // first loop entirely and requires all six slots to pass method_7960.
            if (!input.method_59984(i).method_7960()) return false;
        }

        return true;
    }

    @Override
    public class_1799 method_8116(ForgingStationRecipeInput input, class_7225.class_7874 lookup) {
        return this.output.method_7972();
    }

    @Override
    public boolean method_8113(int width, int height) {
        // Returns false for every width and height, unlike EtherealAutoHammerRecipe, which returns
        // true.
        return false;
    }

    @Override
    public class_1799 method_8110(class_7225.class_7874 lookup) {
        return this.output;
    }

    @Override
    public class_1865<?> method_8119() {
        return ModRecipes.FORGING_STATION_SERIALIZER;
    }

    @Override
    public class_3956<?> method_17716() {
        return ModRecipes.FORGING_STATION_TYPE;
    }

    public static class Serializer implements class_1865<ForgingStationRecipe> {
        public static final MapCodec<ForgingStationRecipe> CODEC = RecordCodecBuilder.mapCodec(instance ->
                instance.group(
                        class_1856.field_46096.listOf().fieldOf("inputs").forGetter(ForgingStationRecipe::inputs),
                        class_1799.field_24671.fieldOf("output").forGetter(ForgingStationRecipe::output)
                ).apply(instance, ForgingStationRecipe::new)
        );

        /**
         * The element stream codec is wrapped with method_56433 and class_9135.method_56363() so
         * that it carries the whole inputs list. The arguments keep the record's order of inputs,
         * then output.
         */
        public static final class_9139<class_9129, ForgingStationRecipe> STREAM_CODEC = class_9139.method_56435(
                class_1856.field_48355.method_56433(class_9135.method_56363()), ForgingStationRecipe::inputs,
                class_1799.field_48349, ForgingStationRecipe::output,
                ForgingStationRecipe::new
        );

        @Override
        public MapCodec<ForgingStationRecipe> method_53736() {
            return CODEC;
        }

        @Override
        public class_9139<class_9129, ForgingStationRecipe> method_56104() {
            return STREAM_CODEC;
        }
    }
}
