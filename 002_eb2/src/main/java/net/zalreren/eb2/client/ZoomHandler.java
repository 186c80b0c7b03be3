/*
 * Static zoom state shared across the client. The tick listener in EB2Client writes zooming,
 * targetFov and currentFov, and VignetteRenderer reads zooming. canZoom, setZooming and update
 * clear zooming when field_1724 is null or the perspective is not field_26664.
 */
package net.zalreren.eb2.client;

import net.minecraft.class_310;
import net.minecraft.class_5498;

public class ZoomHandler {

    public static boolean zooming = false;

    public static float currentFov = 90f;
    public static float targetFov = 90f;

    public static final float NORMAL_FOV = 90f;
    public static final float ZOOM_FOV = 30f;
    public static float recoilOffset = 0f;
    public static float recoilVelocity = 0f;

    public static boolean canZoom() {
        class_310 client = class_310.method_1551();
        return client.field_1724 != null
                && client.field_1690.method_31044() == class_5498.field_26664;
    }

    public static void setZooming(boolean value) {
        // Turning zoom on is refused when canZoom fails; turning it off always succeeds.
        if (value && !canZoom()) {
            zooming = false;
            return;
        }
        zooming = value;
    }

    public static void update() {
        if (!canZoom()) {
            zooming = false;
        }
    }
}
