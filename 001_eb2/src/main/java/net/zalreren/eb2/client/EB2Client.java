/*
 * Wires the mod's client side into Fabric at startup: key bindings, tick listeners, beam
 * networking, HUD and tooltip hooks, block-entity and item renderers, screens for screen handlers,
 * particle factories and block render layers. All of it is registered inside onInitializeClient,
 * and three lambdas added to END_CLIENT_TICK do the per-tick work for the blaster weapons. The
 * zoom lambda writes ZoomHandler.zooming, targetFov and currentFov each tick, and
 * VignetteRenderer's HUD callback reads ZoomHandler.zooming to decide whether to draw its overlay.
 * The reload and horse-armor lambdas only turn key presses into packets through ModClientPackets.
 */
package net.zalreren.eb2.client;

import net.zalreren.eb2.block.ModBlocks;
import net.zalreren.eb2.block.entity.ModBlockEntities;
import net.zalreren.eb2.client.hud.ResoniteProximityHud;
import net.zalreren.eb2.client.keybind.EtherealWirelessKeyHandler;
import net.zalreren.eb2.client.keybind.ModKeybinds;
import net.zalreren.eb2.client.network.WirelessBeamClientNetworking;
import net.zalreren.eb2.client.render.block.EtherealAutoHammerRenderer;
import net.zalreren.eb2.client.render.energy.ClientWirelessBeamManager;
import net.zalreren.eb2.client.render.energy.WirelessBeamEndpointEffects;
import net.zalreren.eb2.client.render.energy.WirelessEnergyBeamRenderer;
import net.zalreren.eb2.client.render.item.ArcaniteShieldRenderer;
import net.zalreren.eb2.client.render.item.EtherionShieldRenderer;
import net.zalreren.eb2.client.render.item.UltriniumShieldRenderer;
import net.zalreren.eb2.client.renderer.PhotonicResonanceReactorRenderer;
import net.zalreren.eb2.event.ResoniteEnergyTooltipHandler;
import net.zalreren.eb2.event.armor.ArcaniteBastionTooltip;
import net.zalreren.eb2.event.armor.ArcaniteMarksmanTooltip;
import net.zalreren.eb2.event.armor.ArcaniteReconTooltip;
import net.zalreren.eb2.event.armor.ArcaniteVanguardTooltip;
import net.zalreren.eb2.event.armor.EtherionBastionTooltip;
import net.zalreren.eb2.event.armor.EtherionMarksmanTooltip;
import net.zalreren.eb2.event.armor.EtherionReconTooltip;
import net.zalreren.eb2.event.armor.EtherionVanguardTooltip;
import net.zalreren.eb2.event.armor.UltriniumBastionTooltip;
import net.zalreren.eb2.event.armor.UltriniumMarksmanTooltip;
import net.zalreren.eb2.event.armor.UltriniumReconTooltip;
import net.zalreren.eb2.event.armor.UltriniumVanguardTooltip;
import net.zalreren.eb2.event.shield.ArcaniteShieldTooltip;
import net.zalreren.eb2.event.shield.EtherionShieldTooltip;
import net.zalreren.eb2.event.shield.UltriniumShieldTooltip;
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
import net.zalreren.eb2.network.ModClientPackets;
import net.zalreren.eb2.particle.AmethystEmbeddedShardParticle;
import net.zalreren.eb2.particle.AmethystShardParticle;
import net.zalreren.eb2.particle.ArmoredBoomParticle;
import net.zalreren.eb2.particle.EtherealAutoHammerSparkParticle;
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
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_3929;
import net.minecraft.class_5498;
import net.minecraft.class_5616;

/**
 * Fabric client entry point; it keeps no state of its own, so everything it sets up lives in the
 * registries and static fields it calls into.
 */
