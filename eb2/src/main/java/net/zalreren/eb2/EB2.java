/*
 * Acts as the Fabric entry point: onInitialize runs once at mod load and calls a fixed sequence of
 * private static steps, each of which calls other classes' register methods or hooks Fabric tick
 * and lifecycle events. Networking payloads and receivers come first, then advancement criteria,
 * blocks, items, villagers, block entities, screen handlers, recipes and particles, then world
 * generation and the feature handlers for armor, horse armor, Resonite, Elythra, photonic
 * projectiles and ammunition. Tick hooks drive several handlers every world or server tick, and
 * unload and stop hooks clear their state. The last steps add trade factories, by level, to the
 * two custom villager professions.
 */
package net.zalreren.eb2;

import net.zalreren.eb2.advancement.ModCriteria;
import net.zalreren.eb2.advancement.QuartzGeodeDiscoveryHandler;
import net.zalreren.eb2.ammunition.BlasterShieldDisruptionHandler;
import net.zalreren.eb2.block.ModBlocks;
import net.zalreren.eb2.block.entity.ModBlockEntities;
import net.zalreren.eb2.client.epda.database.ElythraResearchServer;
import net.zalreren.eb2.client.epda.environment.ElythraMaterialScanner;
import net.zalreren.eb2.client.epda.exploration.ElythraExplorationServer;
import net.zalreren.eb2.client.epda.initialization.ElythraInitializationServer;
import net.zalreren.eb2.client.epda.initialization.ElythraStarterDevice;
import net.zalreren.eb2.client.epda.intelligence.ElythraCombatActivityPayload;
import net.zalreren.eb2.client.epda.intelligence.ElythraCombatBehaviorServer;
import net.zalreren.eb2.client.epda.intelligence.ElythraOperatorProfileServer;
import net.zalreren.eb2.client.epda.intelligence.ElythraSurvivalBehaviorServer;
import net.zalreren.eb2.client.server.ElythraArchiveServer;
import net.zalreren.eb2.combat.photonic.PhotonicProjectileEvents;
import net.zalreren.eb2.combat.photonic.PiglinDeadshotImpactBehavior;
import net.zalreren.eb2.combat.photonic.RS11PulsimeterGlowHandler;
import net.zalreren.eb2.command.ElythraDevCommands;
import net.zalreren.eb2.command.IndustrialUpgradeTestCommand;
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
import net.zalreren.eb2.event.horsearmor.EtherionHorseArmorAbilityHandler;
import net.zalreren.eb2.event.horsearmor.HorseArmorIdleParticleHandler;
import net.zalreren.eb2.event.horsearmor.UltriniumHorseArmorAbilityHandler;
import net.zalreren.eb2.event.villager.EtherealVillagerObservationHandler;
import net.zalreren.eb2.item.ModItemGroups;
import net.zalreren.eb2.item.ModItems;
import net.zalreren.eb2.item.SonorousShotblasterItem;
import net.zalreren.eb2.network.BlasterPulseNetworking;
import net.zalreren.eb2.network.EtherealWirelessNetworking;
import net.zalreren.eb2.network.ModPackets;
import net.zalreren.eb2.network.PhotonicProjectileNetworking;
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
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.trade.TradeOfferHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_9306;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements ModInitializer, so the Fabric loader calls onInitialize when this class is listed as
 * a main entrypoint; the class keeps no instance state, which is why every step is a static
 * method.
 */
public class EB2 implements ModInitializer {
	/**
	 * Also used as the logger name, so anything logged through LOGGER appears under this id.
	 */
	public static final String MOD_ID = "eb2";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * The steps run in this order in one call, so a step can rely only on what earlier steps
	 * registered; the trade steps run last, after registerCoreContent has made its villager and
	 * item registration calls.
	 */
	@Override
	public void onInitialize() {
		LOGGER.info("Initializing ETHERION");

		registerCoreNetworking();
		registerCoreContent();
		ModWorldGeneration.generateModWorldGen();
		BlasterPulseNetworking.register();
		registerArmorSystems();
		registerHorseArmorSystems();
		registerResoniteSystems();
		registerIndustrialDevelopmentSystems();
		registerElythraSystems();
		registerPhotonicSystems();
		registerAmmunitionSystems();
		registerGameplayEvents();
		registerServerTickHandlers();
		registerGunsmithTrades();
		registerInfusionistTrades();

		LOGGER.info("ETHERION initialization complete");
	}

	/**
	 * Each networking class registers its payload types before attaching receivers, because Fabric
	 * networking expects a payload type to be known before a handler is bound to its id.
	 */
	private static void registerCoreNetworking() {
		ModPackets.registerPayloads();
		ModPackets.registerC2S();
		EtherealWirelessNetworking.registerPayloads();
		EtherealWirelessNetworking.registerReceivers();
	}

