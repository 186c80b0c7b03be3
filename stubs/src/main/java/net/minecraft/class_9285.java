// Stand-in for Minecraft's AttributeModifiersComponent: the attribute bonuses an item gives while held or worn.
package net.minecraft;

import java.util.List;

public record class_9285(List<class_9285.Entry> modifiers) {
    /** Stand-in entry: attribute id ("minecraft:generic.attack_damage"), added amount and the slot group ("mainhand", "armor" ...). */
    public record Entry(class_2960 attribute, double amount, String slot) {
    }

    /** Stand-in helper: the total bonus this component gives to the attribute. */
    public double total(class_2960 attribute) {
        return modifiers.stream().filter(e -> e.attribute().equals(attribute)).mapToDouble(Entry::amount).sum();
    }
}
