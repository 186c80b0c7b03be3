/*
 * Runs the mod's one-time startup through Fabric's ModInitializer entry point. It first registers
 * the client-to-server reload payload and its handling, then calls each registry helper for
 * blocks, items, sounds, villagers, block entities, screens, recipes, particles, world generation,
 * effects and events. It then hooks the weapon items' static tick methods onto server tick events.
 * Finally it fills the trade pools of the two custom villager professions with fixed offers built
 * from ModItems and ModBlocks constants.
 */
package net.zalreren.eb2;

import net.zalreren.eb2.block.ModBlocks;
import net.zalreren.eb2.block.entity.ModBlockEntities;
import net.zalreren.eb2.effect.ModEffects;
import net.zalreren.eb2.event.ModEvents;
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
import net.zalreren.eb2.network.ModPackets;
import net.zalreren.eb2.network.ReloadPayload;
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
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.trade.TradeOfferHelper;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_9306;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric calls onInitialize once while the mod loads, before any world ticks, so every
 * registration and tick hook below is in place before gameplay begins.
 */
public class EB2 implements ModInitializer {
	/**
	 * Shared mod id, also used as the name of LOGGER below so log lines from any class that uses
	 * it carry this id.
	 */
	public static final String MOD_ID = "eb2";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {

		// Fabric requires a payload type and its codec to be registered before a receiver for that
		// type can be registered, so this line stays ahead of ModPackets.registerC2S.
		PayloadTypeRegistry.playC2S().register(ReloadPayload.ID, ReloadPayload.CODEC);
		ModPackets.registerC2S();

		ModBlocks.registerModBlocks();
		ModItems.registerModItems();
		ModItemGroups.registerItemGroups();
		ModSounds.registerSounds();
		// These two helpers supply the ETHEREAL_GUNSMITH and ETHEREAL_INFUSIONIST professions that
		// every registerVillagerOffers call below targets.
		EtherealGunsmithVillager.registerVillagers();
		EtherealInfusionistVillager.registerEtherealInfusionist();
		ModBlockEntities.registerBlockEntities();
		ModScreenHandlers.registerScreenHandlers();
		ModRecipes.registerRecipes();
		ModParticles.registerParticles();
		ModWorldGeneration.generateModWorldGen();
		ModEffects.registerModEffects();
		ModEvents.register();

        // END_WORLD_TICK fires once for each loaded world after that world ticks, so each glow
        // method here runs once per world per tick and receives that world. There is one listener
        // per weapon tier: base, arcanite and ultrinium.
        ServerTickEvents.END_WORLD_TICK.register(serverWorld -> {
            RS11PulsimeterItem.tickGlow(serverWorld);
            PiglinDeadshotItem.tickYellowGlow(serverWorld);
        });
        ServerTickEvents.END_WORLD_TICK.register(serverWorld -> {
            RS11PulsimeterArcaniteItem.tickGlow(serverWorld);
            PiglinDeadshotItem.tickYellowGlow(serverWorld);
        });
        ServerTickEvents.END_WORLD_TICK.register(serverWorld -> {
            RS11PulsimeterUltriniumItem.tickGlow(serverWorld);
            PiglinDeadshotUltriniumItem.tickYellowGlow(serverWorld);
        });
        // END_SERVER_TICK fires once per server tick, independent of how many worlds exist. Fabric
        // runs listeners in registration order, so ModScheduler.tick runs before the three
        // shotblaster task ticks within the same tick.
        ServerTickEvents.END_SERVER_TICK.register(server -> ModScheduler.tick());
        ServerTickEvents.END_SERVER_TICK.register(server -> SonorousShotblasterItem.tickTasks());
        ServerTickEvents.END_SERVER_TICK.register(server -> SonorousShotblasterArcaniteItem.tickTasks());
        ServerTickEvents.END_SERVER_TICK.register(server -> SonorousShotblasterUltriniumItem.tickTasks());

        // ETHEREAL GUNSMITH TRADES
        TradeOfferHelper.registerVillagerOffers(EtherealGunsmithVillager.ETHEREAL_GUNSMITH, 1, factories -> {
			// Each factory ignores its entity and random arguments, so every villager that rolls
			// this slot gets the same offer: 3 of the vanilla item constant for 1 CORESTONE, with
			// the same trailing numbers each time. The level argument of registerVillagerOffers,
			// here 1, selects which profession level's pool receives the factories.
			factories.add((entity, random) -> new class_1914(
					new class_9306(class_1802.field_8687, 3),
					new class_1799(ModItems.CORESTONE, 1), 10, 3, 0.06f));
			// Starts the gunsmith's material ladder, in which each level's output is the next
			// level's input: CORESTONE here, ETHEREAL_SCRAP at level 2, ETHERION_INGOT at level 3,
			// ARCANITE_INGOT at level 4.
			factories.add((entity, random) -> new class_1914(new class_9306(ModItems.CORESTONE, 8),
					new class_1799(ModItems.ETHEREAL_SCRAP, 2), 6, 7, 0.06f));
		});
		// Level 2 turns scrap into ETHERION_INGOT, which the level 3 offers consume.
		TradeOfferHelper.registerVillagerOffers(EtherealGunsmithVillager.ETHEREAL_GUNSMITH, 2, factories -> {
			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ETHEREAL_SCRAP, 4),
					new class_1799(ModItems.ETHERION_INGOT, 1), 3, 9, 0.06f));