	/**
	 * Blocks are registered before items and item groups, and these before block entities, screen
	 * handlers and recipes, so content registered later in this method can point at content
	 * registered earlier.
	 */
	private static void registerCoreContent() {
		ModCriteria.registerCriteria();
		QuartzGeodeDiscoveryHandler.register();

		ModBlocks.registerModBlocks();
		ModItems.registerModItems();
		ModItemGroups.registerItemGroups();
		ModSounds.registerSounds();

		EtherealGunsmithVillager.registerVillagers();
		EtherealInfusionistVillager.registerEtherealInfusionist();
		EtherealVillagerObservationHandler.register();

		ModBlockEntities.registerBlockEntities();
		ModScreenHandlers.registerScreenHandlers();
		ModRecipes.registerRecipes();
		ModParticles.registerParticles();
	}

	/**
	 * Bastion tiers get one knockback handler each; Vanguard tiers get an attribute handler and a
	 * charge handler each; Recon tiers get attribute, vision and sensor sweep handlers each, plus
	 * a single ReconAncientCityHandler shared by all tiers. A new tier needs a matching handler of
	 * every kind added here.
	 */
	private static void registerArmorSystems() {
		// Bastion Tiers
		EtherionBastionKnockbackHandler.register();
		ArcaniteBastionKnockbackHandler.register();
		UltriniumBastionKnockbackHandler.register();

		// Vanguard Tiers
		EtherionVanguardAttributeHandler.register();
		ArcaniteVanguardAttributeHandler.register();
		UltriniumVanguardAttributeHandler.register();
		EtherionVanguardChargeHandler.register();
		ArcaniteVanguardChargeHandler.register();
		UltriniumVanguardChargeHandler.register();

		// Recon Tiers
		EtherionReconAttributeHandler.register();
		ArcaniteReconAttributeHandler.register();
		UltriniumReconAttributeHandler.register();
		ReconAncientCityHandler.register();
		EtherionReconVisionHandler.register();
		ArcaniteReconVisionHandler.register();
		UltriniumReconVisionHandler.register();
		EtherionReconSensorSweepHandler.register();
		ArcaniteReconSensorSweepHandler.register();
		UltriniumReconSensorSweepHandler.register();
	}

	/**
	 * Each of the three tiers has its own ability handler, and the idle particle handler is
	 * registered once for all of them.
	 */
	private static void registerHorseArmorSystems() {
		EtherionHorseArmorAbilityHandler.register();
		ArcaniteHorseArmorAbilityHandler.register();
		UltriniumHorseArmorAbilityHandler.register();
		HorseArmorIdleParticleHandler.register();
	}

	private static void registerResoniteSystems() {
		ResoniteHudNetworking.register();
		ResoniteAccumulatorInteractionHandler.register();
	}

	/**
	 * In a production launch this returns before registering, so the industrial upgrade test
	 * command exists only when the loader reports a development environment.
	 */
	private static void registerIndustrialDevelopmentSystems() {
		if (!FabricLoader.getInstance().isDevelopmentEnvironment()) {
			return;
		}

		IndustrialUpgradeTestCommand.register();
	}

	/**
	 * Unlike the other Elythra classes, the combat activity payload is registered inline here,
	 * right before the server class whose name suggests it sends it.
	 */
	private static void registerElythraSystems() {
		ElythraArchiveServer.register();
		ElythraMaterialScanner.register();
		ElythraResearchServer.register();
		ElythraExplorationServer.register();
		ElythraOperatorProfileServer.register();
		ElythraSurvivalBehaviorServer.register();
		ElythraDevCommands.register();
		// Registers the combat activity payload as server-to-client, pairing its ID with the CODEC
		// that encodes it; Fabric needs this registration before a payload of this type can be
		// sent to clients.
		PayloadTypeRegistry.playS2C().register(
			ElythraCombatActivityPayload.ID,
			ElythraCombatActivityPayload.CODEC
		);
		ElythraCombatBehaviorServer.register();
		ElythraInitializationServer.register();
		ElythraStarterDevice.register();
	}

	private static void registerPhotonicSystems() {
		PhotonicProjectileEvents.register();
		PhotonicProjectileNetworking.register();
	}

