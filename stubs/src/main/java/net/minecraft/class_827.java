// Stand-in for Minecraft's BlockEntityRenderer: draws one block entity each frame.
package net.minecraft;

@FunctionalInterface
public interface class_827<T extends class_2586> {
    /**
     * Only render is declared, unlike Minecraft's interface, which adds default methods such as
     * getRenderDistance.
     */
    void method_3569(T entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay); // render
}
