/*
 * Registers the mod's content and behaviour once, when the mod loader calls onInitialize: network
 * payloads and receivers, advancement criteria, blocks, items, sounds, villager professions, block
 * entities, screens, recipes, particles, world generation, armour and horse-armour handlers,
 * effects and events. It then hooks per-world and per-server tick callbacks that drive item glow
 * passes and delayed-task queues. Finally it fills the trade pools of the two custom villager
 * professions, level by level. No state is held here beyond the two constants; the order of the
 * calls is the only sequencing this file imposes.
 */
package net.zalreren.eb2;

import net.zalreren.eb2.advancement.ModCriteria;
import net.zalreren.eb2.advancement.QuartzGeodeDiscoveryHandler;
import net.zalreren.eb2.block.ModBlocks;
import net.zalreren.eb2.block.entity.ModBlockEntities;
import net.zalreren.eb2.effect.ModEffects;
import net.zalreren.eb2.event.ModEvents;
import net.zalreren.eb2.event.ResoniteAccumulatorInteractionHandler;
import net.zalreren.eb2.event.armor.ArcaniteBastionKnockbackHandler;
import net.zalreren.eb2.event.armor.ArcaniteReconAttributeHandler;
import net.zalreren.eb2.event.armor.ArcaniteReconSensorSweepHandler;
import net.zalreren.eb2.event.armor.ArcaniteReconVisionHandler;
import net.zalreren.eb2.event.armor.ArcaniteVanguardAttributeHandler;
import net.zalreren.eb2.event.armor.ArcaniteVanguardChargeHandler;
import net.zalreren.eb2.event.armor.EtherionBastionKnockbackHandler;
import net.zalreren.eb2.event.armor.EtherionReconAttributeHandler;
import net.zalreren.eb2.event.armor.EtherionReconSensorSweepHandler;
import net.zalreren.eb2.event.armor.EtherionReconVisionHandler;
import net.zalreren.eb2.event.armor.EtherionVanguardAttributeHandler;
import net.zalreren.eb2.event.armor.EtherionVanguardChargeHandler;
import net.zalreren.eb2.event.armor.ReconAncientCityHandler;
import net.zalreren.eb2.event.armor.UltriniumBastionKnockbackHandler;
import net.zalreren.eb2.event.armor.UltriniumReconAttributeHandler;
import net.zalreren.eb2.event.armor.UltriniumReconSensorSweepHandler;
import net.zalreren.eb2.event.armor.UltriniumReconVisionHandler;
import net.zalreren.eb2.event.armor.UltriniumVanguardAttributeHandler;
import net.zalreren.eb2.event.armor.UltriniumVanguardChargeHandler;
import net.zalreren.eb2.event.horsearmor.ArcaniteHorseArmorAbilityHandler;
import net.zalreren.eb2.event.horsearmor.ArcaniteHorseArmorTooltip;
import net.zalreren.eb2.event.horsearmor.EtherionHorseArmorAbilityHandler;
import net.zalreren.eb2.event.horsearmor.EtherionHorseArmorTooltip;
import net.zalreren.eb2.event.horsearmor.HorseArmorIdleParticleHandler;
import net.zalreren.eb2.event.horsearmor.UltriniumHorseArmorAbilityHandler;
import net.zalreren.eb2.event.horsearmor.UltriniumHorseArmorTooltip;
import net.zalreren.eb2.event.villager.EtherealVillagerObservationHandler;
import net.zalreren.eb2.item.ModItemGroups;
import net.zalreren.eb2.item.ModItems;
import net.zalreren.eb2.item.PiglinDeadshotItem;
import net.zalreren.eb2.item.PiglinDeadshotUltriniumItem;
import net.zalreren.eb2.item.RS11PulsimeterArcaniteItem;
import net.zalreren.eb2.item.RS11PulsimeterItem;
import net.zalreren.eb2.item.RS11PulsimeterUltriniumItem;
import net.zalreren.eb2.item.SonorousShotblasterArcaniteItem;
import net.zalreren.eb2.item.SonorousShotblasterItem;
import net.zalreren.eb2.item.SonorousShotblasterUltriniumItem;
import net.zalreren.eb2.network.EtherealWirelessNetworking;
import net.zalreren.eb2.network.ModPackets;
import net.zalreren.eb2.network.ResoniteHudNetworking;
import net.zalreren.eb2.particle.ModParticles;
import net.zalreren.eb2.recipe.ModRecipes;
import net.zalreren.eb2.screen.ModScreenHandlers;
import net.zalreren.eb2.sound.ModSounds;
import net.zalreren.eb2.util.ModScheduler;
import net.zalreren.eb2.villager.EtherealGunsmithVillager;
import net.zalreren.eb2.villager.EtherealInfusionistVillager;
import net.zalreren.eb2.world.gen.ModWorldGeneration;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.object.builder.v1.trade.TradeOfferHelper;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_9306;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * As a Fabric ModInitializer, its onInitialize runs on both the physical client and the dedicated
 * server, before any world is loaded.
 */