	/**
	 * The shield disruption handler is driven and cleaned up only through these three hooks;
	 * removing either cleanup hook leaves its state alive after a world unloads or the server
	 * stops.
	 */
	private static void registerAmmunitionSystems() {
		// END_WORLD_TICK fires once per loaded world at the end of each tick, so tick receives
		// each world in turn rather than the server as a whole.
		ServerTickEvents.END_WORLD_TICK.register(BlasterShieldDisruptionHandler::tick);
		// Clears only the world that is unloading; other loaded worlds keep being ticked above.
		ServerWorldEvents.UNLOAD.register((server, world) -> BlasterShieldDisruptionHandler.clearWorld(world));
		// Runs after shutdown completes; this matters in single player, where the same game
		// process can start another server afterwards.
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> BlasterShieldDisruptionHandler.clearAll());
	}

	private static void registerGameplayEvents() {
		ModEffects.registerModEffects();
		ModEvents.register();
	}

	/**
	 * Two world-tick handlers run per world per tick, while the scheduler and shotblaster tasks
	 * run once per server tick, after all worlds have ticked.
	 */
	private static void registerServerTickHandlers() {
		ServerTickEvents.END_WORLD_TICK.register(world -> {
			RS11PulsimeterGlowHandler.tick(world);
			PiglinDeadshotImpactBehavior.tickYellowGlow(world);
		});
		// ModScheduler.tick runs before SonorousShotblasterItem.tickTasks within the same server
		// tick.
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			ModScheduler.tick();
			SonorousShotblasterItem.tickTasks();
		});
		// Clears pending shotblaster tasks once the server has stopped, so none carry over into a
		// later server in the same process.
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> SonorousShotblasterItem.clearTasks());
	}

	private static void registerGunsmithTrades() {
		// The second argument is the villager level the factories are added to; each factory
		// builds a fresh offer when a villager of that profession and level gets new trades.
		TradeOfferHelper.registerVillagerOffers(EtherealGunsmithVillager.ETHEREAL_GUNSMITH, 1, factories -> {
			// The offer takes the cost item and count, the result stack, then max uses, villager
			// experience and price multiplier: here 3 class_1802.field_8687 buy 1 CORESTONE,
			// usable 10 times before restock, granting 3 experience, with price multiplier 0.06.
			factories.add((entity, random) -> new class_1914(
					new class_9306(class_1802.field_8687, 3),
					new class_1799(ModItems.CORESTONE, 1),
					10, 3, 0.06f));

			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.CORESTONE, 8),
					new class_1799(ModItems.ETHEREAL_SCRAP, 2),
					6, 7, 0.06f));
		});

		// Level 2 turns 4 ETHEREAL_SCRAP into an ingot (3 uses) and 16 class_1802.field_8687 into
		// a FORGING_STATION block, passed as the result stack's item.
		TradeOfferHelper.registerVillagerOffers(EtherealGunsmithVillager.ETHEREAL_GUNSMITH, 2, factories -> {
			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ETHEREAL_SCRAP, 4),
					new class_1799(ModItems.ETHERION_INGOT, 1),
					3, 9, 0.06f));

			factories.add((entity, random) -> new class_1914(
					new class_9306(class_1802.field_8687, 16),
					new class_1799(ModBlocks.FORGING_STATION, 1),
					10, 6, 0.06f));
		});

		// Level 3 sells the base smithing template for 6 Etherion ingots and converts 4 Etherion
		// ingots into 1 Arcanite ingot.
		TradeOfferHelper.registerVillagerOffers(EtherealGunsmithVillager.ETHEREAL_GUNSMITH, 3, factories -> {
			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ETHERION_INGOT, 6),
					new class_1799(ModItems.ETHERION_BASE_SMITHING_TEMPLATE, 1),
					2, 10, 0.06f));

			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ETHERION_INGOT, 4),
					new class_1799(ModItems.ARCANITE_INGOT, 1),
					4, 7, 0.06f));
		});

		// Level 4 mirrors level 3 one tier up: 6 Arcanite ingots for the upgrade template and 4
		// Arcanite ingots for 1 Ultrinium ingot, limited to 1 use.
		TradeOfferHelper.registerVillagerOffers(EtherealGunsmithVillager.ETHEREAL_GUNSMITH, 4, factories -> {
			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ARCANITE_INGOT, 6),
					new class_1799(ModItems.ARCANITE_UPGRADE_SMITHING_TEMPLATE, 1),
					2, 12, 0.06f));

			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ARCANITE_INGOT, 4),
					new class_1799(ModItems.ULTRINIUM_INGOT, 1),
					1, 10, 0.06f));
		});

		registerMasterGunsmithTrades();
	}

	/**
	 * The level-5 pool ends up with nine factories: one for the Ultrinium template and one for
	 * each of the eight guns in the array.
	 */
	private static void registerMasterGunsmithTrades() {
		TradeOfferHelper.registerVillagerOffers(EtherealGunsmithVillager.ETHEREAL_GUNSMITH, 5, factories -> {
			// Built once inside the consumer; each gun factory reads its item from this array
			// through the loop variable.
			var guns = new class_1792[] {
					ModItems.THUNDERSTRIKE,
					ModItems.THE_VINDICATOR,
					ModItems.GOLEMS_FIST,
					ModItems.PIGLIN_DEADSHOT,
					ModItems.SONOROUS_SHOTBLASTER,
					ModItems.RESONANT_SHOTBLASTER,
					ModItems.DMND_246,
					ModItems.RS_11_PULSIMETER
			};

			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ULTRINIUM_INGOT, 6),
					new class_1799(ModItems.ULTRINIUM_UPGRADE_SMITHING_TEMPLATE, 1),
					1, 16, 0.06f));

			// Each lambda captures its own gun, since the enhanced for loop's variable is a new
			// effectively final variable on every pass; for example the third factory always sells
			// GOLEMS_FIST for 3 Ultrinium ingots.
			for (var gun : guns) {
				factories.add((entity, random) -> new class_1914(
						new class_9306(ModItems.ULTRINIUM_INGOT, 3),
						new class_1799(gun, 1),
						1, 16, 0.06f));
			}
		});
	}

	/**
	 * Levels are registered out of order here (1, 2, 5, 3, 5, 5) and level 4 gets none; each call
	 * passes a consumer for the stated level, so call order does not decide which level a trade
	 * belongs to.
	 */
	private static void registerInfusionistTrades() {
		TradeOfferHelper.registerVillagerOffers(EtherealInfusionistVillager.ETHEREAL_INFUSIONIST, 1, factories -> {
			factories.add((entity, random) -> new class_1914(
					new class_9306(class_1802.field_8687, 6),
					new class_1799(ModItems.CORESTONE, 2),
					12, 4, 0.06f));
			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.CORESTONE, 2),
					new class_1799(ModItems.CORESTONE_DUST, 4),
					10, 5, 0.06f));
		});

		// 18 class_1802.field_8687 buy an ELEMENTAL_INFUSER block, and 8 CORESTONE_DUST buy 3
		// ARCAN.
		TradeOfferHelper.registerVillagerOffers(EtherealInfusionistVillager.ETHEREAL_INFUSIONIST, 2, factories -> {
			factories.add((entity, random) -> new class_1914(
					new class_9306(class_1802.field_8687, 18),
					new class_1799(ModBlocks.ELEMENTAL_INFUSER, 1),
					10, 7, 0.06f));
			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.CORESTONE_DUST, 8),
					new class_1799(ModItems.ARCAN, 3),
					12, 5, 0.06f));
		});

		// The six core trades share the same terms: 2 Etherion ingots for 1 core, 4 uses, 10
		// experience and multiplier 0.06.
		TradeOfferHelper.registerVillagerOffers(EtherealInfusionistVillager.ETHEREAL_INFUSIONIST, 5, factories -> {
			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ETHERION_INGOT, 2),
					new class_1799(ModItems.PULSAR_CORE, 1),
					4, 10, 0.06f));
			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ETHERION_INGOT, 2),
					new class_1799(ModItems.THUNDEROUS_CORE, 1),
					4, 10, 0.06f));
		});

		// Level 3 holds the regal and verdant cores; the other four cores are added at level 5 by
		// this call's neighbours.
		TradeOfferHelper.registerVillagerOffers(EtherealInfusionistVillager.ETHEREAL_INFUSIONIST, 3, factories -> {
			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ETHERION_INGOT, 2),
					new class_1799(ModItems.REGAL_CORE, 1),
					4, 10, 0.06f));
			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ETHERION_INGOT, 2),
					new class_1799(ModItems.VERDANT_CORE, 1),
					4, 10, 0.06f));
		});

		// A second consumer for level 5, adding the shiny and resonant cores alongside those from
		// the first level-5 call.
		TradeOfferHelper.registerVillagerOffers(EtherealInfusionistVillager.ETHEREAL_INFUSIONIST, 5, factories -> {
			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ETHERION_INGOT, 2),
					new class_1799(ModItems.SHINY_CORE, 1),
					4, 10, 0.06f));
			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ETHERION_INGOT, 2),
					new class_1799(ModItems.RESONANT_CORE, 1),
					4, 10, 0.06f));
		});

		// A third level-5 consumer, adding the armored and stentorian cores with the same terms as
		// the other core trades.
		TradeOfferHelper.registerVillagerOffers(EtherealInfusionistVillager.ETHEREAL_INFUSIONIST, 5, factories -> {
			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ETHERION_INGOT, 2),
					new class_1799(ModItems.ARMORED_CORE, 1),
					4, 10, 0.06f));
			factories.add((entity, random) -> new class_1914(
					new class_9306(ModItems.ETHERION_INGOT, 2),
					new class_1799(ModItems.STENTORIAN_CORE, 1),
					4, 10, 0.06f));
		});
	}

}
