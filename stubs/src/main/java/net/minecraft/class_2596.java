// Stand-in for Minecraft's Packet: a message between server and client.
package net.minecraft;

/**
 * Empty here, whereas Minecraft's Packet declares apply.
 */
public interface class_2596 {
}
