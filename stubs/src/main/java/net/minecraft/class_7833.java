// Stand-in for Minecraft's RotationAxis: a unit axis that makes JOML rotations.
package net.minecraft;

import org.joml.Quaternionf;

@FunctionalInterface
public interface class_7833 {
    class_7833 field_40714 = radians -> new Quaternionf().rotationX(radians); // POSITIVE_X
    class_7833 field_40716 = radians -> new Quaternionf().rotationY(radians); // POSITIVE_Y

    Quaternionf method_23626(float radians); // rotation

    default Quaternionf rotationDegrees(float degrees) { // the mod calls it by this name
        return method_23626((float) Math.toRadians(degrees));
    }
}
