/*
 * Builds one class_1741 and registers it under the id eb2:ultrinium while the class is being
 * initialized, keeping the returned class_6880 holder in a static constant. Its EnumMap gives four
 * class_1738.class_8051 keys the values 6, 10, 12 and 18. The other arguments are 24, a sound, an
 * ULTRINIUM_SHEET ingredient built lazily by a supplier, one class_9196 for
 * eb2:ultrinium_standard, 6.0f and 0.24f.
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

public class UltriniumArmorMaterial {
    
    public static final class_6880<class_1741> ULTRINIUM_ARMOR_MATERIAL = registerArmorMaterial(
            "ultrinium",
            () -> new class_1741(
                    class_156.method_654(new EnumMap<>(class_1738.class_8051.class), (map) -> {
                        map.put(class_1738.class_8051.field_41937, 6);
                        map.put(class_1738.class_8051.field_41936, 10);
                        map.put(class_1738.class_8051.field_41935, 12);
                        map.put(class_1738.class_8051.field_48838, 18);
                    }),
                    24,
                    class_3417.field_21866,
                    () -> class_1856.method_8091(ModItems.ULTRINIUM_SHEET),
                    List.of(new class_1741.class_9196(class_2960.method_60655("eb2", "ultrinium_standard"))),
                    6.0f,
                    0.24f));

    /**
     * The supplier is called exactly once here, so the material is built only when registration
     * runs.
     */
    public static class_6880<class_1741> registerArmorMaterial(String name, Supplier<class_1741> material) {
        return class_2378.method_47985(class_7923.field_48976, class_2960.method_60655("eb2", name), material.get());
    }
}
