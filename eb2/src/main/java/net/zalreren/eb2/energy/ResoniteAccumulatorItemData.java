/*
 * Saves a resonite accumulator's stored energy and wireless mode into an item stack's compound
 * data, and restores them. The mode is stored as its WirelessEnergyMode ordinal, so reordering
 * that enum changes which mode a saved index maps to. On load, a missing component, a missing key
 * or an out-of-range index each fall back to RECEIVE_ONLY.
 */
package net.zalreren.eb2.energy;

import net.zalreren.eb2.block.entity.custom.ResoniteAccumulatorBlockEntity;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class ResoniteAccumulatorItemData {
    private static final String ENERGY_KEY = "stored_re";
    private static final String MODE_KEY = "wireless_mode";

    private ResoniteAccumulatorItemData() {
    }

    public static void save(ResoniteAccumulatorBlockEntity accumulator, class_1799 stack) {
        if (stack.method_7960()) {
            return;
        }

        class_9279 existing = stack.method_57824(class_9334.field_49628);

        class_2487 data = existing == null
                ? new class_2487()
                : existing.method_57461();

        data.method_10569(ENERGY_KEY, accumulator.getStoredRE());
        // Stores the ordinal index; for example, TRANSMIT_ONLY is stored as 1.
        data.method_10569(MODE_KEY, accumulator.getWirelessMode().ordinal());

        stack.method_57379(
                class_9334.field_49628,
                class_9279.method_57456(data)
        );
    }

    public static void load(ResoniteAccumulatorBlockEntity accumulator, class_1799 stack) {
        // Energy is read by the accumulator's own readEnergyFromStack before the component check,
        // so that read is attempted even when the stack has no compound.
        accumulator.readEnergyFromStack(stack);

        class_9279 component = stack.method_57824(class_9334.field_49628);

        if (component == null) {
            accumulator.setWirelessMode(WirelessEnergyMode.RECEIVE_ONLY);
            return;
        }

        class_2487 data = component.method_57461();

        if (!data.method_10545(MODE_KEY)) {
            accumulator.setWirelessMode(WirelessEnergyMode.RECEIVE_ONLY);
            return;
        }

        int index = data.method_10550(MODE_KEY);
        WirelessEnergyMode[] modes = WirelessEnergyMode.values();

        // Guards against indices from a changed enum or edited data; for example, 7 with four
        // modes falls back to RECEIVE_ONLY.
        WirelessEnergyMode restored = index >= 0 && index < modes.length
                ? modes[index]
                : WirelessEnergyMode.RECEIVE_ONLY;

        accumulator.setWirelessMode(restored);
    }
}
