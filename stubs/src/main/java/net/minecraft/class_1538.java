// Stand-in for Minecraft's LightningEntity: only the members that eb2 calls.
package net.minecraft;

public class class_1538 extends class_1297 {
    public void method_6961(class_3222 p0) { } // setChanneler
}