public class EB2Client implements ClientModInitializer {
    /**
     * Each statement registers a callback, factory or mapping; nothing here draws or sends
     * anything directly, since that work happens later when the registered events fire.
     */
    @Override
    public void onInitializeClient() {
        // Writes straight to standard output, unlike VignetteRenderer, which logs through
        // EB2.LOGGER.
        System.out.println("EB2 CLIENT INIT RUNNING");
        // The tick lambdas at the end of this method poll ModKeybinds.ZOOM_KEY, RELOAD_KEY and
        // HORSE_ARMOR_ABILITY_KEY, so those bindings are set up here first.
        ModKeybinds.register();
        EtherealWirelessKeyHandler.register();
        // This listener shares END_CLIENT_TICK with WirelessBeamEndpointEffects.tick and the three
        // lambdas below; listeners on one Fabric event fire in registration order, so the beam
        // manager runs before the endpoint effects on every tick.
        ClientTickEvents.END_CLIENT_TICK.register(ClientWirelessBeamManager::tick);
        WirelessBeamClientNetworking.register();
        WirelessEnergyBeamRenderer.register();
        ClientTickEvents.END_CLIENT_TICK.register(WirelessBeamEndpointEffects::tick);
        // Adds the HUD callback that draws the scope overlay while ZoomHandler.zooming is true;
        // that flag is written by the zoom lambda further down this method.
        VignetteRenderer.register();
        // Fifteen tooltip registrations follow: Etherion, Arcanite and Ultrinium variants of the
        // Marksman, Bastion, Vanguard and Recon sets, then the three shields.
        EtherionMarksmanTooltip.register();
        ArcaniteMarksmanTooltip.register();
        UltriniumMarksmanTooltip.register();
        EtherionBastionTooltip.register();
        ArcaniteBastionTooltip.register();
        UltriniumBastionTooltip.register();
        EtherionVanguardTooltip.register();
        ArcaniteVanguardTooltip.register();
        UltriniumVanguardTooltip.register();
        EtherionReconTooltip.register();
        ArcaniteReconTooltip.register();
        UltriniumReconTooltip.register();
        EtherionShieldTooltip.register();
        ArcaniteShieldTooltip.register();
        UltriniumShieldTooltip.register();
        ResoniteProximityHud.register();
        ResoniteEnergyTooltipHandler.register();
        // class_5616.method_32144 pairs a block entity type from ModBlockEntities with a renderer
        // constructor reference, which is passed as a factory rather than as an already built
        // renderer.
        class_5616.method_32144(ModBlockEntities.PHOTONIC_RESONANCE_REACTOR_BE,
                PhotonicResonanceReactorRenderer::new);

        // class_3929.method_17542 links a screen handler type from ModScreenHandlers to the screen
        // constructor used for it; six handler types are linked this way in this method, each to a
        // different screen.
        class_3929.method_17542(ModScreenHandlers.RESONITE_ACCUMULATOR_SCREEN_HANDLER,
                ResoniteAccumulatorScreen::new);
        class_3929.method_17542(ModScreenHandlers.PHOTONIC_RESONANCE_REACTOR_SCREEN_HANDLER,
                PhotonicResonanceReactorScreen::new);
        // Unlike the factory references above, each shield receives one renderer instance created
        // here, and that same instance serves every draw of its item.
        BuiltinItemRendererRegistry.INSTANCE.register(
                ModItems.ETHERION_SHIELD,
                new EtherionShieldRenderer()
        );
        BuiltinItemRendererRegistry.INSTANCE.register(
                ModItems.ARCANITE_SHIELD,
                new ArcaniteShieldRenderer()
        );
        BuiltinItemRendererRegistry.INSTANCE.register(
                ModItems.ULTRINIUM_SHIELD,
                new UltriniumShieldRenderer()
        );
        // Second block-entity renderer, registered the same way as the reactor's at the top of the
        // method.
        class_5616.method_32144(
                ModBlockEntities.ETHEREAL_AUTOHAMMER_BE,
                EtherealAutoHammerRenderer::new
        );
        // Twelve particle types from ModParticles are each bound to their own Factory constructor
        // reference, so ParticleFactoryRegistry builds the factory rather than receiving a
        // finished one.
        ParticleFactoryRegistry.getInstance().register(ModParticles.THUNDERSTRIKE_BOOM_PARTICLE,
                ThunderstrikeBoomParticle.Factory::new);
        ParticleFactoryRegistry.getInstance().register(ModParticles.PULSAR_BOOM_PARTICLE,
                PulsarBoomParticle.Factory::new);
        ParticleFactoryRegistry.getInstance().register(ModParticles.REGAL_BOOM_PARTICLE,
                RegalBoomParticle.Factory::new);
        ParticleFactoryRegistry.getInstance().register(ModParticles.VERDANT_BOOM_PARTICLE,
                VerdantBoomParticle.Factory::new);
        ParticleFactoryRegistry.getInstance().register(ModParticles.SHINY_BOOM_PARTICLE,
                ShinyBoomParticle.Factory::new);
        ParticleFactoryRegistry.getInstance().register(ModParticles.RESONANT_BOOM_PARTICLE,
                ResonantBoomParticle.Factory::new);
        ParticleFactoryRegistry.getInstance().register(ModParticles.SONOROUS_BOOM_PARTICLE,
                SonorousBoomParticle.Factory::new);
        ParticleFactoryRegistry.getInstance().register(ModParticles.ARMORED_BOOM_PARTICLE,
                ArmoredBoomParticle.Factory::new);
        ParticleFactoryRegistry.getInstance().register(ModParticles.AMETHYST_SHARD_PARTICLE,
                AmethystShardParticle.Factory::new);
        ParticleFactoryRegistry.getInstance().register(ModParticles.AMETHYST_EMBEDDED_SHARD_PARTICLE,
                AmethystEmbeddedShardParticle.Factory::new);
        ParticleFactoryRegistry.getInstance().register(ModParticles.QUARTZ_SHARD_PARTICLE,
                QuartzShardParticle.Factory::new);
        ParticleFactoryRegistry.getInstance().register(
                ModParticles.ETHEREAL_AUTOHAMMER_SPARK,
                EtherealAutoHammerSparkParticle.Factory::new
        );
        // The remaining four screen links, registered the same way as the accumulator and reactor
        // screens above.
        class_3929.method_17542(
                ModScreenHandlers.ELEMENTAL_INFUSER_SCREEN_HANDLER,
                ElementalInfuserScreen::new
        );
        class_3929.method_17542(
                ModScreenHandlers.FORGING_STATION_SCREEN_HANDLER,
                ForgingStationScreen::new
        );
        class_3929.method_17542(
                ModScreenHandlers.ETHEREAL_CHARGING_STATION_SCREEN_HANDLER,
                EtherealChargingStationScreen::new
        );
        class_3929.method_17542(ModScreenHandlers.ETHEREAL_AUTOHAMMER_SCREEN_HANDLER,
                EtherealAutoHammerScreen::new);
        // The quartz cluster and the three bud sizes are placed on the render layer returned by
        // class_1921.method_23581(); these four blocks are the only ones given a layer in this
        // method.
        BlockRenderLayerMap.INSTANCE.putBlock(
                ModBlocks.QUARTZ_CLUSTER_BLOCK,
                class_1921.method_23581()
        );
        BlockRenderLayerMap.INSTANCE.putBlock(
                ModBlocks.SMALL_QUARTZ_BUD,
                class_1921.method_23581()
        );
        BlockRenderLayerMap.INSTANCE.putBlock(
                ModBlocks.MEDIUM_QUARTZ_BUD,
                class_1921.method_23581()
        );
        BlockRenderLayerMap.INSTANCE.putBlock(
                ModBlocks.LARGE_QUARTZ_BUD,
                class_1921.method_23581()
                );
        // Zoom lambda: it runs at the end of every client tick, so the FOV easing below advances
        // in tick steps, not once per rendered frame.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Returning here leaves ZoomHandler untouched, so zooming keeps its last value until
            // client.field_1724 is set again; VignetteRenderer makes the same null check before
            // drawing.
            if (client.field_1724 == null) return;

            // True when the item from client.field_1724.method_6047() is an instance (subclasses
            // included) of any of the 24 listed classes: eight weapons, each with a base, Arcanite
            // and Ultrinium class. The reload lambda below tests the same 24 classes in a
            // different order, so a weapon has to appear in both lists to zoom and to reload.
            boolean holdingBlaster =
                    client.field_1724.method_6047().method_7909() instanceof GolemsFistItem ||
                            client.field_1724.method_6047().method_7909() instanceof GolemsFistArcaniteItem ||
                            client.field_1724.method_6047().method_7909() instanceof GolemsFistUltriniumItem ||
                            client.field_1724.method_6047().method_7909() instanceof PiglinDeadshotItem ||
                            client.field_1724.method_6047().method_7909() instanceof PiglinDeadshotArcaniteItem ||
                            client.field_1724.method_6047().method_7909() instanceof PiglinDeadshotUltriniumItem ||
                            client.field_1724.method_6047().method_7909() instanceof ThunderstrikeItem ||
                            client.field_1724.method_6047().method_7909() instanceof ThunderstrikeArcaniteItem ||
                            client.field_1724.method_6047().method_7909() instanceof ThunderstrikeUltriniumItem ||
                            client.field_1724.method_6047().method_7909() instanceof TheVindicatorItem ||
                            client.field_1724.method_6047().method_7909() instanceof TheVindicatorArcaniteItem ||
                            client.field_1724.method_6047().method_7909() instanceof TheVindicatorUltriniumItem ||
                            client.field_1724.method_6047().method_7909() instanceof DMND246Item ||
                            client.field_1724.method_6047().method_7909() instanceof DMND246ArcaniteItem ||
                            client.field_1724.method_6047().method_7909() instanceof DMND246UltriniumItem ||
                            client.field_1724.method_6047().method_7909() instanceof RS11PulsimeterItem ||
                            client.field_1724.method_6047().method_7909() instanceof RS11PulsimeterArcaniteItem ||
                            client.field_1724.method_6047().method_7909() instanceof RS11PulsimeterUltriniumItem ||
                            client.field_1724.method_6047().method_7909() instanceof SonorousShotblasterItem ||
                            client.field_1724.method_6047().method_7909() instanceof SonorousShotblasterArcaniteItem ||
                            client.field_1724.method_6047().method_7909() instanceof SonorousShotblasterUltriniumItem ||
                            client.field_1724.method_6047().method_7909() instanceof ResonantShotblasterItem ||
                            client.field_1724.method_6047().method_7909() instanceof ResonantShotblasterArcaniteItem ||
                            client.field_1724.method_6047().method_7909() instanceof ResonantShotblasterUltriniumItem;

            // Recomputed from scratch each tick, so canZoom is true only on ticks where
            // ZOOM_KEY.method_1434() returns true and the other two checks also pass.
            boolean zoomKey =
                    ModKeybinds.ZOOM_KEY.method_1434();

            // Compares the value from client.field_1690.method_31044() with
            // class_5498.field_26664; any other value blocks zoom.
            boolean isFirstPerson =
                    client.field_1690.method_31044() == class_5498.field_26664;

            // All three must hold; for example, holding a blaster with the key down while the view
            // check fails leaves zooming false, and currentFov eases back toward 90.
            boolean canZoom =
                    holdingBlaster && zoomKey && isFirstPerson;

            // Written every tick that passes the null check, so zoom switches off on the first
            // tick any condition fails.
            ZoomHandler.zooming = canZoom;
            // 30 while zooming and 90 otherwise; these are the two ends currentFov eases between,
            // whatever value it starts from.
            ZoomHandler.targetFov =
                    ZoomHandler.zooming ? 30f : 90f;
            // Moves 22% of the remaining gap each tick: going from 90 toward 30 gives 90 + (30 −
            // 90) × 0.22 = 76.8, then 76.8 − 10.296 = 66.504, closing in ever more slowly rather
            // than in a fixed number of steps.
            ZoomHandler.currentFov +=
                    (ZoomHandler.targetFov - ZoomHandler.currentFov) * 0.22f;

            // Applies the effect only when method_6059 reports it absent, so it is added again
            // each time it lapses instead of every tick; nothing in this lambda removes it once
            // zooming ends.
            if (ZoomHandler.zooming
                    && !client.field_1724.method_6059(class_1294.field_5909)) {

                // The effect instance is created on the client and handed to client.field_1724
                // through method_6092; no packet is sent for it here.
                client.field_1724.method_6092(
                        new class_1293(
                                class_1294.field_5909,
                                5,
                                1,
                                false,
                                false,
                                false
                        )
                );
            }
        });
        // Reload lambda: turns presses of RELOAD_KEY into reload packets while a listed weapon is
        // held.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Loops for as long as RELOAD_KEY.method_1436() returns true; every iteration rechecks
            // the held item and may send one reload packet.
            while (ModKeybinds.RELOAD_KEY.method_1436()) {
                // Iterations that run while client.field_1724 is null send nothing.
                if (client.field_1724 != null) {
                    // Read inside the loop, so every iteration sees the current held stack.
                    class_1799 stack = client.field_1724.method_6047();
                    // Same 24 weapon classes as holdingBlaster above; any other held item lets the
                    // press pass without a packet.
                    if (stack.method_7909() instanceof PiglinDeadshotItem ||
                            stack.method_7909() instanceof PiglinDeadshotArcaniteItem ||
                            stack.method_7909() instanceof PiglinDeadshotUltriniumItem ||
                            stack.method_7909() instanceof DMND246Item ||
                            stack.method_7909() instanceof DMND246ArcaniteItem ||
                            stack.method_7909() instanceof DMND246UltriniumItem ||
                            stack.method_7909() instanceof GolemsFistItem ||
                            stack.method_7909() instanceof GolemsFistArcaniteItem ||
                            stack.method_7909() instanceof GolemsFistUltriniumItem ||
                            stack.method_7909() instanceof ResonantShotblasterItem ||
                            stack.method_7909() instanceof ResonantShotblasterArcaniteItem ||
                            stack.method_7909() instanceof ResonantShotblasterUltriniumItem ||
                            stack.method_7909() instanceof RS11PulsimeterItem ||
                            stack.method_7909() instanceof RS11PulsimeterArcaniteItem ||
                            stack.method_7909() instanceof RS11PulsimeterUltriniumItem ||
                            stack.method_7909() instanceof TheVindicatorItem ||
                            stack.method_7909() instanceof TheVindicatorArcaniteItem ||
                            stack.method_7909() instanceof TheVindicatorUltriniumItem ||
                            stack.method_7909() instanceof ThunderstrikeItem ||
                            stack.method_7909() instanceof ThunderstrikeArcaniteItem ||
                            stack.method_7909() instanceof ThunderstrikeUltriniumItem ||
                            stack.method_7909() instanceof SonorousShotblasterItem ||
                            stack.method_7909() instanceof SonorousShotblasterArcaniteItem ||
                            stack.method_7909() instanceof SonorousShotblasterUltriniumItem
                    ) {
                        // Called with no arguments; the item check above only decides whether it
                        // is sent at all.
                        ModClientPackets.sendReload();
                    }
                }
            }
        });
        // Horse-armor lambda: one sendHorseArmorAbility call per true result from
        // HORSE_ARMOR_ABILITY_KEY.method_1436() while client.field_1724 is non-null; unlike reload
        // it does not look at the held item.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (ModKeybinds.HORSE_ARMOR_ABILITY_KEY.method_1436()) {
                if (client.field_1724 != null) {
                    ModClientPackets.sendHorseArmorAbility();
                }
            }
        });
    }

}
