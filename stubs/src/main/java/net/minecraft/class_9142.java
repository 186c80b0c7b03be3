// Stand-in for Minecraft's ValueFirstEncoder: writes a value to a buffer (value first in the parameters).
package net.minecraft;

@FunctionalInterface
public interface class_9142<O, T> {
    void encode(T value, O buf);
}
