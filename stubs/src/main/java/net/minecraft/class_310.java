// Stand-in for Minecraft's MinecraftClient: only the members that eb2 calls.
package net.minecraft;

public class class_310 {
    public class_638 field_1687; // world
    public class_315 field_1690; // options
    public class_746 field_1724; // player
    public class_437 field_1755; // currentScreen
    public class_636 field_1761; // interactionManager
    public class_327 field_1772; // textRenderer
    public class_918 method_1480() { return null; } // getItemRenderer
    public class_1144 method_1483() { return null; } // getSoundManager
    public boolean method_1493() { return false; } // isPaused
    public void method_1507(class_437 p0) { } // setScreen
    public static class_310 method_1551() { return null; } // getInstance
    public class_634 method_1562() { return null; } // getNetworkHandler
    public class_1041 method_22683() { return null; } // getWindow
    public class_5599 method_31974() { return null; } // getEntityModelLoader
}
