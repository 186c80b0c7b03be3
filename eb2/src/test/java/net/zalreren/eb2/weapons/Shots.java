/*
 * Gives each weapon test a fresh lane and the moves a player makes in it. A test first resets the
 * shooter, which also removes live photonic projectiles. It then lays the floor, spawns targets
 * and loads a weapon into the main hand. Next it fires through the same server-side use call a
 * right-click makes, and ticks the world before reading health, rounds or projectile counts. Tests
 * keep apart by giving each lane a distinct x.
 */
package net.zalreren.eb2.weapons;

import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4558;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.ammunition.BlasterMagazine;
import net.zalreren.eb2.ammunition.BlasterWeapon;
import net.zalreren.eb2.combat.photonic.PhotonicProjectileManager;

/** Shared steps of the weapon tests: a shooter at the south edge of a lane, targets, firing as the player does. */
final class Shots {
    private Shots() {
    }

    /** The player at (x + 0.5, 64, 0.5), looking south (+z) level, with a clean lane x..x+2, z -1..20, y 60..70. */
    static class_3222 shooter(int x) {
        class_3222 player = GameTestSupport.resetPlayer(x + 0.5, 64, 0.5);
        // Projectiles are cleared before the lane is built, so projectiles() counts only what this
        // test fires.
        PhotonicProjectileManager.clear(world());
        // Every block from x - 1 to x + 1, y 60 to 70 and z -1 to 20 becomes air, so blocks a
        // previous test left in this lane cannot stop a shot.
        for (int bx = x - 1; bx <= x + 1; bx++) {
            for (int by = 60; by <= 70; by++) {
                for (int bz = -1; bz <= 20; bz++) {
                    world().method_8501(new class_2338(bx, by, bz), class_2246.field_10124.method_9564());
                }
            }
        }
        return player;
    }

    static class_3218 world() {
        return GameTestSupport.world();
    }

    /** A stone floor at y 63 under the lane (x - 1 .. x + 1, z -1 .. 20). */
    static void floor(int x) {
        for (int bx = x - 1; bx <= x + 1; bx++) {
            for (int bz = -1; bz <= 20; bz++) {
                world().method_8501(new class_2338(bx, 63, bz), class_2246.field_10340.method_9564());
            }
        }
    }

    static <T extends class_1309> T spawn(class_1299<T> type, double x, double y, double z) {
        T entity = type.method_5883(world());
        entity.method_5814(x, y, z);
        world().method_8649(entity);
        return entity;
    }

    /** The weapon in the main hand with the given rounds in its magazine. */
    static class_1799 loaded(class_1792 item, int rounds) {
        class_1799 stack = GameTestSupport.hold(item);
        // The cast throws ClassCastException if the item is not a BlasterWeapon; the magazine
        // capacity comes from the item itself.
        BlasterMagazine.setAmmo(stack, rounds, ((BlasterWeapon) item).getMagazineCapacity());
        return stack;
    }

    static int rounds(class_1799 stack) {
        return BlasterMagazine.getAmmo(stack, ((BlasterWeapon) stack.method_7909()).getMagazineCapacity());
    }

    /** Right-click: the held item's use on the server, as the game calls it; true when the use was accepted. */
    static boolean fire(class_3222 player) {
        return player.method_6047().method_7909().method_7836(world(), player, class_1268.field_5808).method_5467().method_23665();
    }

    /**
     * Fires the tier (stack prepared by the caller) at a mob of the type 6 blocks ahead, first wounded to the given
     * health, and answers how often the criterion fired for it.
     */
    static int credits(class_4558<?> criterion, class_1792 tier, int x, class_1299<? extends class_1309> type, float health,
            Consumer<class_1799> prepare) {
        class_3222 player = shooter(x);
        floor(x);
        // Health is set after spawning; a low value lets one shot kill.
        spawn(type, x + 0.5, 64, 6.5).method_6033(health);
        prepare.accept(loaded(tier, 6));
        // The fired list keeps growing over the whole run, so the count taken before the shot is
        // subtracted.
        int before = criterion.fired.size();
        fire(player);
        GameTestSupport.tick(3);
        return criterion.fired.size() - before;
    }

    static int projectiles() {
        return PhotonicProjectileManager.getActiveProjectileCount(world());
    }
}
