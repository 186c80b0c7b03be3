/*
 * Gathers client-side diagnostic readings from nearby Resonite-energy machines and forging
 * stations. Each world read first passes an access gate. The gate ties the request to the client's
 * own player and world and to ElythraDeviceAccess. It then limits reads to positions accepted by
 * method_22340 whose block centre lies within 16 blocks of the player. scanNearbyMachines walks a
 * precomputed sphere of offsets, turns each supported block entity into a uniform
 * MachineScanResult through createMachineResult, and sorts the results by distance. The per-type
 * scan methods read slots, block-state flags, redstone and progress values directly and reduce
 * them to a status enum by a fixed precedence. The result records turn those readings into
 * percentages, warning levels and messages.
 */
package net.zalreren.eb2.client.epda.diagnostics;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.zalreren.eb2.block.ElementalInfuserBlock;
import net.zalreren.eb2.block.EtherealChargingStationBlock;
import net.zalreren.eb2.block.entity.custom.ElementalInfuserBlockEntity;
import net.zalreren.eb2.block.entity.custom.EtherealAutoHammerBlockEntity;
import net.zalreren.eb2.block.entity.custom.EtherealChargingStationBlockEntity;
import net.zalreren.eb2.block.entity.custom.ForgingStationBlockEntity;
import net.zalreren.eb2.block.entity.custom.PhotonicResonanceReactorBlockEntity;
import net.zalreren.eb2.block.entity.custom.ResoniteAccumulatorBlockEntity;
import net.zalreren.eb2.client.epda.ElythraDeviceAccess;
import net.zalreren.eb2.energy.ResoniteAccumulatorTier;
import net.zalreren.eb2.energy.ResoniteEnergyStorage;
import net.zalreren.eb2.energy.WirelessEnergyMode;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2741;
import net.minecraft.class_310;

/**
 * Static-only utility whose private constructor prevents instances. The only state shared between
 * calls is the offset table, which is built once when the class loads and only read afterwards.
 */
public final class ElythraMachineScanner {
    /**
     * Radius in blocks used both for the offset sphere and for every distance check;
     * RADIUS_SQUARED derives from it (16 gives 256), so changing it moves the reach of the sweep,
     * scanMachineAt and every per-type scan together.
     */
    public static final int SCAN_RADIUS = 16;
    private static final int RADIUS_SQUARED = SCAN_RADIUS * SCAN_RADIUS;
    /**
     * Minimum stored RE for an unlit, unpowered infuser; below it the status becomes
     * INSUFFICIENT_ENERGY instead of OUTPUT_OCCUPIED or IDLE. The infuser message text states 25
     * on its own, so the two must be kept in step.
     */
    private static final int INFUSER_RE_PER_OPERATION = 25;
    /**
     * Same role for the autohammer status, with the value 10 repeated in the autohammer message
     * text.
     */
    private static final int AUTOHAMMER_RE_PER_OPERATION = 10;
    /**
     * Computed once and reused by every scanNearbyMachines call, so a sweep is one pass over
     * in-range offsets rather than a cube walk with a radius test each time.
     */
    private static final int[][] SCAN_OFFSETS = buildScanOffsets();

    /**
     * Enumerates every integer offset in the 33 by 33 by 33 cube around the origin and keeps those
     * with squared length at most 256; for example (16,0,0) gives 256 and is kept, while (12,12,0)
     * gives 288 and is dropped. The order is x, then y, then z ascending, and callers sort their
     * output, so this order never reaches them.
     */
    private static int[][] buildScanOffsets() {
        List<int[]> offsets = new ArrayList<>();
        for (int x = -SCAN_RADIUS; x <= SCAN_RADIUS; x++) {
            for (int y = -SCAN_RADIUS; y <= SCAN_RADIUS; y++) {
                for (int z = -SCAN_RADIUS; z <= SCAN_RADIUS; z++) {
                    if (x * x + y * y + z * z <= RADIUS_SQUARED) {
                        offsets.add(new int[]{x, y, z});
                    }
                }
            }
        }
        return offsets.toArray(new int[0][]);
    }

    private ElythraMachineScanner() {
    }

    /**
     * GENERIC_ENERGY_MACHINE is assigned to any supported ResoniteEnergyStorage entity that
     * matches none of the specific types in createMachineResult.
     */
    public enum MachineType {
        ACCUMULATOR,
        PHOTONIC_REACTOR,
        ELEMENTAL_INFUSER,
        ETHEREAL_CHARGING_STATION,
        ETHEREAL_AUTOHAMMER,
        FORGING_STATION,
        GENERIC_ENERGY_MACHINE
    }

