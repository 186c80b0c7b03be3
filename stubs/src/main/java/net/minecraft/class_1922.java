// Stand-in for Minecraft's BlockView: only the members that eb2 calls.
package net.minecraft;

public interface class_1922 {
    default class_3965 method_17742(class_3959 p0) { return null; } // raycast
    default class_3610 method_8316(class_2338 p0) { return null; } // getFluidState
    default class_2680 method_8320(class_2338 p0) { return null; } // getBlockState
    default class_2586 method_8321(class_2338 p0) { return null; } // getBlockEntity
}
