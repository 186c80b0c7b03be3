// Stand-in for Minecraft's Screen: only the members that eb2 calls.
package net.minecraft;

public abstract class class_437 {
    public class_2561 field_22785; // title
    public class_310 field_22787; // client
    public int field_22789; // width
    public int field_22790; // height
    public class_327 field_22793; // textRenderer
    public void method_25393() { } // tick
    public void method_25394(class_332 p0, int p1, int p2, float p3) { } // render
    public boolean method_25400(char p0, int p1) { return false; } // charTyped
    public boolean method_25401(double p0, double p1, double p2, double p3) { return false; } // mouseScrolled
    public boolean method_25402(double p0, double p1, int p2) { return false; } // mouseClicked
    public boolean method_25404(int p0, int p1, int p2) { return false; } // keyPressed
    public void method_25419() { } // close
    public void method_25420(class_332 p0, int p1, int p2, float p3) { } // renderBackground
    public boolean method_25421() { return false; } // shouldPause
    public void method_25426() { } // init
    public void method_25432() { } // removed
}
