/*
 * Tests budding quartz, which sprouts a small bud on a free neighbouring side and grows it through
 * medium, large and cluster stages. It also checks that a fully enclosed budding block sprouts
 * nothing and that a waterlogged bud keeps its water. randomTick invokes the block's random-tick
 * method directly instead of waiting for the world to choose a block. Every loop is capped, so an
 * outcome that never happens shows up as a failed assertion instead of a hang.
 */
package net.zalreren.eb2.machines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.List;

import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.block.ModBlocks;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class QuartzGrowthTest {
    /**
     * y 70 keeps the budding block and its six neighbours inside the cleanup box from y 69 to 71.
     */
    private static final class_2338 BUDDING = new class_2338(5100, 70, 3);

    @AfterEach
    void cleanUp() {
        GameTestSupport.clear(5099, 69, 2, 5101, 71, 4);
    }

    /** What the server world does for a block picked for a random tick: blocks with random ticks get randomTick. */
    private static void randomTick(class_2338 pos) throws ReflectiveOperationException {
        class_3218 world = Machines.world();
        class_2680 state = world.method_8320(pos);
        // Skipped for states without random ticks; the cluster test relies on this check being
        // false for the final stage.
        if (!state.method_26229()) return;
        // The method is declared on class_4970 and is not public, so it is looked up there and
        // made accessible before being invoked on the state's own block.
        Method randomTick = class_4970.class.getDeclaredMethod("method_9514", class_2680.class, class_3218.class, class_2338.class, class_5819.class);
        randomTick.setAccessible(true);
        // Uses the world's own random, so the number of ticks before growth varies between runs,
        // hence the 200-try caps.
        randomTick.invoke(state.method_26204(), state, world, pos, world.field_9229);
    }

    /**
     * Checks the six neighbours in the order of class_2350.values() and returns the first small
     * bud, or null when none has sprouted.
     */
    private static class_2338 findBud() {
        for (class_2350 direction : class_2350.values()) {
            if (Machines.world().method_8320(BUDDING.method_10093(direction)).method_27852(ModBlocks.SMALL_QUARTZ_BUD)) {
                return BUDDING.method_10093(direction);
            }
        }
        return null;
    }

    @Test
    void buddingQuartzSproutsABudThatGrowsIntoACluster() throws ReflectiveOperationException {
        GameTestSupport.resetPlayer(5100.5, 65, 0.5);
        Machines.world().method_8501(BUDDING, ModBlocks.BUDDING_QUARTZ_BLOCK.method_9564());
        for (int i = 0; i < 200 && findBud() == null; i++) randomTick(BUDDING);
        class_2338 budPos = findBud();
        assertNotNull(budPos);
        class_2680 bud = Machines.world().method_8320(budPos);
        // Stepping from the budding block in the bud's facing direction lands on the bud, so the
        // bud points away from its source.
        assertEquals(budPos, BUDDING.method_10093(bud.method_11654(class_2741.field_12525)), "the bud faces away from the budding block");
        assertFalse(bud.method_11654(class_2741.field_12508));

        List<class_2248> stages = List.of(ModBlocks.MEDIUM_QUARTZ_BUD, ModBlocks.LARGE_QUARTZ_BUD, ModBlocks.QUARTZ_CLUSTER_BLOCK);
        for (class_2248 stage : stages) {
            class_2248 before = Machines.world().method_8320(budPos).method_26204();
            // Ticks until the block changes from the previous stage, up to 200 times. The
            // assertion after that requires the change to be exactly one stage, with the facing
            // unchanged.
            for (int i = 0; i < 200 && Machines.world().method_8320(budPos).method_27852(before); i++) randomTick(budPos);
            class_2680 grown = Machines.world().method_8320(budPos);
            assertTrue(grown.method_27852(stage), "expected " + stage + " after " + before);
            assertEquals(bud.method_11654(class_2741.field_12525), grown.method_11654(class_2741.field_12525));
        }
        assertFalse(Machines.world().method_8320(budPos).method_26229(), "a cluster is the last stage");
    }

    @Test
    void enclosedBuddingQuartzGrowsNothingAndWaterloggedBudsStayWaterlogged() throws ReflectiveOperationException {
        GameTestSupport.resetPlayer(5100.5, 65, 0.5);
        Machines.world().method_8501(BUDDING, ModBlocks.BUDDING_QUARTZ_BLOCK.method_9564());
        for (class_2350 direction : class_2350.values()) {
            Machines.world().method_8501(BUDDING.method_10093(direction), class_2246.field_10340.method_9564());
        }
        // With all six sides filled, 200 random ticks leave every neighbour in place.
        for (int i = 0; i < 200; i++) randomTick(BUDDING);
        for (class_2350 direction : class_2350.values()) {
            assertTrue(Machines.world().method_8320(BUDDING.method_10093(direction)).method_27852(class_2246.field_10340));
        }

        class_2338 budPos = BUDDING.method_10084();
        // Replaces the stone above with a waterlogged bud facing the same way; only the bud is
        // ticked after this.
        Machines.world().method_8501(budPos, ModBlocks.SMALL_QUARTZ_BUD.method_9564()
                .method_11657(class_2741.field_12525, class_2350.field_11036).method_11657(class_2741.field_12508, true));
        // 600 tries allow 200 for each of the three growth steps to a cluster.
        for (int i = 0; i < 600 && !Machines.world().method_8320(budPos).method_27852(ModBlocks.QUARTZ_CLUSTER_BLOCK); i++) randomTick(budPos);
        class_2680 cluster = Machines.world().method_8320(budPos);
        assertTrue(cluster.method_27852(ModBlocks.QUARTZ_CLUSTER_BLOCK));
        assertTrue(cluster.method_11654(class_2741.field_12508));
        assertEquals(class_2350.field_11036, cluster.method_11654(class_2741.field_12525));
    }
}
