/*
 * Turns machine scan results into a spoken message paired with an emotion for the assistant's
 * dialogue. The general analyze overload takes a broad machine scan and tests type predicates in a
 * fixed order. The first match hands off to a private handler that grades stored energy, a reactor
 * status code or a charge level against fixed thresholds. Four more analyze overloads take a
 * dedicated scan for the infuser, charging station, autohammer or forging station and map each
 * status constant onto one canned reaction, splicing live numbers such as progress, stored RE or
 * occupied slots into the text. Every path, a null scan included, returns a reaction built by the
 * shared reaction helper, and no state is kept between calls, so calls may come in any order.
 */
package net.zalreren.eb2.client.epda.dialogue;

import net.zalreren.eb2.client.epda.diagnostics.ElythraMachineScanner;

/**
 * Holds only static methods; the private constructor keeps it from being instantiated.
 */
public final class ElythraDiagnosticPersonality {

    private ElythraDiagnosticPersonality() {
    }

    /**
     * Immutable pairing of the text to show with the emotion to display; a record stores its
     * components exactly as passed and performs no null checks, so whatever reaction() receives
     * reaches the caller.
     */
    public record DiagnosticReaction(String message, ElythraPersonality.Emotion emotion) {
    }

    /**
     * Entry point for a general scan. The type predicates run in the order written and the first
     * true one picks the handler, so a scan that answers true to more than one predicate is
     * treated as the earlier type. A scan that matches none falls through to the generic energy
     * check.
     */
    public static DiagnosticReaction analyze(
            ElythraMachineScanner.MachineScanResult machine
    ) {
        // A null scan is answered with a hint to rescan instead of an exception, so callers need
        // not guard against a failed scan.
        if (machine == null) {
            return reaction(
                    "Hmm... I cannot detect any compatible machinery nearby. "
                            + "Try moving closer to a machine and performing another scan, Operator.",
                    ElythraPersonality.Emotion.UNIMPRESSED
            );
        }

        // Reactors are graded by status code and core integrity instead of by stored energy,
        // unlike every other branch.
        if (machine.isReactor()) {
            return analyzeReactor(machine);
        }

        if (machine.isAccumulator()) {
            return analyzeAccumulator(machine);
        }

        if (machine.isElementalInfuser()) {
            return analyzeInfuserEnergy(machine);
        }

        if (machine.isChargingStation()) {
            return analyzeChargingStationEnergy(machine);
        }

        if (machine.isAutohammer()) {
            return analyzeAutohammerEnergy(machine);
        }

        // The forging station is the last named type; its handler returns the same text whatever
        // the scan holds.
        if (machine.isForgingStation()) {
            return analyzeForgingStationBasic(machine);
        }

        // Anything that matched none of the predicates above is graded purely on capacity and
        // stored energy.
        return analyzeGenericMachine(machine);
    }

    /**
     * Overload for a dedicated infuser scan. A bare null literal passed to analyze does not
     * compile, because five overloads take a reference type, so a null can only arrive through a
     * typed variable and is caught by the check below.
     */
    public static DiagnosticReaction analyze(ElythraMachineScanner.InfuserScanResult infuser) {
        if (infuser == null) {
            return reaction(
                    "I cannot retrieve the Elemental Infuser's diagnostic information. "
                            + "Please move closer and try again.",
                    ElythraPersonality.Emotion.CONCERNED
            );
        }

        // A switch expression over an enum with no default must name every constant, so adding a
        // status constant without a case here stops this class from compiling.
        return switch (infuser.status()) {
            // Only the idle and processing branches read live values from the scan; the other
            // branches are fixed text.
            case IDLE -> reaction(
                    "Your Elemental Infuser is currently idle, Operator. "
                            + "I detect " + infuser.occupiedInputSlots() + " occupied ingredient slots out of four. "
                            + "Verify your recipe, ensure sufficient Resonite Energy is available, and check that the output can accept the completed product.",
                    ElythraPersonality.Emotion.NEUTRAL
            );

            case NO_ENERGY -> reaction(
                    "Oh dear... your Elemental Infuser has completely exhausted its Resonite Energy reserves! "
                            + "Insert compatible fuel or restore its external energy supply before attempting another infusion.",
                    ElythraPersonality.Emotion.CONCERNED
            );

            // The 25 RE figure is written into the text rather than read from the scan, and it
            // matches the threshold used by analyzeInfuserEnergy, so the two must be changed
            // together.
            case INSUFFICIENT_ENERGY -> reaction(
                    "Your Elemental Infuser requires at least 25 RE to complete its current operation. "
                            + "Its existing energy reserves are insufficient. I recommend replenishing the energy buffer.",
                    ElythraPersonality.Emotion.CONCERNED
            );

            case OUTPUT_OCCUPIED -> reaction(
                    "The Elemental Infuser's output slot currently contains an item, Operator. "
                            + "That isn't necessarily a problem, but please verify that the next product can fit "
                            + "before beginning another infusion.",
                    ElythraPersonality.Emotion.NEUTRAL
            );

            case REDSTONE_PAUSED -> reaction(
                    "Operator, I've detected an active redstone signal preventing your Elemental Infuser from operating. "
                            + "Remove the signal to resume synthesis. A deliberate shutdown, I presume?",
                    ElythraPersonality.Emotion.NEUTRAL
            );

            // Progress and stored RE are concatenated as the scan returns them; for example 40 and
            // 300 read as 40 percent and 300 Resonite Energy remaining.
            case PROCESSING -> reaction(
                    "Excellent! Elemental infusion is underway. "
                            + "Current synthesis progress is "
                            + infuser.getProgressPercentage()
                            + " percent, and the machine has "
                            + infuser.storedRE()
                            + " Resonite Energy remaining. "
                            + "Everything appears to be proceeding normally.",
                    ElythraPersonality.Emotion.HAPPY
            );
        };
    }