    /**
     * One flat row per machine for listings. Fields that do not apply to a type are filled by
     * createMachineResult or simpleMachineResult with placeholders: zeros, false, -1 for
     * operatingMode and reactorStatus, and a tier string of "STANDARD" or "UNKNOWN" for types
     * without a tier.
     */
    public record MachineScanResult(
            class_2338 position,
            MachineType type,
            String name,
            String tier,
            int storedRE,
            int maxRE,
            double distance,

            int generationRate,
            int maxGenerationRate,

            boolean generating,
            boolean hasCore,
            int coreIntegrityPercent,

            int operatingMode,
            int reactorStatus,

            int wirelessConnections,
            int maxWirelessConnections,
            int wirelessRange
    ) {
        /**
         * Stored energy over capacity, clamped to the range 0 to 1. A zero or negative capacity
         * yields 0 instead of a division by zero, and an overfilled store such as 1200 of 1000
         * reports 1.0.
         */
        public float getEnergyFraction() {
            if (maxRE <= 0) {
                return 0.0F;
            }
            return Math.max(0.0F, Math.min(1.0F, storedRE / (float) maxRE));
        }

        /**
         * Rounds the clamped fraction to a whole percent; for example 333 of 1000 gives 33.3,
         * which rounds to 33, and 1995 of 2000 gives 99.75, which rounds to 100.
         */
        public int getEnergyPercentageInt() {
            return Math.round(getEnergyFraction() * 100.0F);
        }

        public boolean isReactor() {
            return type == MachineType.PHOTONIC_REACTOR;
        }

        public boolean isAccumulator() {
            return type == MachineType.ACCUMULATOR;
        }

        public boolean isElementalInfuser() {
            return type == MachineType.ELEMENTAL_INFUSER;
        }

        public boolean isChargingStation() {
            return type == MachineType.ETHEREAL_CHARGING_STATION;
        }

        public boolean isAutohammer() {
            return type == MachineType.ETHEREAL_AUTOHAMMER;
        }

        public boolean isForgingStation() {
            return type == MachineType.FORGING_STATION;
        }

        /**
         * Returns true when both scans refer to the same machine position and type.
         *
         * <p>Distance is not compared.
         */
        public boolean isSameMachine(MachineScanResult other) {
            return other != null
                    && position.equals(other.position)
                    && type == other.type;
        }

        /**
         * Returns true when any scan value changed.
         */
        public boolean hasTelemetryChanged(MachineScanResult other) {
            // Relies on the record's generated equals, which compares every component including
            // distance. A player walking past an unchanged machine therefore still counts as a
            // change; hasDiagnosticConditionChanged is the check that ignores such movement.
            return other == null || !this.equals(other);
        }

        /**
         * Returns true when a warning-relevant condition changed.
         *
         * <p>Stored-energy fluctuations within the same warning level are ignored.
         */
        public boolean hasDiagnosticConditionChanged(MachineScanResult other) {
            // A null previous scan, or one at another position or of another type, always counts
            // as changed, so switching the selected machine re-evaluates its warnings.
            if (other == null || !isSameMachine(other)) {
                return true;
            }

            // Reactors also react to status, operating mode, core presence and core-integrity
            // bands. Generation rate and wireless counts are deliberately outside this comparison,
            // so changes to them alone return false.
            if (isReactor()) {
                return reactorStatus != other.reactorStatus
                        || hasCore != other.hasCore
                        || operatingMode != other.operatingMode
                        || getCoreWarningLevel() != other.getCoreWarningLevel()
                        || getEnergyWarningLevel() != other.getEnergyWarningLevel();
            }

            // Forging stations carry zero capacity, so their energy warning level is fixed at 3;
            // once identity matches they never report a condition change.
            if (isForgingStation()) {
                return false;
            }

            // For example, going from 500 to 600 of 1000 stays in level 3 and returns false, while
            // going from 250 to 150 moves from level 3 to level 2 and returns true.
            return getEnergyWarningLevel() != other.getEnergyWarningLevel();
        }

        /**
         * Levels rise with the fill ratio: 0 when nothing is stored, 1 up to 10%, 2 up to 20%, 3
         * in between, 4 from 90%, and 5 at or above capacity. A zero or negative capacity returns
         * 3, the same as the middle band, so machines without capacity never read as low or full.
         * For example, 150 of 1000 is 0.15, which passes the 0.10 test and is caught at 0.20,
         * giving 2.
         */
        public int getEnergyWarningLevel() {
            if (maxRE <= 0) {
                return 3;
            }

            // Tested before the ratio so that negative storage also reads as level 0 rather than
            // falling through to the ratio bands.
            if (storedRE <= 0) {
                return 0;
            }

            double ratio = (double) storedRE / maxRE;

            if (ratio <= 0.10D) {
                return 1;
            }

            if (ratio <= 0.20D) {
                return 2;
            }

            // The full test precedes the 90% test so that a store at or above capacity reports 5,
            // not 4.
            if (ratio >= 1.0D) {
                return 5;
            }

            if (ratio >= 0.90D) {
                return 4;
            }

            return 3;
        }

        /**
         * Returns 0 when no core is present, then 1 for integrity at or below 0, 2 up to 10, 3 up
         * to 25 and 4 above 25; for example, 18% gives 3. For reactors the value comes from
         * getCoreResonancePercent, and only the reactor branch of hasDiagnosticConditionChanged
         * compares it.
         */
        public int getCoreWarningLevel() {
            if (!hasCore) {
                return 0;
            }

            if (coreIntegrityPercent <= 0) {
                return 1;
            }

            if (coreIntegrityPercent <= 10) {
                return 2;
            }

            if (coreIntegrityPercent <= 25) {
                return 3;
            }

            return 4;
        }
    }

