// Stand-in for Minecraft's FeatureConfig: the settings a feature is configured with.
package net.minecraft;

public interface class_3037 {
}
