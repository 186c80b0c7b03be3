// Stand-in for GeckoLib's RawAnimation: an ordered list of named animation stages to play.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    /** Adds a stage that repeats forever once reached. */
    public RawAnimation thenLoop(String animationName) {
        // Only looping stages exist here; GeckoLib also offers thenPlay, thenWait and others.
        stages.add(new Stage(animationName, true));
        return this;
    }

    public List<Stage> getAnimationStages() {
        return stages;
    }

    public record Stage(String animationName, boolean loop) {
    }
}
