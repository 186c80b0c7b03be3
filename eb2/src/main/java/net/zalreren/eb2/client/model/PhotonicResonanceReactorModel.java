/*
 * Chooses the photonic reactor's geometry and texture from its tier, while every tier shares one
 * animation. Both getters switch on getTier() and return prebuilt static locations, so the model
 * and texture always match the same tier. Each tier only ever gets its _on texture here.
 */
package net.zalreren.eb2.client.model;

import net.zalreren.eb2.block.entity.custom.PhotonicResonanceReactorBlockEntity;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

public class PhotonicResonanceReactorModel extends GeoModel<PhotonicResonanceReactorBlockEntity> {

    private static final class_2960 ETHERION_MODEL = class_2960.method_60655("eb2", "geo/etherion_photonic_reactor.geo.json");
    private static final class_2960 ARCANITE_MODEL = class_2960.method_60655("eb2", "geo/arcanite_photonic_reactor.geo.json");
    private static final class_2960 ULTRINIUM_MODEL = class_2960.method_60655("eb2", "geo/ultrinium_photonic_reactor.geo.json");

    private static final class_2960 ETHERION_TEXTURE = class_2960.method_60655("eb2", "textures/block/etherion_photonic_reactor_on.png");
    private static final class_2960 ARCANITE_TEXTURE = class_2960.method_60655("eb2", "textures/block/arcanite_photonic_reactor_on.png");
    private static final class_2960 ULTRINIUM_TEXTURE = class_2960.method_60655("eb2", "textures/block/ultrinium_photonic_reactor_on.png");

    private static final class_2960 ANIMATION = class_2960.method_60655("eb2", "animations/photonic_reactor.animation.json");

    @Override
    public class_2960 getModelResource(PhotonicResonanceReactorBlockEntity reactor) {
        // The switch expression has no default, so a new tier constant must get a case here or the
        // code won't compile. A null tier throws NullPointerException.
        return switch (reactor.getTier()) {
            case ETHERION -> ETHERION_MODEL;
            case ARCANITE -> ARCANITE_MODEL;
            case ULTRINIUM -> ULTRINIUM_MODEL;
        };
    }

    @Override
    public class_2960 getTextureResource(PhotonicResonanceReactorBlockEntity reactor) {
        return switch (reactor.getTier()) {
            case ETHERION -> ETHERION_TEXTURE;
            case ARCANITE -> ARCANITE_TEXTURE;
            case ULTRINIUM -> ULTRINIUM_TEXTURE;
        };
    }

    @Override
    public class_2960 getAnimationResource(PhotonicResonanceReactorBlockEntity reactor) {
        return ANIMATION;
    }
}