    /**
     * Detailed accumulator reading built by scanNearestAccumulator. It adds the wireless mode,
     * transfer limit and sound flag to the summary fields.
     */
    public record AccumulatorScanResult(
            class_2338 position,
            ResoniteAccumulatorTier tier,
            int storedRE,
            int maxRE,
            int transferLimit,
            WirelessEnergyMode wirelessMode,
            int wirelessConnections,
            int maxWirelessConnections,
            int wirelessRange,
            boolean transferSoundActive,
            double distance
    ) {
        /**
         * Uses the same clamping as MachineScanResult: 0 on zero capacity and at most 1.0.
         */
        public float getEnergyFraction() {
            if (maxRE <= 0) {
                return 0.0F;
            }
            return Math.max(0.0F, Math.min(1.0F, storedRE / (float) maxRE));
        }

        public int getEnergyPercentageInt() {
            return Math.round(getEnergyFraction() * 100.0F);
        }

        /**
         * True for zero or negative storage whatever the capacity, so a zero-capacity accumulator
         * is always empty and, because of the capacity test in isFull, never full.
         */
        public boolean isEmpty() {
            return storedRE <= 0;
        }

        public boolean isFull() {
            return maxRE > 0 && storedRE >= maxRE;
        }

        /**
         * Shares the 20% boundary with warning level 2 and also counts an empty store as low, but
         * excludes zero capacity. For example, 200 of 1000 is exactly 0.20 and gives true, while
         * 201 gives false.
         */
        public boolean isLowEnergy() {
            return maxRE > 0 && getEnergyFraction() <= 0.20F;
        }
    }

    /**
     * Constant order carries no meaning; scanInfuserAt picks exactly one status by its own
     * precedence.
     */
    public enum InfuserStatus {
        REDSTONE_PAUSED,
        NO_ENERGY,
        INSUFFICIENT_ENERGY,
        OUTPUT_OCCUPIED,
        PROCESSING,
        IDLE
    }

    public record InfuserScanResult(
            class_2338 position,
            int storedRE,
            int maxRE,
            int progress,
            int maxProgress,
            boolean redstonePowered,
            boolean lit,
            boolean outputOccupied,
            int occupiedInputSlots,
            InfuserStatus status
    ) {
        /**
         * Delegates to percentage, so a zero maxProgress reads as 0 instead of dividing by zero.
         */
        public int getProgressPercentage() {
            return percentage(progress, maxProgress);
        }

        /**
         * Returns one fixed sentence per status. The switch expression must cover every
         * InfuserStatus constant, so adding a constant requires a new case here or compilation
         * fails.
         */
        public String getDiagnosticMessage() {
            return switch (status) {
                case REDSTONE_PAUSED -> "Redstone control is active. Infusion is paused.";
                case NO_ENERGY -> "The Elemental Infuser has no stored Resonite Energy.";
                case INSUFFICIENT_ENERGY -> "The Infuser requires at least 25 RE to process an operation.";
                case OUTPUT_OCCUPIED -> "The output contains an item. Check whether the next product can fit.";
                case PROCESSING -> "Elemental infusion is currently in progress.";
                case IDLE -> "The Infuser is idle. Verify its ingredients, recipe, and output.";
            };
        }
    }

    public enum ChargingStationStatus {
        REDSTONE_PAUSED,
        NO_ENERGY,
        OUTPUT_OCCUPIED,
        REPAIRING,
        WAITING_FOR_EQUIPMENT,
        IDLE
    }

