/*
 * Handles the serverbound reload request. registerPayloads enters ReloadPayload's ID and codec
 * into the client-to-server play payload registry, and registerC2S binds a global receiver to that
 * same ID. The payload type is registered first, so the receiver has a known type to bind to and a
 * sending client can encode it. On receipt, the work is handed to the server's executor. The held
 * stack is taken from the main hand, or else the off hand. The stack's item is then tested against
 * each gun item class in turn, and a matching class's reload is called with the player and the
 * stack.
 */
package net.zalreren.eb2.network;

import net.zalreren.eb2.item.DMND246ArcaniteItem;
import net.zalreren.eb2.item.DMND246Item;
import net.zalreren.eb2.item.DMND246UltriniumItem;
import net.zalreren.eb2.item.GolemsFistArcaniteItem;
import net.zalreren.eb2.item.GolemsFistItem;
import net.zalreren.eb2.item.GolemsFistUltriniumItem;
import net.zalreren.eb2.item.PiglinDeadshotArcaniteItem;
import net.zalreren.eb2.item.PiglinDeadshotItem;
import net.zalreren.eb2.item.PiglinDeadshotUltriniumItem;
import net.zalreren.eb2.item.RS11PulsimeterArcaniteItem;
import net.zalreren.eb2.item.RS11PulsimeterItem;
import net.zalreren.eb2.item.RS11PulsimeterUltriniumItem;
import net.zalreren.eb2.item.ResonantShotblasterArcaniteItem;
import net.zalreren.eb2.item.ResonantShotblasterItem;
import net.zalreren.eb2.item.ResonantShotblasterUltriniumItem;
import net.zalreren.eb2.item.SonorousShotblasterArcaniteItem;
import net.zalreren.eb2.item.SonorousShotblasterItem;
import net.zalreren.eb2.item.SonorousShotblasterUltriniumItem;
import net.zalreren.eb2.item.TheVindicatorArcaniteItem;
import net.zalreren.eb2.item.TheVindicatorItem;
import net.zalreren.eb2.item.TheVindicatorUltriniumItem;
import net.zalreren.eb2.item.ThunderstrikeArcaniteItem;
import net.zalreren.eb2.item.ThunderstrikeItem;
import net.zalreren.eb2.item.ThunderstrikeUltriniumItem;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public class ModPackets {
    /**
     * Must run before registerC2S and before any client sends the payload. The codec is empty, so
     * only the ID travels over the wire.
     */
    public static void registerPayloads() {
        PayloadTypeRegistry.playC2S().register(
                ReloadPayload.ID,
                ReloadPayload.CODEC
        );
    }

    /**
     * Only the packet's arrival matters. The payload carries no data, so which gun to reload is
     * decided from what the sending player holds when the queued task runs.
     */
    public static void registerC2S() {
        ServerPlayNetworking.registerGlobalReceiver(
                ReloadPayload.ID,
                (payload, context) -> {
                    // Player and item-stack access happens inside the task given to the server's
                    // execute, so the hand check sees the inventory as it stands when that task
                    // runs.
                    context.server().execute(() -> {
                        class_3222 player = context.player();

                        class_1799 stack = player.method_6047(); // MainHand
                        // The main hand has priority: the off hand is read only when the main-hand
                        // stack tests empty through method_7960.
                        if (stack.method_7960()) stack = player.method_6079(); // OffHand
                        // With both hands empty, the request is dropped and nothing is sent back.
                        if (stack.method_7960()) return;

                        class_1792 held = stack.method_7909();
                        // PiglinDeadshotItem is the only match that returns at once. Every later
                        // test runs whether or not an earlier one matched.
                        if (held instanceof PiglinDeadshotItem gun) {
                            gun.reload(player, stack);
                            return;
                        }

                        // Each remaining check rereads the item from the same stack and makes its
                        // own instanceof test. The order is weapon by weapon, as base, Arcanite
                        // and Ultrinium classes, for 24 checks in all. Adding a gun means adding
                        // another pair in this style.
                        class_1792 helddd = stack.method_7909();
                        if (helddd instanceof PiglinDeadshotArcaniteItem gunnn) gunnn.reload(player, stack);

                        class_1792 helddddd = stack.method_7909();
                        if (helddddd instanceof PiglinDeadshotUltriniumItem gunnnn) gunnnn.reload(player, stack);

                        class_1792 heldddddd = stack.method_7909();
                        if (heldddddd instanceof DMND246Item gunn) gunn.reload(player, stack);

                        class_1792 helddddddd = stack.method_7909();
                        if (helddddddd instanceof DMND246ArcaniteItem gunnn) gunnn.reload(player, stack);

                        class_1792 heldddddddd = stack.method_7909();
                        if (heldddddddd instanceof DMND246UltriniumItem gunnnn) gunnnn.reload(player, stack);

                        // Same pattern for the GolemsFist classes. Each variable and binding name
                        // is scoped to its own if, which is why the binding names can repeat.
                        class_1792 helddddddddd = stack.method_7909();
                        if (helddddddddd instanceof GolemsFistItem gunn) gunn.reload(player, stack);

                        class_1792 heldddddddddd = stack.method_7909();
                        if (heldddddddddd instanceof GolemsFistArcaniteItem gunnn) gunnn.reload(player, stack);

                        class_1792 helddddddddddd = stack.method_7909();
                        if (helddddddddddd instanceof GolemsFistUltriniumItem gunnnn) gunnnn.reload(player, stack);

                        class_1792 heldddddddddddd = stack.method_7909();
                        if (heldddddddddddd instanceof ResonantShotblasterItem gunn) gunn.reload(player, stack);

                        class_1792 helddddddddddddd = stack.method_7909();
                        if (helddddddddddddd instanceof ResonantShotblasterArcaniteItem gunnn) gunnn.reload(player, stack);

                        class_1792 heldddddddddddddd = stack.method_7909();
                        if (heldddddddddddddd instanceof ResonantShotblasterUltriniumItem gunnnn) gunnnn.reload(player, stack);

                        class_1792 helddddddddddddddd = stack.method_7909();
                        if (helddddddddddddddd instanceof RS11PulsimeterItem gunn) gunn.reload(player, stack);

                        class_1792 heldddddddddddddddd = stack.method_7909();
                        if (heldddddddddddddddd instanceof RS11PulsimeterArcaniteItem gunnn) gunnn.reload(player, stack);

                        class_1792 helddddddddddddddddd = stack.method_7909();
                        if (helddddddddddddddddd instanceof RS11PulsimeterUltriniumItem gunnnn) gunnnn.reload(player, stack);

                        // TheVindicator, Thunderstrike and SonorousShotblaster follow, again in
                        // base, Arcanite, Ultrinium order.
                        class_1792 heldddddddddddddddddd = stack.method_7909();
                        if (heldddddddddddddddddd instanceof TheVindicatorItem gunn) gunn.reload(player, stack);

                        class_1792 helddddddddddddddddddd = stack.method_7909();
                        if (helddddddddddddddddddd instanceof TheVindicatorArcaniteItem gunnn) gunnn.reload(player, stack);

                        class_1792 heldddddddddddddddddddd = stack.method_7909();
                        if (heldddddddddddddddddddd instanceof TheVindicatorUltriniumItem gunnnn) gunnnn.reload(player, stack);

                        class_1792 helddddddddddddddddddddd = stack.method_7909();
                        if (helddddddddddddddddddddd instanceof ThunderstrikeItem gunn) gunn.reload(player, stack);

                        class_1792 heldddddddddddddddddddddd = stack.method_7909();
                        if (heldddddddddddddddddddddd instanceof ThunderstrikeArcaniteItem gunnn) gunnn.reload(player, stack);

                        class_1792 helddddddddddddddddddddddd = stack.method_7909();
                        if (helddddddddddddddddddddddd instanceof ThunderstrikeUltriniumItem gunnnn) gunnnn.reload(player, stack);

                        class_1792 heldddddddddddddddddddddddd = stack.method_7909();
                        if (heldddddddddddddddddddddddd instanceof SonorousShotblasterItem gunn) gunn.reload(player, stack);

                        class_1792 helddddddddddddddddddddddddd = stack.method_7909();
                        if (helddddddddddddddddddddddddd instanceof SonorousShotblasterArcaniteItem gunnn) gunnn.reload(player, stack);

                        class_1792 heldddddddddddddddddddddddddd = stack.method_7909();
                        // Last check. A stack whose item matches none of the listed classes falls
                        // through, and the task ends with no effect.
                        if (heldddddddddddddddddddddddddd instanceof SonorousShotblasterUltriniumItem gunnnn) gunnnn.reload(player, stack);


                    });
                }
        );
    }
}
