// Stand-in for Minecraft's BlockEntityRenderer: only the members that eb2 calls.
package net.minecraft;

public interface class_827<T extends class_2586> {
    default void method_3569(class_2586 p0, float p1, class_4587 p2, class_4597 p3, int p4, int p5) { } // render
}
