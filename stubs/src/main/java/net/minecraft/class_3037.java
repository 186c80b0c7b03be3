// Stand-in for Minecraft's FeatureConfig: only the members that eb2 calls.
package net.minecraft;

public interface class_3037 {
}
