// Stand-in for Minecraft's SoundInstance: a sound to play, with its event, category, position, volume and pitch.
package net.minecraft;

public interface class_1113 {
    /** Stand-in accessors. */
    class_3414 getSound();
    class_3419 getCategory();
    double getX();
    double getY();
    double getZ();
    float getVolume();
    float getPitch();
    boolean isRepeatable();
    class_1113.class_1114 getAttenuationType();

    /** Stand-in for Minecraft's SoundInstance$AttenuationType (class_1113.class_1114). */
    public enum class_1114 {
        /**
         * Only LINEAR here; Minecraft's AttenuationType also has NONE.
         */
        field_5476; // LINEAR
    }
}
