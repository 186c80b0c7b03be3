/*
 * Gives GeckoLib the assets for the auto-hammer's item form. It uses the same geo and animation
 * files as the block entity model and always the unlit texture. The three locations are built once
 * as static constants and returned unchanged for every item.
 */
package net.zalreren.eb2.client.model;

import net.zalreren.eb2.item.EtherealAutoHammerBlockItem;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

public class EtherealAutoHammerItemModel extends GeoModel<EtherealAutoHammerBlockItem> {

    private static final class_2960 MODEL     = class_2960.method_60655("eb2", "geo/ethereal_autohammer.geo.json");
    private static final class_2960 TEXTURE   = class_2960.method_60655("eb2", "textures/block/ethereal_autohammer.png");
    private static final class_2960 ANIMATION = class_2960.method_60655("eb2", "animations/ethereal_autohammer.animation.json");

    @Override
    public class_2960 getModelResource(EtherealAutoHammerBlockItem animatable) {
        return MODEL;
    }

    @Override
    public class_2960 getTextureResource(EtherealAutoHammerBlockItem animatable) {
        return TEXTURE;
    }

    @Override
    public class_2960 getAnimationResource(EtherealAutoHammerBlockItem animatable) {
        return ANIMATION;
    }
}
