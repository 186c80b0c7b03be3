// Stand-in for Minecraft's RenderTickCounter: the partial tick of the frame being drawn.
package net.minecraft;

public interface class_9779 {
    float method_60637(boolean ignoreFreeze); // getTickDelta

    /** Stand-in: a counter with a fixed partial tick. */
    record Constant(float tickDelta) implements class_9779 {
        @Override
        public float method_60637(boolean ignoreFreeze) {
            return tickDelta;
        }
    }
}
