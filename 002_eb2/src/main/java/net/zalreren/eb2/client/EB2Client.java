/*
 * Client-side setup that Fabric runs once through ClientModInitializer. It registers key bindings
 * and the HUD overlay, binds each custom particle type to its factory, binds screen handlers to
 * screens and puts four quartz blocks on one render layer. It then adds two end-of-tick listeners.
 * The first decides each tick whether zoom applies and writes the static fields of ZoomHandler,
 * which VignetteRenderer reads when it draws. The second drains reload key presses and sends one
 * reload packet for each press made while a blaster item is held.
 */
package net.zalreren.eb2.client;

import net.zalreren.eb2.block.ModBlocks;
import net.zalreren.eb2.client.keybind.ModKeybinds;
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
import net.zalreren.eb2.screen.custom.EtherealChargingStationScreen;
import net.zalreren.eb2.screen.custom.ForgingStationScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_3929;
import net.minecraft.class_5498;

public class EB2Client implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        System.out.println("EB2 CLIENT INIT RUNNING");
        // Registered before the tick listeners are added, because both listeners read
        // ModKeybinds.ZOOM_KEY or RELOAD_KEY.
        ModKeybinds.register();
        // Adds the HUD callback that draws the scope overlay; it draws nothing unless the first
        // tick listener below has set ZoomHandler.zooming.
        VignetteRenderer.register();
        // Each particle type is paired with a method reference to its Factory constructor; the
        // registry builds particles of that type through it.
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
        // Pairs each screen handler type with the constructor of the screen class that displays
        // it.
        class_3929.method_17542(ModScreenHandlers.ELEMENTAL_INFUSER_SCREEN_HANDLER, ElementalInfuserScreen::new);
        class_3929.method_17542(ModScreenHandlers.FORGING_STATION_SCREEN_HANDLER, ForgingStationScreen::new);
        class_3929.method_17542(ModScreenHandlers.ETHEREAL_CHARGING_STATION_SCREEN_HANDLER, EtherealChargingStationScreen::new);

        // All four quartz blocks receive the same layer object from class_1921.method_23581().
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.QUARTZ_CLUSTER_BLOCK, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.SMALL_QUARTZ_BUD, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.MEDIUM_QUARTZ_BUD, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.LARGE_QUARTZ_BUD, class_1921.method_23581());

        // Zoom listener: runs at the end of every client tick and recomputes zoom state from
        // scratch, so no zoom state carries over between ticks except currentFov.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Every later step dereferences field_1724, so the whole tick is skipped while it is
            // null.
            if (client.field_1724 == null) return;
            // True when the item of the stack from method_6047 is an instance of any of 24
            // classes: eight weapon families, each with a base, an Arcanite and an Ultrinium
            // class. The reload check below tests the same 24 classes, so both lists have to
            // change together when a weapon class is added.
            boolean holdingBlaster = client.field_1724.method_6047().method_7909() instanceof GolemsFistItem
                    || client.field_1724.method_6047().method_7909() instanceof GolemsFistArcaniteItem
                    || client.field_1724.method_6047().method_7909() instanceof GolemsFistUltriniumItem
                    || client.field_1724.method_6047().method_7909() instanceof PiglinDeadshotItem
                    || client.field_1724.method_6047().method_7909() instanceof PiglinDeadshotArcaniteItem
                    || client.field_1724.method_6047().method_7909() instanceof PiglinDeadshotUltriniumItem
                    || client.field_1724.method_6047().method_7909() instanceof ThunderstrikeItem
                    || client.field_1724.method_6047().method_7909() instanceof ThunderstrikeArcaniteItem
                    || client.field_1724.method_6047().method_7909() instanceof ThunderstrikeUltriniumItem
                    || client.field_1724.method_6047().method_7909() instanceof TheVindicatorItem
                    || client.field_1724.method_6047().method_7909() instanceof TheVindicatorArcaniteItem
                    || client.field_1724.method_6047().method_7909() instanceof TheVindicatorUltriniumItem
                    || client.field_1724.method_6047().method_7909() instanceof DMND246Item
                    || client.field_1724.method_6047().method_7909() instanceof DMND246ArcaniteItem
                    || client.field_1724.method_6047().method_7909() instanceof DMND246UltriniumItem
                    || client.field_1724.method_6047().method_7909() instanceof RS11PulsimeterItem
                    || client.field_1724.method_6047().method_7909() instanceof RS11PulsimeterArcaniteItem
                    || client.field_1724.method_6047().method_7909() instanceof RS11PulsimeterUltriniumItem
                    || client.field_1724.method_6047().method_7909() instanceof SonorousShotblasterItem
                    || client.field_1724.method_6047().method_7909() instanceof SonorousShotblasterArcaniteItem
                    || client.field_1724.method_6047().method_7909() instanceof SonorousShotblasterUltriniumItem
                    || client.field_1724.method_6047().method_7909() instanceof ResonantShotblasterItem
                    || client.field_1724.method_6047().method_7909() instanceof ResonantShotblasterArcaniteItem
                    || client.field_1724.method_6047().method_7909() instanceof ResonantShotblasterUltriniumItem;


            // The key state is read fresh on each tick, so zoom lasts only while this call returns
            // true.
            boolean zoomKey = ModKeybinds.ZOOM_KEY.method_1434();
            // Zoom also requires the perspective from method_31044 to equal
            // class_5498.field_26664.
            boolean isFirstPerson = client.field_1690.method_31044() == class_5498.field_26664;

            boolean canZoom = holdingBlaster && zoomKey && isFirstPerson;

            // Overwritten on every tick, so a value written through ZoomHandler.setZooming
            // elsewhere lasts at most until the next tick.
            ZoomHandler.zooming = canZoom;

            // smooth transition
            ZoomHandler.targetFov = ZoomHandler.zooming ? 30f : 90f;

            // Each tick closes 22% of the remaining gap, so the FOV eases toward its target
            // without reaching it exactly. From 90 toward 30, one tick gives 90 + (−60 × 0.22) =
            // 76.8 and the next gives 66.504.
            float smoothSpeed = 0.22f;

            ZoomHandler.currentFov += (ZoomHandler.targetFov - ZoomHandler.currentFov) * smoothSpeed;
            // The check skips while the field_5909 effect is active, so a new 5-tick instance is
            // applied only after the previous one lapses, and it keeps renewing for as long as
            // zooming stays true.
            if (ZoomHandler.zooming && !client.field_1724.method_6059(class_1294.field_5909)) {
                client.field_1724.method_6092(new class_1293(class_1294.field_5909, 5, 1, false, false, false)); // Dur: 5, amp: 1
            }
        });
        // Reload listener: kept separate from the zoom listener and runs even when field_1724 is
        // null.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop drains every queued press, so several presses between two ticks each send
            // one reload. Presses made while field_1724 is null, or while no blaster is held, are
            // consumed and dropped.
            while (ModKeybinds.RELOAD_KEY.method_1436()) {
                if (client.field_1724 != null) {
                    class_1799 stack = client.field_1724.method_6047();

                    if (stack.method_7909() instanceof PiglinDeadshotItem
                            || stack.method_7909() instanceof PiglinDeadshotArcaniteItem
                            || stack.method_7909() instanceof PiglinDeadshotUltriniumItem
                            || stack.method_7909() instanceof DMND246Item
                            || stack.method_7909() instanceof DMND246ArcaniteItem
                            || stack.method_7909() instanceof DMND246UltriniumItem
                            || stack.method_7909() instanceof GolemsFistItem
                            || stack.method_7909() instanceof GolemsFistArcaniteItem
                            || stack.method_7909() instanceof GolemsFistUltriniumItem
                            || stack.method_7909() instanceof ResonantShotblasterItem
                            || stack.method_7909() instanceof ResonantShotblasterArcaniteItem
                            || stack.method_7909() instanceof ResonantShotblasterUltriniumItem
                            || stack.method_7909() instanceof RS11PulsimeterItem
                            || stack.method_7909() instanceof RS11PulsimeterArcaniteItem
                            || stack.method_7909() instanceof RS11PulsimeterUltriniumItem
                            || stack.method_7909() instanceof TheVindicatorItem
                            || stack.method_7909() instanceof TheVindicatorArcaniteItem
                            || stack.method_7909() instanceof TheVindicatorUltriniumItem
                            || stack.method_7909() instanceof ThunderstrikeItem
                            || stack.method_7909() instanceof ThunderstrikeArcaniteItem
                            || stack.method_7909() instanceof ThunderstrikeUltriniumItem
                            || stack.method_7909() instanceof SonorousShotblasterItem
                            || stack.method_7909() instanceof SonorousShotblasterArcaniteItem
                            || stack.method_7909() instanceof SonorousShotblasterUltriniumItem) {
                        // Called once per drained press that passes the item check; no stack or
                        // slot is passed from here.
                        ModClientPackets.sendReload();
                    }
                }
            }
        });
    }
}
