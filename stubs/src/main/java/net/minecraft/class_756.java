// Stand-in for Minecraft's BuiltinModelItemRenderer: draws items whose model is built in code.
package net.minecraft;

public class class_756 {
    public class_756() {
    }

    /** Draws the item; the base renderer draws nothing. */
    public void render(class_1799 stack, class_811 mode, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
    }
}
