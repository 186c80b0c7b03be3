/*
 * Sets up the mod's client side at startup. onInitializeClient registers tick listeners, event
 * handlers, tooltips, sound managers, block entity and item renderers, screens, particle factories
 * and render layers, along with the Elythra EPDA subsystems and two infection entries. Much of the
 * per-tick work runs as END_CLIENT_TICK listeners added here, including zoom FOV smoothing through
 * ZoomHandler's static fields and turning reload and horse-armor keybind presses into packets.
 * Opening the EPDA takes two steps: a UseItemCallback only sets the static epdaOpenRequested flag,
 * and a later tick listener clears it and opens the screen. A disconnect listener resets that flag
 * and the static state held by ZoomHandler, the dialogue manager, the notification manager and the
 * blaster pulse manager.
 */
package net.zalreren.eb2.client;

import net.zalreren.eb2.ammunition.BlasterWeapon;
import net.zalreren.eb2.block.ModBlocks;
import net.zalreren.eb2.block.entity.ModBlockEntities;
import net.zalreren.eb2.client.epda.EPDAScreen;
import net.zalreren.eb2.client.epda.ElythraDeviceAccess;
import net.zalreren.eb2.client.epda.database.ElythraArchiveClient;
import net.zalreren.eb2.client.epda.environment.ElythraEnvironmentMonitor;
import net.zalreren.eb2.client.epda.initialization.ElythraInitializationClient;
import net.zalreren.eb2.client.epda.initialization.ElythraInitializationScreen;
import net.zalreren.eb2.client.epda.notifications.ElythraNotificationManager;
import net.zalreren.eb2.client.epda.notifications.ElythraNotificationOverlay;
import net.zalreren.eb2.client.epda.tactical.ElythraInfectionRegistry;
import net.zalreren.eb2.client.epda.tactical.ElythraTacticalAnalyzer;
import net.zalreren.eb2.client.epda.tactical.ElythraThreatMonitor;
import net.zalreren.eb2.client.hud.ResoniteProximityHud;
import net.zalreren.eb2.client.keybind.EtherealWirelessKeyHandler;
import net.zalreren.eb2.client.keybind.ModKeybinds;
import net.zalreren.eb2.client.render.block.EtherealAutoHammerRenderer;
import net.zalreren.eb2.client.render.energy.ClientWirelessBeamManager;
import net.zalreren.eb2.client.render.energy.WirelessBeamEndpointEffects;
import net.zalreren.eb2.client.render.energy.WirelessEnergyBeamRenderer;
import net.zalreren.eb2.client.render.item.ArcaniteShieldRenderer;
import net.zalreren.eb2.client.render.item.EtherionShieldRenderer;
import net.zalreren.eb2.client.render.item.UltriniumShieldRenderer;
import net.zalreren.eb2.client.renderer.PhotonicResonanceReactorRenderer;
import net.zalreren.eb2.client.sound.AccumulatorSoundManager;
import net.zalreren.eb2.client.sound.ChargingStationSoundManager;
import net.zalreren.eb2.client.sound.InfuserSoundManager;
import net.zalreren.eb2.client.sound.ReactorSoundManager;
import net.zalreren.eb2.event.ResoniteEnergyTooltipHandler;
import net.zalreren.eb2.item.ModItems;
import net.zalreren.eb2.network.ModClientPackets;
import net.zalreren.eb2.particle.AmethystEmbeddedShardParticle;
import net.zalreren.eb2.particle.AmethystShardParticle;
import net.zalreren.eb2.particle.ArmoredBoomParticle;
import net.zalreren.eb2.particle.ModParticles;
import net.zalreren.eb2.particle.PulsarBoomParticle;
import net.zalreren.eb2.particle.QuartzShardParticle;
import net.zalreren.eb2.particle.RegalBoomParticle;
import net.zalreren.eb2.particle.ResonantBoomParticle;
import net.zalreren.eb2.particle.ShinyBoomParticle;
import net.zalreren.eb2.particle.SonorousBoomParticle;
import net.zalreren.eb2.particle.ThunderstrikeBoomParticle;
import net.zalreren.eb2.particle.VerdantBoomParticle;
import net.zalreren.eb2.screen.ModScreenHandlers;
import net.zalreren.eb2.screen.custom.ElementalInfuserScreen;
import net.zalreren.eb2.screen.custom.EtherealAutoHammerScreen;
import net.zalreren.eb2.screen.custom.EtherealChargingStationScreen;
import net.zalreren.eb2.screen.custom.ForgingStationScreen;
import net.zalreren.eb2.screen.custom.PhotonicResonanceReactorScreen;
import net.zalreren.eb2.screen.custom.ResoniteAccumulatorScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1271;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_310;
import net.minecraft.class_3929;
import net.minecraft.class_5616;

