// Stand-in for Minecraft's BlockEntityRendererFactory: only the members that eb2 calls.
package net.minecraft;

public interface class_5614<T extends class_2586> {
    /** Stand-in for Minecraft's BlockEntityRendererFactory$Context (class_5614.class_5615). */
    public static class class_5615 {
    }
}
