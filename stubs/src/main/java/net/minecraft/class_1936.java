// Stand-in for Minecraft's WorldAccess: only the members that eb2 calls.
package net.minecraft;

public interface class_1936 extends class_4538 {
    default void method_39279(class_2338 p0, class_2248 p1, int p2) { } // scheduleBlockTick
    default void method_39281(class_2338 p0, class_3611 p1, int p2) { } // scheduleFluidTick
    default void method_8396(class_1657 p0, class_2338 p1, class_3414 p2, class_3419 p3, float p4, float p5) { } // playSound
    default void method_8406(class_2394 p0, double p1, double p2, double p3, double p4, double p5, double p6) { } // addParticle
    default void method_8408(class_2338 p0, class_2248 p1) { } // updateNeighbors
    default class_5819 method_8409() { return null; } // getRandom
}
