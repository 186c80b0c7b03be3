// Stand-in for Minecraft's EnderDragonEntity: the ender dragon (200 health).
package net.minecraft;

public class class_1510 extends class_1308 {
    public class_1510(class_1299<? extends class_1510> type, class_1937 world) {
        super(type, world);
        setBaseAttribute(class_5134.field_23716, 200.0);
    }
}
