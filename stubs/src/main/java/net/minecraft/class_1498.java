// Stand-in for Minecraft's HorseEntity: a rideable mob whose horse armour sits in the body slot.
package net.minecraft;

public class class_1498 extends class_1308 {
    public class_1498(class_1299<? extends class_1498> type, class_1937 world) {
        super(type, world);
        // Health is fixed at 22, unlike Minecraft, which rolls each horse's health and speed at
        // random.
        setBaseAttribute(class_5134.field_23716, 22.0);
        setBaseAttribute(class_5134.field_23719, 0.225);
    }
}
