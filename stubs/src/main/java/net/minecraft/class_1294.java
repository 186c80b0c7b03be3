// Stand-in for Minecraft's StatusEffects: the vanilla effects the mod uses, registered under their vanilla ids.
package net.minecraft;

public class class_1294 {
    /**
     * No attribute modifier here; Minecraft's slowness lowers movement speed.
     */
    public static final class_6880<class_1291> field_5909 = register("slowness", class_4081.field_18272, 0x8BAFE0); // SLOWNESS
    /**
     * No attribute modifier; Minecraft's strength raises attack damage and weakness lowers it.
     */
    public static final class_6880<class_1291> field_5910 = register("strength", class_4081.field_18271, 0xFFC700); // STRENGTH
    public static final class_6880<class_1291> field_5925 = register("night_vision", class_4081.field_18271, 0xC2FF66); // NIGHT_VISION
    public static final class_6880<class_1291> field_5911 = register("weakness", class_4081.field_18272, 0x484D48); // WEAKNESS
    public static final class_6880<class_1291> field_5899 = register("poison", new class_1291(class_4081.field_18272, 0x87A363) { // POISON
        @Override
        public boolean method_5552(int duration, int amplifier) {
            int interval = 25 >> amplifier;
            return interval <= 0 || duration % interval == 0;
        }

        @Override
        public boolean method_5572(class_1309 entity, int amplifier) {
            if (entity.method_6032() > 1.0F) {
                entity.method_5643(entity.method_48923().method_48831(), 1.0F);
            }
            return true;
        }
    });
    public static final class_6880<class_1291> field_5912 = register("glowing", class_4081.field_18273, 0x94A061); // GLOWING
    public static final class_6880<class_1291> field_5926 = register("luck", class_4081.field_18271, 0x59C106); // LUCK

    private static class_6880<class_1291> register(String path, class_4081 category, int color) {
        return register(path, new class_1291(category, color));
    }

    private static class_6880<class_1291> register(String path, class_1291 effect) {
        return class_2378.method_47985(class_7923.field_41174, class_2960.method_60655("minecraft", path), effect);
    }
}
