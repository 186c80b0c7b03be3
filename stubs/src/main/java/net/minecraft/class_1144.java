// Stand-in for Minecraft's SoundManager: only the members that eb2 calls.
package net.minecraft;

public class class_1144 {
    public void method_4870(class_1113 p0) { } // stop
    public void method_4873(class_1113 p0) { } // play
    public boolean method_4877(class_1113 p0) { return false; } // isPlaying
}