    public record ChargingStationScanResult(
            class_2338 position,
            int storedRE,
            int maxRE,
            boolean redstonePowered,
            boolean lit,
            boolean inputOccupied,
            boolean outputOccupied,
            int inputDamage,
            int inputMaxDamage,
            ChargingStationStatus status
    ) {
        public int getEnergyPercentageInt() {
            return percentage(storedRE, maxRE);
        }

        /**
         * Remaining durability as a share of the maximum; for example, damage 50 of 250 gives 200
         * of 250, which is 80. With no input, the scan stores 0 for both values, so this returns
         * 100, as it also does for items reporting no maximum.
         */
        public int getRepairPercentage() {
            if (inputMaxDamage <= 0) {
                return 100;
            }

            return percentage(inputMaxDamage - inputDamage, inputMaxDamage);
        }

        /**
         * Like the infuser messages, this switch must name every ChargingStationStatus constant to
         * compile.
         */
        public String getDiagnosticMessage() {
            return switch (status) {
                case REDSTONE_PAUSED -> "Redstone power is pausing equipment restoration.";
                case NO_ENERGY -> "The Charging Station has exhausted its Resonite Energy.";
                case OUTPUT_OCCUPIED -> "The output slot contains equipment. Check whether another item can be accepted.";
                case REPAIRING -> "The Charging Station is restoring equipment durability.";
                case WAITING_FOR_EQUIPMENT -> "Insert damaged equipment to begin restoration.";
                case IDLE -> "The Charging Station is idle.";
            };
        }
    }

    public enum AutohammerStatus {
        REDSTONE_PAUSED,
        NO_ENERGY,
        INSUFFICIENT_ENERGY,
        OUTPUT_OCCUPIED,
        PROCESSING,
        WAITING_FOR_INPUT,
        IDLE
    }

    public record AutohammerScanResult(
            class_2338 position,
            int storedRE,
            int maxRE,
            int progress,
            int maxProgress,
            boolean redstonePowered,
            boolean lit,
            boolean inputOccupied,
            boolean outputOccupied,
            AutohammerStatus status
    ) {
        public int getEnergyPercentageInt() {
            return percentage(storedRE, maxRE);
        }

        /**
         * A zero maxProgress reads as 0 through percentage.
         */
        public int getProgressPercentage() {
            return percentage(progress, maxProgress);
        }

        public String getDiagnosticMessage() {
            return switch (status) {
                case REDSTONE_PAUSED -> "Redstone control is pausing the Autohammer.";
                case NO_ENERGY -> "The Autohammer has no stored Resonite Energy.";
                case INSUFFICIENT_ENERGY -> "The Autohammer requires at least 10 RE per operation.";
                case OUTPUT_OCCUPIED -> "The output slot contains processed material. Verify available space.";
                case PROCESSING -> "The Autohammer is actively processing material.";
                case WAITING_FOR_INPUT -> "Insert a valid material to begin processing.";
                case IDLE -> "The Autohammer is idle. Verify its recipe and output.";
            };
        }
    }

    public enum ForgingStationStatus {
        OUTPUT_AVAILABLE,
        INGREDIENTS_PRESENT,
        IDLE
    }

    public record ForgingStationScanResult(
            class_2338 position,
            int occupiedInputSlots,
            boolean outputOccupied,
            ForgingStationStatus status
    ) {
        /**
         * The switch expression covers all three ForgingStationStatus constants.
         */
        public String getDiagnosticMessage() {
            return switch (status) {
                case OUTPUT_AVAILABLE -> "A forging result is available in the output slot.";
                case INGREDIENTS_PRESENT -> "The Forging Station contains ingredients. Verify the recipe.";
                case IDLE -> "The Forging Station is awaiting ingredients.";
            };
        }
    }

    /**
     * Returns an empty list without access. Otherwise one mutable position walks the precomputed
     * offsets around the player's block. Positions beyond the radius or rejected by method_22340
     * are skipped. Only block entities that isSupportedMachine accepts become results.
     */
    public static List<MachineScanResult> scanNearbyMachines(class_1657 player) {
        List<MachineScanResult> results = new ArrayList<>();
        if (!hasScannerAccess(player)) {
            return results;
        }

        class_1937 world = player.method_37908();
        class_2338 origin = player.method_24515();
        // One mutable position is updated in place by method_10103 for every offset, so the sweep
        // does not create a new position per block.
        class_2338.class_2339 scanPos = new class_2338.class_2339();

        for (int[] offset : SCAN_OFFSETS) {
            scanPos.method_10103(
                    origin.method_10263() + offset[0],
                    origin.method_10264() + offset[1],
                    origin.method_10260() + offset[2]
            );

            // Offsets are counted from the player's block, but distance is measured from the
            // player to the block centre, so an offset inside the sphere can still lie too far
            // away. For example, with the player at x 0.9 and an offset of -16, the block centre
            // is at -15.5, which is 16.4 away (about 269 squared), and the block is dropped.
            double distanceSquared = player.method_5649(
                    scanPos.method_10263() + 0.5D,
                    scanPos.method_10264() + 0.5D,
                    scanPos.method_10260() + 0.5D
            );
            if (distanceSquared > RADIUS_SQUARED || !world.method_22340(scanPos)) {
                continue;
            }

            class_2586 blockEntity = world.method_8321(scanPos);
            if (!isSupportedMachine(blockEntity)) {
                continue;
            }

            results.add(createMachineResult(blockEntity, Math.sqrt(distanceSquared)));
        }

        // Ascending distance puts the nearest machine first, which scanNearestMachine and
        // scanNearestAccumulator rely on.
        results.sort(Comparator.comparingDouble(MachineScanResult::distance));
        return results;
    }

