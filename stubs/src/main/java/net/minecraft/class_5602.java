// Stand-in for Minecraft's EntityModelLayers: the vanilla model layers the stand-ins use.
package net.minecraft;

public class class_5602 {
    public static final class_5601 field_27595 = new class_5601(class_2960.method_60656("shield"), "main", "plate", "handle"); // SHIELD
    /** Stand-in: the player model layer (wide arms). */
    public static final class_5601 PLAYER = new class_5601(class_2960.method_60656("player"), "main",
            "head", "hat", "body", "jacket", "right_arm", "left_arm", "right_sleeve", "left_sleeve",
            "right_leg", "left_leg", "right_pants", "left_pants");
}
