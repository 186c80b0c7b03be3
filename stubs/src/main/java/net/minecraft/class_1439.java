// Stand-in for Minecraft's IronGolemEntity: an iron golem (100 health, 15 attack damage, immune to knockback).
package net.minecraft;

public class class_1439 extends class_1308 {
    public class_1439(class_1299<? extends class_1439> type, class_1937 world) {
        super(type, world);
        setBaseAttribute(class_5134.field_23716, 100.0);
        setBaseAttribute(class_5134.field_23721, 15.0);
        setBaseAttribute(class_5134.field_23718, 1.0);
    }
}
