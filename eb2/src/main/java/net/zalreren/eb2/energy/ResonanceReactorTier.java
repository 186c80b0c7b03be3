/*
 * Fixed per-tier figures for the resonance reactor: display name, generation rate, capacity,
 * wireless range and maximum connections. Values follow the constructor's parameter order, so
 * ETHERION has rate 1, capacity 1000, range 8 and 2 connections, and each later tier raises every
 * figure.
 */
package net.zalreren.eb2.energy;

public enum ResonanceReactorTier {
    ETHERION(
            "Etherion",
            1,
            1000,
            8,
            2
    ),

    ARCANITE(
            "Arcanite",
            3,
            3000,
            16,
            4
    ),

    ULTRINIUM(
            "Ultrinium",
            8,
            10000,
            32,
            6
    );

    private final String displayName;
    private final int generationRate;
    private final int capacity;
    private final int wirelessRange;
    private final int maxConnections;

    /**
     * Enum constructor; the five arguments of each constant above must stay in this order.
     */
    ResonanceReactorTier(
            String displayName,
            int generationRate,
            int capacity,
            int wirelessRange,
            int maxConnections
    ) {
        this.displayName = displayName;
        this.generationRate = generationRate;
        this.capacity = capacity;
        this.wirelessRange = wirelessRange;
        this.maxConnections = maxConnections;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getGenerationRate() {
        return generationRate;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getWirelessRange() {
        return wirelessRange;
    }

    public int getMaxConnections() {
        return maxConnections;
    }

    /**
     * Appends " Tier" to the display name; for example, ARCANITE gives "Arcanite Tier".
     */
    public String getTierLabel() {
        return displayName + " Tier";
    }
}
