// Stand-in for Minecraft's HostileEntity: a hostile mob (also used for vanilla hostiles without their own stand-in class).
package net.minecraft;

public class class_1588 extends class_1308 {
    public class_1588(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public class_3419 method_5634() { // getSoundCategory
        return class_3419.field_15251;
    }
}
