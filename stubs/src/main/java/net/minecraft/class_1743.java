// Stand-in for Minecraft's AxeItem: a mining tool for the blocks tagged minecraft:mineable/axe.
package net.minecraft;

public class class_1743 extends class_1766 {
    /**
     * In this stub, using the axe on a block does nothing, unlike Minecraft, which strips logs,
     * scrapes copper or removes wax.
     */
    public class_1743(class_1832 material, class_1792.class_1793 settings) {
        super(material, mineable("axe"), settings);
    }
}
