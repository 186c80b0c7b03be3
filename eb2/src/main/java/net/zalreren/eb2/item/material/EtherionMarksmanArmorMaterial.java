/*
 * Registers the etherion_marksman armour material on first class initialisation and keeps its
 * registry entry. It shares enchantability, sound, repair sheet, toughness and knockback
 * resistance with the other etherion materials, but sets defence for only one armour type.
 */
package net.zalreren.eb2.item.material;

import java.util.EnumMap;
import java.util.List;
import java.util.function.Supplier;

import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_156;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1856;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

public class EtherionMarksmanArmorMaterial {
    /**
     * Only one armour type gets a defence value, 4, and every other type has no entry in the map;
     * the layer id matches the registered name.
     */
    public static final class_6880<class_1741> ETHERION_MARKSMAN_ARMOR_MATERIAL = registerArmorMaterial("etherion_marksman", () -> new class_1741(class_156.method_654(new EnumMap<>(class_1738.class_8051.class),
            map -> map.put(class_1738.class_8051.field_41934, 4)), 20, class_3417.field_21866, () -> class_1856.method_8091(ModItems.ETHERION_SHEET), List.of(
            new class_1741.class_9196(class_2960.method_60655("eb2", "etherion_marksman"))
    ), 4.0f, 0.12f));

    /**
     * Registers under eb2:<name> and returns the entry; the same id may not be registered twice.
     */
    public static class_6880<class_1741> registerArmorMaterial(String name, Supplier<class_1741> material) {
        return class_2378.method_47985(class_7923.field_48976, class_2960.method_60655("eb2", name),
                material.get());
    }
}
