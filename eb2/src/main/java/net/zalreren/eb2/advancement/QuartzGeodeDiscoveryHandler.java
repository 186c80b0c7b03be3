/*
 * Polls on every CHECK_INTERVAL-th server tick and, for each online player, scans the surrounding
 * cube for a quartz block or bud, calcite and smooth basalt. When all three appear within one
 * scan, it fires ModCriteria.DISCOVER_QUARTZ_GEODE for that player. register must be called at
 * startup to attach the tick listener.
 */
package net.zalreren.eb2.advancement;

import net.zalreren.eb2.block.ModBlocks;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

public class QuartzGeodeDiscoveryHandler {

  private static final int CHECK_INTERVAL = 20; // ticks (1 second)
  private static final int SEARCH_RADIUS = 8;
  /**
   * Static state kept between ticks. It reaches 20 and resets to 0, so scans land on ticks 20, 40,
   * 60 and so on.
   */
  private static int tickCounter = 0;

  public static void register() {
    ServerTickEvents.END_SERVER_TICK.register(server -> {
      tickCounter++;
      if (tickCounter < CHECK_INTERVAL) return;
      tickCounter = 0;

      for (class_3222 player : server.method_3760().method_14571()) {
        checkForQuartzGeode(player);
      }
    });
  }

  private static void checkForQuartzGeode(class_3222 player) {
    class_2338 playerPos = player.method_24515();
    // The flags live outside the loop, so each ingredient may come from a different block in the
    // cube.
    boolean foundQuartzGeodeBlock = false;
    boolean foundCalcite = false;
    boolean foundSmoothBasalt = false;

    // Covers positions from SEARCH_RADIUS below to SEARCH_RADIUS above the player's block on each
    // axis.
    for (class_2338 pos : class_2338.method_10097(
        playerPos.method_10069(-SEARCH_RADIUS, -SEARCH_RADIUS, -SEARCH_RADIUS),
        playerPos.method_10069(SEARCH_RADIUS, SEARCH_RADIUS, SEARCH_RADIUS)
    )) {
      class_2680 state = player.method_37908().method_8320(pos);

      if (state.method_27852(ModBlocks.QUARTZ_BLOCK) ||
          state.method_27852(ModBlocks.BUDDING_QUARTZ_BLOCK) ||
          state.method_27852(ModBlocks.SMALL_QUARTZ_BUD) ||
          state.method_27852(ModBlocks.MEDIUM_QUARTZ_BUD) ||
          state.method_27852(ModBlocks.LARGE_QUARTZ_BUD) ||
          state.method_27852(ModBlocks.QUARTZ_CLUSTER_BLOCK)) {
        foundQuartzGeodeBlock = true;
      }

      if (state.method_27852(net.minecraft.class_2246.field_27114)) { // Calcite
        foundCalcite = true;
      }
      if (state.method_27852(net.minecraft.class_2246.field_29032)) { // Smooth Basalt
        foundSmoothBasalt = true;
      }

      // Checked after every block, so the scan stops as soon as the last ingredient turns up,
      // giving at most one trigger per player per scan. A player who stays nearby is triggered
      // again on later scans.
      if (foundQuartzGeodeBlock && foundCalcite && foundSmoothBasalt) {
        ModCriteria.DISCOVER_QUARTZ_GEODE.trigger(player);
        return;
      }
    }
  }

}
