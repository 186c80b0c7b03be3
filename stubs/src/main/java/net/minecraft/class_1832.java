// Stand-in for Minecraft's ToolMaterial: durability, speed, damage, repair ingredient and mining limits of a tool tier.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public interface class_1832 {
    int method_8025(); // getDurability

    float method_8027(); // getMiningSpeedMultiplier

    float method_8028(); // getAttackDamage

    class_6862<class_2248> method_58419(); // getInverseTag

    int method_8026(); // getEnchantability

    class_1856 method_8023(); // getRepairIngredient

    default class_9424 method_58418(class_6862<class_2248> tag) { // createComponent
        return new class_9424(List.of(
                new class_9424.class_9425(method_58419(), Optional.empty(), Optional.of(false)),
                new class_9424.class_9425(tag, Optional.of(method_8027()), Optional.of(true))), 1.0F, 1);
    }
}