    /**
     * Reads one position through the same gate as the sweep and returns empty for a missing or
     * unsupported block entity. The distance is recomputed from the player's current location
     * rather than taken from any earlier scan.
     */
    public static Optional<MachineScanResult> scanMachineAt(class_1657 player, class_2338 machinePos) {
        if (!canScan(player, machinePos)) {
            return Optional.empty();
        }

        class_2586 blockEntity = player.method_37908().method_8321(machinePos);
        if (!isSupportedMachine(blockEntity)) {
            return Optional.empty();
        }

        double distanceSquared = player.method_5649(
                machinePos.method_10263() + 0.5D,
                machinePos.method_10264() + 0.5D,
                machinePos.method_10260() + 0.5D
        );
        return Optional.of(createMachineResult(blockEntity, Math.sqrt(distanceSquared)));
    }

    /**
     * Re-reads whatever now sits at the previous position. If another supported type has replaced
     * the machine, the new result carries a different type, which isSameMachine and
     * hasDiagnosticConditionChanged then detect.
     */
    public static Optional<MachineScanResult> refreshMachine(class_1657 player, MachineScanResult previous) {
        if (previous == null) {
            return Optional.empty();
        }

        return scanMachineAt(player, previous.position());
    }

    /**
     * Slots 0 to 3 are counted as inputs and slot 4 is read as the output. Progress and its
     * maximum come from property indices 0 and 1 of propertyDelegate.
     */
    public static Optional<InfuserScanResult> scanInfuserAt(class_1657 player, class_2338 machinePos) {
        if (!canScan(player, machinePos)) {
            return Optional.empty();
        }

        class_1937 world = player.method_37908();
        class_2586 blockEntity = world.method_8321(machinePos);
        if (blockEntity instanceof ElementalInfuserBlockEntity infuser) {
            boolean redstonePowered = world.method_49803(machinePos);
            boolean lit = world.method_8320(machinePos).method_11654(ElementalInfuserBlock.LIT);
            int occupiedInputs = countOccupiedSlots(infuser.getItems(), 0, 4);
            boolean outputOccupied = !infuser.getItems().get(4).method_7960();
            int storedRE = infuser.getStoredRE();
            int progress = infuser.propertyDelegate.method_17390(0);
            int maxProgress = infuser.propertyDelegate.method_17390(1);

            // A redstone pause outranks everything, and a lit block counts as processing whatever
            // its energy. Only an unlit, unpowered infuser is checked for energy and then for
            // output. For example, an unlit, unpowered infuser with 20 RE reports
            // INSUFFICIENT_ENERGY even when its output is full.
            InfuserStatus status;
            if (redstonePowered) {
                status = InfuserStatus.REDSTONE_PAUSED;
            } else if (lit) {
                status = InfuserStatus.PROCESSING;
            } else if (storedRE <= 0) {
                status = InfuserStatus.NO_ENERGY;
            } else if (storedRE < INFUSER_RE_PER_OPERATION) {
                status = InfuserStatus.INSUFFICIENT_ENERGY;
            } else if (outputOccupied) {
                status = InfuserStatus.OUTPUT_OCCUPIED;
            } else {
                status = InfuserStatus.IDLE;
            }

            return Optional.of(new InfuserScanResult(
                    machinePos.method_10062(),
                    storedRE,
                    infuser.getMaxRE(),
                    progress,
                    maxProgress,
                    redstonePowered,
                    lit,
                    outputOccupied,
                    occupiedInputs,
                    status
            ));
        }

        return Optional.empty();
    }

