// Stand-in for Minecraft's Perspective: the camera mode.
package net.minecraft;

/**
 * Has no next, isFirstPerson or isFrontView, unlike Minecraft's enum.
 */
public enum class_5498 {
    field_26664, // FIRST_PERSON
    THIRD_PERSON_BACK,
    THIRD_PERSON_FRONT;
}
