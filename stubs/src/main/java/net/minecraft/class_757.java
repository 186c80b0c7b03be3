// Stand-in for Minecraft's GameRenderer: only the members that eb2 calls.
package net.minecraft;

public class class_757 {
    public void method_3186(class_4587 p0, float p1) { } // bobView
    public double method_3196(class_4184 p0, float p1, boolean p2) { return 0.0D; } // getFov
    public class_5944 method_34540() { return null; } // getPositionColorProgram
    public class_5944 method_34542() { return null; } // getPositionTexProgram
}
