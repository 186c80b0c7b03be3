// Stand-in for Minecraft's DataComponentTypes: the data component types eb2 puts on stacks.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_9334 {
    /** Stand-in registry of the types below, by id (used to read stacks back from NBT). */
    public static final Map<String, class_9331<?>> BY_ID = new LinkedHashMap<>();

    /**
     * The stub defines only this type, unlike Minecraft, which defines dozens more.
     */
    public static final class_9331<class_9279> field_49628 = register(new class_9331<>("minecraft:custom_data", // CUSTOM_DATA
            component -> component.method_57461(), nbt -> class_9279.method_57456((class_2487) nbt)));

    private static <T> class_9331<T> register(class_9331<T> type) {
        BY_ID.put(type.id(), type);
        return type;
    }
}
