// Stand-in for Minecraft's PacketDecoder: only the members that eb2 calls.
package net.minecraft;

public interface class_9140<I, T> {
}
