// Stand-in for Minecraft's LightningEntity: on its first tick strikes the entities within 3 blocks, then vanishes.
package net.minecraft;

public class class_1538 extends class_1297 {
    private class_3222 channeler;

    public class_1538(class_1299<? extends class_1538> type, class_1937 world) {
        super(type, world);
    }

    public void method_6961(class_3222 channeler) { // setChanneler
        this.channeler = channeler;
    }

    @Override
    public void method_5773() { // tick
        super.method_5773();
        // Entities are struck on one tick only and no fire is lit, unlike Minecraft, where the
        // bolt strikes over several ticks and sets blocks alight.
        if (age == 1 && method_37908() instanceof class_3218 world) {
            class_238 area = new class_238(method_23317() - 3.0, method_23318() - 3.0, method_23321() - 3.0,
                    method_23317() + 3.0, method_23318() + 9.0, method_23321() + 3.0);
            for (class_1297 entity : world.method_8333(this, area, class_1297::method_5805)) {
                entity.method_5800(world, this);
            }
        }
        if (age >= 2) {
            method_31472();
        }
    }
}
