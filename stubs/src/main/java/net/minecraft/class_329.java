// Stand-in for Minecraft's InGameHud: draws the HUD each frame (status bars, then the mod's HUD callbacks).
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_329 {
    private final class_310 client;

    public class_329(class_310 client) {
        this.client = client;
    }

    /** Stand-in for render(context, tickCounter): status bars unless the HUD is hidden, then HudRenderCallback. */
    public void render(class_332 context, class_9779 tickCounter) {
        // Minecraft's HUD also draws hotbar, crosshair and chat; only this step runs here.
        if (!client.field_1690.field_1842 && client.field_1724 != null) {
            method_1760(context);
        }
        HudRenderCallback.EVENT.invoker().onHudRender(context, tickCounter);
    }

    /** Health, armour and food bars; the stand-in draws no pixels for them. */
    private void method_1760(class_332 context) { // renderStatusBars
    }
}
