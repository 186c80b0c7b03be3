/*
 * Registers a class_1741 as eb2:ultrinium_marksman when the class initializes and holds the
 * returned class_6880. Its EnumMap has the single key class_8051.field_41934, set to 7. It shares
 * the 24, the sound, the ULTRINIUM_SHEET repair supplier and the 6.0f and 0.24f values with the
 * other ultrinium materials. Its one class_9196 is keyed eb2:ultrinium_marksman.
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

public class UltriniumMarksmanArmorMaterial {

    public static final class_6880<class_1741> ULTRINIUM_MARKSMAN_ARMOR_MATERIAL = registerArmorMaterial(
            "ultrinium_marksman",
            () -> new class_1741(
                    class_156.method_654(new EnumMap<>(class_1738.class_8051.class), (map) -> {
                        map.put(class_1738.class_8051.field_41934, 7);
                    }),
                    24,
                    class_3417.field_21866,
                    () -> class_1856.method_8091(ModItems.ULTRINIUM_SHEET),
                    List.of(new class_1741.class_9196(class_2960.method_60655("eb2", "ultrinium_marksman"))),
                    6.0f,
                    0.24f));

    /**
     * The supplier runs once inside this call, so building and registering happen together during
     * static initialization.
     */
    public static class_6880<class_1741> registerArmorMaterial(String name, Supplier<class_1741> material) {
        return class_2378.method_47985(class_7923.field_48976, class_2960.method_60655("eb2", name), material.get());
    }
}
