// Stand-in for Minecraft's EntityType: a factory plus size, registered under its vanilla id.
package net.minecraft;

import java.util.function.BiFunction;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = register("player", null, 0.6F, 1.8F); // PLAYER
    public static final class_1299<class_1667> field_6122 = register("arrow", class_1667::new, 0.5F, 0.5F); // ARROW
    public static final class_1299<class_1674> field_6066 = register("fireball", class_1674::new, 1.0F, 1.0F); // FIREBALL
    public static final class_1299<class_1538> field_6112 = register("lightning_bolt", class_1538::new, 0.0F, 0.0F); // LIGHTNING_BOLT
    public static final class_1299<class_1541> field_6063 = register("tnt", class_1541::new, 0.98F, 0.98F); // TNT
    public static final class_1299<class_1542> field_6052 = register("item", class_1542::new, 0.25F, 0.25F); // ITEM
    public static final class_1299<class_1439> field_6147 = register("iron_golem", class_1439::new, 1.4F, 2.7F); // IRON_GOLEM
    public static final class_1299<class_1498> field_6139 = register("horse", class_1498::new, 1.3964844F, 1.6F); // HORSE
    public static final class_1299<class_1646> field_6077 = register("villager", class_1646::new, 0.6F, 1.95F); // VILLAGER
    public static final class_1299<class_1548> field_6046 = register("creeper", class_1548::new, 0.6F, 1.7F); // CREEPER
    public static final class_1299<class_1571> field_6107 = register("ghast", class_1571::new, 4.0F, 4.0F); // GHAST
    public static final class_1299<class_5419> field_25761 = register("piglin_brute", class_5419::new, 0.6F, 1.95F); // PIGLIN_BRUTE
    public static final class_1299<class_7260> field_38095 = register("warden", class_7260::new, 0.9F, 2.9F); // WARDEN
    /**
     * Evoker, ravager, elder guardian, pillager, vindicator and enderman all build the plain
     * class_1588 here, unlike Minecraft, where each of these types creates its own entity class.
     */
    public static final class_1299<class_1588> field_6090 = register("evoker", class_1588::new, 0.6F, 1.95F); // EVOKER
    public static final class_1299<class_1588> field_6134 = register("ravager", class_1588::new, 1.95F, 2.2F); // RAVAGER
    public static final class_1299<class_1588> field_6086 = register("elder_guardian", class_1588::new, 1.9975F, 1.9975F); // ELDER_GUARDIAN
    public static final class_1299<class_1588> field_6105 = register("pillager", class_1588::new, 0.6F, 1.95F); // PILLAGER
    public static final class_1299<class_1588> field_6117 = register("vindicator", class_1588::new, 0.6F, 1.95F); // VINDICATOR
    public static final class_1299<class_1588> field_6091 = register("enderman", class_1588::new, 0.6F, 2.9F); // ENDERMAN

    private final String path;
    private final BiFunction<class_1299<T>, class_1937, T> factory;
    private final float width;
    private final float height;

    private class_1299(String path, BiFunction<class_1299<T>, class_1937, T> factory, float width, float height) {
        this.path = path;
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends class_1297> class_1299<T> register(String path, BiFunction<class_1299<T>, class_1937, T> factory, float width, float height) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("minecraft", path), new class_1299<>(path, factory, width, height));
    }

    /** Makes a new entity of this type in the world (not yet spawned); null for types that cannot be made this way. */
    public T method_5883(class_1937 world) { // create
        // Unlike Minecraft, this skips the check that the type is enabled in the world's feature
        // set, which makes Minecraft return null for a disabled type.
        return factory == null ? null : factory.apply(this, world);
    }

    public class_2561 method_5897() { // getName
        return class_2561.method_43471("entity.minecraft." + path);
    }

    public float method_17685() { // getWidth
        return width;
    }

    public float method_17686() { // getHeight
        return height;
    }

    public boolean method_20210(class_6862<class_1299<?>> tag) { // isIn
        return tag.contains(class_2960.method_60655("minecraft", path));
    }

    @Override
    public String toString() {
        return "minecraft:" + path;
    }
}
