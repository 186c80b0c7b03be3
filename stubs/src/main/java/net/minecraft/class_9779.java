// Stand-in for Minecraft's RenderTickCounter: only the members that eb2 calls.
package net.minecraft;

public interface class_9779 {
    default float method_60637(boolean p0) { return 0.0F; } // getTickDelta
}
