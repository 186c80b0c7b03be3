// Stand-in for Minecraft's ToolMaterial: only the members that eb2 calls.
package net.minecraft;

public interface class_1832 {
    default class_9424 method_58418(class_6862 p0) { return null; } // createComponent
    default class_6862 method_58419() { return null; } // getInverseTag
    default class_1856 method_8023() { return null; } // getRepairIngredient
    default int method_8025() { return 0; } // getDurability
    default int method_8026() { return 0; } // getEnchantability
    default float method_8027() { return 0.0F; } // getMiningSpeedMultiplier
    default float method_8028() { return 0.0F; } // getAttackDamage
}
