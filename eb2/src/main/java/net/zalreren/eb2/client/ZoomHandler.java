package net.zalreren.eb2.client;

import net.zalreren.eb2.ammunition.BlasterWeapon;
import net.zalreren.eb2.network.ModClientPackets;
import net.minecraft.class_310;
import net.minecraft.class_5498;

/**
 * Static zoom state that EB2Client's tick handler reads and writes directly.
 */
public class ZoomHandler {

    public static boolean zooming = false;
    public static final float NORMAL_FOV = 90.0f;
    public static final float ZOOM_FOV = 30.0f;

    public static float currentFov = NORMAL_FOV;
    public static float targetFov = NORMAL_FOV;

    // Recoil animation
    public static float recoilOffset = 0f;
    public static float recoilVelocity = 0f;

    private static boolean lastSentAimingState = false;

    /** Only allow zoom if holding a blaster, player is valid, not in a menu/spectator, and in first person */
    public static boolean canZoom() {
        class_310 mc = class_310.method_1551();
        return mc.field_1724 != null
                && mc.field_1687 != null
                && mc.field_1724.method_5805()
                && !mc.field_1724.method_7325()
                && mc.field_1755 == null
                && mc.field_1724.method_6047().method_7909() instanceof BlasterWeapon
                // First-person view only.
                && mc.field_1690.method_31044() == class_5498.field_26664;
    }

    public static void setZooming(boolean value) {
        // A held key without canZoom() yields false, so a single call both cancels zoom and syncs
        // the result.
        zooming = value && canZoom();
        // Keep the server-side ADS flag synchronized with the client-side input state.
        synchronizeAdsState();
    }

    /**
     * Sends only changes in intent.
     */
    private static void synchronizeAdsState() {
        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1724 == null
                || minecraft.field_1687 == null
                || minecraft.method_1562() == null) {
            return;
        }

        // Nothing is sent while the state is unchanged, so calling this every tick costs no
        // packets.
        if (zooming == lastSentAimingState) {
            return;
        }

        if (ModClientPackets.sendBlasterAds(zooming)) {
            // The state advances only on a successful send. A failed send is retried on the next
            // call because the two still differ.
            lastSentAimingState = zooming;
        }
    }

    public static void update() {
        // Cancels zoom if conditions no longer allow it
        if (!canZoom()) setZooming(false);
    }

    public static void reset() {
        zooming = false;
        lastSentAimingState = false;
        targetFov = NORMAL_FOV;
        currentFov = NORMAL_FOV;
        recoilOffset = 0f;
        recoilVelocity = 0f;
    }
}
