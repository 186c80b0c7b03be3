// Stand-in for Minecraft's Fluid: a fluid type (empty, water, lava) with its tick rate.
package net.minecraft;

public class class_3611 {
    private final int tickRate;
    private final class_3610 defaultState;

    protected class_3611(int tickRate) {
        this.tickRate = tickRate;
        this.defaultState = new class_3610(this, 0, false);
    }

    public class_3610 method_15785() { return defaultState; } // getDefaultState

    /**
     * World ignored; Minecraft's lava rate drops to 10 when ultrawarm.
     */
    public int method_15789(class_4538 world) { return tickRate; } // getTickRate

    @Override
    public String toString() { return "Fluid{" + class_7923.FLUID.method_10221(this) + "}"; }
}
