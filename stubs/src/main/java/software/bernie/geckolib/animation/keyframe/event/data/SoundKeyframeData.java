// Stand-in for GeckoLib's SoundKeyframeData: the sound named by a sound keyframe.
package software.bernie.geckolib.animation.keyframe.event.data;

public class SoundKeyframeData {
    private final String sound;

    /**
     * GeckoLib's data also holds the keyframe's start tick.
     */
    public SoundKeyframeData(String sound) {
        this.sound = sound;
    }

    public String getSound() {
        return sound;
    }
}
