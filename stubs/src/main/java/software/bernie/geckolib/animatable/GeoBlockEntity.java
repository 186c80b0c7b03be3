// Stand-in for GeckoLib's GeoBlockEntity: marks a block entity as animated.
package software.bernie.geckolib.animatable;

public interface GeoBlockEntity extends GeoAnimatable {
}
