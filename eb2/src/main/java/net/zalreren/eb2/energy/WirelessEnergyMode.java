/*
 * Wireless modes, each fixed to whether it receives and whether it transmits; next cycles through
 * them in declaration order.
 */
package net.zalreren.eb2.energy;

public enum WirelessEnergyMode {
    RECEIVE_ONLY(true, false),
    TRANSMIT_ONLY(false, true),
    RECEIVE_AND_TRANSMIT(true, true),
    DISABLED(false, false);

    private final boolean receives;
    private final boolean transmits;

    WirelessEnergyMode(boolean receives, boolean transmits) {
        this.receives = receives;
        this.transmits = transmits;
    }

    public boolean canReceive() {
        return receives;
    }

    public boolean canTransmit() {
        return transmits;
    }

    public WirelessEnergyMode next() {
        WirelessEnergyMode[] modes = values();
        // Wraps around with modulo, so DISABLED, the last mode, goes back to RECEIVE_ONLY.
        return modes[(this.ordinal() + 1) % modes.length];
    }
}