    /**
     * Same pattern as the infuser overload: null gives a retry hint, and otherwise each status
     * constant maps to exactly one message.
     */
    public static DiagnosticReaction analyze(ElythraMachineScanner.ChargingStationScanResult station) {
        if (station == null) {
            return reaction(
                    "Hmm... the Charging Station's diagnostic signal is unavailable. "
                            + "Move a little closer, Operator, and I'll try again.",
                    ElythraPersonality.Emotion.CONCERNED
            );
        }

        // Exhaustive over the station's status enum with no default, so a new constant needs its
        // own case here.
        return switch (station.status()) {
            // The idle branch reports the station's energy percentage; the repair percentage is
            // read only in the repairing branch.
            case IDLE -> reaction(
                    "The Charging Station is currently idle, Operator. "
                            + "Its energy reserves are at "
                            + station.getEnergyPercentageInt()
                            + " percent. If equipment is present, verify that it requires repairs "
                            + "and that the output can accept the restored item.",
                    ElythraPersonality.Emotion.NEUTRAL
            );

            case WAITING_FOR_EQUIPMENT -> reaction(
                    "Your Ethereal Charging Station is standing by. "
                            + "Insert a damaged piece of equipment and I'll gladly monitor its restoration. "
                            + "There's no sense carrying around damaged tools when we can repair them!",
                    ElythraPersonality.Emotion.HAPPY
            );

            case NO_ENERGY -> reaction(
                    "Oh dear! Your Charging Station has exhausted its Resonite Energy reserves. "
                            + "I'm afraid even my considerable talents cannot repair equipment without power. "
                            + "Please replenish its energy supply.",
                    ElythraPersonality.Emotion.CONCERNED
            );

            case OUTPUT_OCCUPIED -> reaction(
                    "Operator, the Charging Station's output slot contains equipment. "
                            + "You may wish to retrieve it before beginning another restoration cycle. "
                            + "I do enjoy an orderly workstation.",
                    ElythraPersonality.Emotion.NEUTRAL
            );

            case REDSTONE_PAUSED -> reaction(
                    "Operator, your Ethereal Charging Station is receiving an active redstone signal. "
                            + "Equipment restoration has been suspended. "
                            + "Remove the signal whenever you're ready to resume repairs.",
                    ElythraPersonality.Emotion.NEUTRAL
            );

            // The repair percentage is presented as the item's durability, and stored RE is shown
            // beside it as a raw count rather than a percentage.
            case REPAIRING -> reaction(
                    "Wonderful! Equipment restoration is underway. "
                            + "The item is currently at "
                            + station.getRepairPercentage()
                            + " percent durability, and the station has "
                            + station.storedRE()
                            + " RE remaining. "
                            + "Your equipment will be ready soon, Operator!",
                    ElythraPersonality.Emotion.HAPPY
            );
        };
    }

