// Stand-in for Minecraft's PiglinBruteEntity: a piglin brute (50 health, 7 attack damage).
package net.minecraft;

/**
 * Movement speed keeps its default here, while Minecraft's brute uses 0.35.
 */
public class class_5419 extends class_1588 {
    public class_5419(class_1299<? extends class_5419> type, class_1937 world) {
        super(type, world);
        setBaseAttribute(class_5134.field_23716, 50.0);
        setBaseAttribute(class_5134.field_23721, 7.0);
    }
}
