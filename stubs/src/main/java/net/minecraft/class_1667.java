// Stand-in for Minecraft's ArrowEntity: deals damage by its speed on hitting an entity; stops where it hits a block.
package net.minecraft;

public class class_1667 extends class_1676 {
    public class_1667(class_1299<? extends class_1667> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void entityHitEffect(class_3966 entityHitResult) {
        class_1297 target = entityHitResult.method_17782();
        // The base damage is fixed at 2 here, with no critical-hit bonus, where the game's arrows
        // use a base damage that can be set.
        int damage = (int) Math.ceil(Math.min(method_18798().method_1033() * 2.0, Integer.MAX_VALUE));
        class_1297 owner = method_24921();
        if (target.method_5643(method_48923().arrow(this, owner == null ? this : owner), damage)) {
            method_31472();
        } else {
            method_18799(method_18798().method_1021(-0.1));
        }
    }

    @Override
    public void method_24920(class_3965 blockHitResult) { // onBlockHit
        class_243 pos = blockHitResult.method_17784();
        method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
        method_18800(0.0, 0.0, 0.0);
    }
}
