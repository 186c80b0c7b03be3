/*
 * Builds the placement modifier list for an ore feature from an attempt count and a height
 * modifier.
 */
package net.zalreren.eb2.world;

import java.util.List;

import net.minecraft.class_5450;
import net.minecraft.class_6792;
import net.minecraft.class_6793;
import net.minecraft.class_6797;

/**
 * Placement modifiers shared by the ore features.
 */
public class ModOrePlacement {
    /**
     * count attempts per chunk, each spread over the chunk square (class_5450), raised to a
     * height from heightModifier, and kept only where the biome has the feature (class_6792).
     * Returned as a List so ModPlacedFeatures binds the List overload of register.
     */
    public static List<class_6797> modifiersWithCount(int count, class_6797 heightModifier) {
        // List.of fixes the order as count, spread, height, biome check and returns an
        // unmodifiable list. Example: count 8 with any height modifier gives four entries in that
        // order.
        return List.of(class_6793.method_39623(count), class_5450.method_39639(), heightModifier, class_6792.method_39614());
    }
}
