// Stand-in for Minecraft's Screen: a GUI screen with its size, client and input/render/tick callbacks.
package net.minecraft;

public abstract class class_437 {
    protected final class_2561 field_22785; // title
    protected class_310 field_22787; // client
    public int field_22789; // width
    public int field_22790; // height
    protected class_327 field_22793; // textRenderer

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Stand-in for init(client, width, height): sets the screen up, then runs init(). */
    public final void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_25426();
    }

    /** Stand-in accessor: the title. */
    public class_2561 getTitle() { return field_22785; }

    protected void method_25426() { } // init

    public void method_25393() { } // tick

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { } // render

    public boolean method_25400(char chr, int modifiers) { return false; } // charTyped

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return false; } // mouseScrolled

    /**
     * Always false in this stub; Minecraft's Screen passes clicks on to its child widgets.
     */
    public boolean method_25402(double mouseX, double mouseY, int button) { return false; } // mouseClicked

    /** Escape (GLFW 256) closes the screen. */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) { // keyPressed
        // No shouldCloseOnEsc check and no Tab or arrow-key focus navigation, unlike Minecraft's
        // Screen.
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return false;
    }

    public void method_25419() { // close
        field_22787.method_1507(null);
    }

    public boolean method_25421() { return true; } // shouldPause

    public void method_25432() { } // removed
}
