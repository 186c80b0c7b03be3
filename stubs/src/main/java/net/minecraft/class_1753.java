// Stand-in for Minecraft's BowItem: marks an item as a bow (eb2 only tests for it).
package net.minecraft;

public class class_1753 extends class_1792 {
    /**
     * This stub has no drawing or arrow shooting, unlike Minecraft's bow.
     */
    public class_1753(class_1792.class_1793 settings) {
        super(settings);
    }
}
