// Stand-in for Minecraft's Random: only the members that eb2 calls.
package net.minecraft;

public interface class_5819 {
    static class_5819 method_43047() { return null; } // create
    default int method_43048(int p0) { return 0; } // nextInt
    default boolean method_43056() { return false; } // nextBoolean
    default float method_43057() { return 0.0F; } // nextFloat
    default double method_43058() { return 0.0D; } // nextDouble
    default double method_43059() { return 0.0D; } // nextGaussian
}