public class EB2 implements ModInitializer {

    /**
     * Also the name given to LOGGER, so this mod's log lines carry it.
     */
    public static final String MOD_ID = "eb2";

    // This logger is used to write text to the console and the log file.
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Each call here runs once at load, in the order written. Registry entries and event listeners
     * made here then stay in place for the rest of the session.
     */
    @Override
    public void onInitialize() {
        System.out.println("EB2 MAIN INIT RUNNING");

        // Each networking class registers its payload types before its receivers. Fabric rejects a
        // receiver for a payload type it does not yet know, so reversing either pair would fail at
        // load.
        ModPackets.registerPayloads();
        ModPackets.registerC2S();
        EtherealWirelessNetworking.registerPayloads();
        EtherealWirelessNetworking.registerReceivers();

        ModCriteria.registerCriteria();
        QuartzGeodeDiscoveryHandler.register();

        ModBlocks.registerModBlocks();

        ModBlocks.registerModBlocks();
        ModItems.registerModItems();
        ModItemGroups.registerItemGroups();
        ModSounds.registerSounds();

        // Both professions exist well before the end of this method, where trade pools are keyed
        // by EtherealGunsmithVillager.ETHEREAL_GUNSMITH and
        // EtherealInfusionistVillager.ETHEREAL_INFUSIONIST.
        EtherealGunsmithVillager.registerVillagers();
        EtherealInfusionistVillager.registerEtherealInfusionist();
        EtherealVillagerObservationHandler.register();

        ModBlockEntities.registerBlockEntities();
        ModScreenHandlers.registerScreenHandlers();
        ModRecipes.registerRecipes();
        ModParticles.registerParticles();
        ModWorldGeneration.generateModWorldGen();

        // Armour handlers come in sets of three, one per material tier (Etherion, Arcanite,
        // Ultrinium). Each tier registers its own listener, so a change to one tier's handler
        // leaves the other two untouched.
        EtherionBastionKnockbackHandler.register();
        ArcaniteBastionKnockbackHandler.register();
        UltriniumBastionKnockbackHandler.register();

        EtherionVanguardAttributeHandler.register();
        ArcaniteVanguardAttributeHandler.register();
        UltriniumVanguardAttributeHandler.register();

        EtherionVanguardChargeHandler.register();
        ArcaniteVanguardChargeHandler.register();
        UltriniumVanguardChargeHandler.register();

        EtherionReconAttributeHandler.register();
        ArcaniteReconAttributeHandler.register();
        UltriniumReconAttributeHandler.register();
        ReconAncientCityHandler.register();

        // Vision and sensor-sweep handlers follow the same three-tier pattern as the attribute
        // handlers above.
        EtherionReconVisionHandler.register();
        ArcaniteReconVisionHandler.register();
        UltriniumReconVisionHandler.register();

        EtherionReconSensorSweepHandler.register();
        ArcaniteReconSensorSweepHandler.register();
        UltriniumReconSensorSweepHandler.register();

        // Each horse-armour tier registers an ability handler followed by its tooltip. The idle
        // particle handler below is a single registration shared across tiers.
        EtherionHorseArmorAbilityHandler.register();
        EtherionHorseArmorTooltip.register();

        ArcaniteHorseArmorAbilityHandler.register();
        ArcaniteHorseArmorTooltip.register();

        UltriniumHorseArmorAbilityHandler.register();
        UltriniumHorseArmorTooltip.register();

        HorseArmorIdleParticleHandler.register();

        // ResoniteHudNetworking registers its own networking here, separately from the payload
        // block at the top of the method.
        ResoniteHudNetworking.register();
        ResoniteAccumulatorInteractionHandler.register();

        ModEffects.registerModEffects();

        ModEvents.register();

        (ServerTickEvents.END_WORLD_TICK).register((net.minecraft.class_3218 server) -> {
            // END_WORLD_TICK fires once for each loaded server world at the end of that world's
            // tick, and the lambda's parameter is that world. With three worlds loaded, this body
            // runs three times per server tick, once per world.
            RS11PulsimeterItem.tickGlow(server);

            PiglinDeadshotItem.tickYellowGlow(server);

        });

        (ServerTickEvents.END_WORLD_TICK).register((net.minecraft.class_3218 server) -> {
            // Every tier's glow pass has its own callback. Fabric runs callbacks in registration
            // order, so within one world the first callback's pass finishes before this one
            // starts.
            RS11PulsimeterArcaniteItem.tickGlow(server);

            PiglinDeadshotItem.tickYellowGlow(server);

        });

        (ServerTickEvents.END_WORLD_TICK).register((net.minecraft.class_3218 server) -> {
            // The Ultrinium tier pairs its pulsimeter glow with the Ultrinium deadshot's yellow
            // glow, rather than the base deadshot's.
            RS11PulsimeterUltriniumItem.tickGlow(server);

            PiglinDeadshotUltriniumItem.tickYellowGlow(server);

        });

        (ServerTickEvents.END_SERVER_TICK).register((MinecraftServer server) -> {
            // END_SERVER_TICK fires once per server tick, after all worlds have ticked, so
            // anything counted per call here counts server ticks no matter how many worlds are
            // loaded. For example, 20 calls is one second at the standard 20 ticks per second.
            ModScheduler.tick(); // handles delayed tasks
        });
        (ServerTickEvents.END_SERVER_TICK).register((MinecraftServer server) -> {
            // The three shotblaster tiers each drain their own task list in a separate callback,
            // advancing once per server tick in the order registered here.
            SonorousShotblasterItem.tickTasks(); // handles delayed tasks
        });
        (ServerTickEvents.END_SERVER_TICK).register((MinecraftServer server) -> {
            SonorousShotblasterArcaniteItem.tickTasks(); // handles delayed tasks
        });
        (ServerTickEvents.END_SERVER_TICK).register((MinecraftServer server) -> {
            SonorousShotblasterUltriniumItem.tickTasks(); // handles delayed tasks
        });

        // registerVillagerOffers adds factories to the pool for a profession at a level from 1
        // (novice) to 5 (master); a villager reaching that level draws its new offers from the
        // pool. Each lambda ignores its entity and random arguments, so every offer a factory
        // produces is identical.
        TradeOfferHelper.registerVillagerOffers(EtherealGunsmithVillager.ETHEREAL_GUNSMITH, 1, factories -> {
            // After the paid and sold stacks, class_1914 takes the maximum uses before restock,
            // the experience the villager earns per trade, and the price multiplier. Here 3 of
            // class_1802.field_8687 buy 1 CORESTONE, tradable 10 times, giving 3 experience each
            // time, with 0.06 scaling price shifts.
            factories.add((entity, random) -> new class_1914(new class_9306(class_1802.field_8687, 3), new class_1799(ModItems.CORESTONE, 1), 10, 3, 0.06f));
            // 8 CORESTONE for 2 ETHEREAL_SCRAP is 4 corestone per scrap, capped at 6 trades before
            // restock.
            factories.add((entity, random) -> new class_1914(new class_9306(ModItems.CORESTONE, 8), new class_1799(ModItems.ETHEREAL_SCRAP, 2), 6, 7, 0.06f));
        });

        TradeOfferHelper.registerVillagerOffers(EtherealGunsmithVillager.ETHEREAL_GUNSMITH, 2, factories -> {
            // Ingot costs compound by tier. It takes 4 scrap per Etherion ingot here, then 4
            // Etherion per Arcanite and 4 Arcanite per Ultrinium at levels 3 and 4, so one
            // Ultrinium ingot costs 4×4×4 = 64 scrap, or 256 CORESTONE, through this chain.
            factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ETHEREAL_SCRAP, 4), new class_1799(ModItems.ETHERION_INGOT, 1), 3, 9, 0.06f));
            // The block constant is passed straight to class_1799, so the block's item form is
            // what the villager hands over.
            factories.add((entity, random) -> new class_1914(new class_9306(class_1802.field_8687, 16), new class_1799(ModBlocks.FORGING_STATION, 1), 10, 6, 0.06f));
        });

        TradeOfferHelper.registerVillagerOffers(EtherealGunsmithVillager.ETHEREAL_GUNSMITH, 3, factories -> {
            // Smithing templates cost 6 ingots of their tier and allow only 2 trades before
            // restock, fewer than the ingot exchanges beside them.
            factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ETHERION_INGOT, 6), new class_1799(ModItems.ETHERION_BASE_SMITHING_TEMPLATE, 1), 2, 10, 0.06f));
            factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ETHERION_INGOT, 4), new class_1799(ModItems.ARCANITE_INGOT, 1), 4, 7, 0.06f));
        });

        TradeOfferHelper.registerVillagerOffers(EtherealGunsmithVillager.ETHEREAL_GUNSMITH, 4, factories -> {
            factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ARCANITE_INGOT, 6), new class_1799(ModItems.ARCANITE_UPGRADE_SMITHING_TEMPLATE, 1), 2, 12, 0.06f));
            // The Ultrinium ingot offer allows a single trade before restock, the tightest limit
            // among the gunsmith's ingot exchanges.
            factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ARCANITE_INGOT, 4), new class_1799(ModItems.ULTRINIUM_INGOT, 1), 1, 10, 0.06f));
        });

        TradeOfferHelper.registerVillagerOffers(EtherealGunsmithVillager.ETHEREAL_GUNSMITH, 5, factories -> {
            factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ULTRINIUM_INGOT, 6), new class_1799(ModItems.ULTRINIUM_UPGRADE_SMITHING_TEMPLATE, 1), 1, 16, 0.06f));
            // Each weapon costs 3 Ultrinium ingots, half the template's price of 6, allows 1 trade
            // and earns 16 experience, the highest of any offer in this method.
            factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ULTRINIUM_INGOT, 3), new class_1799(ModItems.THUNDERSTRIKE, 1), 1, 16, 0.06f));
        });
        TradeOfferHelper.registerVillagerOffers(EtherealGunsmithVillager.ETHEREAL_GUNSMITH, 5, factories -> {
            factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ULTRINIUM_INGOT, 6), new class_1799(ModItems.ULTRINIUM_UPGRADE_SMITHING_TEMPLATE, 1), 1, 16, 0.06f));
            factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ULTRINIUM_INGOT, 3), new class_1799(ModItems.THE_VINDICATOR, 1), 1, 16, 0.06f));
        });
        TradeOfferHelper.registerVillagerOffers(EtherealGunsmithVillager.ETHEREAL_GUNSMITH, 5, factories -> {
            factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ULTRINIUM_INGOT, 6), new class_1799(ModItems.ULTRINIUM_UPGRADE_SMITHING_TEMPLATE, 1), 1, 16, 0.06f));
            factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ULTRINIUM_INGOT, 3), new class_1799(ModItems.GOLEMS_FIST, 1), 1, 16, 0.06f));
        });
        TradeOfferHelper.registerVillagerOffers(EtherealGunsmithVillager.ETHEREAL_GUNSMITH, 5, factories -> {
            factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ULTRINIUM_INGOT, 6), new class_1799(ModItems.ULTRINIUM_UPGRADE_SMITHING_TEMPLATE, 1), 1, 16, 0.06f));
            factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ULTRINIUM_INGOT, 3), new class_1799(ModItems.PIGLIN_DEADSHOT, 1), 1, 16, 0.06f));
        });
        TradeOfferHelper.registerVillagerOffers(EtherealGunsmithVillager.ETHEREAL_GUNSMITH, 5, factories -> {
            factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ULTRINIUM_INGOT, 6), new class_1799(ModItems.ULTRINIUM_UPGRADE_SMITHING_TEMPLATE, 1), 1, 16, 0.06f));
            factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ULTRINIUM_INGOT, 3), new class_1799(ModItems.SONOROUS_SHOTBLASTER, 1), 1, 16, 0.06f));
        });
        TradeOfferHelper.registerVillagerOffers(EtherealGunsmithVillager.ETHEREAL_GUNSMITH, 5, factories -> {
            factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ULTRINIUM_INGOT, 6), new class_1799(ModItems.ULTRINIUM_UPGRADE_SMITHING_TEMPLATE, 1), 1, 16, 0.06f));
            factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ULTRINIUM_INGOT, 3), new class_1799(ModItems.RESONANT_SHOTBLASTER, 1), 1, 16, 0.06f));
        });
        TradeOfferHelper.registerVillagerOffers(EtherealGunsmithVillager.ETHEREAL_GUNSMITH, 5, factories -> {
            factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ULTRINIUM_INGOT, 6), new class_1799(ModItems.ULTRINIUM_UPGRADE_SMITHING_TEMPLATE, 1), 1, 16, 0.06f));
            factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ULTRINIUM_INGOT, 3), new class_1799(ModItems.DMND_246, 1), 1, 16, 0.06f));
        });
        TradeOfferHelper.registerVillagerOffers(EtherealGunsmithVillager.ETHEREAL_GUNSMITH, 5, factories -> {
            factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ULTRINIUM_INGOT, 6), new class_1799(ModItems.ULTRINIUM_UPGRADE_SMITHING_TEMPLATE, 1), 1, 16, 0.06f));
            factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ULTRINIUM_INGOT, 3), new class_1799(ModItems.RS_11_PULSIMETER, 1), 1, 16, 0.06f));
        });
        TradeOfferHelper.registerVillagerOffers(EtherealInfusionistVillager.ETHEREAL_INFUSIONIST, 1, factories -> {
            // 6 of class_1802.field_8687 for 2 CORESTONE is the same unit price of 3 as the
            // gunsmith's level-1 offer, but with twice the stack and 12 trades instead of 10.
            factories.add((entity, random) -> new class_1914(new class_9306(class_1802.field_8687, 6), new class_1799(ModItems.CORESTONE, 2), 12, 4, 0.06f));
            // 2 CORESTONE yield 4 CORESTONE_DUST, i.e. 2 dust per corestone. So the 8 dust of the
            // next level's ARCAN offer trace back to 4 corestone, or 12 of class_1802.field_8687.
            factories.add((entity, random) -> new class_1914(new class_9306(ModItems.CORESTONE, 2), new class_1799(ModItems.CORESTONE_DUST, 4), 10, 5, 0.06f));
        });

        TradeOfferHelper.registerVillagerOffers(EtherealInfusionistVillager.ETHEREAL_INFUSIONIST, 2, factories -> {
            // ELEMENTAL_INFUSER is sold as a block item for 18, the largest base-currency price in
            // this method.
            factories.add((entity, random) -> new class_1914(new class_9306(class_1802.field_8687, 18), new class_1799(ModBlocks.ELEMENTAL_INFUSER, 1), 10, 7, 0.06f));
            factories.add((entity, random) -> new class_1914(new class_9306(ModItems.CORESTONE_DUST, 8), new class_1799(ModItems.ARCAN, 3), 12, 5, 0.06f));
        });

        // The level argument, not the order of calls, picks the pool. This block and the one at
        // the next level-5 call both feed level 5, the block between them feeds level 3, and this
        // method adds no level-4 infusionist offers.
        TradeOfferHelper.registerVillagerOffers(EtherealInfusionistVillager.ETHEREAL_INFUSIONIST, 5, factories -> {
            // Every infusionist core offer has the same terms: 2 Etherion ingots for 1 core, 4
            // trades before restock, 10 experience per trade.
            factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ETHERION_INGOT, 2), new class_1799(ModItems.PULSAR_CORE, 1), 4, 10, 0.06f));
            factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ETHERION_INGOT, 2), new class_1799(ModItems.THUNDEROUS_CORE, 1), 4, 10, 0.06f));
        });

        TradeOfferHelper.registerVillagerOffers(EtherealInfusionistVillager.ETHEREAL_INFUSIONIST, 3, factories -> {
            factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ETHERION_INGOT, 2), new class_1799(ModItems.REGAL_CORE, 1), 4, 10, 0.06f));
            factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ETHERION_INGOT, 2), new class_1799(ModItems.VERDANT_CORE, 1), 4, 10, 0.06f));
        });

        TradeOfferHelper.registerVillagerOffers(EtherealInfusionistVillager.ETHEREAL_INFUSIONIST, 5, factories -> {
            factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ETHERION_INGOT, 2), new class_1799(ModItems.SHINY_CORE, 1), 4, 10, 0.06f));
            factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ETHERION_INGOT, 2), new class_1799(ModItems.RESONANT_CORE, 1), 4, 10, 0.06f));
        });

        TradeOfferHelper.registerVillagerOffers(EtherealInfusionistVillager.ETHEREAL_INFUSIONIST, 5, factories -> {
            // These last two cores join the same level-5 pool as the SHINY_CORE and RESONANT_CORE
            // offers, on identical terms.
            factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ETHERION_INGOT, 2), new class_1799(ModItems.ARMORED_CORE, 1), 4, 10, 0.06f));
            factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ETHERION_INGOT, 2), new class_1799(ModItems.STENTORIAN_CORE, 1), 4, 10, 0.06f));
        });
    }
}
