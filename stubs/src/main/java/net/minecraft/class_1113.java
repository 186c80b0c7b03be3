// Stand-in for Minecraft's SoundInstance: only the members that eb2 calls.
package net.minecraft;

public interface class_1113 {
    /** Stand-in for Minecraft's SoundInstance$AttenuationType (class_1113.class_1114). */
    public enum class_1114 {
        field_5476;
    }
}