    /**
     * Covers all seven autohammer statuses. Case order does not matter, because each constant
     * matches exactly one case.
     */
    public static DiagnosticReaction analyze(ElythraMachineScanner.AutohammerScanResult hammer) {
        if (hammer == null) {
            return reaction(
                    "I cannot establish a diagnostic connection with the Ethereal Autohammer. "
                            + "Please move closer and try again, Operator.",
                    ElythraPersonality.Emotion.CONCERNED
            );
        }

        // No default here either, so every autohammer status constant must keep a case.
        return switch (hammer.status()) {
            case WAITING_FOR_INPUT -> reaction(
                    "Your Autohammer is ready for work, Operator! "
                            + "Insert a compatible material and it can begin processing automatically. "
                            + "I'll keep an eye on its energy reserves while you attend to more important matters.",
                    ElythraPersonality.Emotion.HAPPY
            );

            case NO_ENERGY -> reaction(
                    "Oh! Your Autohammer has completely depleted its Resonite Energy reserves! "
                            + "Automated processing cannot continue until its energy supply is restored. "
                            + "A rather unfortunate interruption.",
                    ElythraPersonality.Emotion.CONCERNED
            );

            // The 10 RE in this text mirrors the threshold in analyzeAutohammerEnergy; keep the
            // two in step.
            case INSUFFICIENT_ENERGY -> reaction(
                    "The Autohammer requires at least 10 RE to complete an operation, Operator. "
                            + "Its current reserves are insufficient. "
                            + "Please replenish its energy buffer before resuming production.",
                    ElythraPersonality.Emotion.CONCERNED
            );

            case OUTPUT_OCCUPIED -> reaction(
                    "The Autohammer's output slot already contains processed material. "
                            + "That may be perfectly acceptable, but verify that sufficient space remains "
                            + "for the next product.",
                    ElythraPersonality.Emotion.NEUTRAL
            );

            case REDSTONE_PAUSED -> reaction(
                    "Operator, the Ethereal Autohammer is currently being held in standby by a redstone signal. "
                            + "Remove the signal to resume automated forging. "
                            + "Unless, of course, you intended to stop it.",
                    ElythraPersonality.Emotion.NEUTRAL
            );

            // Progress and stored RE are spliced in as returned; for example 75 and 40 read as 75
            // percent with 40 RE remaining.
            case PROCESSING -> reaction(
                    "Excellent! The Ethereal Autohammer is processing material automatically. "
                            + "Current operation progress is "
                            + hammer.getProgressPercentage()
                            + " percent, with "
                            + hammer.storedRE()
                            + " RE remaining. "
                            + "Efficient engineering, wouldn't you agree?",
                    ElythraPersonality.Emotion.HAPPY
            );

            // Worded for material present but nothing happening, which sets it apart from the
            // waiting-for-input case above.
            case IDLE -> reaction(
                    "Hmm... the Ethereal Autohammer is idle despite having material available. "
                            + "I recommend verifying the recipe, checking the output inventory, "
                            + "and confirming that sufficient Resonite Energy is stored.",
                    ElythraPersonality.Emotion.NEUTRAL
            );
        };
    }

    /**
     * Forging station overload with three statuses, none of which mentions energy.
     */
    public static DiagnosticReaction analyze(ElythraMachineScanner.ForgingStationScanResult station) {
        if (station == null) {
            return reaction(
                    "I cannot retrieve the Forging Station's inventory diagnostics, Operator. "
                            + "Please move closer and try again.",
                    ElythraPersonality.Emotion.CONCERNED
            );
        }

        // Only INGREDIENTS_PRESENT inserts a live value, the occupied slot count; the other two
        // statuses are fixed text.
        return switch (station.status()) {
            case OUTPUT_AVAILABLE -> reaction(
                    "Oh, splendid! Your Forging Station has a completed result available! "
                            + "You may retrieve it whenever you're ready. "
                            + "I must say, traditional craftsmanship still has its charm.",
                    ElythraPersonality.Emotion.HAPPY
            );

            case INGREDIENTS_PRESENT -> reaction(
                    "I've detected "
                            + station.occupiedInputSlots()
                            + " occupied ingredient slots within your Forging Station, Operator. "
                            + "Verify that the materials are arranged according to the intended forging recipe. "
                            + "Precision is rather important, you know!",
                    ElythraPersonality.Emotion.NEUTRAL
            );

            case IDLE -> reaction(
                    "Ah, the Forging Station! A refreshingly straightforward piece of equipment. "
                            + "No Resonite Energy required, just the proper materials and a little craftsmanship. "
                            + "It's currently awaiting ingredients.",
                    ElythraPersonality.Emotion.HAPPY
            );
        };
    }

