/*
 * Four ammunition calibers, each holding the fixed display name that getDisplayName returns.
 */
package net.zalreren.eb2.ammunition;

public enum AmmoCaliber {
    STOLI("Stoli"),
    SNIPE("Snipe"),
    SHOTBLASTER("Shotblaster"),
    HEAVY("Heavy");

    private final String displayName;

    AmmoCaliber(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
