// Stand-in for Minecraft's SoundManager: keeps the sounds playing and every sound ever played; ticks moving sounds. No audio.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    private final List<class_1113> playing = new ArrayList<>();
    /** Stand-in record: every sound handed to play(), in order. */
    public final List<class_1113> played = new ArrayList<>();

    public void method_4873(class_1113 sound) { // play
        if (sound instanceof class_1101 moving && moving.isDone()) return;
        played.add(sound);
        if (!playing.contains(sound)) playing.add(sound);
    }

    public void method_4870(class_1113 sound) { // stop
        playing.remove(sound);
    }

    public boolean method_4877(class_1113 sound) { // isPlaying
        return playing.contains(sound);
    }

    /** Stand-in accessor: the sounds playing now. */
    public List<class_1113> getPlaying() { return List.copyOf(playing); }

    /**
     * Stand-in for one client tick of the sound system: moving sounds tick and drop out once done;
     * a sound that neither moves nor repeats has played out after one tick.
     */
    public void tick() {
        for (class_1113 sound : new ArrayList<>(playing)) {
            if (sound instanceof class_1101 moving) {
                moving.method_16896();
                if (moving.isDone()) playing.remove(sound);
            } else if (!sound.isRepeatable()) {
                playing.remove(sound);
            }
        }
    }

    /** Stand-in hook: stops every sound (leaving a world). */
    public void stopAll() {
        playing.clear();
    }
}
