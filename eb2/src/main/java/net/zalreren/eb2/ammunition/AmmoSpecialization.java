/*
 * Defines the seven ammunition specializations, each with a display name, an RGB color and a
 * one-line description, and builds their tooltip text. appendTooltip writes a blank line, the
 * styled description and another blank line, then the statistics for the constant it is called on.
 * addStatistic colors each value with a formatting the caller chooses, while
 * addSpecializedStatistic colors it with the constant's own color. The statistic strings are fixed
 * text kept apart from the numbers BlasterAmmoEffects and BlasterDurabilityHandler actually use,
 * so a change on either side needs a matching change on the other.
 */
package net.zalreren.eb2.ammunition;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;

public enum AmmoSpecialization {
    STANDARD("Standard", 0x009FFF,
            "Reliable general-purpose ammunition."),
    INCENDIARY("Incendiary", 0xFF8C42,
            "Ignites targets on successful hits."),
    CRYOGENIC("Cryogenic", 0x62DCEB,
            "Suppresses enemy movement and strength."),
    PENETRATOR("Penetrator", 0xA0AAB5,
            "Partially bypasses armor mitigation."),
    DISRUPTOR("Disruptor", 0xA183C0,
            "Disables actively blocking shields."),
    PURIFIER("Purifier", 0x00C97A,
            "Specialized against infected entities."),
    OVERCHARGED("Overcharged", 0xDC143C,
            "Amplifies photonic energy at a cost.");

    private final String displayName;
    /**
     * Packed 0xRRGGBB value that addSpecializedStatistic passes straight to the value's style as
     * its color.
     */
    private final int color;
    private final String description;

    AmmoSpecialization(String displayName, int color, String description) {
        this.displayName = displayName;
        this.color = color;
        this.description = description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getColor() {
        return color;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Appends to the caller's list in place, so calling it twice on the same list repeats the
     * whole block. The switch is a statement with no default, so a new constant gets no statistic
     * lines until it is given its own case.
     */
    public void appendTooltip(List<class_2561> tooltip) {
        tooltip.add(class_2561.method_43473());

        tooltip.add(class_2561.method_43470(description)
                .method_27695(class_124.field_1080, class_124.field_1056));

        tooltip.add(class_2561.method_43473());

        // Reduced or costly values use field_1061 (85%, +25%, 3 per shot), boosts use field_1060
        // (135%, 175%), and neutral values such as 100% and Preserved use field_1068.
        switch (this) {
            case STANDARD -> addStatistic(tooltip,
                    "Damage multiplier",
                    "100%",
                    class_124.field_1068);

            case INCENDIARY -> {
                addStatistic(tooltip,
                        "Damage multiplier",
                        "90%",
                        class_124.field_1061);

                // The 5 seconds matches the 5.0F passed in BlasterAmmoEffects.applyIncendiary.
                addSpecializedStatistic(tooltip,
                        "Burn duration",
                        "5 seconds");
            }

            case CRYOGENIC -> {
                addStatistic(tooltip,
                        "Damage multiplier",
                        "85%",
                        class_124.field_1061);

                // These two lines describe the two effects applyCryogenic adds: 100 ticks each,
                // which is 5 seconds at 20 ticks per second, with amplifiers 1 and 0, which give
                // levels II and I.
                addSpecializedStatistic(tooltip,
                        "Slowness II",
                        "5 seconds");

                addSpecializedStatistic(tooltip,
                        "Weakness I",
                        "5 seconds");
            }

            case PENETRATOR -> {
                addStatistic(tooltip,
                        "Damage multiplier",
                        "95%",
                        class_124.field_1061);

                addStatistic(tooltip,
                        "Armor mitigation bypass",
                        "25%",
                        class_124.field_1060);
            }

            case DISRUPTOR -> {
                addStatistic(tooltip,
                        "Damage multiplier",
                        "90%",
                        class_124.field_1061);

                addSpecializedStatistic(tooltip,
                        "Shield disruption",
                        "5 seconds");

                addStatistic(tooltip,
                        "Initial shield block",
                        "Preserved",
                        class_124.field_1068);
            }

            case PURIFIER -> {
                addStatistic(tooltip,
                        "Damage vs. infected",
                        "175%",
                        class_124.field_1060);

                addStatistic(tooltip,
                        "Damage vs. other targets",
                        "80%",
                        class_124.field_1061);
            }

            case OVERCHARGED -> {
                addStatistic(tooltip,
                        "Damage multiplier",
                        "135%",
                        class_124.field_1060);

                addStatistic(tooltip,
                        "Firing cooldown",
                        "+25%",
                        class_124.field_1061);

                // Matches OVERCHARGED_DURABILITY_COST in BlasterDurabilityHandler.
                addStatistic(tooltip,
                        "Durability cost",
                        "3 per shot",
                        class_124.field_1061);
            }
        }
    }

    /**
     * Builds one line from a label with fixed formatting and a sibling text for the value, so the
     * two parts keep separate formatting.
     */
    private static void addStatistic(List<class_2561> tooltip, String label, String value, class_124 valueFormatting) {
        tooltip.add(class_2561.method_43470(label + ": ").method_27692(class_124.field_1080)
                .method_10852(class_2561.method_43470(value).method_27692(valueFormatting)));
    }

    // Colors the value with this specialization's own color.
    private void addSpecializedStatistic(List<class_2561> tooltip, String label, String value) {
        // The lambda sets only the color on the value's style and leaves the label's formatting
        // untouched.
        tooltip.add(class_2561.method_43470(label + ": ").method_27692(class_124.field_1080)
                .method_10852(class_2561.method_43470(value).method_27694(style -> style.method_36139(color))));
    }

}
