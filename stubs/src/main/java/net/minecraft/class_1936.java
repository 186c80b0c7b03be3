// Stand-in for Minecraft's WorldAccess: block/fluid tick scheduling, sounds, particles, neighbour updates and the world random.
package net.minecraft;

public interface class_1936 extends class_4538 {
    void method_39279(class_2338 pos, class_2248 block, int delay); // scheduleBlockTick

    void method_39281(class_2338 pos, class_3611 fluid, int delay); // scheduleFluidTick

    void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch); // playSound

    void method_8406(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ); // addParticle

    void method_8408(class_2338 pos, class_2248 block); // updateNeighbors

    class_5819 method_8409(); // getRandom
}
