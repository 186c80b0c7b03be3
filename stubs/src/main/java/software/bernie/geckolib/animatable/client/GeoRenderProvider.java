// Stand-in for GeckoLib's GeoRenderProvider: gives the renderer an animated item is drawn with.
package software.bernie.geckolib.animatable.client;

import net.minecraft.class_756;

public interface GeoRenderProvider {
    /** The item renderer, or null when the item has none. */
    default class_756 getGeoItemRenderer() {
        return null;
    }
}
