/*
 * Sets up two client-to-server requests: a reload request and a horse armor ability request.
 * registerPayloads gives each payload type its ID and codec. registerC2S then attaches a server
 * receiver to each type, and each receiver decodes with those codecs. Neither receiver reads any
 * data from the payload itself. Each one looks at what the sending player holds or rides, then
 * hands off to a gun's reload method or to one of the per-armor ability handlers.
 */
package net.zalreren.eb2.network;

import net.zalreren.eb2.event.horsearmor.ArcaniteHorseArmorAbilityHandler;
import net.zalreren.eb2.event.horsearmor.EtherionHorseArmorAbilityHandler;
import net.zalreren.eb2.event.horsearmor.UltriniumHorseArmorAbilityHandler;
import net.zalreren.eb2.item.DMND246ArcaniteItem;
import net.zalreren.eb2.item.DMND246Item;
import net.zalreren.eb2.item.DMND246UltriniumItem;
import net.zalreren.eb2.item.GolemsFistArcaniteItem;
import net.zalreren.eb2.item.GolemsFistItem;
import net.zalreren.eb2.item.GolemsFistUltriniumItem;
import net.zalreren.eb2.item.ModItems;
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
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1498;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class ModPackets {
    /**
     * Both payloads are registered only for the client-to-server play direction, so the server
     * decodes them here and never sends them back.
     */
    public static void registerPayloads() {
        PayloadTypeRegistry.playC2S().register(ReloadPayload.ID, ReloadPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(HorseArmorAbilityPayload.ID, HorseArmorAbilityPayload.CODEC);
    }

    public static void registerC2S() {
        // The reload payload's contents are never read; the sender's held items alone decide what
        // happens. The work is passed as a task to the server's executor.
        ServerPlayNetworking.registerGlobalReceiver(ReloadPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                // The main hand is checked first, and the off hand only when the main hand is
                // empty. For example, a gun in the off hand is reloaded only while the main hand
                // holds nothing.
                class_1799 stack = player.method_6047();
                if (stack.method_7960()) {
                    stack = player.method_6079();
                }
                // If both hands are empty there is nothing to reload, so the request is dropped
                // with no reply to the player.
                if (stack.method_7960()) return;

                class_1792 item;
                item = stack.method_7909();
                // Each check below matches one gun item class and calls its reload with the player
                // and the stack found above. A held item that matches none of these classes passes
                // through every check, and nothing happens.
                if (item instanceof PiglinDeadshotItem gun) {
                    gun.reload(player, stack);
                    return;
                }
                // Only the first check returns early; from here on, every remaining check is still
                // evaluated against the same item.
                item = stack.method_7909();
                if (item instanceof PiglinDeadshotArcaniteItem gun) gun.reload(player, stack);
                item = stack.method_7909();
                if (item instanceof PiglinDeadshotUltriniumItem gun) gun.reload(player, stack);

                item = stack.method_7909();
                if (item instanceof DMND246Item gun) gun.reload(player, stack);
                item = stack.method_7909();
                if (item instanceof DMND246ArcaniteItem gun) gun.reload(player, stack);
                item = stack.method_7909();
                if (item instanceof DMND246UltriniumItem gun) gun.reload(player, stack);

                item = stack.method_7909();
                if (item instanceof GolemsFistItem gun) gun.reload(player, stack);
                item = stack.method_7909();
                if (item instanceof GolemsFistArcaniteItem gun) gun.reload(player, stack);
                item = stack.method_7909();
                if (item instanceof GolemsFistUltriniumItem gun) gun.reload(player, stack);

                item = stack.method_7909();
                if (item instanceof ResonantShotblasterItem gun) gun.reload(player, stack);
                item = stack.method_7909();
                if (item instanceof ResonantShotblasterArcaniteItem gun) gun.reload(player, stack);
                item = stack.method_7909();
                if (item instanceof ResonantShotblasterUltriniumItem gun) gun.reload(player, stack);

                item = stack.method_7909();
                if (item instanceof RS11PulsimeterItem gun) gun.reload(player, stack);
                item = stack.method_7909();
                if (item instanceof RS11PulsimeterArcaniteItem gun) gun.reload(player, stack);
                item = stack.method_7909();
                if (item instanceof RS11PulsimeterUltriniumItem gun) gun.reload(player, stack);

                item = stack.method_7909();
                if (item instanceof TheVindicatorItem gun) gun.reload(player, stack);
                item = stack.method_7909();
                if (item instanceof TheVindicatorArcaniteItem gun) gun.reload(player, stack);
                item = stack.method_7909();
                if (item instanceof TheVindicatorUltriniumItem gun) gun.reload(player, stack);

                item = stack.method_7909();
                if (item instanceof ThunderstrikeItem gun) gun.reload(player, stack);
                item = stack.method_7909();
                if (item instanceof ThunderstrikeArcaniteItem gun) gun.reload(player, stack);
                item = stack.method_7909();
                if (item instanceof ThunderstrikeUltriniumItem gun) gun.reload(player, stack);

                item = stack.method_7909();
                if (item instanceof SonorousShotblasterItem gun) gun.reload(player, stack);
                item = stack.method_7909();
                if (item instanceof SonorousShotblasterArcaniteItem gun) gun.reload(player, stack);
                item = stack.method_7909();
                if (item instanceof SonorousShotblasterUltriniumItem gun) gun.reload(player, stack);
            });
        });

        // The ability request acts only while the sender's current vehicle is a horse. Riding
        // anything else, or nothing, ends the task silently.
        ServerPlayNetworking.registerGlobalReceiver(HorseArmorAbilityPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                class_1297 vehicle = player.method_5854();
                if (!(vehicle instanceof class_1498 horse)) return;

                // The horse armor is read from the horse's body equipment slot.
                class_1799 horseArmor = horse.method_6118(class_1304.field_48824);
                // The armor types are tested in a fixed order: Etherion, then Arcanite, then
                // Ultrinium. Only the first match's handler is activated, with both the rider and
                // the horse.
                if (horseArmor.method_31574(ModItems.ETHERION_HORSE_ARMOR)) {
                    EtherionHorseArmorAbilityHandler.activate(player, horse);
                } else if (horseArmor.method_31574(ModItems.ARCANITE_HORSE_ARMOR)) {
                    ArcaniteHorseArmorAbilityHandler.activate(player, horse);
                } else if (horseArmor.method_31574(ModItems.ULTRINIUM_HORSE_ARMOR)) {
                    UltriniumHorseArmorAbilityHandler.activate(player, horse);
                } else {
                    // Any other armor, or none, gets a gray notice instead. The true flag shows it
                    // above the hotbar rather than in chat.
                    player.method_7353(
                            class_2561.method_43470("No Horse Armor Ability Available").method_27692(class_124.field_1080),
                            true
                    );
                }
            });
        });
    }
}
