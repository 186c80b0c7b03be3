/*
 * Moves Resonite Energy between two storage block entities with a simulate-then-commit handshake
 * and returns how much the target actually received. The transfer method first rejects bad
 * requests and disallowed pairings. It then asks the source what it could give up to the limit and
 * asks the target what it would take. Only then does it extract and insert for real, refunding any
 * shortfall to the source.
 */
package net.zalreren.eb2.energy;

import net.zalreren.eb2.block.entity.custom.PhotonicResonanceReactorBlockEntity;
import net.zalreren.eb2.block.entity.custom.ResoniteAccumulatorBlockEntity;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_3218;

public final class WirelessEnergyTransfer {

    private WirelessEnergyTransfer() {
    }

    /**
     * Returns 0 whenever nothing moves. For example, with limit 100, a source that can give 80 and
     * a target that would accept 50, the amount is 50 and 50 is extracted; if the real insert
     * takes only 40, the other 10 go back to the source and 40 is returned.
     */
    public static int transfer(class_3218 world, class_2338 sourcePos, class_2338 targetPos, int limit) {
        if (limit <= 0 || sourcePos.equals(targetPos)) {
            return 0;
        }

        if (!world.method_22340(sourcePos) || !world.method_22340(targetPos)) {
            return 0;
        }

        class_2586 sourceEntity = world.method_8321(sourcePos);
        class_2586 targetEntity = world.method_8321(targetPos);
        if (!(sourceEntity instanceof ResoniteEnergyStorage source) || !(targetEntity instanceof ResoniteEnergyStorage target)) {
            return 0;
        }

        if (target instanceof PhotonicResonanceReactorBlockEntity) {
            return 0;
        }

        if (source instanceof ResoniteAccumulatorBlockEntity accumulator) {
            if (!accumulator.canTransmitWirelessly()) {
                return 0;
            }
            if (target instanceof ResoniteAccumulatorBlockEntity) {
                return 0;
            }
        }

        // Accumulators accept wireless energy only from reactors, and the source check above
        // already blocks accumulator-to-accumulator links, so neither direction works between two
        // accumulators.
        if (target instanceof ResoniteAccumulatorBlockEntity accumulator) {
            if (!accumulator.canReceiveWirelessly()) {
                return 0;
            }
            if (!(source instanceof PhotonicResonanceReactorBlockEntity)) {
                return 0;
            }
        }

        int possible = source.extractRE(limit, true);
        if (possible <= 0) {
            return 0;
        }

        int acceptedBySimulation = target.insertRE(possible, true);
        int amount = Math.min(possible, acceptedBySimulation);
        if (amount <= 0) {
            return 0;
        }

        int extracted = source.extractRE(amount, false);
        if (extracted <= 0) {
            return 0;
        }

        int insertedTotal = target.insertRE(extracted, false);

        // Safety guard in case the target had a larger simulated limit but a smaller real limit.
        if (insertedTotal < extracted) {
            int returned = extracted - insertedTotal;
            source.insertRE(returned, false);
        }

        return insertedTotal;
    }
}
