/*
 * Runs on every server tick for each online player, and on each player's 40th tick, if some
 * inventory slot holds the EPDA item, sweeps a sphere around the player's block position for
 * blocks that map to a material name. Per-player state lives in a weak map keyed by the player: a
 * tick counter, the last dimension seen and, for each material, where and when it was last
 * announced. The sweep stops at the first block that passes the cooldown-and-distance test, has an
 * air neighbour and can be seen from the player's eyes. It records that block and sends one
 * action-bar message. register() must run once for any of this to happen.
 */
package net.zalreren.eb2.client.epda.environment;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.zalreren.eb2.block.ModBlocks;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_7923;

/**
 * Every two seconds, scan the area around a player carrying an EPDA for notable exposed blocks.
 * A material is announced again only after a cooldown and once it is found far from its last detection.
 */
public final class ElythraMaterialScanner {

    private static final int SCAN_RADIUS = 12;
    /**
     * Compared with x*x+y*y+z*z so the cube loop keeps only offsets inside a sphere: 12 gives 144,
     * so (12,0,0) passes while (9,9,0) at 162 is skipped; hasLineOfSight reuses the same limit for
     * the eye-to-face distance.
     */
    private static final int SCAN_RADIUS_SQUARED = SCAN_RADIUS * SCAN_RADIUS;
    private static final int SCAN_INTERVAL = 40; // 2 seconds
    /**
     * Game-time ticks that must pass after a material's last announcement before it can be
     * announced again.
     */
    private static final long MATERIAL_NOTIFICATION_COOLDOWN = 600L;
    private static final int MATERIAL_REDETECTION_DISTANCE = 24;
    /**
     * Even after the cooldown, a find closer than 24 blocks (576 squared) to that material's last
     * announced spot stays silent.
     */
    private static final int MATERIAL_REDETECTION_DISTANCE_SQUARED = MATERIAL_REDETECTION_DISTANCE * MATERIAL_REDETECTION_DISTANCE;

    private static final String EPDA_ITEM_ID = "eb2:ethereal_personal_assistant_device";
    /**
     * Weak keys let a player's state be dropped once nothing else holds that player object; an
     * entry is created on the player's first tick.
     */
    private static final WeakHashMap<class_3222, PlayerScanState> PLAYER_STATES = new WeakHashMap<>();

    private static boolean registered = false;

    private ElythraMaterialScanner() {}

    /**
     * Records where and at what game time a material was last announced. The scan passes in its
     * one reused mutable position, so the constructor stores the result of method_10062 rather
     * than that object.
     */
    private static final class MaterialObservation {
        private final class_2338 position;
        private final long detectionTime;

        private MaterialObservation(class_2338 position, long detectionTime) {
            this.position = position.method_10062();
            this.detectionTime = detectionTime;
        }
    }

    /**
     * ticks counts toward the next scan, and observedMaterials holds at most one entry per
     * material name and is emptied when the dimension changes.
     */
    private static final class PlayerScanState {
        private int ticks = 0;
        private String lastDimension = "";
        private final Map<String, MaterialObservation> observedMaterials = new HashMap<>();
    }

