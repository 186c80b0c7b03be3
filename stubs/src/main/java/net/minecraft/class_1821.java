// Stand-in for Minecraft's ShovelItem: a mining tool for the blocks tagged minecraft:mineable/shovel.
package net.minecraft;

public class class_1821 extends class_1766 {
    public class_1821(class_1832 material, class_1792.class_1793 settings) {
        super(material, mineable("shovel"), settings);
    }
}
