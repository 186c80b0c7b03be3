/*
 * Stores resonite energy (RE) for one accumulator, fills it from fuel items in a single slot, and
 * sends energy wirelessly to bound storage targets. Each tick, unless world.field_9236 is set, it
 * syncs beam connections and may burn one fuel item. It then spends up to the tier's transfer rate
 * across targets in rotation and toggles the LIT property. Energy changes made through
 * setStoredRE, insertRE and extractRE pass through onEnergyChanged for threshold sounds and then
 * through syncChanges. Capacity, range, connection count and transfer rate all come from the tier
 * returned by getTier.
 */
package net.zalreren.eb2.block.entity.custom;

import java.util.ArrayList;
import java.util.List;

import net.zalreren.eb2.block.custom.ResoniteAccumulatorBlock;
import net.zalreren.eb2.block.entity.ImplementedInventory;
import net.zalreren.eb2.block.entity.ModBlockEntities;
import net.zalreren.eb2.energy.ResoniteAccumulatorTier;
import net.zalreren.eb2.energy.ResoniteEnergy;
import net.zalreren.eb2.energy.ResoniteEnergyStorage;
import net.zalreren.eb2.energy.WirelessBeamServerSync;
import net.zalreren.eb2.energy.WirelessEnergyBeamHandler;
import net.zalreren.eb2.energy.WirelessEnergyMode;
import net.zalreren.eb2.energy.WirelessEnergyTransfer;
import net.zalreren.eb2.screen.custom.ResoniteAccumulatorScreenHandler;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1262;
import net.minecraft.class_1278;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3913;
import net.minecraft.class_7225;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/**
 * Besides its own energy methods, this type also serves as the slot inventory and the screen
 * factory, so all of these share the same inventory and storedRE fields.
 */
