// Stand-in for Minecraft's GameOptions: the client settings eb2 reads (perspective, hidden HUD, FOV).
package net.minecraft;

public class class_315 {
    public boolean field_1842; // hudHidden
    /** Stand-in: field of view in degrees (the game's default is 70). */
    public int fov = 70;
    private class_5498 perspective = class_5498.field_26664;

    public class_5498 method_31044() { return perspective; } // getPerspective

    /** Stand-in hook: switches the camera perspective. */
    public void setPerspective(class_5498 perspective) { this.perspective = perspective; }
}
