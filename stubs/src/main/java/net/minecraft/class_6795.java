// Stand-in for Minecraft's HeightRangePlacementModifier: places between two heights, evenly or peaking in the middle.
package net.minecraft;

public class class_6795 extends class_6797 {
    private final boolean trapezoid;
    private final class_5843 minInclusive;
    private final class_5843 maxInclusive;

    private class_6795(boolean trapezoid, class_5843 minInclusive, class_5843 maxInclusive) {
        this.trapezoid = trapezoid;
        this.minInclusive = minInclusive;
        this.maxInclusive = maxInclusive;
    }

    public static class_6795 method_39634(class_5843 minInclusive, class_5843 maxInclusive) { return new class_6795(false, minInclusive, maxInclusive); } // uniform

    public static class_6795 method_39637(class_5843 minInclusive, class_5843 maxInclusive) { return new class_6795(true, minInclusive, maxInclusive); } // trapezoid

    /** Stand-in hooks: the range and its distribution. */
    public boolean trapezoid() { return trapezoid; }

    public class_5843 minInclusive() { return minInclusive; }

    public class_5843 maxInclusive() { return maxInclusive; }
}