public class ResoniteAccumulatorBlockEntity extends class_2586
        implements ImplementedInventory, class_1278, ResoniteEnergyStorage, ExtendedScreenHandlerFactory<class_2338> {
    private static final int FUEL_SLOT = 0;
    private static final int[] FUEL_SLOTS = {FUEL_SLOT};
    private static final int[] NO_SLOTS = new int[0];
    public static final String ENERGY_NBT_KEY = "stored_re";
    private static final String WIRELESS_MODE_KEY = "wireless_mode";
    private static final String WIRELESS_TARGETS_KEY = "wireless_targets";

    /**
     * One slot only, holding the fuel stack at index FUEL_SLOT.
     */
    private final class_2371<class_1799> inventory = class_2371.method_10213(1, class_1799.field_8037);
    /**
     * Kept between 0 and getMaxRE() by every writer in this class: the setters clamp, and loads
     * clamp to the tier capacity.
     */
    private int storedRE = 0;
    private WirelessEnergyMode wirelessMode = WirelessEnergyMode.RECEIVE_ONLY;
    /**
     * Holds no duplicates and no entry equal to field_11867. Its size never exceeds
     * getMaxWirelessConnections(), whether targets come from bindWirelessTarget or from loading.
     */
    private final List<class_2338> wirelessTargets = new ArrayList<>();
    /**
     * Index of the target that the next transmit starts from; it is reduced modulo the list size
     * before use, so a shrunken list cannot overflow it.
     */
    private int wirelessCursor = 0;

    public WirelessEnergyMode getWirelessMode() {
        return wirelessMode;
    }

    public void setWirelessMode(WirelessEnergyMode mode) {
        // A null mode or the current mode is ignored, so syncChanges only runs on a real change.
        if (mode == null || mode == wirelessMode) {
            return;
        }
        wirelessMode = mode;
        syncChanges();
    }

    public void cycleWirelessMode() {
        setWirelessMode(wirelessMode.next());
    }

    public boolean canReceiveWirelessly() {
        return wirelessMode.canReceive();
    }

    public boolean canTransmitWirelessly() {
        return wirelessMode.canTransmit();
    }

    /**
     * Radius in blocks. isInWirelessRange compares it squared against method_10262, so ARCANITE's
     * 16 allows a value of up to 256.
     */
    public int getWirelessRange() {
        return switch (getTier()) {
            case ETHERION -> 8;
            case ARCANITE -> 16;
            case ULTRINIUM -> 32;
        };
    }

    public int getMaxWirelessConnections() {
        return switch (getTier()) {
            case ETHERION -> 2;
            case ARCANITE -> 4;
            case ULTRINIUM -> 6;
        };
    }

    public List<class_2338> getWirelessTargets() {
        // Callers get an unmodifiable copy, so they cannot change the bound list except through
        // bind and unbind.
        return List.copyOf(wirelessTargets);
    }

    public boolean bindWirelessTarget(class_2338 targetPos) {
        // Rejects binding when there is no world, when field_9236 is set, or for null, for this
        // block's own position, for a duplicate, when the list is full, when out of range, or when
        // method_22340 fails.
        if (field_11863 == null || field_11863.field_9236 || targetPos == null || targetPos.equals(field_11867)
                || wirelessTargets.contains(targetPos)
                || wirelessTargets.size() >= getMaxWirelessConnections()
                || !isInWirelessRange(targetPos)
                || !this.field_11863.method_22340(targetPos)) {
            return false;
        }
        class_2586 target = this.field_11863.method_8321(targetPos);
        // Only other energy storages count as targets; reactors and other accumulators are
        // excluded, so accumulators cannot be bound to each other.
        if (!(target instanceof ResoniteEnergyStorage)
                || target instanceof PhotonicResonanceReactorBlockEntity
                || target instanceof ResoniteAccumulatorBlockEntity) {
            return false;
        }
        // Stores the method_10062() result of the position, not the passed object itself.
        wirelessTargets.add(targetPos.method_10062());
        syncChanges();
        return true;
    }

    public boolean unbindWirelessTarget(class_2338 targetPos) {
        if (field_11863 == null || field_11863.field_9236) {
            return false;
        }
        boolean removed = wirelessTargets.remove(targetPos);
        if (removed) {
            syncChanges();
        }
        return removed;
    }

    private boolean isInWirelessRange(class_2338 targetPos) {
        long range = getWirelessRange();
        // The range is widened to long before squaring, so range * range is computed without int
        // overflow.
        return field_11867.method_10262(targetPos) <= range * range;
    }

    private void transmitWirelessEnergy(class_3218 serverWorld) {
        // Nothing happens unless the mode can transmit, energy is stored and at least one target
        // is bound.
        if (!wirelessMode.canTransmit() || storedRE <= 0 || wirelessTargets.isEmpty()) {
            return;
        }
        // The tick's budget is capped by both storage and rate. Example: 300 stored with a rate of
        // 1000 gives a budget of 300, shared across targets until it is spent.
        int remainingBudget = Math.min(storedRE, getTransferRate());
        int size = wirelessTargets.size();
        // Rotate the starting target each tick so energy is spread across all bound targets
        int start = wirelessCursor % size;
        // Example with 3 targets and cursor 4: start = 1, so targets 1, 2, 0 are tried and the
        // cursor becomes 2 for the next tick.
        wirelessCursor = (start + 1) % size;
        for (int i = 0; i < size && remainingBudget > 0; i++) {
            class_2338 targetPos = wirelessTargets.get((start + i) % size);
            // Targets are checked again each tick, because a tier change can shrink the range and
            // a bound block can be replaced; failed targets are skipped but stay bound.
            if (!isInWirelessRange(targetPos) || !serverWorld.method_22340(targetPos)) {
                continue;
            }
            class_2586 target = serverWorld.method_8321(targetPos);
            if (!(target instanceof ResoniteEnergyStorage)
                    || target instanceof PhotonicResonanceReactorBlockEntity
                    || target instanceof ResoniteAccumulatorBlockEntity) {
                continue;
            }
            int moved = WirelessEnergyTransfer.transfer(serverWorld, this.field_11867, targetPos, remainingBudget);
            if (moved <= 0) {
                continue;
            }
            WirelessEnergyBeamHandler.onSuccessfulTransfer(
                    serverWorld,
                    this.field_11867,
                    targetPos,
                    getTier().ordinal(),
                    moved);
            // Only the amount actually moved is deducted, so a target that accepts less leaves
            // budget for the next one.
            remainingBudget -= moved;
        }
    }

    /**
     * Each index pairs a rising threshold with a falling one: index 3 is full (100%) when charging
     * and empty (0%) when draining.
     */
    private static final int[] CHARGE_THRESHOLDS = {25, 50, 75, 100};
    private static final int[] DRAIN_THRESHOLDS = {75, 50, 25, 0};
    /**
     * A threshold re-arms only after the charge moves this many percent back past it, so hovering
     * near a line does not repeat its sound.
     */
    private static final int HYSTERESIS_PERCENT = 3;
    private static final int SOUND_COOLDOWN_TICKS = 20;
    private final boolean[] chargeArmed = new boolean[4];
    private final boolean[] drainArmed = new boolean[4];
    private boolean soundStateInitialized = false;
    /**
     * Starts far in the past so that the first threshold sound is never blocked by the cooldown.
     */
    private long lastThresholdSoundTick = -1_000_000L;
    private final class_3913 properties = new class_3913() {
        @Override
        public int method_17390(int index) {
            // Stored energy is split into two 16-bit halves for screen syncing
            return switch (index) {
                case 0 -> storedRE & 0xFFFF;
                // Example: 70000 RE gives 4464 at index 0 and 1 at index 1, because 1 * 65536 +
                // 4464 = 70000; the reader must join the two halves back together.
                case 1 -> (storedRE >>> 16) & 0xFFFF;
                case 2 -> getMaxRE();
                case 3 -> getTier().ordinal();
                case 4 -> getTransferRate();
                case 5 -> wirelessMode.ordinal();
                case 6 -> wirelessTargets.size();
                default -> 0;
            };
        }

        @Override
        public void method_17391(int index, int value) {
        }

        @Override
        public int method_17389() {
            // Must match the number of cases above (indices 0 to 6).
            return 7;
        }
    };

    public ResoniteAccumulatorBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.RESONITE_ACCUMULATOR_BE, pos, state);
    }

    public ResoniteAccumulatorTier getTier() {
        // Falls back to ETHERION when the current state's block is not an accumulator, so
        // tier-based values always have an answer.
        if (method_11010().method_26204() instanceof ResoniteAccumulatorBlock accumulator) {
            return accumulator.getTier();
        }
        return ResoniteAccumulatorTier.ETHERION;
    }

    public int getTransferRate() {
        return getTier().getTransferRate();
    }

    @Override
    public class_2371<class_1799> getItems() {
        return inventory;
    }

    @Override
    public int getResoniteFuelSlot() {
        return FUEL_SLOT;
    }

    @Override
    public int[] method_5494(class_2350 side) {
        // Side field_11033 is offered no slots; every other side gets the fuel slot.
        return side == class_2350.field_11033 ? NO_SLOTS : FUEL_SLOTS;
    }

    @Override
    public boolean method_5492(int slot, class_1799 stack, class_2350 dir) {
        // Automated insertion accepts only fuel, only into the fuel slot, and never from
        // field_11033.
        return slot == FUEL_SLOT && dir != class_2350.field_11033 && ResoniteEnergy.isFuel(stack);
    }

    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 dir) {
        // Refuses every slot and side, so fuel cannot be pulled out this way.
        return false;
    }

    @Override
    public boolean method_5437(int slot, class_1799 stack) {
        return slot == FUEL_SLOT && ResoniteEnergy.isFuel(stack);
    }

    public int insertFuelFromStack(class_1799 heldStack) {
        // Returns how many items moved from heldStack, which is shrunk in place by that count;
        // non-fuel or empty stacks move nothing.
        if (heldStack.method_7960() || !ResoniteEnergy.isFuel(heldStack)) {
            return 0;
        }
        class_1799 existing = inventory.get(FUEL_SLOT);
        if (existing.method_7960()) {
            // An empty slot takes a copy of the held stack, limited by the held count, its stack
            // limit and method_5444().
            int amount = Math.min(heldStack.method_7947(), Math.min(heldStack.method_7914(), method_5444()));
            if (amount <= 0) {
                return 0;
            }
            class_1799 inserted = heldStack.method_7972();
            inserted.method_7939(amount);
            inventory.set(FUEL_SLOT, inserted);
            heldStack.method_7934(amount);
            syncChanges();
            return amount;
        }
        // A filled slot only accepts stacks that method_31577 matches with it.
        if (!class_1799.method_31577(existing, heldStack)) {
            return 0;
        }
        int maximum = Math.min(existing.method_7914(), method_5444());
        // Example: 60 items in the slot with a limit of 64 leaves 4 free, so holding 10 inserts 4
        // and leaves 6 in hand.
        int available = Math.max(0, maximum - existing.method_7947());
        int amount = Math.min(heldStack.method_7947(), available);
        if (amount <= 0) {
            return 0;
        }
        existing.method_7933(amount);
        heldStack.method_7934(amount);
        syncChanges();
        return amount;
    }

    @Override
    public int getStoredRE() {
        return storedRE;
    }

    @Override
    public int getMaxRE() {
        return getTier().getCapacity();
    }

    public void setStoredRE(int amount) {
        // Example: with capacity 10000, setting -5 stores 0 and setting 12000 stores 10000.
        int clamped = Math.max(0, Math.min(amount, getMaxRE()));
        if (storedRE == clamped) {
            return;
        }
        int previous = storedRE;
        storedRE = clamped;
        onEnergyChanged(previous, storedRE);
        syncChanges();
    }

    @Override
    public int insertRE(int amount, boolean simulate) {
        if (amount <= 0) {
            return 0;
        }
        // Accepts only the free room. Example: 9500 of 10000 stored and 800 offered returns 500;
        // with simulate set, nothing changes.
        int accepted = Math.min(amount, Math.max(0, getMaxRE() - storedRE));
        if (!simulate && accepted > 0) {
            int previous = storedRE;
            storedRE += accepted;
            onEnergyChanged(previous, storedRE);
            syncChanges();
        }
        return accepted;
    }

    @Override
    public int extractRE(int amount, boolean simulate) {
        if (amount <= 0) {
            return 0;
        }
        // Returns at most what is stored; with simulate set, the amount is reported but storedRE
        // stays the same.
        int extracted = Math.min(amount, storedRE);
        if (!simulate && extracted > 0) {
            int previous = storedRE;
            storedRE -= extracted;
            onEnergyChanged(previous, storedRE);
            syncChanges();
        }
        return extracted;
    }

    private int chargePercent(int energy) {
        int capacity = getMaxRE();
        // The product is taken as long so energy * 100 cannot overflow int. Example: 2500 of 10000
        // gives 25, and the result truncates toward zero.
        return capacity <= 0 ? 0 : (int) ((long) energy * 100L / capacity);
    }

    private void resetSoundThresholds() {
        int percent = chargePercent(storedRE);
        for (int i = 0; i < CHARGE_THRESHOLDS.length; i++) {
            // A charge threshold is armed only when the level sits at least 3% below it; a drain
            // threshold is armed only when it sits at least 3% above it.
            chargeArmed[i] = percent <= CHARGE_THRESHOLDS[i] - HYSTERESIS_PERCENT;
            drainArmed[i] = percent >= DRAIN_THRESHOLDS[i] + HYSTERESIS_PERCENT;
        }
        // The empty threshold is armed whenever any energy is left, even below 3%, because
        // truncation can show 0% while energy remains.
        drainArmed[3] = storedRE > 0;
        soundStateInitialized = true;
    }

    private void onEnergyChanged(int previous, int current) {
        // Sounds are only handled when field_11863 exists and field_9236 is unset; everywhere else
        // the arming state is left untouched.
        if (field_11863 == null || field_11863.field_9236 || previous == current) {
            return;
        }
        if (!soundStateInitialized) {
            // Arm thresholds based on the energy level before this change
            int after = storedRE;
            // storedRE is swapped back to the previous level just long enough for
            // resetSoundThresholds to read it, then restored.
            storedRE = previous;
            resetSoundThresholds();
            storedRE = after;
        }

        int oldPercent = chargePercent(previous);
        int newPercent = chargePercent(current);
        int chosenIndex = -1;

        if (current > previous) {
            for (int i = 0; i < CHARGE_THRESHOLDS.length; i++) {
                int threshold = CHARGE_THRESHOLDS[i];
                // The loop keeps the last match, so the highest crossed threshold wins. Example:
                // going from 20% to 80% crosses 25, 50 and 75 and picks index 2.
                if (chargeArmed[i] && oldPercent < threshold && newPercent >= threshold) {
                    chosenIndex = i;
                }
            }
        } else {
            for (int i = 0; i < DRAIN_THRESHOLDS.length; i++) {
                int threshold = DRAIN_THRESHOLDS[i];
                // DRAIN_THRESHOLDS falls as the index rises, so the last match is the lowest level
                // crossed. Example: 80% to 10% picks index 2 (25%).
                if (drainArmed[i] && oldPercent > threshold && newPercent <= threshold) {
                    chosenIndex = i;
                }
            }
        }

        // Arming is updated after the crossing check, so this change is judged against the arming
        // state from before it.
        for (int i = 0; i < CHARGE_THRESHOLDS.length; i++) {
            if (newPercent <= CHARGE_THRESHOLDS[i] - HYSTERESIS_PERCENT) {
                chargeArmed[i] = true;
            } else if (newPercent >= CHARGE_THRESHOLDS[i]) {
                chargeArmed[i] = false;
            }

            if (newPercent >= DRAIN_THRESHOLDS[i] + HYSTERESIS_PERCENT) {
                drainArmed[i] = true;
            } else if (newPercent <= DRAIN_THRESHOLDS[i]) {
                drainArmed[i] = false;
            }
        }

        if (chosenIndex < 0) {
            return;
        }

        long now = field_11863.method_8510();
        // Crossings within 20 ticks of the last sound still update arming but play nothing.
        if (now - lastThresholdSoundTick < SOUND_COOLDOWN_TICKS) {
            return;
        }
        lastThresholdSoundTick = now;

        // Higher tiers play at a higher pitch; the per-threshold pitch is multiplied by this
        // factor.
        float tierPitch = switch (getTier()) {
            case ETHERION -> 0.90f;
            case ARCANITE -> 1.00f;
            case ULTRINIUM -> 1.10f;
        };

        if (current > previous) {
            float[] pitches = {0.78f, 0.94f, 1.10f, 1.25f};
            field_11863.method_8396(null, field_11867,
                    chosenIndex == 3 ? class_3417.field_23118 : class_3417.field_23116,
                    class_3419.field_15245,
                    0.35f,
                    pitches[chosenIndex] * tierPitch);
        } else {
            float[] pitches = {1.08f, 0.93f, 0.78f, 0.62f};
            // The 25% drain warning (index 2) is louder than the other drain sounds.
            float volume = chosenIndex == 2 ? 0.48f : 0.32f;
            field_11863.method_8396(null, field_11867, (class_3414) class_3417.field_23117.comp_349(),
                    class_3419.field_15245,
                    volume,
                    pitches[chosenIndex] * tierPitch);
        }
    }

    public void writeEnergyToStack(class_1799 stack) {
        class_2487 energyData = new class_2487();
        energyData.method_10569(ENERGY_NBT_KEY, storedRE);
        // Energy goes into a compound under ENERGY_NBT_KEY, so readEnergyFromStack can restore it
        // when the block is placed again.
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(energyData));
    }

    public void readEnergyFromStack(class_1799 stack) {
        class_9279 component = stack.method_57824(class_9334.field_49628);
        if (component == null) {
            // A stack without the component restores as empty rather than keeping the old value.
            storedRE = 0;
        } else {
            class_2487 data = component.method_57461();
            // storedRE is assigned directly instead of through setStoredRE, so restoring plays no
            // threshold sound; the arming state is rebuilt from the loaded level next.
            storedRE = Math.max(0, Math.min(getMaxRE(), data.method_10550(ENERGY_NBT_KEY)));
        }
        resetSoundThresholds();
        syncChanges();
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, ResoniteAccumulatorBlockEntity accumulator) {
        if (world.field_9236) {
            return;
        }
        if (world instanceof class_3218 sw) {
            WirelessBeamServerSync.syncConnections(sw, pos, accumulator.getWirelessTargets(), accumulator.getTier().ordinal());
        }
        // Fuel is burned only when method_49803 returns false for this position; wireless sending
        // runs either way.
        if (!world.method_49803(pos)) {
            accumulator.consumeFuel();
        }
        if (world instanceof class_3218 serverWorldForTx) {
            accumulator.transmitWirelessEnergy(serverWorldForTx);
        }
        boolean shouldGlow = accumulator.storedRE > 0;
        // The block state is rewritten only when LIT differs from whether any energy is stored, to
        // avoid needless updates.
        if (state.method_11654(ResoniteAccumulatorBlock.LIT) != shouldGlow) {
            world.method_8652(pos, state.method_11657(ResoniteAccumulatorBlock.LIT, shouldGlow), 3);
        }
    }

    private void consumeFuel() {
        class_1799 fuel = inventory.get(FUEL_SLOT);
        if (fuel.method_7960() || !ResoniteEnergy.isFuel(fuel)) {
            return;
        }
        int fuelEnergy = ResoniteEnergy.getEnergy(fuel);
        // A fuel item is burned only if all of its energy fits. Example: 1000 RE fuel with 9500 of
        // 10000 stored waits until 1000 is free.
        if (fuelEnergy <= 0 || fuelEnergy > getMaxRE() - storedRE) {
            return;
        }
        int inserted = insertRE(fuelEnergy, false);
        // The item is consumed only when insertRE took the full amount, so partial energy is never
        // granted.
        if (inserted == fuelEnergy) {
            fuel.method_7934(1);
            syncChanges();
        }
    }

    /**
     * Called after every state change in this class; the world calls run only when field_11863 is
     * present and field_9236 is unset.
     */
    private void syncChanges() {
        method_5431();
        if (field_11863 != null && !field_11863.field_9236) {
            class_2680 state = method_11010();
            field_11863.method_8413(field_11867, state, state, 3);
            field_11863.method_8455(field_11867, state.method_26204());
            field_11863.method_8452(field_11867, state.method_26204());
        }
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43470("Resonite Accumulator");
    }

    @Override
    public class_2338 getScreenOpeningData(class_3222 player) {
        return this.field_11867;
    }

    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return new ResoniteAccumulatorScreenHandler(syncId, playerInventory, this, this.properties, this.field_11867);
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        class_1262.method_5426(nbt, inventory, registryLookup);
        // The mode is saved as its ordinal, so reordering WirelessEnergyMode constants would
        // change what old saves load as.
        nbt.method_10569(ENERGY_NBT_KEY, storedRE);
        nbt.method_10569(WIRELESS_MODE_KEY, wirelessMode.ordinal());
        class_2499 targetList = new class_2499();
        // Each target is stored as a compound with separate x, y and z ints.
        for (class_2338 target : wirelessTargets) {
            class_2487 entry = new class_2487();
            entry.method_10569("x", target.method_10263());
            entry.method_10569("y", target.method_10264());
            entry.method_10569("z", target.method_10260());
            targetList.add(entry);
        }
        nbt.method_10566(WIRELESS_TARGETS_KEY, targetList);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // The inventory is cleared first, so a slot missing from the saved data ends up empty
        // instead of keeping stale items.
        inventory.clear();
        class_1262.method_5429(nbt, inventory, registryLookup);
        // Capacity comes from the current block state's tier, so saved energy above that capacity
        // is cut down to it.
        storedRE = Math.max(0, Math.min(getMaxRE(), nbt.method_10550(ENERGY_NBT_KEY)));
        int modeIndex = nbt.method_10550(WIRELESS_MODE_KEY);
        WirelessEnergyMode[] modes = WirelessEnergyMode.values();
        // An out-of-range ordinal, including one missing from the data, falls back to RECEIVE_ONLY
        // only if it is outside the values array.
        wirelessMode = modeIndex >= 0 && modeIndex < modes.length ? modes[modeIndex] : WirelessEnergyMode.RECEIVE_ONLY;
        wirelessTargets.clear();
        // 10 = compound tag type
        class_2499 targetList = nbt.method_10554(WIRELESS_TARGETS_KEY, 10);
        for (int i = 0; i < targetList.size(); i++) {
            class_2487 entry = targetList.method_10602(i);
            class_2338 target = new class_2338(entry.method_10550("x"), entry.method_10550("y"), entry.method_10550("z"));
            // Loading applies the same limits as binding except for the range and block checks.
            // Example: an ETHERION accumulator keeps only the first 2 saved targets.
            if (!target.equals(field_11867) && !wirelessTargets.contains(target)
                    && wirelessTargets.size() < getMaxWirelessConnections()) {
                wirelessTargets.add(target);
            }
        }
        // The rotation restarts at the first target after a load, and thresholds are re-armed from
        // the loaded level without a sound.
        wirelessCursor = 0;
        resetSoundThresholds();
    }

    @Override
    public class_2622 method_38235() {
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        // The update data is the full saved data from method_38244, so the wireless mode and
        // targets reach the same readers as the inventory and energy.
        return method_38244(registryLookup);
    }
}
