// Stand-in for Minecraft's ArmorMaterial: defense per armour slot, enchantability, equip sound, repair ingredient, texture layers, toughness and knockback resistance.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public record class_1741(Map<class_1738.class_8051, Integer> defense, int enchantability, class_6880<class_3414> equipSound,
                         Supplier<class_1856> repairIngredient, List<class_1741.class_9196> layers, float toughness,
                         float knockbackResistance) {

    /** Stand-in helper: the defense for one slot type (0 when the map leaves it out). */
    public int getProtection(class_1738.class_8051 type) {
        return defense.getOrDefault(type, 0);
    }

    /** Stand-in for Minecraft's ArmorMaterial$Layer (class_1741.class_9196): one texture layer, by asset id. */
    public record class_9196(class_2960 id) {
    }
}
