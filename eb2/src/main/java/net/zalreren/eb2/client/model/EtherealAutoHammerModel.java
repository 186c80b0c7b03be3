/*
 * Gives GeckoLib the auto-hammer block entity's assets, with one geo and one animation file. Only
 * the texture is chosen per call, from the block state.
 */
package net.zalreren.eb2.client.model;

import net.zalreren.eb2.block.custom.EtherealAutoHammerBlock;
import net.zalreren.eb2.block.entity.custom.EtherealAutoHammerBlockEntity;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

public class EtherealAutoHammerModel extends GeoModel<EtherealAutoHammerBlockEntity> {
    private static final class_2960 MODEL        = class_2960.method_60655("eb2", "geo/ethereal_autohammer.geo.json");
    private static final class_2960 ANIMATION    = class_2960.method_60655("eb2", "animations/ethereal_autohammer.animation.json");
    private static final class_2960 TEXTURE_OFF  = class_2960.method_60655("eb2", "textures/block/ethereal_autohammer.png");
    private static final class_2960 TEXTURE_ON   = class_2960.method_60655("eb2", "textures/block/ethereal_autohammer_on.png");

    @Override
    public class_2960 getModelResource(EtherealAutoHammerBlockEntity animatable) {
        return MODEL;
    }

    @Override
    public class_2960 getTextureResource(EtherealAutoHammerBlockEntity animatable) {
        // This is read on every call, so the texture follows LIT as soon as the state changes.
        // True picks the _on texture and false picks the plain one.
        return animatable.method_11010().method_11654(EtherealAutoHammerBlock.LIT) ? TEXTURE_ON : TEXTURE_OFF;
    }

    @Override
    public class_2960 getAnimationResource(EtherealAutoHammerBlockEntity animatable) {
        return ANIMATION;
    }
}