    public static Optional<ChargingStationScanResult> scanChargingStationAt(class_1657 player, class_2338 machinePos) {
        if (!canScan(player, machinePos)) {
            return Optional.empty();
        }

        class_1937 world = player.method_37908();
        class_2586 blockEntity = world.method_8321(machinePos);
        if (blockEntity instanceof EtherealChargingStationBlockEntity station) {
            boolean redstonePowered = world.method_49803(machinePos);
            // LIT is read only when the state defines that property, so a state without it reports
            // unlit instead of failing on the read.
            boolean lit = world.method_8320(machinePos).method_28498(EtherealChargingStationBlock.LIT)
                    && world.method_8320(machinePos).method_11654(EtherealChargingStationBlock.LIT);
            // Slot 0 is read as the equipment input and slot 2 as the output; slot 1 is not
            // inspected.
            class_1799 input = station.getItems().get(0);
            class_1799 output = station.getItems().get(2);
            boolean inputOccupied = !input.method_7960();
            boolean outputOccupied = !output.method_7960();
            int storedRE = station.getStoredRE();

            // Here a missing input is tested before energy, so an empty, unlit station reports
            // WAITING_FOR_EQUIPMENT even with 0 RE stored.
            ChargingStationStatus status;
            if (redstonePowered) {
                status = ChargingStationStatus.REDSTONE_PAUSED;
            } else if (lit) {
                status = ChargingStationStatus.REPAIRING;
            } else if (!inputOccupied) {
                status = ChargingStationStatus.WAITING_FOR_EQUIPMENT;
            } else if (storedRE <= 0) {
                status = ChargingStationStatus.NO_ENERGY;
            } else if (outputOccupied) {
                status = ChargingStationStatus.OUTPUT_OCCUPIED;
            } else {
                status = ChargingStationStatus.IDLE;
            }

            return Optional.of(new ChargingStationScanResult(
                    machinePos.method_10062(),
                    storedRE,
                    station.getMaxRE(),
                    redstonePowered,
                    lit,
                    inputOccupied,
                    outputOccupied,
                    inputOccupied ? input.method_7919() : 0,
                    inputOccupied ? input.method_7936() : 0,
                    status
            ));
        }

        return Optional.empty();
    }

    public static Optional<AutohammerScanResult> scanAutohammerAt(class_1657 player, class_2338 machinePos) {
        if (!canScan(player, machinePos)) {
            return Optional.empty();
        }

        class_1937 world = player.method_37908();
        class_2586 blockEntity = world.method_8321(machinePos);
        if (blockEntity instanceof EtherealAutoHammerBlockEntity hammer) {
            // Redstone is sampled at the machine and at the neighbouring position from
            // method_10084; power at either one pauses the hammer.
            boolean redstonePowered = world.method_49803(machinePos)
                    || world.method_49803(machinePos.method_10084());
            // The lit flag uses the shared property class_2741.field_12548 behind the same
            // presence check as the charging station.
            boolean lit = world.method_8320(machinePos).method_28498(class_2741.field_12548)
                    && world.method_8320(machinePos).method_11654(class_2741.field_12548);
            class_1799 input = hammer.getItems().get(0);
            class_1799 output = hammer.getItems().get(2);
            boolean inputOccupied = !input.method_7960();
            boolean outputOccupied = !output.method_7960();
            int storedRE = hammer.getStoredRE();
            int progress = hammer.propertyDelegate.method_17390(0);
            int maxProgress = hammer.propertyDelegate.method_17390(1);

            // The precedence is redstone, lit, no input, no energy, under 10 RE, output occupied,
            // then idle. For example, an unlit, unpowered hammer holding input with 7 RE reports
            // INSUFFICIENT_ENERGY.
            AutohammerStatus status;
            if (redstonePowered) {
                status = AutohammerStatus.REDSTONE_PAUSED;
            } else if (lit) {
                status = AutohammerStatus.PROCESSING;
            } else if (!inputOccupied) {
                status = AutohammerStatus.WAITING_FOR_INPUT;
            } else if (storedRE <= 0) {
                status = AutohammerStatus.NO_ENERGY;
            } else if (storedRE < AUTOHAMMER_RE_PER_OPERATION) {
                status = AutohammerStatus.INSUFFICIENT_ENERGY;
            } else if (outputOccupied) {
                status = AutohammerStatus.OUTPUT_OCCUPIED;
            } else {
                status = AutohammerStatus.IDLE;
            }

            return Optional.of(new AutohammerScanResult(
                    machinePos.method_10062(),
                    storedRE,
                    hammer.getMaxRE(),
                    progress,
                    maxProgress,
                    redstonePowered,
                    lit,
                    inputOccupied,
                    outputOccupied,
                    status
            ));
        }

        return Optional.empty();
    }

    /**
     * Forging stations report no energy. Slots 0 to 5 are counted as inputs and slot 6 as the
     * output, and a filled output outranks present ingredients.
     */
    public static Optional<ForgingStationScanResult> scanForgingStationAt(class_1657 player, class_2338 machinePos) {
        if (!canScan(player, machinePos)) {
            return Optional.empty();
        }

        class_2586 blockEntity = player.method_37908().method_8321(machinePos);
        if (blockEntity instanceof ForgingStationBlockEntity station) {
            int occupiedInputs = countOccupiedSlots(station.getItems(), 0, 6);
            boolean outputOccupied = !station.getItems().get(6).method_7960();

            ForgingStationStatus status;
            if (outputOccupied) {
                status = ForgingStationStatus.OUTPUT_AVAILABLE;
            } else if (occupiedInputs > 0) {
                status = ForgingStationStatus.INGREDIENTS_PRESENT;
            } else {
                status = ForgingStationStatus.IDLE;
            }

            return Optional.of(new ForgingStationScanResult(
                    machinePos.method_10062(),
                    occupiedInputs,
                    outputOccupied,
                    status
            ));
        }

        return Optional.empty();
    }

