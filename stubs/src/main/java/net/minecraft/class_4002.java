// Stand-in for Minecraft's SpriteProvider: the frames of an animated particle texture.
package net.minecraft;

public interface class_4002 {
    /** The frame for a particle of this age out of maxAge. */
    class_1058 method_18138(int age, int maxAge); // getSprite
}
