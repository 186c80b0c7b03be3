// Stand-in for Minecraft's FireballEntity: a ghast fireball that hurts what it hits and explodes on any impact.
package net.minecraft;

public class class_1674 extends class_1676 {
    private int explosionPower = 1;

    public class_1674(class_1299<? extends class_1674> type, class_1937 world) {
        super(type, world);
    }

    public class_1674(class_1937 world, class_1309 owner, class_243 velocity, int explosionPower) {
        this(class_1299.field_6066, world);
        method_7432(owner);
        method_5814(owner.method_23317(), owner.method_23318(), owner.method_23321());
        method_18799(velocity);
        this.explosionPower = explosionPower;
    }

    @Override
    public void method_7488(class_239 hitResult) { // onCollision
        super.method_7488(hitResult);
        if (!method_37908().field_9236) {
            // This always starts fires. The game starts fires only when the mobGriefing game rule
            // is on.
            method_37908().method_8537(this, method_23317(), method_23318(), method_23321(), explosionPower, true, class_1937.class_7867.field_40890);
            method_31472();
        }
    }

    @Override
    protected void entityHitEffect(class_3966 entityHitResult) {
        if (!method_37908().field_9236) {
            entityHitResult.method_17782().method_5643(method_48923().fireball(this, method_24921()), 6.0F);
        }
    }

    @Override
    protected double gravity() {
        return 0.0;
    }
}
