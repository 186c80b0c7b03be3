// Stand-in for Minecraft's TooltipType: whether a tooltip is the basic or the advanced (F3+H) kind.
package net.minecraft;

@FunctionalInterface
public interface class_1836 {
    boolean method_8035(); // isAdvanced
}
