// Stand-in for Minecraft's HitResult: where a ray stopped and what it hit.
package net.minecraft;

public abstract class class_239 {
    protected final class_243 field_1329; // pos

    protected class_239(class_243 pos) {
        this.field_1329 = pos;
    }

    public abstract class_239.class_240 method_17783(); // getType

    public class_243 method_17784() { return field_1329; } // getPos

    /** Stand-in for Minecraft's HitResult$Type (class_239.class_240). */
    public enum class_240 {
        field_1333, // MISS
        field_1332, // BLOCK
        field_1331; // ENTITY
    }
}
