// Stand-in for Minecraft's FeatureRendererContext: only the members that eb2 calls.
package net.minecraft;

public interface class_3883<T extends class_1297, M> {
    default class_583 method_4038() { return null; } // getModel
}
