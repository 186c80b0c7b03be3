// Stand-in for Minecraft's EntityAttributes: the vanilla attributes, registered under their vanilla ids.
package net.minecraft;

/**
 * Registers eight attributes, each with its default, minimum and maximum, through register;
 * Minecraft's class has more, such as follow range and luck.
 */
public class class_5134 {
    public static final class_6880<class_1320> field_23716 = register("generic.max_health", 20.0, 1.0, 1024.0); // MAX_HEALTH
    public static final class_6880<class_1320> field_23718 = register("generic.knockback_resistance", 0.0, 0.0, 1.0); // KNOCKBACK_RESISTANCE
    public static final class_6880<class_1320> field_23719 = register("generic.movement_speed", 0.7, 0.0, 1024.0); // MOVEMENT_SPEED
    public static final class_6880<class_1320> field_23721 = register("generic.attack_damage", 2.0, 0.0, 2048.0); // ATTACK_DAMAGE
    public static final class_6880<class_1320> field_23722 = register("generic.attack_knockback", 0.0, 0.0, 5.0); // ATTACK_KNOCKBACK
    public static final class_6880<class_1320> field_23723 = register("generic.attack_speed", 4.0, 0.0, 1024.0); // ATTACK_SPEED
    public static final class_6880<class_1320> field_23724 = register("generic.armor", 0.0, 0.0, 30.0); // ARMOR
    public static final class_6880<class_1320> field_23725 = register("generic.armor_toughness", 0.0, 0.0, 20.0); // ARMOR_TOUGHNESS

    private static class_6880<class_1320> register(String path, double fallback, double min, double max) {
        return class_2378.method_47985(class_7923.ATTRIBUTE, class_2960.method_60655("minecraft", path), new class_1320(fallback, min, max));
    }
}
