// Stand-in for GeckoLib's GeoItem: an animated item that supplies its own renderer.
package software.bernie.geckolib.animatable;

import java.util.function.Consumer;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;

public interface GeoItem extends GeoAnimatable {
    /** Hands the item's render provider to the consumer; items without a custom renderer hand nothing. */
    default void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
    }
}
