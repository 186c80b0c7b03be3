/*
 * Immutable snapshot of a machine's energy and fuel reserve. The compact constructor normalises
 * the inputs, and the methods turn them into percentages, a 0–15 signal strength and display
 * strings.
 */
package net.zalreren.eb2.energy;

public record ResoniteEnergyInfo(
        String machineName,
        int storedRE,
        int maxRE,
        String fuelName,
        int fuelCount,
        int reserveRE
) {
    /**
     * Null names get placeholders. maxRE is floored at 0 before storedRE is clamped into 0..maxRE;
     * this order matters because Math.clamp throws when its minimum exceeds its maximum.
     */
    public ResoniteEnergyInfo {
        machineName = machineName == null ? "Unknown Machine" : machineName;
        fuelName = fuelName == null ? "None" : fuelName;

        maxRE = Math.max(0, maxRE);
        storedRE = Math.clamp(storedRE, 0, maxRE);
        fuelCount = Math.max(0, fuelCount);
        reserveRE = Math.max(0, reserveRE);
    }

    public double getEnergyPercentage() {
        // A zero capacity returns 0 instead of dividing by zero.
        if (maxRE <= 0) {
            return 0.0D;
        }

        return storedRE * 100.0D / maxRE;
    }

    public float getEnergyFraction() {
        if (maxRE <= 0) {
            return 0.0F;
        }

        return (float) storedRE / maxRE;
    }

    public int getRedstoneSignal() {
        if (maxRE <= 0 || storedRE <= 0) {
            return 0;
        }

        // The ceiling means any stored energy gives at least 1. For example, 1 of 1000 gives
        // ceil(0.015) = 1, 500 of 1000 gives ceil(7.5) = 8, and a full store gives 15.
        return Math.clamp((int) Math.ceil(15.0D * storedRE / maxRE), 0, 15);
    }

    public boolean hasReserveFuel() {
        return fuelCount > 0;
    }

    public boolean hasEnergy() {
        return storedRE > 0;
    }

    public boolean isFull() {
        // A machine with zero capacity is never reported as full.
        return maxRE > 0 && storedRE >= maxRE;
    }

    public String getEnergyText() {
        return storedRE + " / " + maxRE + " RE";
    }

    public String getFuelText() {
        if (!hasReserveFuel()) {
            return "Empty";
        }

        return fuelCount + "x " + fuelName;
    }

    public String getReserveText() {
        if (!hasReserveFuel()) {
            return "No Reserve Fuel";
        }

        // For example, fuelCount 3 and reserveRE 1500 give "3x <fuelName> (1500 RE potential)".
        return getFuelText() + " (" + reserveRE + " RE potential)";
    }
}
