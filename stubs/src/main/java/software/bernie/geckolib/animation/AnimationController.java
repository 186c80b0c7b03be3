// Stand-in for GeckoLib's AnimationController: a named controller whose handler picks the animation to play.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.keyframe.event.SoundKeyframeEvent;
import software.bernie.geckolib.animation.keyframe.event.data.SoundKeyframeData;

public class AnimationController<T extends GeoAnimatable> {
    private final String name;
    private final AnimationStateHandler<T> stateHandler;
    private SoundKeyframeHandler<T> soundKeyframeHandler;
    private RawAnimation currentAnimation;

    /** The animatable and transition length (ticks) are not needed by the stand-in, which blends nothing. */
    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> stateHandler) {
        this.name = name;
        this.stateHandler = stateHandler;
    }

    public String getName() {
        return name;
    }

    public AnimationController<T> setSoundKeyframeHandler(SoundKeyframeHandler<T> soundKeyframeHandler) {
        this.soundKeyframeHandler = soundKeyframeHandler;
        return this;
    }

    public void setAnimation(RawAnimation animation) {
        // A null or empty RawAnimation is kept as playing here, whereas GeckoLib's setAnimation
        // stops the controller for null or an animation with no stages.
        currentAnimation = animation;
    }

    /** The animation playing now, or null when stopped. */
    public RawAnimation getCurrentRawAnimation() {
        return currentAnimation;
    }

    public void stop() {
        currentAnimation = null;
    }

    /** Runs the handler for one update (done by the renderer each frame); STOP stops the animation. */
    public void process(AnimationState<T> state) {
        state.setController(this);
        if (stateHandler.handle(state) == PlayState.STOP) {
            stop();
        }
    }

    /**
     * Stand-in hook: the playing animation reached a sound keyframe naming this sound (the stand-in reads no
     * animation files, so whoever drives the animation calls this). Nothing happens while stopped.
     */
    public void reachSoundKeyframe(String sound) {
        if (currentAnimation != null && soundKeyframeHandler != null) {
            soundKeyframeHandler.handle(new SoundKeyframeEvent<>(new SoundKeyframeData(sound)));
        }
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    @FunctionalInterface
    public interface SoundKeyframeHandler<A extends GeoAnimatable> {
        void handle(SoundKeyframeEvent<A> event);
    }
}
