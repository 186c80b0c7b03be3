/*
 * Readable energy plus insertRE and extractRE, each with a simulate flag.
 */
package net.zalreren.eb2.energy;

public interface ResoniteEnergyStorage extends ResoniteEnergyReadable {
    int insertRE(int amount, boolean simulate);

    int extractRE(int amount, boolean simulate);
}
