/*
 * Answers client requests for Resonite comparator HUD data. register adds the request type for
 * client-to-server and the data type for server-to-client, then installs the request receiver.
 * That receiver checks the request against the block the player is looking at. It then reads the
 * energy source behind that comparator and sends a ResoniteHudDataPayload back to the same player.
 */
package net.zalreren.eb2.network;

import net.zalreren.eb2.block.custom.ResoniteComparatorBlock;
import net.zalreren.eb2.energy.ResoniteEnergyInfo;
import net.zalreren.eb2.energy.ResoniteEnergyReader;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;

public final class ResoniteHudNetworking {

    /**
     * The class holds only static members; the private constructor stops it from being
     * instantiated.
     */
    private ResoniteHudNetworking() {}

    public static void register() {
        PayloadTypeRegistry.playC2S().register(ResoniteHudRequestPayload.ID, ResoniteHudRequestPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ResoniteHudDataPayload.ID, ResoniteHudDataPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(ResoniteHudRequestPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            class_2338 pos = payload.comparatorPos();

            // Only answer for the comparator the player is actually looking at
            class_239 target = player.method_5745(5.0, 1.0f, false);
            // The ray reaches 5 blocks and ignores fluids. If it hits an entity, hits nothing, or
            // hits a different block than the requested position, the request is dropped without a
            // reply.
            if (!(target instanceof class_3965 hit) || !hit.method_17777().equals(pos)) return;

            class_2680 state = player.method_37908().method_8320(pos);
            if (!(state.method_26204() instanceof ResoniteComparatorBlock)) return;

            // The comparator's facing is passed to readBehind to pick the block it reads from. A
            // null result means no packet is sent.
            class_2350 facing = state.method_11654(ResoniteComparatorBlock.field_11177);
            ResoniteEnergyInfo info = ResoniteEnergyReader.readBehind(player.method_37908(), pos, facing);
            if (info == null) return;

            ServerPlayNetworking.send(player, ResoniteHudDataPayload.fromInfo(pos, info));
        });
    }
}
