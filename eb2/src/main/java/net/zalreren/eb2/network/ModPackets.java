/*
 * Registers the three client-to-server payload types and attaches the server-side receivers that
 * act on them: an aiming flag forwarded to BlasterAdsHandler, a reload request and a horse armor
 * ability request. Each receiver takes the sending player from the context. The reload and ability
 * receivers return early when that player has nothing to act on, and only the ability receiver
 * tells the player when a request leads nowhere.
 */
package net.zalreren.eb2.network;

import net.zalreren.eb2.ammunition.BlasterAdsHandler;
import net.zalreren.eb2.ammunition.BlasterReloadHandler;
import net.zalreren.eb2.ammunition.BlasterWeapon;
import net.zalreren.eb2.event.horsearmor.ArcaniteHorseArmorAbilityHandler;
import net.zalreren.eb2.event.horsearmor.EtherionHorseArmorAbilityHandler;
import net.zalreren.eb2.event.horsearmor.UltriniumHorseArmorAbilityHandler;
import net.zalreren.eb2.item.ModItems;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1498;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class ModPackets {
    public static void registerPayloads() {
        // Registered for the client-to-server direction only; these IDs are the ones the receivers
        // in registerC2S listen on.
        PayloadTypeRegistry.playC2S().register(ReloadPayload.ID, ReloadPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(HorseArmorAbilityPayload.ID, HorseArmorAbilityPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(BlasterAdsPayload.ID, BlasterAdsPayload.CODEC);
    }

    public static void registerC2S() {
        BlasterAdsHandler.register();

        ServerPlayNetworking.registerGlobalReceiver(
                BlasterAdsPayload.ID,
                (payload, context) -> BlasterAdsHandler.setAiming(context.player(), payload.aiming())
        );

        ServerPlayNetworking.registerGlobalReceiver(ReloadPayload.ID, (payload, context) -> {
            class_3222 player = context.player();

            // The method_6047 stack is tried first, and the method_6079 stack only when the first
            // is empty. A non-empty first stack that is not a BlasterWeapon therefore ends the
            // request without the second stack being checked.
            class_1799 stack = player.method_6047();
            if (stack.method_7960()) {
                stack = player.method_6079();
            }

            // Both stacks empty: there is nothing to reload.
            if (stack.method_7960()) {
                return;
            }

            if (stack.method_7909() instanceof BlasterWeapon) {
                BlasterReloadHandler.reload(player, stack);
            }
        });


        ServerPlayNetworking.registerGlobalReceiver(HorseArmorAbilityPayload.ID, (payload, context) -> {
            class_3222 player = context.player();

            class_1297 vehicle = player.method_5854();
            // A request from a player whose vehicle is not a class_1498 is dropped silently, with
            // no message.
            if (!(vehicle instanceof class_1498 horse)) {
                return;
            }

            // The armor stack is compared against each armor item in turn, and the first match
            // runs its ability and returns, so at most one ability fires per request.
            class_1799 horseArmor = horse.method_6118(class_1304.field_48824);

            if (horseArmor.method_31574(ModItems.ETHERION_HORSE_ARMOR)) {
                EtherionHorseArmorAbilityHandler.activate(player, horse);
                return;
            }

            if (horseArmor.method_31574(ModItems.ARCANITE_HORSE_ARMOR)) {
                ArcaniteHorseArmorAbilityHandler.activate(player, horse);
                return;
            }

            if (horseArmor.method_31574(ModItems.ULTRINIUM_HORSE_ARMOR)) {
                UltriniumHorseArmorAbilityHandler.activate(player, horse);
                return;
            }

            // Reached when the horse carries none of the three armors, including when the slot is
            // empty.
            player.method_7353(class_2561.method_43470("No Horse Armor Ability Available").method_27692(class_124.field_1080), true);

        });
    }
}