			// The FORGING_STATION offer reads a block constant from ModBlocks rather than an item
			// from ModItems.
			factories.add((entity, random) -> new class_1914(
					new class_9306(class_1802.field_8687, 16),
					new class_1799(ModBlocks.FORGING_STATION, 1), 10, 6, 0.06f));
		});
		TradeOfferHelper.registerVillagerOffers(EtherealGunsmithVillager.ETHEREAL_GUNSMITH, 3, factories -> {
			// Level 3 trades etherion both for its base smithing template (6 ingots) and onward
			// into ARCANITE_INGOT (4 ingots).
			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ETHERION_INGOT, 6),
					new class_1799(ModItems.ETHERION_BASE_SMITHING_TEMPLATE, 1), 2, 10, 0.06f));

			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ETHERION_INGOT, 4),
					new class_1799(ModItems.ARCANITE_INGOT, 1), 4, 7, 0.06f));
		});
		TradeOfferHelper.registerVillagerOffers(EtherealGunsmithVillager.ETHEREAL_GUNSMITH, 4, factories -> {
			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ARCANITE_INGOT, 6),
					new class_1799(ModItems.ARCANITE_UPGRADE_SMITHING_TEMPLATE, 1), 2, 12, 0.06f));

			// Worked cost of one ULTRINIUM_INGOT through this ladder: 4 arcanite, which need 16
			// etherion, which need 64 scrap. At 2 scrap per 8 CORESTONE that is 32 trades and 256
			// CORESTONE, which at 3 of the vanilla item each comes to 768.
			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ARCANITE_INGOT, 4),
					new class_1799(ModItems.ULTRINIUM_INGOT, 1), 1, 10, 0.06f));
		});
		// This and each of the next seven level-5 calls, through the one for RS_11_PULSIMETER,
		// pair the same 6-ingot template offer with a 3-ingot offer for one distinct weapon. The
		// level-5 pool therefore ends up holding eight copies of the template offer alongside the
		// eight weapon offers.
		TradeOfferHelper.registerVillagerOffers(EtherealGunsmithVillager.ETHEREAL_GUNSMITH, 5, factories -> {
			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ULTRINIUM_INGOT, 6),
					new class_1799(ModItems.ULTRINIUM_UPGRADE_SMITHING_TEMPLATE, 1), 1, 16, 0.06f));

			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ULTRINIUM_INGOT, 3),
					new class_1799(ModItems.THUNDERSTRIKE, 1), 1, 16, 0.06f));
		});
		TradeOfferHelper.registerVillagerOffers(EtherealGunsmithVillager.ETHEREAL_GUNSMITH, 5, factories -> {
			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ULTRINIUM_INGOT, 6),
					new class_1799(ModItems.ULTRINIUM_UPGRADE_SMITHING_TEMPLATE, 1), 1, 16, 0.06f));

			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ULTRINIUM_INGOT, 3),
					new class_1799(ModItems.THE_VINDICATOR, 1), 1, 16, 0.06f));
		});
		TradeOfferHelper.registerVillagerOffers(EtherealGunsmithVillager.ETHEREAL_GUNSMITH, 5, factories -> {
			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ULTRINIUM_INGOT, 6),
					new class_1799(ModItems.ULTRINIUM_UPGRADE_SMITHING_TEMPLATE, 1), 1, 16, 0.06f));

			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ULTRINIUM_INGOT, 3),
					new class_1799(ModItems.GOLEMS_FIST, 1), 1, 16, 0.06f));
		});
		TradeOfferHelper.registerVillagerOffers(EtherealGunsmithVillager.ETHEREAL_GUNSMITH, 5, factories -> {
			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ULTRINIUM_INGOT, 6),
					new class_1799(ModItems.ULTRINIUM_UPGRADE_SMITHING_TEMPLATE, 1), 1, 16, 0.06f));

			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ULTRINIUM_INGOT, 3),
					new class_1799(ModItems.PIGLIN_DEADSHOT, 1), 1, 16, 0.06f));
		});
		TradeOfferHelper.registerVillagerOffers(EtherealGunsmithVillager.ETHEREAL_GUNSMITH, 5, factories -> {
			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ULTRINIUM_INGOT, 6),
					new class_1799(ModItems.ULTRINIUM_UPGRADE_SMITHING_TEMPLATE, 1), 1, 16, 0.06f));

			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ULTRINIUM_INGOT, 3),
					new class_1799(ModItems.SONOROUS_SHOTBLASTER, 1), 1, 16, 0.06f));
		});
		TradeOfferHelper.registerVillagerOffers(EtherealGunsmithVillager.ETHEREAL_GUNSMITH, 5, factories -> {
			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ULTRINIUM_INGOT, 6),
					new class_1799(ModItems.ULTRINIUM_UPGRADE_SMITHING_TEMPLATE, 1), 1, 16, 0.06f));

			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ULTRINIUM_INGOT, 3),
					new class_1799(ModItems.RESONANT_SHOTBLASTER, 1), 1, 16, 0.06f));
		});
		TradeOfferHelper.registerVillagerOffers(EtherealGunsmithVillager.ETHEREAL_GUNSMITH, 5, factories -> {
			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ULTRINIUM_INGOT, 6),
					new class_1799(ModItems.ULTRINIUM_UPGRADE_SMITHING_TEMPLATE, 1), 1, 16, 0.06f));

			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ULTRINIUM_INGOT, 3),
					new class_1799(ModItems.DMND_246, 1), 1, 16, 0.06f));
		});
		TradeOfferHelper.registerVillagerOffers(EtherealGunsmithVillager.ETHEREAL_GUNSMITH, 5, factories -> {
			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ULTRINIUM_INGOT, 6),
					new class_1799(ModItems.ULTRINIUM_UPGRADE_SMITHING_TEMPLATE, 1), 1, 16, 0.06f));

			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ULTRINIUM_INGOT, 3),
					new class_1799(ModItems.RS_11_PULSIMETER, 1), 1, 16, 0.06f));
		});
		// ETHEREAL INFUSIONIST TRADES
		TradeOfferHelper.registerVillagerOffers(EtherealInfusionistVillager.ETHEREAL_INFUSIONIST, 1, factories -> {
			// The infusionist's first level mirrors the gunsmith's: 6 of the same vanilla item for
			// 2 CORESTONE, then CORESTONE into CORESTONE_DUST. The dust feeds the ARCAN offer at
			// level 2.
			factories.add((entity, random) -> new class_1914(
					new class_9306(class_1802.field_8687, 6),
					new class_1799(ModItems.CORESTONE, 2), 12, 4, 0.06f));
			factories.add((entity, random) -> new class_1914(new class_9306(ModItems.CORESTONE, 2),
					new class_1799(ModItems.CORESTONE_DUST, 4), 10, 5, 0.06f));
		});
		TradeOfferHelper.registerVillagerOffers(EtherealInfusionistVillager.ETHEREAL_INFUSIONIST, 2, factories -> {
			// ELEMENTAL_INFUSER is a ModBlocks constant, like FORGING_STATION in the gunsmith
			// pool.
			factories.add((entity, random) -> new class_1914(
					new class_9306(class_1802.field_8687, 18),
					new class_1799(ModBlocks.ELEMENTAL_INFUSER, 1), 10, 7, 0.06f));
			factories.add((entity, random) -> new class_1914(new class_9306(ModItems.CORESTONE_DUST, 8),
					new class_1799(ModItems.ARCAN, 3), 12, 5, 0.06f));
		});
		// Infusionist blocks are registered for levels 1, 2, 5, 3, 5, 5 in that order. The pool
		// each one joins depends only on its level argument, so level 5 collects six core offers
		// from three blocks and no block here adds to level 4.
		TradeOfferHelper.registerVillagerOffers(EtherealInfusionistVillager.ETHEREAL_INFUSIONIST, 5, factories -> {
			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ETHERION_INGOT, 2),
					new class_1799(ModItems.PULSAR_CORE, 1), 4, 10, 0.06f));
			factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ETHERION_INGOT, 2),
					new class_1799(ModItems.THUNDEROUS_CORE, 1), 4, 10, 0.06f));
		});
		TradeOfferHelper.registerVillagerOffers(EtherealInfusionistVillager.ETHEREAL_INFUSIONIST, 3, factories -> {
			// Every core offer from here to the end costs 2 ETHERION_INGOT, an item the gunsmith
			// sells at level 2.
			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ETHERION_INGOT, 2),
					new class_1799(ModItems.REGAL_CORE, 1), 4, 10, 0.06f));
			factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ETHERION_INGOT, 2),
					new class_1799(ModItems.VERDANT_CORE, 1), 4, 10, 0.06f));
		});
		TradeOfferHelper.registerVillagerOffers(EtherealInfusionistVillager.ETHEREAL_INFUSIONIST, 5, factories -> {
			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ETHERION_INGOT, 2),
					new class_1799(ModItems.SHINY_CORE, 1), 4, 10, 0.06f));
			factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ETHERION_INGOT, 2),
					new class_1799(ModItems.RESONANT_CORE, 1), 4, 10, 0.06f));
		});
		// Last block: adds ARMORED_CORE and STENTORIAN_CORE to the level-5 pool, bringing it to
		// six core offers.
		TradeOfferHelper.registerVillagerOffers(EtherealInfusionistVillager.ETHEREAL_INFUSIONIST, 5, factories -> {
			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ETHERION_INGOT, 2),
					new class_1799(ModItems.ARMORED_CORE, 1), 4, 10, 0.06f));
			factories.add((entity, random) -> new class_1914(new class_9306(ModItems.ETHERION_INGOT, 2),
					new class_1799(ModItems.STENTORIAN_CORE, 1), 4, 10, 0.06f));
		});
	}
}
