/*
 * Fires the sonorous shotblaster at a target and checks that the shot traps it in three quartz
 * clusters flagged as a trap. The first test checks ammo, pellet count, damage, the two effects
 * and the cluster states, then waits until the trap runs out so it leaves no blocks for later
 * tests. The second test removes the support blocks to show that flagged clusters stay in place
 * where an unflagged one is removed. It then moves the target out of the trap, checks the break
 * timing, and checks that the break drops quartz shards without hurting the target.
 */
package net.zalreren.eb2.weapons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.block.ModBlocks;
import net.zalreren.eb2.block.QuartzClusterBlock;
import net.zalreren.eb2.effect.ModEffects;
import net.zalreren.eb2.item.ModItems;
import org.junit.jupiter.api.Test;

class SonorousShotblasterTest {
    @Test
    void aShotTrapsTheTargetInFlaggedQuartzClusters() {
        class_3222 player = Shots.shooter(2300);
        Shots.floor(2300);
        class_1309 target = Shots.spawn(class_1299.field_6147, 2300.5, 64, 3.5);
        double distance = player.method_33571().method_1022(target.method_19538());
        class_1799 gun = Shots.loaded(ModItems.SONOROUS_SHOTBLASTER, 10);

        assertTrue(Shots.fire(player));
        assertEquals(9, Shots.rounds(gun));
        assertEquals(9, Shots.projectiles());
        GameTestSupport.tick(2);
        // Same falloff as the resonant gun: nine pellets of 3.5 × (1 − distance/50) taken from 100
        // health.
        assertEquals(100.0F - 9 * 3.5F * (1.0F - (float) (distance / 50.0)), target.method_6032(), 1.0E-4F);
        assertEquals(1, target.method_6112(ModEffects.STENTORIAN_THORNS).method_5578());
        assertEquals(4, target.method_6112(class_1294.field_5909).method_5578());
        class_2338 feet = new class_2338(2300, 64, 3);
        assertEquals(class_2246.field_10340, Shots.world().method_8320(feet.method_10074()).method_26204());
        for (int up = 0; up <= 2; up++) {
            class_2680 cluster = Shots.world().method_8320(feet.method_10086(up));
            assertEquals(ModBlocks.QUARTZ_CLUSTER_BLOCK, cluster.method_26204());
            // Each of the three stacked clusters must carry the trap flag, which is what the
            // floating behaviour below depends on.
            assertTrue(cluster.method_11654(QuartzClusterBlock.TRAP));
        }
        // The trap runs out here rather than during a later test.
        GameTestSupport.tick(59);
        assertTrue(Shots.world().method_8320(feet).method_26215());
    }

    @Test
    void trapClustersFloatUntilTheTrapBreaksIntoShardsAndSpareAnEscapedTarget() {
        class_3222 player = Shots.shooter(2310);
        Shots.floor(2310);
        // The target stands one block further along z than in the first test, so the two traps
        // don't overlap.
        class_1309 target = Shots.spawn(class_1299.field_6147, 2310.5, 64, 4.5);
        Shots.loaded(ModItems.SONOROUS_SHOTBLASTER, 10);
        Shots.fire(player);
        GameTestSupport.tick(2);
        class_2338 feet = new class_2338(2310, 64, 4);

        // Unflagged clusters need the block behind them; trap clusters stay without it.
        class_2338 plain = feet.method_10078();
        Shots.world().method_8501(plain, ModBlocks.QUARTZ_CLUSTER_BLOCK.method_9564());
        Shots.world().method_8501(plain.method_10074(), class_2246.field_10124.method_9564());
        // The floor under the trap is removed as well, but the flagged cluster at the feet must
        // stay.
        Shots.world().method_8501(feet.method_10074(), class_2246.field_10124.method_9564());
        assertTrue(Shots.world().method_8320(plain).method_26215());
        assertEquals(ModBlocks.QUARTZ_CLUSTER_BLOCK, Shots.world().method_8320(feet).method_26204());

        // The target is moved 8 blocks away along z and its thorns are removed, so the break has
        // no reason to damage it.
        target.method_5814(2310.5, 64, 12.5);
        target.method_6016(ModEffects.STENTORIAN_THORNS);
        // Together with the earlier 2 ticks this reaches 60, when the top cluster is still
        // present.
        GameTestSupport.tick(58);
        float beforeBreak = target.method_6032();
        assertEquals(ModBlocks.QUARTZ_CLUSTER_BLOCK, Shots.world().method_8320(feet.method_10086(2)).method_26204());
        GameTestSupport.tick(1);
        for (int up = 0; up <= 2; up++) {
            assertTrue(Shots.world().method_8320(feet.method_10086(up)).method_26215());
        }
        // Collects item entities within 3 blocks of the feet that hold quartz shards.
        List<class_1542> shards = Shots.world().method_8390(class_1542.class, new class_238(feet).method_1014(3.0),
                item -> item.method_6983().method_31574(ModItems.QUARTZ_SHARD));
        // The check accepts a range from 3 to 6 shards because the drop count can vary.
        assertTrue(shards.size() >= 3 && shards.size() <= 6, "shards: " + shards.size());
        // A target that has left the trap keeps all its health when the trap breaks.
        assertEquals(beforeBreak, target.method_6032());
    }
}
