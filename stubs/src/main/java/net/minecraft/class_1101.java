// Stand-in for Minecraft's MovingSoundInstance: only the members that eb2 calls.
package net.minecraft;

public abstract class class_1101 extends class_1102 {
    public void method_24876() { } // setDone
}
