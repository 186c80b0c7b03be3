// Stand-in for Minecraft's Camera: the view position, placed at the focused entity's eyes each frame.
package net.minecraft;

public class class_4184 {
    private class_243 pos = new class_243(0.0, 0.0, 0.0);
    private class_1297 focusedEntity;

    /** Stand-in hook: moves the camera to the entity's eyes (called by GameRenderer each frame). */
    public void update(class_1297 entity) {
        this.focusedEntity = entity;
        // Unlike Minecraft's Camera, no tick-delta interpolation or third-person offset is
        // applied.
        if (entity != null) this.pos = entity.method_33571();
    }

    public class_243 method_19326() { return pos; } // getPos

    /** Stand-in accessor: the entity the camera follows. */
    public class_1297 getFocusedEntity() { return focusedEntity; }
}