/**
 * Holds no instance state; its only field is the static request flag that links the item-use
 * callback to the tick listener that opens the screen.
 */
public class EB2Client implements ClientModInitializer {

   
    /**
     * Set only by the UseItemCallback in registerEPDA. It is cleared by the EPDA tick listener on
     * the first tick it is seen and by the disconnect listener, so a request made just before
     * leaving a world cannot open a screen in the next session.
     */
    private static boolean epdaOpenRequested = false;

    /**
     * Every registration happens in this single pass. The closing tick listeners read ModKeybinds
     * fields, so ModKeybinds.register() has to run earlier in this method.
     */
    @Override
    public void onInitializeClient() {
        System.out.println("EB2 CLIENT INIT RUNNING");

        // Notifications, environment and threat monitoring each get their own END_CLIENT_TICK
        // listener instead of sharing one dispatcher.
        ClientTickEvents.END_CLIENT_TICK.register(ElythraNotificationManager::tick);
        ElythraNotificationOverlay.register();
        ClientTickEvents.END_CLIENT_TICK.register(ElythraEnvironmentMonitor::tick);
        ClientTickEvents.END_CLIENT_TICK.register(ElythraThreatMonitor::tick);
        // Registers the three dmnd_246 tiers by item id string with a rising integer per tier (12,
        // 16, 20). The ids must match the registered item ids exactly to be looked up later.
        ElythraTacticalAnalyzer.registerWeapon("eb2:dmnd_246",          12);
        ElythraTacticalAnalyzer.registerWeapon("eb2:dmnd_246_arcanite", 16);
        ElythraTacticalAnalyzer.registerWeapon("eb2:dmnd_246_ultrinium",20);
        net.zalreren.eb2.client.epda.tactical.ElythraCombatEvents.register();
        net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.END_CLIENT_TICK
                .register(net.zalreren.eb2.client.epda.tactical.ElythraCombatMonitor::tick);

        // Infection Intelligence
        net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.END_CLIENT_TICK
        .register(net.zalreren.eb2.client.epda.tactical.ElythraInfectionMonitor::tick);

        // Infected Pillager
        ElythraInfectionRegistry.register(
                "eb2:infected_pillager",
                "INFECTED PILLAGER",
                ElythraInfectionRegistry.InfectionSeverity.HIGH,
                75,
                "Crystalline contamination detected. Conventional weapons may be ineffective."
        );

        // Lysophage
        ElythraInfectionRegistry.register(
                "eb2:lysophage",
                "LYSOPHAGE",
                ElythraInfectionRegistry.InfectionSeverity.EXTREME,
                100,
                "Unprecedented crystalline infection concentration detected. " +
                        "Survival probability cannot be reliably calculated."
        );

        // The archive, research, exploration and operator-profile clients each register their own
        // hooks here. This method only calls them and keeps no references to them.
        ElythraArchiveClient.register();

        net.zalreren.eb2.client.epda.database.ElythraResearchClient.register();

        // Research Recommendations
        net.zalreren.eb2.client.epda.intelligence.ElythraResearchRecommendations.register();

        net.zalreren.eb2.client.epda.exploration.ElythraExplorationClient.register();
        net.zalreren.eb2.client.epda.exploration.ElythraExplorationDiscoveryClient.register();
        net.zalreren.eb2.client.epda.exploration.ElythraContextualExploration.register();

        net.zalreren.eb2.client.epda.intelligence.ElythraOperatorProfileClient.register();

        // Reset conversation state when the player disconnects (world exit, server kick, etc.)
        net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents.DISCONNECT.register(
                (handler, client) -> {
                    // Resetting the flag here covers a use that was flagged in the same tick the
                    // connection dropped.
                    epdaOpenRequested = false;
                    net.zalreren.eb2.client.epda.dialogue.ElythraDialogueManager.resetConversationMemory();
                    ElythraNotificationManager.onDisconnect();

                    // ZoomHandler.reset also clears lastSentAimingState. Without that, a session
                    // that ended while aiming would leave it true, and the first aim in the next
                    // session would match it, so no ADS packet would be sent.
                    net.zalreren.eb2.client.ZoomHandler.reset();

                    // Clears client-side pulse state so pulses from the old world are not ticked
                    // or drawn after reconnecting.
                    net.zalreren.eb2.client.render.blaster.ClientBlasterPulseManager.clear();
                }
        );

        net.zalreren.eb2.client.epda.intelligence.ElythraCombatBehaviorClient.register();

        // Initialization Spine
        net.zalreren.eb2.client.epda.initialization.ElythraInitializationClient.register();

        // Recommendation Coordinator
        net.zalreren.eb2.client.epda.tactical.ElythraCombatRecommendations.register();
        net.zalreren.eb2.client.epda.intelligence.ElythraRecommendationCoordinator.register();

        // Keybinds + EPDA open
        ModKeybinds.register();

        // Ethereal Auto Hammer wireless-combat key
        EtherealWirelessKeyHandler.register();

        // Adds both halves of the EPDA open path: the item-use callback that sets the flag and the
        // tick listener that consumes it.
        registerEPDA();

        // Ranged Energy Beam — client-side beam lifecycle, networking, and rendering.
        net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.END_CLIENT_TICK
                .register(ClientWirelessBeamManager::tick);
        // The beam feature uses four registrations: a per-tick manager, networking, a renderer and
        // a separate per-tick endpoint-effects listener.
        net.zalreren.eb2.client.network.WirelessBeamClientNetworking.register();
        WirelessEnergyBeamRenderer.register();
        net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.END_CLIENT_TICK
                .register(WirelessBeamEndpointEffects::tick);

        // The blaster pulse feature uses networking, a per-tick manager and a renderer. The same
        // manager is cleared by the disconnect listener above.
        net.zalreren.eb2.client.network.BlasterPulseClientNetworking.register();
        net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.END_CLIENT_TICK
                .register(net.zalreren.eb2.client.render.blaster.ClientBlasterPulseManager::tick);
        net.zalreren.eb2.client.render.blaster.BlasterPulseRenderer.register();
        net.zalreren.eb2.client.VignetteRenderer.register();

        // Eighteen tooltip registrations: four armor sets (Marksman, Bastion, Vanguard, Recon) in
        // three materials each, then horse armor and shields in the same three materials.
        net.zalreren.eb2.event.armor.EtherionMarksmanTooltip.register();
        net.zalreren.eb2.event.armor.ArcaniteMarksmanTooltip.register();
        net.zalreren.eb2.event.armor.UltriniumMarksmanTooltip.register();
        net.zalreren.eb2.event.armor.EtherionBastionTooltip.register();
        net.zalreren.eb2.event.armor.ArcaniteBastionTooltip.register();
        net.zalreren.eb2.event.armor.UltriniumBastionTooltip.register();
        net.zalreren.eb2.event.armor.EtherionVanguardTooltip.register();
        net.zalreren.eb2.event.armor.ArcaniteVanguardTooltip.register();
        net.zalreren.eb2.event.armor.UltriniumVanguardTooltip.register();
        net.zalreren.eb2.event.armor.EtherionReconTooltip.register();
        net.zalreren.eb2.event.armor.ArcaniteReconTooltip.register();
        net.zalreren.eb2.event.armor.UltriniumReconTooltip.register();
        net.zalreren.eb2.event.horsearmor.EtherionHorseArmorTooltip.register();
        net.zalreren.eb2.event.horsearmor.ArcaniteHorseArmorTooltip.register();
        net.zalreren.eb2.event.horsearmor.UltriniumHorseArmorTooltip.register();
        net.zalreren.eb2.event.shield.EtherionShieldTooltip.register();
        net.zalreren.eb2.event.shield.ArcaniteShieldTooltip.register();
        net.zalreren.eb2.event.shield.UltriniumShieldTooltip.register();
        // The HUD, energy tooltip and four machine sound managers register their own hooks. Each
        // sound manager is a separate class, one per machine type.
        ResoniteProximityHud.register();
        ResoniteEnergyTooltipHandler.register();
        ReactorSoundManager.register();
        AccumulatorSoundManager.register();
        InfuserSoundManager.register();
        ChargingStationSoundManager.register();
        // Pairs each block entity type with a renderer constructor reference, so a renderer
        // instance is built from the type rather than shared.
        class_5616.method_32144(ModBlockEntities.PHOTONIC_RESONANCE_REACTOR_BE, PhotonicResonanceReactorRenderer::new);
        class_5616.method_32144(ModBlockEntities.ETHEREAL_AUTOHAMMER_BE, EtherealAutoHammerRenderer::new);

        // Pairs each of the six screen handler types with its screen constructor. A handler type
        // with no entry here has no client screen to open.
        class_3929.method_17542(ModScreenHandlers.RESONITE_ACCUMULATOR_SCREEN_HANDLER, ResoniteAccumulatorScreen::new);
        class_3929.method_17542(ModScreenHandlers.PHOTONIC_RESONANCE_REACTOR_SCREEN_HANDLER, PhotonicResonanceReactorScreen::new);
        class_3929.method_17542(ModScreenHandlers.ELEMENTAL_INFUSER_SCREEN_HANDLER, ElementalInfuserScreen::new);
        class_3929.method_17542(ModScreenHandlers.FORGING_STATION_SCREEN_HANDLER, ForgingStationScreen::new);
        class_3929.method_17542(ModScreenHandlers.ETHEREAL_CHARGING_STATION_SCREEN_HANDLER, EtherealChargingStationScreen::new);
        class_3929.method_17542(ModScreenHandlers.ETHEREAL_AUTOHAMMER_SCREEN_HANDLER, EtherealAutoHammerScreen::new);

       //shield renderers
        BuiltinItemRendererRegistry.INSTANCE.register(
                ModItems.ETHERION_SHIELD,
                new EtherionShieldRenderer()
        );
        // Each shield item gets its own renderer instance through Fabric's
        // BuiltinItemRendererRegistry.
        BuiltinItemRendererRegistry.INSTANCE.register(
                ModItems.ARCANITE_SHIELD,
                new ArcaniteShieldRenderer()
        );
        BuiltinItemRendererRegistry.INSTANCE.register(
                ModItems.ULTRINIUM_SHIELD,
                new UltriniumShieldRenderer()
        );

        // Registers one factory constructor per particle type. A particle type with no factory
        // registered here cannot be spawned on the client.
        ParticleFactoryRegistry.getInstance().register(ModParticles.THUNDERSTRIKE_BOOM_PARTICLE, ThunderstrikeBoomParticle.Factory::new);
        ParticleFactoryRegistry.getInstance().register(ModParticles.PULSAR_BOOM_PARTICLE, PulsarBoomParticle.Factory::new);
        ParticleFactoryRegistry.getInstance().register(ModParticles.REGAL_BOOM_PARTICLE, RegalBoomParticle.Factory::new);
        ParticleFactoryRegistry.getInstance().register(ModParticles.VERDANT_BOOM_PARTICLE, VerdantBoomParticle.Factory::new);
        ParticleFactoryRegistry.getInstance().register(ModParticles.SHINY_BOOM_PARTICLE, ShinyBoomParticle.Factory::new);
        ParticleFactoryRegistry.getInstance().register(ModParticles.RESONANT_BOOM_PARTICLE, ResonantBoomParticle.Factory::new);
        ParticleFactoryRegistry.getInstance().register(ModParticles.SONOROUS_BOOM_PARTICLE, SonorousBoomParticle.Factory::new);
        ParticleFactoryRegistry.getInstance().register(ModParticles.ARMORED_BOOM_PARTICLE, ArmoredBoomParticle.Factory::new);
        ParticleFactoryRegistry.getInstance().register(ModParticles.AMETHYST_SHARD_PARTICLE, AmethystShardParticle.Factory::new);
        ParticleFactoryRegistry.getInstance().register(ModParticles.AMETHYST_EMBEDDED_SHARD_PARTICLE, AmethystEmbeddedShardParticle.Factory::new);
        ParticleFactoryRegistry.getInstance().register(ModParticles.QUARTZ_SHARD_PARTICLE, QuartzShardParticle.Factory::new);
        //Ethereal Autohammer sparks!
        ParticleFactoryRegistry.getInstance().register(ModParticles.ETHEREAL_AUTOHAMMER_SPARK, net.zalreren.eb2.particle.EtherealAutoHammerSparkParticle.Factory::new);

        // Sets cluster blocks to the cutout render layer
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.QUARTZ_CLUSTER_BLOCK, class_1921.method_23581());
        // The three bud sizes get the same layer as the cluster block.
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.SMALL_QUARTZ_BUD, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.MEDIUM_QUARTZ_BUD, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.LARGE_QUARTZ_BUD, class_1921.method_23581());

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Zoom smoothing only runs with both fields present. Otherwise the else branch forces
            // zooming to false, which also sends an ADS change packet if the last sent state was
            // true.
            if (client.field_1724 != null && client.field_1687 != null) {

                // setZooming ANDs the key's method_1434 result with canZoom, so holding the key
                // while not holding a BlasterWeapon or outside first person leaves zooming false.
                ZoomHandler.setZooming(ModKeybinds.ZOOM_KEY.method_1434());

                // The target FOV is ZOOM_FOV (30) while zooming and NORMAL_FOV (90) otherwise.
                ZoomHandler.targetFov = ZoomHandler.zooming ? ZoomHandler.ZOOM_FOV : ZoomHandler.NORMAL_FOV;
                float smoothSpeed = 0.22f;
                // Exponential easing: each tick closes 22% of the remaining gap. From 90 toward
                // 30, the FOV goes 76.8, then about 66.5, and after ten ticks the gap is about 60
                // × 0.78^10 ≈ 5.
                ZoomHandler.currentFov += (ZoomHandler.targetFov - ZoomHandler.currentFov) * smoothSpeed;

            } else {
                // No player or world: clear ADS so it cannot become stuck.
                ZoomHandler.setZooming(false);
            }
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Loops while method_1436 returns true, so several presses queued in one tick each
            // send a reload. The continue statements skip sending for that press and go straight
            // back to the check.
            while (ModKeybinds.RELOAD_KEY.method_1436()) {
                if (client.field_1724 == null) continue;

                // Only the stack returned by method_6047 is checked; a blaster held any other way
                // does not trigger a reload packet.
                class_1799 stack = client.field_1724.method_6047();
                if (!(stack.method_7909() instanceof BlasterWeapon)) continue;

                ModClientPackets.sendReload();
            }
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Unlike reload, no held-item check is made here. Any press while field_1724 is
            // present sends the packet, and the receiver decides whether it applies.
            while (ModKeybinds.HORSE_ARMOR_ABILITY_KEY.method_1436()) {
                if (client.field_1724 == null) {
                    continue;
                }
                ModClientPackets.sendHorseArmorAbility();
            }
        });

    }

    // ── EPDA Open Handler ──────────────────────────────────────
    private static void registerEPDA() {
        // On the client side the use only flags the intent; the screen is
        // opened from the next client tick.
        UseItemCallback.EVENT.register((player, world, hand) -> {
            // The stack comes from the hand that triggered the use, so either hand can open the
            // EPDA.
            class_1799 stack = player.method_5998(hand);

            // Any other item returns the method_22430 result right away, leaving the flag
            // untouched.
            if (!stack.method_31574(ModItems.ETHEREAL_PERSONAL_ASSISTANT_DEVICE)) {
                return class_1271.method_22430(stack);
            }

            // The flag is set only under this check. The same boolean becomes the second argument
            // of the method_29237 result below, so the two sides return different results for the
            // same use.
            if (world.method_8608()) {
                class_310 mc = class_310.method_1551();
                // The identity check against mc.field_1724 skips use events for any other player
                // object. hasEPDA must also pass before the request is recorded.
                if (mc.field_1724 == player && ElythraDeviceAccess.hasEPDA(mc)) {
                    epdaOpenRequested = true;
                }
            }
            return class_1271.method_29237(stack, world.method_8608());
        });

        // Deferring the open to a tick keeps screen changes out of the item-use callback.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (!epdaOpenRequested) return;
            // The flag is cleared before any check, so a request that fails (for example while
            // field_1755 is non-null) is dropped, not retried next tick.
            epdaOpenRequested = false;

            if (client.field_1724 == null || client.field_1687 == null) return;
            if (!ElythraDeviceAccess.hasEPDA(client)) return;
            if (client.field_1755 != null) return;
        // Open the EPDA screen (or initialization screen first).
        if (ElythraInitializationClient.isInitialized()) {
            // Already initialized: the EPDA screen opens directly.
            client.method_1507(new EPDAScreen());
        } else {
            // Not initialized: the initialization screen opens and receives a fresh EPDAScreen as
            // its constructor argument.
            client.method_1507(
                    new ElythraInitializationScreen(new EPDAScreen())
            );
        }
        });
    }
}
