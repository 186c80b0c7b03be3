// Stand-in for Minecraft's StructureStart: one placed structure with the boxes of its pieces (DEFAULT = none).
package net.minecraft;

import java.util.List;

public final class class_3449 {
    public static final class_3449 field_16713 = new class_3449(null, List.of()); // DEFAULT
    private final class_3195 structure;
    private final List<class_238> children;

    public class_3449(class_3195 structure, List<class_238> children) {
        this.structure = structure;
        this.children = List.copyOf(children);
    }

    public boolean method_16657() { return !children.isEmpty(); } // hasChildren

    public class_3195 method_16656() { return structure; } // getStructure

    /** Stand-in hook: whether one of the pieces holds the block. */
    public boolean contains(class_2338 pos) {
        class_243 center = class_243.method_24953(pos);
        return children.stream().anyMatch(box -> box.method_1006(center));
    }
}
