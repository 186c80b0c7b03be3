// Stand-in for Minecraft's InGameHud: only the members that eb2 calls.
package net.minecraft;

public class class_329 {
    public void method_1760(class_332 p0) { } // renderStatusBars
}
