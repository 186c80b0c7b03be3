// Stand-in for Minecraft's VertexConsumerProvider: only the members that eb2 calls.
package net.minecraft;

public interface class_4597 {
}
