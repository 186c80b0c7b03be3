// Stand-in for Minecraft's EntityModel: base of entity models.
package net.minecraft;

public abstract class class_583<T extends class_1297> {
}
