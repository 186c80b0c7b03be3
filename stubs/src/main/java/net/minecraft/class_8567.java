// Stand-in for Minecraft's LootContextParameterSet: the values (block entity ...) a block's drops are computed from.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_8567 {
    /** Stand-in for Minecraft's LootContextParameterSet$Builder (class_8567.class_8568): collects the parameters. */
    public static class class_8568 {
        private final class_3218 world;
        private final Map<class_169<?>, Object> parameters = new HashMap<>();

        public class_8568(class_3218 world) {
            this.world = world;
        }

        /** Stand-in (Minecraft's add): sets a parameter; a null value leaves it unset. */
        public <T> class_8567.class_8568 add(class_169<T> parameter, T value) {
            if (value == null) parameters.remove(parameter);
            else parameters.put(parameter, value);
            return this;
        }

        /** Stand-in accessor (Minecraft's getWorld). */
        public class_3218 getWorld() {
            return world;
        }

        @SuppressWarnings("unchecked")
        public <T> T method_51876(class_169<T> parameter) { // getOptional
            return (T) parameters.get(parameter);
        }
    }
}
