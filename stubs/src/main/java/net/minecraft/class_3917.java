// Stand-in for Minecraft's ScreenHandlerType: the registered kind of a screen handler (eb2's are Fabric's ExtendedScreenHandlerType).
package net.minecraft;

/**
 * Empty in this stub; Minecraft's ScreenHandlerType holds the factory that builds the client-side
 * handler.
 */
public class class_3917<T extends class_1703> {
}
