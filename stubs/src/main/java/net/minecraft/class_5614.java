// Stand-in for Minecraft's BlockEntityRendererFactory: makes the renderer for a block entity type.
package net.minecraft;

@FunctionalInterface
public interface class_5614<T extends class_2586> {
    class_827<T> create(class_5614.class_5615 context);

    /** Stand-in for Minecraft's BlockEntityRendererFactory$Context (class_5614.class_5615). */
    public static class class_5615 {
        private final class_5599 modelLoader;

        public class_5615(class_5599 modelLoader) {
            this.modelLoader = modelLoader;
        }

        /** Stand-in accessor: the model loader. */
        public class_5599 getModelLoader() { return modelLoader; }
    }
}
