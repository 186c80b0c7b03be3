// Stand-in for Minecraft's FluidState: a fluid with its level (8 = still source) and falling flag.
package net.minecraft;

public class class_3610 {
    private final class_3611 fluid;
    private final int level;
    private final boolean falling;

    public class_3610(class_3611 fluid, int level, boolean falling) {
        this.fluid = fluid;
        this.level = level;
        this.falling = falling;
    }

    public class_3611 method_15772() { return fluid; } // getFluid

    public boolean method_15769() { return fluid == class_3612.field_15906; } // isEmpty

    public boolean method_15767(class_6862<class_3611> tag) { // isIn
        return !method_15769() && tag.contains(class_7923.FLUID.method_10221(fluid));
    }

    /**
     * Value equality, since states are built anew here; Minecraft shares one instance per state.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof class_3610 s && s.fluid == fluid && s.level == level && s.falling == falling;
    }

    @Override
    public int hashCode() { return java.util.Objects.hash(fluid, level, falling); }

    @Override
    public String toString() { return fluid + "[level=" + level + ",falling=" + falling + "]"; }
}
