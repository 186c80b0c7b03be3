/*
 * Defines a recipe with an ordered list of class_1856 entries, a class_1799 result and an integer
 * repairAmount, matched slot by slot against an EtherealChargingStationRecipeInput. Its Serializer
 * encodes all three fields both for data files, where the integer sits under the key
 * repair_amount, and for the network. method_8119 and method_17716 hand back the
 * ETHEREAL_CHARGING_STATION entries from ModRecipes.
 */
package net.zalreren.eb2.recipe;

import com.mojang.serialization.Codec;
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

/**
 * repairAmount is stored and serialized, but neither matching nor method_8116 reads it.
 */
public record EtherealChargingStationRecipe(List<class_1856> inputs, class_1799 output, int repairAmount)
        implements class_1860<EtherealChargingStationRecipeInput> {

    @Override
    public boolean method_8115(EtherealChargingStationRecipeInput input, class_1937 world) {

        // Each entry i must accept slot i, and the loop stops at the first mismatch. Inputs of
        // length 1 test only slot 0, so an input with more slots still matches, and an empty list
        // accepts everything.
        for (int i = 0; i < inputs.size(); i++) {

            if (!inputs.get(i).method_8093(input.method_59984(i))) {
                return false;
            }
        }

        return true;
    }

    @Override
    public class_1799 method_8116(EtherealChargingStationRecipeInput input, class_7225.class_7874 lookup) {
        // Returns the value method_7972 produces from output, unlike method_8110, which returns
        // the output field as stored.
        return output.method_7972();
    }

    public boolean method_8113(int width, int height) {
        return false;
    }

    public class_1799 method_8110(class_7225.class_7874 lookup) {
        return output;
    }

    public class_1865<?> method_8119() {
        return ModRecipes.ETHEREAL_CHARGING_STATION_SERIALIZER;
    }

    public class_3956<?> method_17716() {
        return ModRecipes.ETHEREAL_CHARGING_STATION_TYPE;
    }

    public static class Serializer implements class_1865<EtherealChargingStationRecipe> {

        /**
         * Codec.INT with fieldOf makes repair_amount a required key, so a recipe file without it
         * fails to decode. Its place as third group member matches the constructor's third
         * parameter.
         */
        public static final MapCodec<EtherealChargingStationRecipe> CODEC =
                RecordCodecBuilder.mapCodec(instance ->

                        instance.group(
                                class_1856.field_46096
                                        .listOf()
                                        .fieldOf("inputs")
                                        .forGetter(EtherealChargingStationRecipe::inputs),

                                class_1799.field_24671
                                        .fieldOf("output")
                                        .forGetter(EtherealChargingStationRecipe::output),

                                Codec.INT.fieldOf("repair_amount")
                                        .forGetter(EtherealChargingStationRecipe::repairAmount)
                        ).apply(instance, EtherealChargingStationRecipe::new)
                );

        /**
         * method_56436 takes three codec and getter pairs, one more than the other recipe
         * serializers, and their order fixes both the wire layout and the constructor argument
         * order.
         */
        public static final class_9139<class_9129, EtherealChargingStationRecipe> STREAM_CODEC =
                class_9139.method_56436(

                        class_1856.field_48355.method_56433(class_9135.method_56363()),
                        EtherealChargingStationRecipe::inputs,

                        class_1799.field_48349,
                        EtherealChargingStationRecipe::output,

                        class_9135.field_49675,
                        EtherealChargingStationRecipe::repairAmount,

                        EtherealChargingStationRecipe::new
                );

        public MapCodec<EtherealChargingStationRecipe> method_53736() {
            return CODEC;
        }

        public class_9139<class_9129, EtherealChargingStationRecipe> method_56104() {
            return STREAM_CODEC;
        }
    }
}
