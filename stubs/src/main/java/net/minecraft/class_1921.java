// Stand-in for Minecraft's RenderLayer: a named layer, optionally bound to a texture.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * A layer here holds only a name and an optional texture; Minecraft's render layers also carry a
 * vertex format and draw state.
 */
public class class_1921 {
    private static final class_1921 CUTOUT = new class_1921("cutout", null);
    private static final Map<class_2960, class_1921> ENTITY_SOLID = new HashMap<>();

    private final String name;
    private final class_2960 texture;

    private class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    public static class_1921 method_23572(class_2960 texture) { // getEntitySolid
        return ENTITY_SOLID.computeIfAbsent(texture, t -> new class_1921("entity_solid", t));
    }

    public static class_1921 method_23581() { // getCutout
        return CUTOUT;
    }

    /** Stand-in accessors. */
    public String getName() { return name; }
    public class_2960 getTexture() { return texture; }

    @Override
    public String toString() {
        return texture == null ? name : name + "[" + texture + "]";
    }
}
