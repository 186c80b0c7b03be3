// Stand-in for Minecraft's EntityAttribute: an attribute's default value and its allowed range.
package net.minecraft;

public class class_1320 {
    private final double fallback;
    private final double min;
    private final double max;

    public class_1320(double fallback, double min, double max) {
        this.fallback = fallback;
        this.min = min;
        this.max = max;
    }

    public double method_6194() { // getDefaultValue
        return fallback;
    }

    public double method_6165(double value) { // clamp
        return Double.isNaN(value) ? min : Math.max(min, Math.min(max, value));
    }
}
