/*
 * Exposes stored and maximum energy; the default fuel slot of -1 means the machine has none.
 */
package net.zalreren.eb2.energy;

public interface ResoniteEnergyReadable {
    int getStoredRE();

    int getMaxRE();

    default int getResoniteFuelSlot() {
        return -1;
    }
}
