/*
 * Places a block and renders through GeckoLib. It keeps one animatable instance cache per item
 * object and supplies a render provider whose EtherealAutoHammerItemRenderer is made on first
 * request and reused after that.
 */
package net.zalreren.eb2.item;

import java.util.function.Consumer;

import net.zalreren.eb2.client.render.item.EtherealAutoHammerItemRenderer;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_756;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class EtherealAutoHammerBlockItem extends class_1747 implements GeoItem {

    /**
     * Created when the item is built and returned by getAnimatableInstanceCache from then on.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public EtherealAutoHammerBlockItem(class_2248 block, class_1792.class_1793 settings) {
        super(block, settings);
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            private EtherealAutoHammerItemRenderer renderer;

            @Override
            public class_756 getGeoItemRenderer() {
                // The renderer is built only when a render is first requested, and each later call
                // on this provider returns that same renderer.
                if (renderer == null) renderer = new EtherealAutoHammerItemRenderer();
                return renderer;
            }
        });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // No animation controllers are registered
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
