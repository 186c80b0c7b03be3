// Stand-in for Minecraft's WardenEntity: a hostile with a prime suspect it is angry at.
package net.minecraft;

import java.util.Optional;

public class class_7260 extends class_1588 {
    private class_1309 primeSuspect;

    public class_7260(class_1299<? extends class_7260> type, class_1937 world) {
        super(type, world);
        setBaseAttribute(class_5134.field_23716, 500.0);
        setBaseAttribute(class_5134.field_23721, 30.0);
    }

    public Optional<class_1309> method_42215() { // getPrimeSuspect
        return Optional.ofNullable(primeSuspect);
    }

    /** Stand-in hook: makes the warden angry at (suspicious of) the entity. */
    public void increaseAngerAt(class_1309 entity) {
        primeSuspect = entity;
    }
}
