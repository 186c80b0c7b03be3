// Stand-in for Minecraft's ShapelessRecipe: a crafting recipe (minecraft:crafting_shapeless) whose ingredients may lie anywhere in the grid, each used by one stack.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.List;

public class class_1867 implements class_1860<class_9694> {
    final class_1799 field_9053; // result
    final List<class_1856> field_9047; // ingredients

    public class_1867(List<class_1856> ingredients, class_1799 result) {
        this.field_9047 = List.copyOf(ingredients);
        this.field_9053 = result;
    }

    /** The grid's non-empty stacks pair off one to one with the ingredients. */
    @Override
    public boolean method_8115(class_9694 input, class_1937 world) { // matches
        List<class_1799> stacks = new ArrayList<>();
        for (int slot = 0; slot < input.method_59983(); slot++) {
            if (!input.method_59984(slot).method_7960()) stacks.add(input.method_59984(slot));
        }
        return stacks.size() == field_9047.size() && pairOff(stacks, new boolean[stacks.size()], 0);
    }

    private boolean pairOff(List<class_1799> stacks, boolean[] used, int ingredient) {
        if (ingredient == field_9047.size()) return true;
        for (int i = 0; i < stacks.size(); i++) {
            if (!used[i] && field_9047.get(ingredient).method_8093(stacks.get(i))) {
                used[i] = true;
                if (pairOff(stacks, used, ingredient + 1)) return true;
                used[i] = false;
            }
        }
        return false;
    }

    @Override
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 lookup) { return field_9053.method_7972(); } // craft

    @Override
    public boolean method_8113(int width, int height) { return width * height >= field_9047.size(); } // fits

    @Override
    public class_1799 method_8110(class_7225.class_7874 lookup) { return field_9053; } // getResult

    @Override
    public class_1865<?> method_8119() { return class_1865.field_9031; } // getSerializer

    @Override
    public class_3956<?> method_17716() { return class_3956.field_17545; } // getType

    /** Stand-in for Minecraft's ShapelessRecipe$Serializer (class_1867.class_1868): "ingredients" and "result". */
    public static class class_1868 implements class_1865<class_1867> {
        /**
         * Reads no group or category, and accepts an empty ingredient list or more than nine
         * ingredients, which Minecraft's serializer rejects.
         */
        private static final MapCodec<class_1867> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                class_1856.field_46096.listOf().fieldOf("ingredients").forGetter(recipe -> recipe.field_9047),
                class_1799.field_24671.fieldOf("result").forGetter(recipe -> recipe.field_9053)
        ).apply(instance, class_1867::new));
        /**
         * Sends only ingredients and result, without the group and category that Minecraft
         * includes.
         */
        private static final class_9139<class_9129, class_1867> PACKET_CODEC = class_9139.method_56435(
                class_1856.field_48355.method_56433(class_9135.method_56363()), recipe -> recipe.field_9047,
                class_1799.field_48349, recipe -> recipe.field_9053,
                class_1867::new);

        @Override
        public MapCodec<class_1867> method_53736() { return CODEC; } // codec

        @Override
        public class_9139<class_9129, class_1867> method_56104() { return PACKET_CODEC; } // packetCodec
    }
}
