// Stand-in for Minecraft's ModelPart: a named part of an entity model with visibility, pivot, rotation and child parts (no cuboids drawn).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

public class class_630 {
    private final Map<String, class_630> children;
    public boolean field_3665 = true; // visible
    /** Stand-in: pivot point and rotation (radians). */
    public float pivotX, pivotY, pivotZ;
    public float pitch, yaw, roll;

    public class_630(Map<String, class_630> children) {
        this.children = new LinkedHashMap<>(children);
    }

    /** Stand-in: the child part of that name; throws when there is none. */
    public class_630 getChild(String name) {
        class_630 child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** Draws this part and its children when visible; the stand-in emits no vertices. */
    public void method_22698(class_4587 matrices, class_4588 vertices, int light, int overlay) { // render
        if (!field_3665) return;
        // The children are visited without any transform, whereas Minecraft's ModelPart first
        // pushes its pivot and rotation onto the matrices, draws its own cuboids, and pops the
        // matrices afterwards.
        for (class_630 child : children.values()) child.method_22698(matrices, vertices, light, overlay);
    }

    /** Stand-in helper: a root whose children are plain parts with the given names. */
    public static class_630 withChildren(String... names) {
        Map<String, class_630> map = new LinkedHashMap<>();
        for (String name : names) map.put(name, new class_630(Map.of()));
        return new class_630(map);
    }
}
