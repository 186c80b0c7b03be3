// Stand-in for Minecraft's CharacterVisitor: receives one code point of an OrderedText with its style.
package net.minecraft;

@FunctionalInterface
public interface class_5224 {
    boolean accept(int index, class_2583 style, int codePoint);
}
