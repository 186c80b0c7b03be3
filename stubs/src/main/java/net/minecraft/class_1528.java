// Stand-in for Minecraft's WitherEntity: the wither (300 health).
package net.minecraft;

public class class_1528 extends class_1588 {
    public class_1528(class_1299<? extends class_1528> type, class_1937 world) {
        super(type, world);
        setBaseAttribute(class_5134.field_23716, 300.0);
    }
}