    /**
     * Grades an infuser found by the general scan on stored energy alone. The tests run from
     * lowest to highest, so the bands do not overlap: zero or below is empty, 1 to 24 is not
     * enough for one operation, and 25 and up is ready. For example, storedRE 24 fails the first
     * test and passes the second, giving the concerned message.
     */
    private static DiagnosticReaction analyzeInfuserEnergy(
            ElythraMachineScanner.MachineScanResult machine
    ) {
        if (machine.storedRE() <= 0) {
            return reaction(
                    "Elemental Infuser identified! "
                            + "Unfortunately, its internal Resonite Energy buffer is empty. "
                            + "Supply compatible Resonite fuel or connect an external energy source to begin synthesis.",
                    ElythraPersonality.Emotion.CONCERNED
            );
        }

        // This 25 must stay in step with the message text here and with the INSUFFICIENT_ENERGY
        // text in the infuser overload.
        if (machine.storedRE() < 25) {
            return reaction(
                    "The Elemental Infuser has some stored energy, but not enough to complete an infusion. "
                            + "At least 25 RE is required per operation.",
                    ElythraPersonality.Emotion.CONCERNED
            );
        }

        return reaction(
                "Elemental Infuser identified, Operator! "
                        + "Its internal energy reserves are sufficient for elemental synthesis. "
                        + "I can perform a more detailed assessment of its processing status if required.",
                ElythraPersonality.Emotion.HAPPY
        );
    }

    /**
     * Grades a charging station first on its raw store and then on its percentage of capacity; no
     * minimum per operation is checked. A reading of 10 percent or less is critically low and 11
     * percent or more is ready.
     */
    private static DiagnosticReaction analyzeChargingStationEnergy(
            ElythraMachineScanner.MachineScanResult machine
    ) {
        // Raw storedRE is tested before the percentage, so an empty buffer gets the empty message
        // instead of the low one.
        if (machine.storedRE() <= 0) {
            return reaction(
                    "Ethereal Charging Station identified, Operator! "
                            + "Unfortunately, its Resonite Energy buffer is completely empty. "
                            + "Restore its energy supply before attempting equipment repairs.",
                    ElythraPersonality.Emotion.CONCERNED
            );
        }

        if (machine.getEnergyPercentageInt() <= 10) {
            return reaction(
                    "Your Charging Station's energy reserves are running critically low. "
                            + "I recommend replenishing its Resonite Energy before beginning extensive equipment repairs.",
                    ElythraPersonality.Emotion.CONCERNED
            );
        }

        return reaction(
                "Ethereal Charging Station identified! "
                        + "Its Resonite Energy reserves are available for equipment restoration. "
                        + "I can monitor its repair activity and equipment condition, Operator.",
                ElythraPersonality.Emotion.HAPPY
        );
    }

    /**
     * Same three-band structure as the infuser grading, with 10 RE as the cut: storedRE 0 is
     * exhausted, 9 is insufficient, and 10 is ready.
     */
    private static DiagnosticReaction analyzeAutohammerEnergy(
            ElythraMachineScanner.MachineScanResult machine
    ) {
        if (machine.storedRE() <= 0) {
            return reaction(
                    "Ethereal Autohammer detected! "
                            + "Unfortunately, its energy reserves have been exhausted. "
                            + "Automated processing will require additional Resonite Energy.",
                    ElythraPersonality.Emotion.CONCERNED
            );
        }

        if (machine.storedRE() < 10) {
            return reaction(
                    "The Ethereal Autohammer has insufficient energy for another operation. "
                            + "At least 10 RE is required to complete a processing cycle.",
                    ElythraPersonality.Emotion.CONCERNED
            );
        }

        return reaction(
                "Ethereal Autohammer identified, Operator! "
                        + "Its energy reserves are sufficient for automated processing. "
                        + "A very convenient machine, especially for repetitive crafting tasks.",
                ElythraPersonality.Emotion.HAPPY
        );
    }

