// Stand-in for GeckoLib's GeoItemRenderer: draws nothing; holds the model of an animated item.
package software.bernie.geckolib.renderer;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_756;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class GeoItemRenderer<T extends class_1792 & GeoAnimatable> extends class_756 {
    protected final GeoModel<T> model;

    public GeoItemRenderer(GeoModel<T> model) {
        this.model = model;
    }

    public GeoModel<T> getGeoModel() {
        return model;
    }

    /** The texture the item would be drawn with now. */
    public class_2960 getTextureLocation(T animatable) {
        return model.getTextureResource(animatable);
    }
}
