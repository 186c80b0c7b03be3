// Stand-in for Minecraft's CrossbowItem: marks an item as a crossbow (eb2 only tests for it).
package net.minecraft;

public class class_1764 extends class_1792 {
    /**
     * This stub has no loading or firing, unlike Minecraft's crossbow.
     */
    public class_1764(class_1792.class_1793 settings) {
        super(settings);
    }
}
