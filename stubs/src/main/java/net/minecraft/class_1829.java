// Stand-in for Minecraft's SwordItem: a melee weapon of a tool material (durability from the material).
package net.minecraft;

public class class_1829 extends class_1792 {
    public class_1829(class_1832 material, class_1792.class_1793 settings) {
        // Adds no tool component, unlike Minecraft.
        super(settings.maxDamageIfUnset(material.method_8025()));
    }
}