    /**
     * Takes the first match in a fixed order: reactor, accumulator, infuser, charging station,
     * autohammer, forging station, then a generic energy machine. Callers must pass only entities
     * that isSupportedMachine accepts, because anything else reaching the fallback fails the
     * ResoniteEnergyStorage cast with a ClassCastException.
     */
    private static MachineScanResult createMachineResult(class_2586 blockEntity, double distance) {
        class_2338 pos = blockEntity.method_11016().method_10062();

        // Only this branch fills the generation, core, operating-mode and reactor-status fields
        // with real readings.
        if (blockEntity instanceof PhotonicResonanceReactorBlockEntity reactor) {
            return new MachineScanResult(
                    pos,
                    MachineType.PHOTONIC_REACTOR,
                    "Photonic Resonance Reactor",
                    reactor.getTier().name(),

                    reactor.getStoredRE(),
                    reactor.getMaxRE(),
                    distance,

                    reactor.getGenerationRate(),
                    reactor.getMaxGenerationRate(),

                    reactor.isGenerating(),
                    reactor.hasCore(),
                    reactor.getCoreResonancePercent(),

                    reactor.getOperatingMode(),
                    reactor.getReactorStatus(),

                    reactor.getWirelessTargets().size(),
                    reactor.getMaxConnections(),
                    reactor.getWirelessRange()
            );
        }

        // Accumulators get their tier and wireless figures, with the generation and core fields
        // set to placeholders and mode and status set to -1.
        if (blockEntity instanceof ResoniteAccumulatorBlockEntity accumulator) {
            return new MachineScanResult(
                    pos,
                    MachineType.ACCUMULATOR,
                    "Resonite Accumulator",
                    accumulator.getTier().name(),

                    accumulator.getStoredRE(),
                    accumulator.getMaxRE(),
                    distance,

                    0,
                    0,
                    false,
                    false,
                    0,

                    -1,
                    -1,

                    accumulator.getWirelessTargets().size(),
                    accumulator.getMaxWirelessConnections(),
                    accumulator.getWirelessRange()
            );
        }

        if (blockEntity instanceof ElementalInfuserBlockEntity infuser) {
            return simpleMachineResult(
                    pos,
                    MachineType.ELEMENTAL_INFUSER,
                    "Elemental Infuser",
                    infuser.getStoredRE(),
                    infuser.getMaxRE(),
                    distance
            );
        }

        if (blockEntity instanceof EtherealChargingStationBlockEntity station) {
            return simpleMachineResult(
                    pos,
                    MachineType.ETHEREAL_CHARGING_STATION,
                    "Ethereal Charging Station",
                    station.getStoredRE(),
                    station.getMaxRE(),
                    distance
            );
        }

        if (blockEntity instanceof EtherealAutoHammerBlockEntity hammer) {
            return simpleMachineResult(
                    pos,
                    MachineType.ETHEREAL_AUTOHAMMER,
                    "Ethereal Autohammer",
                    hammer.getStoredRE(),
                    hammer.getMaxRE(),
                    distance
            );
        }

        if (blockEntity instanceof ForgingStationBlockEntity) {
            return simpleMachineResult(
                    pos,
                    MachineType.FORGING_STATION,
                    "Forging Station",
                    0,
                    0,
                    distance
            );
        }

        // Reached by any ResoniteEnergyStorage not matched above. The name comes from the block
        // behind the entity's state, the tier is "UNKNOWN", and all wireless fields are 0.
        ResoniteEnergyStorage storage = (ResoniteEnergyStorage) blockEntity;
        return new MachineScanResult(
                pos,
                MachineType.GENERIC_ENERGY_MACHINE,
                blockEntity.method_11010().method_26204().method_9518().getString(),
                "UNKNOWN",

                storage.getStoredRE(),
                storage.getMaxRE(),
                distance,

                0,
                0,
                false,
                false,
                0,

                -1,
                -1,

                0,
                0,
                0
        );
    }

    /**
     * Builds the row for types that expose only energy, using tier "STANDARD". The forging station
     * passes zero capacity, so its fraction reads 0 and its warning level reads 3.
     */
    private static MachineScanResult simpleMachineResult(
            class_2338 position,
            MachineType type,
            String name,
            int storedRE,
            int maxRE,
            double distance
    ) {
        return new MachineScanResult(
                position,
                type,
                name,
                "STANDARD",
                storedRE,
                maxRE,
                distance,
                0,
                0,
                false,
                false,
                0,
                -1,
                -1,
                0,
                0,
                0
        );
    }

