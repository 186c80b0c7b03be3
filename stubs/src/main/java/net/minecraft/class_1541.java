// Stand-in for Minecraft's TntEntity: primed TNT that explodes (power 4) when its 80-tick fuse runs out.
package net.minecraft;

public class class_1541 extends class_1297 {
    private int fuse = 80;
    private class_1309 causingEntity;

    public class_1541(class_1299<? extends class_1541> type, class_1937 world) {
        super(type, world);
    }

    public class_1541(class_1937 world, double x, double y, double z, class_1309 igniter) {
        this(class_1299.field_6063, world);
        // Unlike Minecraft's constructor, this gives the TNT no small upward and sideways starting
        // push.
        method_5814(x, y, z);
        causingEntity = igniter;
    }

    public class_1309 method_6970() { // getOwner
        return causingEntity;
    }

    @Override
    public void method_5773() { // tick
        super.method_5773();
        fuse--;
        if (fuse <= 0) {
            method_31472();
            if (!method_37908().field_9236) {
                method_37908().method_8437(this, method_23317(), method_23318(), method_23321(), 4.0F, class_1937.class_7867.field_40891);
            }
        }
    }
}
