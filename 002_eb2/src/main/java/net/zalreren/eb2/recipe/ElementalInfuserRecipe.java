/*
 * Defines a recipe that pairs an ordered list of class_1856 entries with one class_1799 result.
 * Its Serializer reads the recipe from data files through CODEC and sends it over the network
 * through STREAM_CODEC. Matching compares entry i with slot i of an ElementalInfuserRecipeInput,
 * and method_8119 and method_17716 link the recipe to the serializer and type registered in
 * ModRecipes.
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

public record ElementalInfuserRecipe(List<class_1856> inputs, class_1799 output)
        implements class_1860<ElementalInfuserRecipeInput> {

    @Override
    public boolean method_8115(ElementalInfuserRecipeInput input, class_1937 world) {

        // Position matters: entry i is tested only against slot i, and the first failure returns
        // false. With two entries and a three-slot input, slots 0 and 1 are checked and slot 2 may
        // hold anything. An empty inputs list matches every input, and the input must have at
        // least inputs.size() slots.
        for (int i = 0; i < inputs.size(); i++) {

            if (!inputs.get(i).method_8093(input.method_59984(i))) {
                return false;
            }
        }

        return true;
    }

    @Override
    public class_1799 method_8116(ElementalInfuserRecipeInput input, class_7225.class_7874 lookup) {
        // Hands out the result of method_7972 on output, whereas method_8110 returns the stored
        // output field itself.
        return output.method_7972();
    }

    public boolean method_8113(int width, int height) {
        return false;
    }

    public class_1799 method_8110(class_7225.class_7874 lookup) {
        return output;
    }

    public class_1865<?> method_8119() {
        return ModRecipes.ELEMENTAL_INFUSER_SERIALIZER;
    }

    public class_3956<?> method_17716() {
        return ModRecipes.ELEMENTAL_INFUSER_TYPE;
    }

    public static class Serializer implements class_1865<ElementalInfuserRecipe> {

        /**
         * Field order must follow the record's components, because apply passes the decoded inputs
         * and output to the canonical constructor in that order; fieldOf makes both keys required.
         */
        public static final MapCodec<ElementalInfuserRecipe> CODEC =
                RecordCodecBuilder.mapCodec(instance ->

                        instance.group(

                                class_1856.field_46096
                                        .listOf()
                                        .fieldOf("inputs")
                                        .forGetter(ElementalInfuserRecipe::inputs),

                                class_1799.field_24671
                                        .fieldOf("output")
                                        .forGetter(ElementalInfuserRecipe::output)

                        ).apply(instance, ElementalInfuserRecipe::new)
                );

        /**
         * method_56435 writes inputs as a list and then output, and reads them back in the same
         * order into the constructor, so both ends depend on this pair order.
         */
        public static final class_9139<class_9129, ElementalInfuserRecipe> STREAM_CODEC =
                class_9139.method_56435(

                        class_1856.field_48355.method_56433(class_9135.method_56363()),
                        ElementalInfuserRecipe::inputs,

                        class_1799.field_48349,
                        ElementalInfuserRecipe::output,

                        ElementalInfuserRecipe::new
                );

        public MapCodec<ElementalInfuserRecipe> method_53736() {
            return CODEC;
        }

        public class_9139<class_9129, ElementalInfuserRecipe> method_56104() {
            return STREAM_CODEC;
        }
    }
}
