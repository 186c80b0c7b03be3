/*
 * Fires one loaded DMND_246 shot at a target, with a bystander 2 blocks to its side, and checks
 * the ammunition, the projectile count, when the hit lands and who the explosion is credited to.
 * The target takes no damage during the first two ticks, and both the target and the bystander are
 * hurt on the third. The bystander's recorded attacker is the shooter, and the shooter keeps full
 * health.
 */
package net.zalreren.eb2.weapons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.item.ModItems;
import org.junit.jupiter.api.Test;

class DMND246Test {
    @Test
    void aShotHitsForFifteenThenExplodesAtTheTargetOnTheShootersAccount() {
        class_3222 player = Shots.shooter(2600);
        Shots.floor(2600);
        Shots.floor(2602);
        class_1309 target = Shots.spawn(class_1299.field_6147, 2600.5, 64, 10.5);
        class_1309 bystander = Shots.spawn(class_1299.field_6147, 2602.5, 64, 10.5);
        // The gun is loaded with six rounds, so one shot should leave five and a single
        // projectile.
        class_1799 gun = Shots.loaded(ModItems.DMND_246, 6);

        assertTrue(Shots.fire(player));
        assertEquals(5, Shots.rounds(gun));
        assertEquals(1, Shots.projectiles());
        GameTestSupport.tick(2);
        // The target is still at 100 after two ticks, so the shot reaches it on the third.
        assertEquals(100.0F, target.method_6032());
        GameTestSupport.tick(1);
        // The 15 of the hit is followed by a stronger blast, of which the part above 15 gets through.
        assertTrue(target.method_6032() < 100.0F - 15.0F, "target health " + target.method_6032());
        assertTrue(bystander.method_6032() < 100.0F);
        // The explosion's damage is credited to the shooting player.
        assertSame(player, bystander.method_6081().method_5529());
        assertEquals(20.0F, player.method_6032());
    }
}
