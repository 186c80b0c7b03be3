// Stand-in for Minecraft's Explosion: damages and pushes the entities in range (no block destruction, exposure taken as full).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1927 {
    public final class_1937 world;
    public final class_1297 entity;
    public final double x;
    public final double y;
    public final double z;
    public final float power;
    public final boolean createFire;
    public final class_1937.class_7867 sourceType;
    /** Stand-in record: the entities this explosion hurt or pushed. */
    public final List<class_1297> affectedEntities = new ArrayList<>();

    public class_1927(class_1937 world, class_1297 entity, double x, double y, double z, float power, boolean createFire, class_1937.class_7867 sourceType) {
        this.world = world;
        this.entity = entity;
        this.x = x;
        this.y = y;
        this.z = z;
        this.power = power;
        this.createFire = createFire;
        this.sourceType = sourceType;
    }

    /** Damage falls off linearly to zero at twice the power; knockback scales the same way. */
    public void method_8348() { // collectBlocksAndDamageEntities
        double reach = power * 2.0;
        class_238 area = new class_238(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1);
        class_1297 attacker = entity instanceof class_1676 projectile ? projectile.method_24921()
                : entity instanceof class_1541 tnt ? tnt.method_6970() : entity;
        class_1282 source = world.method_48963().explosion(entity, attacker);
        // Every non-spectator in the box is hit here; Minecraft's explosion also skips entities
        // that are immune to explosions.
        for (class_1297 target : world.method_8335(entity, area)) {
            double distance = Math.sqrt(target.method_5649(x, y, z)) / reach;
            if (distance > 1.0) {
                continue;
            }
            class_243 push = new class_243(target.method_23317() - x, target.method_23320() - y, target.method_23321() - z);
            if (push.method_1027() == 0.0) {
                continue;
            }
            double impact = 1.0 - distance;
            affectedEntities.add(target);
            target.method_5643(source, (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
            double knockback = impact;
            if (target instanceof class_1309 living) {
                knockback *= 1.0 - living.method_45325(class_5134.field_23718);
            }
            target.method_18799(target.method_18798().method_1019(push.method_1029().method_1021(knockback)));
            target.field_6037 = true;
        }
    }
}
