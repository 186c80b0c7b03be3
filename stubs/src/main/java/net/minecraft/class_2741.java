// Stand-in for Minecraft's Properties: the shared block-state properties.
package net.minecraft;

public class class_2741 {
    public static final class_2753 field_12525 = class_2753.method_11845("facing", class_2350.values()); // FACING
    public static final class_2753 field_12481 = class_2753.method_11845("facing", class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034); // HORIZONTAL_FACING
    public static final class_2746 field_12484 = class_2746.method_11825("powered"); // POWERED
    public static final class_2746 field_12508 = class_2746.method_11825("waterlogged"); // WATERLOGGED
    public static final class_2746 field_12548 = class_2746.method_11825("lit"); // LIT
    public static final class_2754<class_2738> field_12555 = class_2754.method_11850("face", class_2738.class); // BLOCK_FACE
    public static final class_2754<class_2756> field_12533 = class_2754.method_11850("half", class_2756.class); // DOUBLE_BLOCK_HALF
}
