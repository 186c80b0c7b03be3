// Stand-in for Minecraft's StringVisitable: something that can be read as a plain string.
package net.minecraft;

/**
 * Declares only getString, which Minecraft's interface derives from its visit methods.
 */
public interface class_5348 {
    /** The plain text (translations resolved). */
    String getString();
}