    /**
     * Returns one fixed reply whatever the scan contains; status detail for this station comes
     * from the ForgingStationScanResult overload instead.
     */
    private static DiagnosticReaction analyzeForgingStationBasic(
            ElythraMachineScanner.MachineScanResult machine
    ) {
        return reaction(
                "Forging Station identified! "
                        + "Unlike your other machinery, this workstation requires no Resonite Energy. "
                        + "Its operation depends entirely on the materials supplied and their arrangement. "
                        + "Sometimes simplicity is its own form of elegance.",
                ElythraPersonality.Emotion.HAPPY
        );
    }

    /**
     * Maps the reactor status code to a message. Codes 0 to 7 each have their own reply, and any
     * other value, negatives included, falls to the default checklist. Code 0 is the only case
     * that reads a second field, the core integrity percentage.
     */
    private static DiagnosticReaction analyzeReactor(
            ElythraMachineScanner.MachineScanResult machine
    ) {
        return switch (machine.reactorStatus()) {
            // A block with yield is needed because this case chooses among three reactions instead
            // of one.
            case 0 -> {
                // Integrity bands are tested from the lowest up, so their order matters: 8 hits
                // this branch, 20 skips it and hits the next one, and 26 passes both and gets the
                // healthy message. Swapping the two tests would leave this branch unreachable.
                if (machine.coreIntegrityPercent() <= 10) {
                    yield reaction(
                            "Your reactor is generating energy, but its Photonic Core is nearly depleted! "
                                    + "I recommend preparing a replacement before generation stops.",
                            ElythraPersonality.Emotion.CONCERNED
                    );
                }

                if (machine.coreIntegrityPercent() <= 25) {
                    yield reaction(
                            "Energy generation is functioning normally, Operator. "
                                    + "However, the Photonic Core is approaching depletion. "
                                    + "You may want to prepare a replacement.",
                            ElythraPersonality.Emotion.NEUTRAL
                    );
                }

                yield reaction(
                        "Excellent! Your Photonic Resonance Reactor is operating normally "
                                + "and generating Resonite Energy. "
                                + "The Photonic Core appears healthy, and no immediate intervention is required.",
                        ElythraPersonality.Emotion.HAPPY
                );
            }

            case 1 -> reaction(
                    "Operator! This reactor has no usable Photonic Core! "
                            + "Install a charged Photonic Core to restore its energy generation. "
                            + "I would recommend checking that before blaming the reactor.",
                    ElythraPersonality.Emotion.CONCERNED
            );

            case 2 -> reaction(
                    "This reactor is currently in standby mode. "
                            + "If you wish to resume energy production, change its operating mode "
                            + "to Automatic or Manual and enable generation.",
                    ElythraPersonality.Emotion.NEUTRAL
            );

            case 3 -> reaction(
                    "Operator... you disabled manual generation. "
                            + "And now the reactor isn't generating energy. "
                            + "What a fascinating mystery. "
                            + "Enable manual generation to resume operation.",
                    ElythraPersonality.Emotion.UNIMPRESSED
            );

            case 4 -> reaction(
                    "Redstone control is preventing this reactor from operating. "
                            + "Check the redstone signal supplied to the reactor, "
                            + "or disable redstone control if it is unnecessary.",
                    ElythraPersonality.Emotion.NEUTRAL
            );

            case 5 -> reaction(
                    "Operator, this reactor's access to the sky is obstructed! "
                            + "Remove any blocks blocking its exposure to the sky. "
                            + "Photonic technology is considerably less useful when you hide it underground.",
                    ElythraPersonality.Emotion.CONCERNED
            );

            case 6 -> reaction(
                    "Sunlight levels are currently insufficient for generation. "
                            + "Check the time of day and weather conditions. "
                            + "Energy production should resume when adequate sunlight becomes available.",
                    ElythraPersonality.Emotion.CONCERNED
            );

            case 7 -> reaction(
                    "Oh! Your reactor has reached maximum energy capacity! "
                            + "Excellent work, Operator! "
                            + "Consider connecting additional accumulators or powered machinery "
                            + "to make use of the available energy.",
                    ElythraPersonality.Emotion.SURPRISED
            );

            // Catches every code outside 0 to 7 and answers with a general checklist instead of
            // failing.
            default -> reaction(
                    "The reactor is currently idle. "
                            + "Check its Photonic Core, operating mode, sunlight exposure, "
                            + "and available storage capacity to determine why generation has stopped.",
                    ElythraPersonality.Emotion.NEUTRAL
            );
        };
    }

