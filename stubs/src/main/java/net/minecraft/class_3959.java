// Stand-in for Minecraft's RaycastContext: a segment to trace through blocks, with which shapes and fluids count.
package net.minecraft;

public class class_3959 {
    private final class_243 start;
    private final class_243 end;
    private final class_3959.class_3960 shapeType;
    private final class_3959.class_242 fluidHandling;
    private final class_3726 entityContext;

    public class_3959(class_243 start, class_243 end, class_3959.class_3960 shapeType, class_3959.class_242 fluidHandling, class_1297 entity) {
        this.start = start;
        this.end = end;
        this.shapeType = shapeType;
        this.fluidHandling = fluidHandling;
        this.entityContext = entity == null ? class_3726.method_16194() : class_3726.method_16195(entity);
    }

    public class_243 method_17750() { return start; } // getStart

    public class_243 method_17747() { return end; } // getEnd

    /** The block shape the ray is tested against (outline and collision shapes are the same here). */
    public class_265 method_17748(class_2680 state, class_1922 world, class_2338 pos) { // getBlockShape
        // shapeType is ignored, so COLLIDER still gets the outline shape; Minecraft would use the
        // collision shape for COLLIDER.
        return state.method_26204().method_9530(state, world, pos, entityContext);
    }

    /** Stand-in hook: which fluids the ray stops at. */
    public class_3959.class_242 fluidHandling() { return fluidHandling; }

    /** Stand-in hook: which shape kind was asked for. */
    public class_3959.class_3960 shapeType() { return shapeType; }

    /** Stand-in for Minecraft's RaycastContext$ShapeType (class_3959.class_3960). */
    public enum class_3960 {
        field_17558, // COLLIDER
        field_17559; // OUTLINE
    }

    /** Stand-in for Minecraft's RaycastContext$FluidHandling (class_3959.class_242). */
    public enum class_242 {
        field_1348, // NONE
        field_1345, // SOURCE_ONLY
        field_1347; // ANY
    }
}
