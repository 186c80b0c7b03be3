/*
 * Capacity and transfer rate for each accumulator tier, plus display names and Roman-numeral
 * labels chosen by switch. ETHERION has capacity 5000 and rate 50, and each later tier has larger
 * values.
 */
package net.zalreren.eb2.energy;

public enum ResoniteAccumulatorTier {
    ETHERION(5000, 50),
    ARCANITE(15000, 150),
    ULTRINIUM(50000, 500);

    private final int capacity;
    private final int transferRate;

    ResoniteAccumulatorTier(int capacity, int transferRate) {
        this.capacity = capacity;
        this.transferRate = transferRate;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getTransferRate() {
        return transferRate;
    }

    public String getDisplayName() {
        // The switch expression must cover every constant, so adding a tier fails to compile until
        // it gets a case here and in getTierLabel.
        return switch (this) {
            case ETHERION -> "Etherion";
            case ARCANITE -> "Arcanite";
            case ULTRINIUM -> "Ultrinium";
        };
    }

    public String getTierLabel() {
        return switch (this) {
            case ETHERION -> "Tier I";
            case ARCANITE -> "Tier II";
            case ULTRINIUM -> "Tier III";
        };
    }
}