    /**
     * Grades an accumulator into six bands by testing in a fixed order. After the empty check the
     * bands are: 20 or less is critical, 100 or more is full, 75 to 99 is healthy, 21 to 40 is
     * below half, and 41 to 74 is stable. For example, 60 fails every test and reaches the stable
     * message, while 30 passes only the below-half test.
     */
    private static DiagnosticReaction analyzeAccumulator(
            ElythraMachineScanner.MachineScanResult machine
    ) {
        // The percentage is read once and reused by every band test below.
        int percent = machine.getEnergyPercentageInt();

        // The raw store is checked first, so a positive store whose percentage reads 0 skips this
        // branch and lands in the critical band.
        if (machine.storedRE() <= 0) {
            return reaction(
                    "Operator... this Resonite Accumulator is completely depleted! "
                            + "Connect it to a functioning energy source and ensure its wireless connections are configured correctly.",
                    ElythraPersonality.Emotion.CONCERNED
            );
        }

        if (percent <= 20) {
            return reaction(
                    "Warning! This accumulator's energy reserves are critically low. "
                            + "I recommend checking its incoming power connections "
                            + "and reducing unnecessary energy consumption.",
                    ElythraPersonality.Emotion.CONCERNED
            );
        }

        // Uses >= so any reading above 100 is also reported as full.
        if (percent >= 100) {
            return reaction(
                    "Wonderful! Your Resonite Accumulator is fully charged! "
                            + "All available storage capacity has been utilized. "
                            + "You may wish to connect additional accumulators if your energy network requires more storage.",
                    ElythraPersonality.Emotion.HAPPY
            );
        }

        // Because full was already handled, this band only covers 75 to 99.
        if (percent >= 75) {
            return reaction(
                    "Energy reserves are looking excellent, Operator! "
                            + "This accumulator has a healthy charge level "
                            + "and should provide a useful reserve for your machinery.",
                    ElythraPersonality.Emotion.HAPPY
            );
        }

        // This test runs after the critical and high bands, so it only catches 21 to 40 even
        // though it is written as <= 40.
        if (percent <= 40) {
            return reaction(
                    "This accumulator is below half capacity. "
                            + "There is no immediate emergency, but I recommend monitoring its energy consumption "
                            + "and recharge rate.",
                    ElythraPersonality.Emotion.NEUTRAL
            );
        }

        return reaction(
                "Accumulator detected. Resonite Energy reserves appear stable. "
                        + "No immediate maintenance is required, although regular monitoring is recommended.",
                ElythraPersonality.Emotion.NEUTRAL
        );
    }

    /**
     * Fallback for a scan that matched none of the named types. Capacity is checked before
     * anything else, so the percentage is never consulted when maxRE is zero or negative. Next
     * come an empty store, then 20 percent or less, and anything else counts as sufficient: a
     * reading of 20 is low and 21 is fine.
     */
    private static DiagnosticReaction analyzeGenericMachine(
            ElythraMachineScanner.MachineScanResult machine
    ) {
        if (machine.maxRE() <= 0) {
            return reaction(
                    "I've detected an energy-compatible machine, but its storage capacity is unavailable. "
                            + "I cannot provide a complete energy assessment.",
                    ElythraPersonality.Emotion.NEUTRAL
            );
        }

        // Reached only with positive capacity, so an empty store gets its own message instead of
        // falling into the low-percentage band.
        if (machine.storedRE() <= 0) {
            return reaction(
                    "This machine has no stored Resonite Energy. "
                            + "Check its power supply and verify that it is connected to a functioning energy network.",
                    ElythraPersonality.Emotion.CONCERNED
            );
        }

        if (machine.getEnergyPercentageInt() <= 20) {
            return reaction(
                    "This machine is running low on energy, Operator. "
                            + "Consider increasing its energy supply or reducing its workload.",
                    ElythraPersonality.Emotion.CONCERNED
            );
        }

        return reaction(
                "Energy-compatible machinery detected. "
                        + "Its reserves appear sufficient for continued operation. "
                        + "No immediate energy-related concerns detected.",
                ElythraPersonality.Emotion.HAPPY
        );
    }

    /**
     * Single construction point for every reaction in this class, so a change to how reactions are
     * built needs editing only here.
     */
    private static DiagnosticReaction reaction(
            String message,
            ElythraPersonality.Emotion emotion
    ) {
        return new DiagnosticReaction(message, emotion);
    }
}
