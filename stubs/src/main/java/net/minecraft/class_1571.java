// Stand-in for Minecraft's GhastEntity: a ghast (10 health).
package net.minecraft;

public class class_1571 extends class_1308 {
    public class_1571(class_1299<? extends class_1571> type, class_1937 world) {
        super(type, world);
        setBaseAttribute(class_5134.field_23716, 10.0);
    }
}
