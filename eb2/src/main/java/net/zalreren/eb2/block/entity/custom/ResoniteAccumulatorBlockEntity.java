/*
 * Stores Resonite energy in a tiered block entity, refills it from a single fuel slot and sends it
 * wirelessly to bound storage blocks. The static tick runs only on the server: it syncs beam
 * connections, burns one fuel item when its energy fits and no redstone signal is present, spends
 * a per-tick budget across targets in rotating order, then updates the lit block state. Every
 * stored-energy change made through setStoredRE, insertRE or extractRE passes through
 * onEnergyChanged for threshold sounds and through syncChanges to mark and push the update.
 * Energy, mode, targets and the transfer-sound flag persist in NBT, and a seven-value property
 * view feeds the screen handler.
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
import net.zalreren.eb2.sound.ModSounds;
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
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3913;
import net.minecraft.class_7225;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class ResoniteAccumulatorBlockEntity extends class_2586
        implements ImplementedInventory, class_1278, ResoniteEnergyStorage, ExtendedScreenHandlerFactory<class_2338> {

    private static final int FUEL_SLOT = 0;
    /**
     * Both arrays are shared constants, so they must never be written to.
     */
    private static final int[] FUEL_SLOTS = new int[]{FUEL_SLOT};
    private static final int[] NO_SLOTS = new int[0];
    /**
     * Public because the same key is used both in block entity NBT and in the item stack's custom
     * data compound.
     */
    public static final String ENERGY_NBT_KEY = "stored_re";
    private static final String WIRELESS_MODE_KEY = "wireless_mode";
    private static final String WIRELESS_TARGETS_KEY = "wireless_targets";
    private static final String TRANSFER_SOUND_ACTIVE_KEY = "transfer_sound_active";

    /**
     * Single slot pre-filled with empty stacks, so get(FUEL_SLOT) never returns null.
     */
    private final class_2371<class_1799> inventory = class_2371.method_10213(1, class_1799.field_8037);
    /**
     * Kept between 0 and getMaxRE() by setStoredRE, insertRE and extractRE; both read paths clamp
     * loaded values into the same range.
     */
    private int storedRE = 0;
    private WirelessEnergyMode wirelessMode = WirelessEnergyMode.RECEIVE_ONLY;
    /**
     * Holds no duplicates and never this block's own position; binding and loading both cap it at
     * getMaxWirelessConnections() for the current tier.
     */
    private final List<class_2338> wirelessTargets = new ArrayList<>();
    /**
     * Rotating start index for transmitWirelessEnergy; it is taken modulo the current list size,
     * so it never needs adjusting when targets are removed.
     */
    private int wirelessCursor = 0;
    private boolean transferSoundActive = false;

    public boolean isTransferSoundActive() {
        return transferSoundActive;
    }

    /**
     * Holds the flag on for TRANSFER_SOUND_RELEASE_TICKS ticks after the last transfer, so one
     * idle tick does not toggle it. Example: transfer at tick 10 sets the counter to 3; ticks 11
     * and 12 bring it to 2 and 1, still playing; tick 13 reaches 0 and turns the flag off.
     * syncChanges runs only when the flag flips, not on every tick.
     */
    private void updateTransferSoundState(boolean transferredThisTick) {
        if (field_11863 == null || field_11863.field_9236) {
            return;
        }

        if (transferredThisTick) {
            transferSoundReleaseTicks = TRANSFER_SOUND_RELEASE_TICKS;
        } else if (transferSoundReleaseTicks > 0) {
            transferSoundReleaseTicks--;
        }

        boolean shouldPlay = transferSoundReleaseTicks > 0;
        if (transferSoundActive != shouldPlay) {
            transferSoundActive = shouldPlay;
            syncChanges();
        }
    }

    public WirelessEnergyMode getWirelessMode() {
        return wirelessMode;
    }

    /**
     * Null and unchanged modes return early, so no redundant sync is sent.
     */
    public void setWirelessMode(WirelessEnergyMode mode) {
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
     * Range in blocks; isInWirelessRange compares it squared against the squared distance.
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

    /**
     * Returns an unmodifiable copy, so callers cannot bypass the checks in bindWirelessTarget.
     */
    public List<class_2338> getWirelessTargets() {
        return List.copyOf(wirelessTargets);
    }

    /**
     * Server-side only. Rejects its own position, duplicates, a full list, targets out of range
     * and positions failing method_22340, then requires a ResoniteEnergyStorage block entity that
     * is neither a reactor nor another accumulator. Returns true only when the target was added
     * and synced.
     */
    public boolean bindWirelessTarget(class_2338 targetPos) {
        if (field_11863 == null || field_11863.field_9236
                || targetPos == null
                || targetPos.equals(field_11867)
                || wirelessTargets.contains(targetPos)
                || wirelessTargets.size() >= getMaxWirelessConnections()
                || !isInWirelessRange(targetPos)
                || !field_11863.method_22340(targetPos)) {
            return false;
        }

        class_2586 target = field_11863.method_8321(targetPos);
        if (!(target instanceof ResoniteEnergyStorage)
                || target instanceof PhotonicResonanceReactorBlockEntity
                || target instanceof ResoniteAccumulatorBlockEntity) {
            return false;
        }

        wirelessTargets.add(targetPos.method_10062());
        syncChanges();
        return true;
    }

    /**
     * Server-side only; syncs only when something was actually removed.
     */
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
        // Computed in long so range * range cannot overflow. Example: ETHERION range 8 gives 64; a
        // target 8 blocks east (squared distance 64) passes, one at offset (8, 1, 0) (65) fails.
        long range = getWirelessRange();
        return field_11867.method_10262(targetPos) <= range * range;
    }

    /**
     * Re-checks range, method_22340 and block entity type on every call because the target block
     * may have changed since binding; failing targets are skipped but stay bound. One budget of
     * min(storedRE, transfer rate) is shared by all targets. Returns true if any energy moved.
     */
    private boolean transmitWirelessEnergy(class_3218 serverWorld) {
        if (!wirelessMode.canTransmit() || storedRE <= 0 || wirelessTargets.isEmpty()) {
            return false;
        }

        int remainingBudget = Math.min(storedRE, getTransferRate());
        int size = wirelessTargets.size();
        // The cursor advances by one per call, so with targets A, B, C the first target served
        // rotates A, B, C and A cannot take the whole budget every tick. Example: cursor 2 after a
        // list shrinks to size 2 gives start 0.
        int start = wirelessCursor % size;
        wirelessCursor = (start + 1) % size;

        boolean transferredEnergy = false;

        for (int i = 0; i < size && remainingBudget > 0; i++) {
            class_2338 targetPos = wirelessTargets.get((start + i) % size);
            if (!isInWirelessRange(targetPos) || !serverWorld.method_22340(targetPos)) {
                continue;
            }

            class_2586 target = serverWorld.method_8321(targetPos);
            if (!(target instanceof ResoniteEnergyStorage)
                    || target instanceof PhotonicResonanceReactorBlockEntity
                    || target instanceof ResoniteAccumulatorBlockEntity) {
                continue;
            }

            // transfer returns the amount actually moved; only that amount is taken off the budget
            // and reported to the beam handler.
            int moved = WirelessEnergyTransfer.transfer(serverWorld, field_11867, targetPos, remainingBudget);
            if (moved > 0) {
                transferredEnergy = true;
                WirelessEnergyBeamHandler.onSuccessfulTransfer(
                        serverWorld,
                        field_11867,
                        targetPos,
                        getTier().ordinal(),
                        moved);
                remainingBudget -= moved;
            }
        }

        return transferredEnergy;
    }

    /**
     * Percent marks; drain marks run downward, so drain index 3 is the empty (0%) mark and matches
     * the charge index order.
     */
    private static final int[] CHARGE_THRESHOLDS = {25, 50, 75, 100};
    private static final int[] DRAIN_THRESHOLDS = {75, 50, 25, 0};
    /**
     * After firing, a charge mark re-arms only once the level falls 3 points below it, and a drain
     * mark only once it rises 3 points above it.
     */
    private static final int HYSTERESIS_PERCENT = 3;
    private static final int SOUND_COOLDOWN_TICKS = 20;
    private static final int TRANSFER_SOUND_RELEASE_TICKS = 3;
    private int transferSoundReleaseTicks = 0;

    /**
     * Armed flags share their indices with the threshold arrays.
     */
    private final boolean[] chargeArmed = new boolean[4];
    private final boolean[] drainArmed = new boolean[4];
    /**
     * False until resetSoundThresholds first runs; onEnergyChanged initialises it lazily.
     */
    private boolean soundStateInitialized = false;
    /**
     * Starts far in the past so the first threshold sound is never held back by the cooldown.
     */
    private long lastThresholdSoundTick = -1_000_000L;

    /**
     * Exposes seven read-only values for the screen handler. storedRE is split into two 16-bit
     * halves that rejoin as (high << 16) | low; for example 70000 becomes low 4464 and high 1. The
     * size 7 must match cases 0 to 6.
     */
    private final class_3913 properties = new class_3913() {
        @Override
        public int method_17390(int index) {
            return switch (index) {
                case 0 -> storedRE & 0xFFFF;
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
            // Read-only view of the block entity state.
        }

        public int method_17389() {
            return 7;
        }
    };

    public ResoniteAccumulatorBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.RESONITE_ACCUMULATOR_BE, pos, state);
    }

    /**
     * Derived from the block in the current state on each call; any other block falls back to
     * ETHERION.
     */
    public ResoniteAccumulatorTier getTier() {
        if (method_11010().method_26204() instanceof ResoniteAccumulatorBlock accumulatorBlock) {
            return accumulatorBlock.getTier();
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

    /**
     * Only the class_2350.field_11033 side gets no slots; every other side exposes the fuel slot.
     */
    @Override
    public int[] method_5494(class_2350 side) {
        return side == class_2350.field_11033 ? NO_SLOTS : FUEL_SLOTS;
    }

    @Override
    public boolean method_5492(int slot, class_1799 stack, class_2350 dir) {
        return slot == FUEL_SLOT && dir != class_2350.field_11033 && ResoniteEnergy.isFuel(stack);
    }

    /**
     * Extraction is always refused, so automation can only add fuel, never pull it out.
     */
    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 dir) {
        return false;
    }

    /**
     * Side-independent check: only fuel is valid, and only in the fuel slot.
     */
    public boolean method_5437(int slot, class_1799 stack) {
        return slot == FUEL_SLOT && ResoniteEnergy.isFuel(stack);
    }

    /**
     * Moves fuel from a player-held stack into the fuel slot and returns the number of items moved.
     */
    public int insertFuelFromStack(class_1799 heldStack) {
        // Changes heldStack in place; the caller sees the shrunk stack.
        if (heldStack.method_7960() || !ResoniteEnergy.isFuel(heldStack)) {
            return 0;
        }

        class_1799 existing = inventory.get(FUEL_SLOT);

        if (existing.method_7960()) {
            // Caps at the held count, the item's max stack size and the inventory limit; with 64
            // held and both limits at 64, all 64 move and the held stack ends empty.
            int amount = Math.min(
                    heldStack.method_7947(),
                    Math.min(heldStack.method_7914(), method_5444()));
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

        // method_31577 must accept the pair before stacks merge; otherwise nothing moves.
        if (!class_1799.method_31577(existing, heldStack)) {
            return 0;
        }

        int maximum = Math.min(existing.method_7914(), method_5444());
        // Example: 60 already in the slot, limit 64, 10 held gives 4 moved and 6 left in hand.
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

    /**
     * Clamps first; with capacity 10000, 12000 becomes 10000 and -5 becomes 0. Sounds and sync
     * fire only when the clamped value differs.
     */
    public void setStoredRE(int amount) {
        int clamped = Math.max(0, Math.min(amount, getMaxRE()));
        if (this.storedRE != clamped) {
            int previous = this.storedRE;
            this.storedRE = clamped;
            onEnergyChanged(previous, this.storedRE);
            syncChanges();
        }
    }

    /**
     * Accepts at most the free space; with simulate true it only reports that amount. The Math.max
     * keeps the accepted amount from going negative.
     */
    @Override
    public int insertRE(int amount, boolean simulate) {
        if (amount <= 0) {
            return 0;
        }
        int accepted = Math.min(amount, Math.max(0, getMaxRE() - storedRE));
        if (!simulate && accepted > 0) {
            int previous = storedRE;
            this.storedRE += accepted;
            onEnergyChanged(previous, storedRE);
            syncChanges();
        }
        return accepted;
    }

    /**
     * Takes at most what is stored; simulate reports without changing anything.
     */
    @Override
    public int extractRE(int amount, boolean simulate) {
        if (amount <= 0) {
            return 0;
        }
        int extracted = Math.min(amount, storedRE);
        if (!simulate && extracted > 0) {
            int previous = storedRE;
            this.storedRE -= extracted;
            onEnergyChanged(previous, storedRE);
            syncChanges();
        }
        return extracted;
    }

    private int chargePercent(int energy) {
        int capacity = getMaxRE();
        // Truncating percent computed in long to avoid overflow; 2499 of 10000 gives 24. Zero
        // capacity yields 0.
        return capacity <= 0 ? 0 : (int) ((long) energy * 100L / (long) capacity);
    }

    /**
     * Arms each mark from the current level alone. At 50%: charge 75 and 100 arm (50 <= 72 and
     * 97), 25 and 50 do not; drain 25 arms (50 >= 28), 75 and 50 do not.
     */
    private void resetSoundThresholds() {
        int percent = chargePercent(storedRE);
        for (int i = 0; i < CHARGE_THRESHOLDS.length; i++) {
            chargeArmed[i] = percent <= CHARGE_THRESHOLDS[i] - HYSTERESIS_PERCENT;
            drainArmed[i] = percent >= DRAIN_THRESHOLDS[i] + HYSTERESIS_PERCENT;
        }
        // The empty mark arms on any stored energy instead of the 3% margin, so a store holding 1
        // or 2 percent still plays the depleted sound when emptied.
        drainArmed[DRAIN_THRESHOLDS.length - 1] = storedRE > 0;
        soundStateInitialized = true;
    }

    /**
     * Plays a charge-level sound when the stored energy crosses one of the charge or drain thresholds.
     */
    private void onEnergyChanged(int previous, int current) {
        if (field_11863 == null || field_11863.field_9236 || previous == current) {
            return;
        }

        // resetSoundThresholds reads the field, so storedRE is swapped to the old value and
        // restored.
        if (!soundStateInitialized) {
            // Arm the thresholds from the energy level before this change.
            int after = storedRE;
            storedRE = previous;
            resetSoundThresholds();
            storedRE = after;
        }

        int oldPercent = chargePercent(previous);
        int newPercent = chargePercent(current);
        int chosenIndex = -1;

        // Keeps the last crossed mark: the highest on charge and, since drain marks descend, the
        // lowest on drain. Example: a charge jump from 20% to 80% with all marks armed crosses 25,
        // 50 and 75 and picks index 2.
        if (current > previous) {
            for (int i = 0; i < CHARGE_THRESHOLDS.length; i++) {
                int threshold = CHARGE_THRESHOLDS[i];
                if (chargeArmed[i] && oldPercent < threshold && newPercent >= threshold) {
                    chosenIndex = i;
                }
            }
        } else {
            for (int i = 0; i < DRAIN_THRESHOLDS.length; i++) {
                int threshold = DRAIN_THRESHOLDS[i];
                if (drainArmed[i] && oldPercent > threshold && newPercent <= threshold) {
                    chosenIndex = i;
                }
            }
        }

        // Re-arm each threshold only after the hysteresis margin has been left.
        for (int i = 0; i < CHARGE_THRESHOLDS.length; i++) {
            // Between threshold minus 3 and the threshold the flag keeps its state; that band is
            // the hysteresis.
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

        // Keep repeated jumps from stacking too many sounds in the same instant.
        long now = field_11863.method_8510();
        if (now - lastThresholdSoundTick < SOUND_COOLDOWN_TICKS) {
            return;
        }
        lastThresholdSoundTick = now;

        // Tier pitch multiplies the per-mark pitch, so higher tiers sound higher.
        float tierPitch = switch (getTier()) {
            case ETHERION -> 0.90f;
            case ARCANITE -> 1.00f;
            case ULTRINIUM -> 1.10f;
        };

        if (current > previous) {
            float[] pitches = {0.78f, 0.94f, 1.10f, 1.25f};
            field_11863.method_8396(
                    null,
                    field_11867,
                    chosenIndex == CHARGE_THRESHOLDS.length - 1
                            ? ModSounds.ACCUMULATOR_FULL
                            : class_3417.field_23116,
                    class_3419.field_15245,
                    0.35f,
                    pitches[chosenIndex] * tierPitch);
        } else {
            float[] pitches = {1.08f, 0.93f, 0.78f, 0.62f};
            // Index 2 is the 25% mark, which plays louder than the others.
            float volume = chosenIndex == DRAIN_THRESHOLDS.length - 2 ? 0.48f : 0.32f;
            field_11863.method_8396(
                    null,
                    field_11867,
                    current == 0
                            ? ModSounds.ACCUMULATOR_DEPLETED
                            : class_3417.field_23117.comp_349(),
                    class_3419.field_15245,
                    volume,
                    pitches[chosenIndex] * tierPitch);
        }
    }

    /**
     * Writes only the energy into the stack's custom data component; the inventory and wireless
     * settings are not stored.
     */
    public void writeEnergyToStack(class_1799 stack) {
        class_2487 energyData = new class_2487();
        energyData.method_10569(ENERGY_NBT_KEY, storedRE);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(energyData));
    }

    /**
     * Missing component means 0; values are clamped to the current tier's capacity.
     * onEnergyChanged is bypassed.
     */
    public void readEnergyFromStack(class_1799 stack) {
        class_9279 component = stack.method_57824(class_9334.field_49628);
        if (component == null) {
            this.storedRE = 0;
        } else {
            class_2487 data = component.method_57461();
            this.storedRE = Math.max(0, Math.min(getMaxRE(), data.method_10550(ENERGY_NBT_KEY)));
        }

        // The stored value is replaced directly, so the thresholds are re-armed without playing a sound.
        resetSoundThresholds();
        syncChanges();
    }

    /**
     * Server only. Beam connections sync every tick before transfer, and fuel burns before
     * transmitting, so energy from fuel can be sent in the same tick.
     */
    public static void tick(class_1937 world, class_2338 pos, class_2680 state, ResoniteAccumulatorBlockEntity accumulator) {
        if (world.field_9236) {
            return;
        }

        if (world instanceof class_3218 serverWorld) {
            WirelessBeamServerSync.syncConnections(
                    serverWorld,
                    pos,
                    accumulator.getWirelessTargets(),
                    accumulator.getTier().ordinal());
        }

        // A redstone signal pauses fuel charging; wireless transmission keeps running.
        if (!world.method_49803(pos)) {
            accumulator.consumeFuel();
        }

        if (world instanceof class_3218 serverWorld) {
            boolean transferredThisTick = accumulator.transmitWirelessEnergy(serverWorld);
            accumulator.updateTransferSoundState(transferredThisTick);
        }

        // Lit tracks any stored energy; the block state is written only when it differs, with flag
        // 3.
        boolean shouldGlow = accumulator.storedRE > 0;
        if (state.method_11654(ResoniteAccumulatorBlock.LIT) != shouldGlow) {
            world.method_8652(pos, state.method_11657(ResoniteAccumulatorBlock.LIT, shouldGlow), 3);
        }
    }

    /**
     * Burns one item only when its whole energy fits. With capacity 10000, 9500 stored and fuel
     * worth 1000, it waits until at least 1000 is free.
     */
    private void consumeFuel() {
        class_1799 fuel = inventory.get(FUEL_SLOT);
        if (fuel.method_7960() || !ResoniteEnergy.isFuel(fuel)) {
            return;
        }

        int fuelEnergy = ResoniteEnergy.getEnergy(fuel);
        if (fuelEnergy <= 0 || fuelEnergy > (getMaxRE() - storedRE)) {
            return;
        }

        int inserted = insertRE(fuelEnergy, false);
        // The item is consumed only when insertRE accepted the full amount.
        if (inserted == fuelEnergy) {
            fuel.method_7934(1);
            syncChanges();
        }
    }

    /**
     * method_5431 runs on both sides; on the server the same state is re-sent with flag 3 and two
     * neighbour notifications follow, so every state change goes through here.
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

    public class_2561 method_5476() {
        // Fixed literal title, not a translation key.
        return class_2561.method_43470("Resonite Accumulator");
    }

    @Override
    public class_2338 getScreenOpeningData(class_3222 player) {
        return field_11867;
    }

    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        // Passes this entity as the inventory and the read-only properties view.
        return new ResoniteAccumulatorScreenHandler(syncId, playerInventory, this, properties, field_11867);
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        class_1262.method_5426(nbt, inventory, registryLookup);
        nbt.method_10569(ENERGY_NBT_KEY, storedRE);
        nbt.method_10569(WIRELESS_MODE_KEY, wirelessMode.ordinal());
        nbt.method_10556(TRANSFER_SOUND_ACTIVE_KEY, transferSoundActive);

        var targetList = new class_2499();
        for (class_2338 target : wirelessTargets) {
            var entry = new class_2487();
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
        inventory.clear();
        class_1262.method_5429(nbt, inventory, registryLookup);
        storedRE = Math.max(0, Math.min(getMaxRE(), nbt.method_10550(ENERGY_NBT_KEY)));

        int modeIndex = nbt.method_10550(WIRELESS_MODE_KEY);
        WirelessEnergyMode[] modes = WirelessEnergyMode.values();
        // Out-of-range ordinals fall back to RECEIVE_ONLY.
        wirelessMode = modeIndex >= 0 && modeIndex < modes.length
                ? modes[modeIndex]
                : WirelessEnergyMode.RECEIVE_ONLY;

        wirelessTargets.clear();
        // 10 is the compound tag type
        class_2499 targetList = nbt.method_10554(WIRELESS_TARGETS_KEY, 10);
        for (int i = 0; i < targetList.size(); i++) {
            class_2487 entry = targetList.method_10602(i);
            class_2338 target = new class_2338(entry.method_10550("x"), entry.method_10550("y"), entry.method_10550("z"));
            // Loaded targets are filtered again for self, duplicates and the current tier's cap;
            // range and type are left to transmitWirelessEnergy.
            if (!target.equals(field_11867)
                    && !wirelessTargets.contains(target)
                    && wirelessTargets.size() < getMaxWirelessConnections()) {
                wirelessTargets.add(target);
            }
        }

        // The cursor is not saved; rotation restarts from the first target.
        wirelessCursor = 0;
        transferSoundActive = nbt.method_10577(TRANSFER_SOUND_ACTIVE_KEY);
        // A saved active flag stays on for up to TRANSFER_SOUND_RELEASE_TICKS ticks unless a
        // transfer renews it. The marks are then re-armed from the loaded level without a sound.
        transferSoundReleaseTicks = transferSoundActive ? TRANSFER_SOUND_RELEASE_TICKS : 0;
        resetSoundThresholds();
    }

    @Override
    public class_2622 method_38235() {
        // Builds the update packet from this entity; method_16887 supplies the compound returned
        // by method_38244.
        return class_2622.method_38585(this);
    }

    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        return method_38244(registryLookup);
    }
}
