/*
 * Builds a ResoniteEnergyInfo for the machine behind a comparator or at a given position.
 * readBehind steps one block against the comparator's facing and hands off to readMachine.
 * readMachine finds an entity implementing ResoniteEnergyReadable and reads its energy; when the
 * entity reports a fuel slot, it also reads that slot's fuel name, count and total energy value. A
 * null result means no readable machine was found.
 */
package net.zalreren.eb2.energy;

import net.zalreren.eb2.block.custom.EtherealAutoHammerBlock;
import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

public final class ResoniteEnergyReader {
    private ResoniteEnergyReader() {
    }

    public static ResoniteEnergyInfo readBehind(
            class_1937 world,
            class_2338 comparatorPos,
            class_2350 comparatorFacing
    ) {
        // The facing is reversed, so the machine is taken from the comparator's back side.
        class_2338 machinePos = comparatorPos.method_10093(comparatorFacing.method_10153());
        return readMachine(world, machinePos);
    }

    public static ResoniteEnergyInfo readMachine(class_1937 world, class_2338 machinePos) {
        // Null inputs yield null, the same result as an unreadable position, so callers need only
        // one check.
        if (world == null || machinePos == null) {
            return null;
        }

        class_2586 blockEntity = findEnergyEntity(world, machinePos);

        if (!(blockEntity instanceof ResoniteEnergyReadable energy)) {
            return null;
        }

        // The name comes from the entity's own position, which differs from machinePos when the
        // hammer's lower half was used.
        class_2338 actualPos = blockEntity.method_11016();
        class_2680 machineState = world.method_8320(actualPos);
        String machineName = machineState.method_26204().method_9518().getString();

        int storedRE = energy.getStoredRE();
        int maxRE = energy.getMaxRE();

        String fuelName = "None";
        int fuelCount = 0;
        int reserveRE = 0;

        int fuelSlot = energy.getResoniteFuelSlot();

        // The slot is read only if the entity is also an inventory and the index is below its
        // size; otherwise the fuel fields stay "None", 0 and 0.
        if (fuelSlot >= 0) {
            if (blockEntity instanceof class_1263 inventory && fuelSlot < inventory.method_5439()) {
                class_1799 fuelStack = inventory.method_5438(fuelSlot);

                if (!fuelStack.method_7960() && ResoniteEnergy.isFuel(fuelStack)) {
                    fuelName = fuelStack.method_7964().getString();
                    fuelCount = fuelStack.method_7947();

                    int energyPerItem = ResoniteEnergy.getEnergy(fuelStack);
                    // Multiplying as long avoids int overflow, and the result is capped at
                    // Integer.MAX_VALUE; for example, 64 crystals give 64 × 500 = 32000.
                    long totalReserve = (long) energyPerItem * (long) fuelCount;
                    reserveRE = (int) Math.min(Integer.MAX_VALUE, Math.max(0L, totalReserve));
                }
            }
        }

        return new ResoniteEnergyInfo(
                machineName,
                storedRE,
                maxRE,
                fuelName,
                fuelCount,
                reserveRE
        );
    }

    private static class_2586 findEnergyEntity(class_1937 world, class_2338 pos) {
        class_2586 direct = world.method_8321(pos);
        if (direct instanceof ResoniteEnergyReadable) {
            return direct;
        }

        class_2680 state = world.method_8320(pos);

        // A two-block hammer keeps its energy entity in the lower half
        if (state.method_26204() instanceof EtherealAutoHammerBlock) {
            // Only the block directly below is tried, only when it is also a hammer block, and its
            // entity must itself be readable.
            class_2338 lowerPos = pos.method_10074();
            class_2680 lowerState = world.method_8320(lowerPos);

            if (lowerState.method_26204() instanceof EtherealAutoHammerBlock) {
                class_2586 lowerEntity = world.method_8321(lowerPos);

                if (lowerEntity instanceof ResoniteEnergyReadable) {
                    return lowerEntity;
                }
            }
        }

        return null;
    }
}