    /**
     * The flag stops repeat calls from adding a second listener, which would tick every player
     * twice per server tick.
     */
    public static void register() {
        if (registered) return;
        registered = true;

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                tickPlayer(player);
            }
        });
    }

    private static void tickPlayer(class_3222 player) {
        if (!(player.method_37908() instanceof class_3218 world)) return;

        PlayerScanState state = PLAYER_STATES.computeIfAbsent(player, ignored -> new PlayerScanState());
        state.ticks++;

        // The counter advances every tick whether or not the EPDA is carried, so a scan is tried
        // on the 40th tick after the last reset and the count then restarts at 0.
        if (state.ticks < SCAN_INTERVAL) return;
        state.ticks = 0;

        // The inventory walk runs only after the interval has elapsed, so it costs one pass per 40
        // ticks.
        if (!hasEPDA(player)) return;

        String dimension = world.method_27983().method_29177().toString();
        // Stored positions from another dimension cannot be compared for the re-detection
        // distance, so the first scan after a change forgets all observations.
        if (!dimension.equals(state.lastDimension)) {
            state.lastDimension = dimension;
            state.observedMaterials.clear();
        }

        scanEnvironment(player, world, state);
    }

    private static boolean hasEPDA(class_3222 player) {
        class_1661 inventory = player.method_31548();
        // Every slot is checked, and any stack whose registry id is eb2:ethereal_personal_assistant_device counts.
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (stack.method_7960()) continue;

            class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
            if (EPDA_ITEM_ID.equals(itemId.toString())) {
                return true;
            }
        }
        return false;
    }

    private static void scanEnvironment(class_3222 player, class_3218 world, PlayerScanState scanState) {
        // The sweep is centred on the player's block position, while the line-of-sight test later
        // measures from the eye position.
        class_2338 origin = player.method_24515();
        class_2338.class_2339 scanPos = new class_2338.class_2339();
        // Game time is read once, so every observation made during this sweep gets the same
        // timestamp.
        long currentTime = world.method_8510();

        for (int x = -SCAN_RADIUS; x <= SCAN_RADIUS; x++) {
            for (int y = -SCAN_RADIUS; y <= SCAN_RADIUS; y++) {
                for (int z = -SCAN_RADIUS; z <= SCAN_RADIUS; z++) {
                    int distanceSquared = x * x + y * y + z * z;
                    // Of the 25×25×25 = 15625 offsets visited, those beyond the radius are dropped
                    // here before any world access.
                    if (distanceSquared > SCAN_RADIUS_SQUARED) continue;

                    scanPos.method_10103(
                        origin.method_10263() + x,
                        origin.method_10264() + y,
                        origin.method_10260() + z
                    );

                    // Positions for which method_22340 is false are skipped before their state is
                    // read.
                    if (!world.method_22340(scanPos)) continue;

                    class_2680 state = world.method_8320(scanPos);
                    String materialId = identifyMaterial(state.method_26204());

                    if (materialId == null) continue;
                    // The cheap map lookup runs before the neighbour reads of isExposed and the
                    // ray casts of hasLineOfSight.
                    if (shouldSuppressNotification(scanState, materialId, scanPos, currentTime)) continue;
                    if (!isExposed(world, scanPos)) continue;
                    if (!hasLineOfSight(player, world, scanPos)) continue;

                    // An observation is recorded only when it is announced, so a block rejected as
                    // buried or hidden leaves the cooldown untouched. Returning here allows one
                    // message per sweep: the first match in x, then y, then z order, starting from
                    // the most negative corner.
                    scanState.observedMaterials.put(materialId, new MaterialObservation(scanPos, currentTime));
                    announceDetection(player, materialId);
                    return;
                }
            }
        }
    }

    /**
     * A first sighting is never silenced. Otherwise, if the last announcement was 300 ticks ago
     * the cooldown silences it. At 700 ticks it is silenced only when the new spot is under 24
     * blocks from the old one, so 20 blocks away (400 < 576) stays silent while 30 blocks away
     * (900) is announced.
     */
    private static boolean shouldSuppressNotification(
        PlayerScanState state,
        String materialId,
        class_2338 position,
        long currentTime
    ) {
        MaterialObservation previous = state.observedMaterials.get(materialId);
        if (previous == null) {
            return false;
        }

        long elapsed = currentTime - previous.detectionTime;
        if (elapsed < MATERIAL_NOTIFICATION_COOLDOWN) {
            return true;
        }

        double distanceSquared = previous.position.method_10262(position);
        return distanceSquared < MATERIAL_REDETECTION_DISTANCE_SQUARED;
    }

    /**
     * Maps a block to one material name shared by all of its listed variants, or returns null for
     * blocks it does not track, which makes the scan skip them; these names are the cases that
     * announceDetection matches.
     */
    private static String identifyMaterial(class_2248 block) {
        // Modded materials
        if (block == ModBlocks.ETHEREAL_DEBRIS) {
            return "ethereal_debris";
        }
        if (block == ModBlocks.CORESTONE_ORE || block == ModBlocks.DEEPSLATE_CORESTONE_ORE) {
            return "corestone";
        }
        if (block == ModBlocks.QUARTZ_BLOCK || block == ModBlocks.BUDDING_QUARTZ_BLOCK ||
            block == ModBlocks.SMALL_QUARTZ_BUD || block == ModBlocks.MEDIUM_QUARTZ_BUD ||
            block == ModBlocks.LARGE_QUARTZ_BUD || block == ModBlocks.QUARTZ_CLUSTER_BLOCK) {
            return "quartz";
        }

        // Ores
        if (block == class_2246.field_10418 || block == class_2246.field_29219) return "coal";
        if (block == class_2246.field_10212 || block == class_2246.field_29027) return "iron";
        if (block == class_2246.field_27120 || block == class_2246.field_29221) return "copper";
        if (block == class_2246.field_10571 || block == class_2246.field_29026 || block == class_2246.field_23077) return "gold";
        if (block == class_2246.field_10080 || block == class_2246.field_29030) return "redstone";
        if (block == class_2246.field_10090 || block == class_2246.field_29028) return "lapis";
        if (block == class_2246.field_10442 || block == class_2246.field_29029) return "diamond";
        if (block == class_2246.field_10013 || block == class_2246.field_29220) return "emerald";

        // Nether materials
        if (block == class_2246.field_22109) return "ancient_debris";
        if (block == class_2246.field_10213 || block == class_2246.field_10153 || block == class_2246.field_9978 ||
            block == class_2246.field_23868 || block == class_2246.field_10437) return "nether_quartz";

        // Valuable crystalline formations
        if (block == class_2246.field_27159 || block == class_2246.field_27160 ||
            block == class_2246.field_27164 || block == class_2246.field_27163 ||
            block == class_2246.field_27162 || block == class_2246.field_27161) {
            return "amethyst";
        }

        return null;
    }

    /**
     * Returns true when at least one of the six neighbours is loaded and its state answers
     * method_26215 with true. Unloaded neighbours never count, so a block at the edge of loaded
     * terrain can be judged buried.
     */
    private static boolean isExposed(class_3218 world, class_2338 pos) {
        for (class_2350 direction : class_2350.values()) {
            class_2338 neighbor = pos.method_10093(direction);
            if (world.method_22340(neighbor)) {
                class_2680 neighborState = world.method_8320(neighbor);
                if (neighborState.method_26215()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tries each face whose neighbour passes the same test as in isExposed. It aims at the block
     * centre moved 0.45 toward that face, for example (0, 0.45, 0) for the upward face, which is
     * just inside the block, so an unobstructed ray ends on this block and not on its neighbour.
     */
    private static boolean hasLineOfSight(class_3222 player, class_3218 world, class_2338 orePos) {
        class_243 eyePosition = player.method_33571();

        for (class_2350 direction : class_2350.values()) {
            class_2338 neighbor = orePos.method_10093(direction);
            if (!world.method_22340(neighbor)) continue;
            if (!world.method_8320(neighbor).method_26215()) continue;

            class_243 faceCenter = class_243.method_24953(orePos).method_1031(
                direction.method_10148() * 0.45,
                direction.method_10164() * 0.45,
                direction.method_10165() * 0.45
            );

            // Faces more than 12 blocks from the eyes (squared distance above 144) are not tried,
            // even though the block passed the sphere test around the feet.
            if (eyePosition.method_1025(faceCenter) > SCAN_RADIUS_SQUARED) continue;

            class_3965 result = world.method_17742(new class_3959(
                eyePosition,
                faceCenter,
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348,
                player
            ));

            // The block counts as seen only if the ray's first hit is a block and that block is
            // the ore itself; anything in between stops the ray at another position.
            if (result.method_17783() == class_239.class_240.field_1332 && result.method_17777().equals(orePos)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Every name that identifyMaterial can return has its own line, and any other id falls through
     * to the generic default.
     */
    private static void announceDetection(class_3222 player, String materialId) {
        String message = switch (materialId) {
            case "ethereal_debris" -> "ELYTHRA: Ethereal Debris formation detected. Potentially valuable material identified.";
            case "corestone" -> "ELYTHRA: Corestone formation detected. Exercise caution near crystalline deposits.";
            case "quartz" -> "ELYTHRA: Etherion Quartz formation detected. Crystalline structure identified.";
            case "amethyst" -> "ELYTHRA: Amethyst crystalline formation detected. Potential geode structure nearby.";
            
            case "coal" -> "ELYTHRA: Coal deposit detected nearby.";
            case "iron" -> "ELYTHRA: Iron ore formation detected.";
            case "copper" -> "ELYTHRA: Copper ore deposit identified.";
            case "gold" -> "ELYTHRA: Gold-bearing formation detected.";
            case "redstone" -> "ELYTHRA: Redstone ore detected. Unusual energetic properties identified.";
            case "lapis" -> "ELYTHRA: Lapis Lazuli deposit detected.";
            case "diamond" -> "ELYTHRA: Diamond-bearing formation detected. High-value crystalline material identified.";
            case "emerald" -> "ELYTHRA: Emerald ore detected nearby.";
            case "nether_quartz" -> "ELYTHRA: Nether Quartz material detected. Crystalline formation identified.";
            case "ancient_debris" -> "ELYTHRA: Ancient Debris detected. Extremely durable material identified.";
            
            default -> "ELYTHRA: Unidentified geological material detected.";
        };

        player.method_7353(class_2561.method_43470(message), true); // actionbar
    }
}
