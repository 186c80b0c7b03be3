/*
 * Filters transfer reports before stamping them in WirelessBeamServerSync: nulls, non-positive
 * amounts and a source equal to its target are dropped.
 */
package net.zalreren.eb2.energy;

import net.minecraft.class_2338;
import net.minecraft.class_3218;

public final class WirelessEnergyBeamHandler {
    private WirelessEnergyBeamHandler() {
    }

    public static void onSuccessfulTransfer(
            class_3218 world,
            class_2338 sourcePos,
            class_2338 targetPos,
            int tierIndex,
            int transferred
    ) {
        // A transfer of zero leaves the link's last stamp unchanged, so the beam can still time
        // out to idle.
        if (world == null || sourcePos == null || targetPos == null || transferred <= 0) {
            return;
        }

        if (sourcePos.equals(targetPos)) {
            return;
        }

        WirelessBeamServerSync.recordTransfer(world, sourcePos, targetPos);
    }
}
