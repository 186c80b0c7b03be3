// Stand-in for GeckoLib's GeoBlockRenderer: draws nothing; each render updates the block entity's animation controllers.
package software.bernie.geckolib.renderer;

import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_827;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class GeoBlockRenderer<T extends class_2586 & GeoAnimatable> implements class_827<T> {
    protected final GeoModel<T> model;

    public GeoBlockRenderer(GeoModel<T> model) {
        this.model = model;
    }

    public GeoModel<T> getGeoModel() {
        return model;
    }

    /** The texture the block entity would be drawn with now. */
    public class_2960 getTextureLocation(T animatable) {
        return model.getTextureResource(animatable);
    }

    /** The direction the model is turned to; the stand-in draws nothing, so blocks without an override face north. */
    protected class_2350 getFacing(T animatable) {
        // This is always north here; GeckoLib reads the block state's facing property and falls
        // back to north only when there is none.
        return class_2350.field_11043;
    }

    @Override
    public void method_3569(T animatable, float partialTick, class_4587 poseStack, class_4597 bufferSource, int packedLight, int packedOverlay) { // render
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(animatable.method_11016().method_10063());
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
            controller.process(new AnimationState<>(animatable, partialTick));
        }
    }
}
