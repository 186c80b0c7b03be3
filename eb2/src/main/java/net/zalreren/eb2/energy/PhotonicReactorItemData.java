/*
 * Copies a photonic resonance reactor's stored energy and settings into an item stack's compound
 * data and back, so the values travel with the stack. save merges seven keys into whatever
 * compound the stack already holds, keeping unrelated entries, and then stores the result on the
 * stack. load applies each key only if it is present, so a missing key leaves the reactor's
 * current value in place. Energy is restored through insertRE and extractRE by the difference from
 * the current amount, not through a setter.
 */
package net.zalreren.eb2.energy;

import net.zalreren.eb2.block.entity.custom.PhotonicResonanceReactorBlockEntity;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class PhotonicReactorItemData {
    /**
     * Key names shared by save and load; renaming one means stacks written under the old name load
     * without that value.
     */
    private static final String ENERGY = "stored_re";
    private static final String MODE = "operating_mode";
    private static final String MANUAL = "manual_generation";
    private static final String RESERVE = "energy_reserve";
    private static final String REDSTONE = "redstone_control";
    private static final String PRIORITY = "output_priority";
    private static final String LIFETIME = "lifetime_re_generated";

    private PhotonicReactorItemData() {
    }

    public static void save(PhotonicResonanceReactorBlockEntity reactor, class_1799 stack) {
        if (stack.method_7960()) {
            return;
        }

        class_9279 existing = stack.method_57824(class_9334.field_49628);
        // Starting from the existing compound keeps keys written by other code. The merged
        // compound is wrapped in a new component and set back on the stack at the end.
        class_2487 data = existing == null ? new class_2487() : existing.method_57461();

        data.method_10569(ENERGY, reactor.getStoredRE());
        data.method_10569(MODE, reactor.getOperatingMode());
        data.method_10556(MANUAL, reactor.isManualGenerationEnabled());
        data.method_10569(RESERVE, reactor.getEnergyReservePercent());
        data.method_10556(REDSTONE, reactor.isRedstoneControlEnabled());
        data.method_10569(PRIORITY, reactor.getOutputPriority());
        // The lifetime total is the only value stored as a long; the other numbers are ints.
        data.method_10544(LIFETIME, reactor.getLifetimeREGenerated());

        stack.method_57379(class_9334.field_49628, class_9279.method_57456(data));
    }

    public static void load(PhotonicResonanceReactorBlockEntity reactor, class_1799 stack) {
        class_9279 component = stack.method_57824(class_9334.field_49628);
        if (component == null) {
            return;
        }

        class_2487 data = component.method_57461();

        if (data.method_10545(ENERGY)) {
            // The saved energy is clamped to 0..getMaxRE(). For example, with a max of 1000 and a
            // saved 1500, desired becomes 1000; if the reactor currently holds 200, it then
            // receives insertRE(800, false).
            int desired = Math.max(0, Math.min(reactor.getMaxRE(), data.method_10550(ENERGY)));
            int current = reactor.getStoredRE();

            // Equal amounts make neither call; the non-simulated calls change the reactor's real
            // store.
            if (desired > current) {
                reactor.insertRE(desired - current, false);
            } else if (desired < current) {
                reactor.extractRE(current - desired, false);
            }
        }

        if (data.method_10545(MODE)) {
            reactor.setOperatingMode(data.method_10550(MODE));
        }

        if (data.method_10545(MANUAL)) {
            reactor.setManualGenerationEnabled(data.method_10577(MANUAL));
        }

        if (data.method_10545(RESERVE)) {
            reactor.setEnergyReservePercent(data.method_10550(RESERVE));
        }

        if (data.method_10545(REDSTONE)) {
            reactor.setRedstoneControlEnabled(data.method_10577(REDSTONE));
        }

        if (data.method_10545(PRIORITY)) {
            reactor.setOutputPriority(data.method_10550(PRIORITY));
        }

        if (data.method_10545(LIFETIME)) {
            reactor.restoreLifetimeREGenerated(data.method_10537(LIFETIME));
        }
    }
}
