// Stand-in for Minecraft's ProjectileEntity: an owned entity that flies by its velocity and hits entities or blocks on the way.
package net.minecraft;

import java.util.UUID;

public abstract class class_1676 extends class_1297 {
    private UUID ownerUuid;
    private class_1297 owner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    public void method_7432(class_1297 owner) { // setOwner
        this.owner = owner;
        this.ownerUuid = owner == null ? null : owner.method_5667();
    }

    public class_1297 method_24921() { // getOwner
        if (owner != null && !owner.method_31481()) {
            return owner;
        }
        if (ownerUuid != null && method_37908() instanceof class_3218 world) {
            owner = world.method_14190(ownerUuid);
            return owner;
        }
        return null;
    }

    /** Aims along (x, y, z) at the given speed with a little random spread, and faces that way. */
    public void method_7485(double x, double y, double z, float speed, float divergence) { // setVelocity
        class_243 dir = new class_243(x, y, z).method_1029();
        class_5819 random = method_59922();
        class_243 velocity = dir.method_1031(random.method_43059() * 0.0075 * divergence,
                random.method_43059() * 0.0075 * divergence,
                random.method_43059() * 0.0075 * divergence).method_1021(speed);
        method_18799(velocity);
        double horizontal = Math.sqrt(velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350);
        method_36456((float) Math.toDegrees(Math.atan2(velocity.field_1352, velocity.field_1350)));
        method_36457((float) Math.toDegrees(Math.atan2(velocity.field_1351, horizontal)));
    }

    /** Dispatches a hit to onEntityHit or onBlockHit. */
    public void method_7488(class_239 hitResult) { // onCollision
        if (hitResult instanceof class_3966 entityHit) {
            method_7454(entityHit);
        } else if (hitResult instanceof class_3965 blockHit) {
            method_24920(blockHit);
        }
    }

    /** Hit on an entity; the kind of projectile decides the effect (entityHitEffect). */
    public void method_7454(class_3966 entityHitResult) { // onEntityHit
        entityHitEffect(entityHitResult);
    }

    /** What a hit does to the entity, per projectile kind. */
    protected void entityHitEffect(class_3966 entityHitResult) {
    }

    /**
     * This body is empty, whereas the game's base projectile tells the struck block state that a
     * projectile hit it.
     */
    public void method_24920(class_3965 blockHitResult) { // onBlockHit
    }

    protected boolean canHit(class_1297 entity) {
        // Here a projectile can never hit its owner. The game allows that once the projectile has
        // left the owner's bounding box.
        return entity.method_5805() && !entity.method_7325() && entity != method_24921();
    }

    /** Flies one velocity step; the nearest block or entity on the way is hit. */
    @Override
    public void method_5773() { // tick
        super.method_5773();
        class_243 velocity = method_18798();
        if (method_31481() || velocity.method_1027() == 0.0) {
            return;
        }
        class_243 start = method_19538();
        class_243 end = start.method_1019(velocity);
        class_239 hit = method_37908().method_17742(new class_3959(start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
        if (hit.method_17783() != class_239.class_240.field_1333) {
            end = hit.method_17784();
        }
        class_1297 hitEntity = null;
        class_243 hitPos = null;
        double best = Double.MAX_VALUE;
        for (class_1297 entity : method_37908().method_8333(this, method_5829().method_18804(velocity).method_1014(1.0), this::canHit)) {
            java.util.Optional<class_243> point = entity.method_5829().method_1014(0.3).method_992(start, end);
            if (point.isPresent() && start.method_1025(point.get()) < best) {
                best = start.method_1025(point.get());
                hitEntity = entity;
                hitPos = point.get();
            }
        }
        if (hitEntity != null) {
            hit = new class_3966(hitEntity, hitPos);
        }
        if (hit.method_17783() != class_239.class_240.field_1333) {
            method_7488(hit);
        }
        if (!method_31481()) {
            class_243 v = method_18798();
            method_5814(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
            method_18799(v.method_1021(0.99).method_1031(0.0, -gravity(), 0.0));
        }
    }

    /** Downward pull per tick. */
    protected double gravity() {
        return 0.05;
    }
}