    /**
     * Requires a non-null player with a world. The player must be the same object as
     * client.field_1724, and its world the same object as client.field_1687, both compared by
     * reference. ElythraDeviceAccess.canOperate must also allow the client. Any other player or
     * world yields false, which makes every scan method return empty.
     */
    private static boolean hasScannerAccess(class_1657 player) {
        if (player == null || player.method_37908() == null) {
            return false;
        }

        class_310 client = class_310.method_1551();
        return client != null
                && client.field_1724 == player
                && client.field_1687 == player.method_37908()
                && ElythraDeviceAccess.canOperate(client);
    }

    /**
     * Single-position gate shared by scanMachineAt and the per-type scans. A null position, failed
     * access, a position rejected by method_22340, or a block centre more than 16 blocks away all
     * give false; a centre exactly 16.0 away gives 256 and passes.
     */
    private static boolean canScan(class_1657 player, class_2338 position) {
        if (position == null || !hasScannerAccess(player)) {
            return false;
        }

        class_1937 world = player.method_37908();
        if (!world.method_22340(position)) {
            return false;
        }

        double distanceSquared = player.method_5649(
                position.method_10263() + 0.5D,
                position.method_10264() + 0.5D,
                position.method_10260() + 0.5D
        );
        return distanceSquared <= RADIUS_SQUARED;
    }

    /**
     * Accepts any ResoniteEnergyStorage plus forging stations, which have no energy storage; a
     * null entity fails both instanceof tests.
     */
    private static boolean isSupportedMachine(class_2586 blockEntity) {
        return blockEntity instanceof ResoniteEnergyStorage
                || blockEntity instanceof ForgingStationBlockEntity;
    }

    /**
     * Counts non-empty stacks from start up to but not including endExclusive, stopping at the end
     * of the list. A shorter inventory therefore gives a smaller count instead of an index error;
     * for example, the range 0 to 4 on a 3-slot list checks 3 slots.
     */
    private static int countOccupiedSlots(List<class_1799> inventory, int start, int endExclusive) {
        int occupied = 0;
        for (int slot = start; slot < endExclusive && slot < inventory.size(); slot++) {
            if (!inventory.get(slot).method_7960()) {
                occupied++;
            }
        }
        return occupied;
    }

    /**
     * Computes in float so that value times 100 cannot overflow an int, rounds to the nearest
     * whole number and clamps to 0 to 100, while a zero or negative maximum gives 0. For example,
     * 2 of 3 gives 66.67, which rounds to 67, and 5 of 4 gives 125, which clamps to 100.
     */
    private static int percentage(int value, int maximum) {
        if (maximum <= 0) {
            return 0;
        }

        return Math.max(0, Math.min(100, Math.round((value * 100.0F) / maximum)));
    }

    /**
     * Takes the first element of the sorted sweep, which is the nearest supported machine. Returns
     * empty when access fails or nothing is in range.
     */
    public static Optional<MachineScanResult> scanNearestMachine(class_1657 player) {
        List<MachineScanResult> results = scanNearbyMachines(player);
        return results.isEmpty() ? Optional.empty() : Optional.of(results.get(0));
    }

    /**
     * Walks the sorted sweep and returns the first position whose block entity is still an
     * accumulator, which is the nearest one. transferLimit is filled from getTransferRate, and the
     * distance is copied from the sweep row.
     */
    public static Optional<AccumulatorScanResult> scanNearestAccumulator(class_1657 player) {
        if (player == null || player.method_37908() == null) {
            return Optional.empty();
        }

        class_1937 world = player.method_37908();
        for (MachineScanResult result : scanNearbyMachines(player)) {
            if (!result.isAccumulator()) {
                continue;
            }

            // The sweep row carries only summary fields, so the entity is looked up again to read
            // mode, transfer rate and sound state. A position whose entity is no longer an
            // accumulator is skipped, and the next nearest one is tried.
            class_2586 blockEntity = world.method_8321(result.position());
            if (blockEntity instanceof ResoniteAccumulatorBlockEntity accumulator) {
                return Optional.of(new AccumulatorScanResult(
                        result.position(),
                        accumulator.getTier(),
                        accumulator.getStoredRE(),
                        accumulator.getMaxRE(),
                        accumulator.getTransferRate(),
                        accumulator.getWirelessMode(),
                        accumulator.getWirelessTargets().size(),
                        accumulator.getMaxWirelessConnections(),
                        accumulator.getWirelessRange(),
                        accumulator.isTransferSoundActive(),
                        result.distance()
                ));
            }
        }

        return Optional.empty();
    }
}
