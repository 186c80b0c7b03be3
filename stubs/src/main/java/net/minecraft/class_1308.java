// Stand-in for Minecraft's MobEntity: a living entity with a target and body armour.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    private class_1309 target;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Nothing in this stub ever sets the target, so this always returns null, unlike Minecraft,
     * where AI goals and setTarget change it.
     */
    public class_1309 method_5968() { // getTarget
        return target;
    }

    public class_1799 method_56676() { // getBodyArmor
        return method_6118(class_1304.field_48824);
    }

    public void method_57042(class_1799 stack) { // equipBodyArmor
        method_5673(class_1304.field_48824, stack);
    }

    @Override
    public class_3419 method_5634() { // getSoundCategory
        return class_3419.field_15254;
    }
}
