// Stand-in for Minecraft's AbstractClientPlayerEntity: a player as the client sees it, living in a ClientWorld.
package net.minecraft;

public abstract class class_742 extends class_1657 {
    public final class_638 clientWorld;

    protected class_742(class_638 world, String name) {
        super(world, name);
        this.clientWorld = world;
    }
}
