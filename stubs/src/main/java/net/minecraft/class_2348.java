// Stand-in for Minecraft's SimpleDefaultedRegistry: a simple registry whose lookups fall back to a default id.
package net.minecraft;

public class class_2348<T> extends class_2370<T> implements class_7922<T> {
    private final class_2960 defaultId;

    public class_2348(String defaultId, class_5321<? extends class_2378<T>> key) {
        super(key);
        this.defaultId = class_2960.method_60654(defaultId);
    }

    @Override
    public T method_10223(class_2960 id) { // get
        T value = super.method_10223(id);
        // A null id gives null here, not the default as in vanilla, and raw-id lookups don't fall
        // back either.
        return value != null || id == null ? value : super.method_10223(defaultId);
    }

    @Override
    public class_2960 method_10221(T value) { // getId
        class_2960 id = super.method_10221(value);
        return id != null ? id : defaultId;
    }
}
