/*
 * Generates RE from sunlight in a single-slot reactor, stores it up to the tier capacity and
 * pushes it wirelessly to bound storage blocks. The static tick runs only on the server, in this
 * order: sync beam connections, refresh the sky and sunlight flags, generate (using one tick of
 * core life per generating tick), update the block's ACTIVE property, transmit, then throttle
 * telemetry. The core slot, hasCrystal and crystalTicksRemaining are kept in step by every method
 * that touches the slot, and the remaining core life is written back into the item's custom data
 * so it travels with the item. Settings reach clients in two ways: the 23-entry property view read
 * by the screen handler, and the SYNC_ keys in the entity tag that method_11014 reads back into
 * the display fields.
 */
package net.zalreren.eb2.block.entity.custom;

import java.util.ArrayList;
import java.util.List;

import net.zalreren.eb2.block.custom.PhotonicResonanceReactorBlock;
import net.zalreren.eb2.block.entity.ModBlockEntities;
import net.zalreren.eb2.energy.ResonanceReactorTier;
import net.zalreren.eb2.energy.ResoniteEnergyStorage;
import net.zalreren.eb2.energy.WirelessBeamServerSync;
import net.zalreren.eb2.energy.WirelessEnergyBeamHandler;
import net.zalreren.eb2.energy.WirelessEnergyTransfer;
import net.zalreren.eb2.item.ModItems;
import net.zalreren.eb2.screen.custom.PhotonicResonanceReactorScreenHandler;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3913;
import net.minecraft.class_7225;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class PhotonicResonanceReactorBlockEntity extends class_2586
        implements ResoniteEnergyStorage, GeoBlockEntity, class_1263, ExtendedScreenHandlerFactory<class_2338> {

    /**
     * A core whose item carries no stored tick count starts with this many generating ticks; at 20
     * ticks per second that is 4,800 seconds of generation.
     */
    public static final int MAX_CRYSTAL_TICKS = 96_000;
    public static final int CRYSTAL_SLOT = 0;

    /**
     * Mode values are clamped to 0..2 on set and on load; tick's default branch treats anything
     * that is neither standby nor manual as automatic.
     */
    public static final int MODE_AUTOMATIC = 0;
    public static final int MODE_MANUAL = 1;
    public static final int MODE_STANDBY = 2;

    public static final String ENERGY_NBT_KEY = "stored_re";
    public static final String CRYSTAL_PRESENT_NBT_KEY = "has_crystal";
    public static final String CRYSTAL_TICKS_NBT_KEY = "crystal_ticks";
    /**
     * Written into the core item's custom data, not into the block entity tag, so a removed core
     * keeps its remaining life.
     */
    public static final String CRYSTAL_ITEM_TICKS_KEY = "photonic_core_ticks";

    private static final String WIRELESS_TARGETS_KEY = "wireless_targets";
    /**
     * Automatic telemetry is sent at most once per this many ticks unless a critical value
     * changes.
     */
    private static final int TELEMETRY_SYNC_INTERVAL = 10;
    private static final String SYNC_GENERATING = "elythra_generating";
    private static final String SYNC_GENERATION_RATE = "elythra_generation_rate";
    private static final String SYNC_SKY_VISIBLE = "elythra_sky_visible";
    private static final String SYNC_SUNLIGHT = "elythra_sunlight_sufficient";
    private static final String SYNC_TRANSFER_RATE = "elythra_transfer_rate";
    private static final String SYNC_CONNECTED_DEVICES = "elythra_connected_devices";
    private static final String SYNC_REACTOR_STATUS = "elythra_reactor_status";

    /**
     * Counts ticks since the last telemetry send; tickTelemetrySynchronization resets it on every
     * send and also when nothing changed at the interval.
     */
    private int telemetrySyncTicks = 0;
    private boolean telemetryDirty = true;
    /**
     * The last-sent values start at Integer.MIN_VALUE so the first comparison always differs and
     * the first send always happens.
     */
    private int lastSyncedGenerationRate = Integer.MIN_VALUE;
    private int lastSyncedTransferRate = Integer.MIN_VALUE;
    private int lastSyncedStatus = Integer.MIN_VALUE;
    private int lastSyncedStoredRE = Integer.MIN_VALUE;
    private int lastSyncedCoreTicks = Integer.MIN_VALUE;
    private int lastSyncedConnectedDevices = Integer.MIN_VALUE;
    private boolean lastSyncedGenerating = false;
    private boolean lastSyncedSkyVisible = false;
    private boolean lastSyncedSunlight = false;
    /**
     * Defaults to 8, the idle code from calculateServerReactorStatus; it is read only on the
     * client, and only once a tag with the status key has been loaded.
     */
    private int clientSyncedReactorStatus = 8;
    private boolean hasClientSyncedStatus = false;

    private static final RawAnimation CORE_SPIN = RawAnimation.begin()
            .thenLoop("animation.photonic_reactor.core_spin");

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller loops the spin animation on every frame without checking whether the
        // reactor is generating.
        controllers.add(new AnimationController<>(this, "photonic_core", 0, state -> {
            return state.setAndContinue(CORE_SPIN);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return geoCache;
    }

    /**
     * Fixed at construction from the block, so capacity, rate, range and connection limit never
     * change for this entity.
     */
    private final ResonanceReactorTier tier;
    private int storedRE = 0;
    private int crystalTicksRemaining = 0;
    private boolean hasCrystal = false;
    private boolean generating = false;
    private int currentGenerationRate = 0;

    /**
     * The single core slot; every write to it also updates hasCrystal and crystalTicksRemaining,
     * and the tick logic reads only those two fields.
     */
    private final class_2371<class_1799> inventory = class_2371.method_10213(1, class_1799.field_8037);

    private int operatingMode = MODE_AUTOMATIC;
    /**
     * Defaults to true, matching method_11014, which also yields true when the key is absent.
     */
    private boolean manualGenerationEnabled = true;
    private int energyReservePercent = 0;
    private boolean redstoneControlEnabled = false;
    private boolean skyVisible = false;
    private boolean sunlightSufficient = false;
    /**
     * A long that saturates at Long.MAX_VALUE in tick instead of wrapping.
     */
    private long lifetimeREGenerated = 0L;

    /**
     * The mutable bound list, and an immutable copy handed out by getWirelessTargets; every change
     * to the list must be followed by refreshWirelessTargetSnapshot or readers see stale targets.
     */
    private final List<class_2338> wirelessTargets = new ArrayList<>();
    private List<class_2338> wirelessTargetSnapshot = List.of();
    /**
     * Index of the target that starts the next transmission round.
     */
    private int wirelessCursor = 0;

    /**
     * Recomputed by transmitWirelessEnergy on every server tick, so values set elsewhere last at
     * most until the next tick.
     */
    private int actualTransferRate = 0;
    private int connectedDevices = 0;
    private int outputPriority = 0;

    // Values wider than 16 bits are split into low/high halves for screen sync.
    private final class_3913 properties = new class_3913() {
        @Override
        public int method_17390(int index) {
            return switch (index) {
                // Example: storedRE 100,000 gives low 100,000 & 0xFFFF = 34,464 and high 1, and 1
                // × 65,536 + 34,464 rebuilds 100,000.
                case 0 -> storedRE & 0xFFFF;
                case 1 -> (storedRE >>> 16) & 0xFFFF;
                case 2 -> getMaxRE();
                case 3 -> tier.ordinal();
                case 4 -> currentGenerationRate;
                case 5 -> tier.getGenerationRate();
                case 6 -> crystalTicksRemaining & 0xFFFF;
                case 7 -> (crystalTicksRemaining >>> 16) & 0xFFFF;
                case 8 -> hasCrystal ? 1 : 0;
                case 9 -> generating ? 1 : 0;
                case 10 -> tier.getWirelessRange();
                case 11 -> tier.getMaxConnections();
                case 12 -> actualTransferRate;
                case 13 -> operatingMode;
                case 14 -> energyReservePercent;
                case 15 -> redstoneControlEnabled ? 1 : 0;
                // Indices 16 and 17 carry bits 0–15 and 16–31 of the lifetime total, so only its
                // lower 32 bits reach the screen.
                case 16 -> (int) lifetimeREGenerated & 0xFFFF;
                case 17 -> (int) (lifetimeREGenerated >>> 16) & 0xFFFF;
                case 18 -> skyVisible ? 1 : 0;
                case 19 -> sunlightSufficient ? 1 : 0;
                case 20 -> connectedDevices;
                case 21 -> outputPriority;
                case 22 -> manualGenerationEnabled ? 1 : 0;
                default -> 0;
            };
        }

        // Writes by index are discarded; settings change only through the public setters.
        @Override
        public void method_17391(int index, int value) {
        }

        @Override
        public int method_17389() {
            // Must equal the number of switch cases above (indices 0 through 22).
            return 23;
        }
    };

    public class_3913 getProperties() {
        return properties;
    }

    /**
     * Takes the tier from the reactor block; the ETHERION fallback applies when the state belongs
     * to any other block.
     */
    public PhotonicResonanceReactorBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.PHOTONIC_RESONANCE_REACTOR_BE, pos, state);
        if (state.method_26204() instanceof PhotonicResonanceReactorBlock reactor) {
            tier = reactor.getTier();
        } else {
            tier = ResonanceReactorTier.ETHERION;
        }
    }

    public ResonanceReactorTier getTier() {
        return tier;
    }

    public int getWirelessRange() {
        return tier.getWirelessRange();
    }

    public int getMaxConnections() {
        return tier.getMaxConnections();
    }

    /**
     * Returns the immutable snapshot, so callers can iterate it while targets are bound or
     * unbound.
     */
    public List<class_2338> getWirelessTargets() {
        return wirelessTargetSnapshot;
    }

    private void refreshWirelessTargetSnapshot() {
        wirelessTargetSnapshot = List.copyOf(wirelessTargets);
    }

    public boolean isWirelessTargetBound(class_2338 targetPos) {
        return wirelessTargets.contains(targetPos);
    }

    /**
     * Only works on the server. It rejects null, its own position, duplicates, a full list,
     * positions out of range and positions failing the world's method_22340 check. It then accepts
     * only ResoniteEnergyStorage targets that are not reactors and, for accumulators, only those
     * that accept wireless input.
     */
    public boolean bindWirelessTarget(class_2338 targetPos) {
        if (field_11863 == null || field_11863.field_9236 || targetPos == null || targetPos.equals(field_11867)
                || wirelessTargets.contains(targetPos) || wirelessTargets.size() >= getMaxConnections()
                || !isInWirelessRange(targetPos) || !field_11863.method_22340(targetPos)) {
            return false;
        }

        class_2586 target = field_11863.method_8321(targetPos);
        if (!(target instanceof ResoniteEnergyStorage)) {
            return false;
        }
        if (target instanceof PhotonicResonanceReactorBlockEntity) {
            return false;
        }
        if (target instanceof ResoniteAccumulatorBlockEntity accumulator
                && !accumulator.canReceiveWirelessly()) {
            return false;
        }

        // Snapshot, count and syncChanges follow the add so the beam sync and telemetry see the
        // new target on the next tick.
        wirelessTargets.add(targetPos.method_10062());
        refreshWirelessTargetSnapshot();
        connectedDevices = wirelessTargets.size();
        syncChanges();
        return true;
    }

    /**
     * Server only; returns false when the position was not bound.
     */
    public boolean unbindWirelessTarget(class_2338 targetPos) {
        if (field_11863 == null || field_11863.field_9236) {
            return false;
        }

        boolean removed = wirelessTargets.remove(targetPos);
        if (removed) {
            refreshWirelessTargetSnapshot();
            connectedDevices = wirelessTargets.size();
            // Resets the rotation so the next round starts at the first remaining target.
            wirelessCursor = 0;
            syncChanges();
        }
        return removed;
    }

    /**
     * The comparison with range × range means the distance measure is squared; the range is
     * widened to long first, so range 50 allows a squared distance of up to 2,500.
     */
    private boolean isInWirelessRange(class_2338 targetPos) {
        long range = getWirelessRange();
        return field_11867.method_10262(targetPos) <= range * range;
    }

    /**
     * Shares one per-tick budget across targets in rotating order; targets that fail the checks
     * are skipped but stay bound.
     */
    private void transmitWirelessEnergy(class_3218 serverWorld) {
        actualTransferRate = 0;
        connectedDevices = wirelessTargets.size();

        // This early return also keeps the modulo below from running with size 0.
        if (wirelessTargets.isEmpty()) {
            return;
        }

        int available = getAvailableOutputRE();
        if (available <= 0) {
            return;
        }

        // Example: capacity 100,000, stored 10,000 and reserve 5% leave 10,000 − 5,000 = 5,000
        // available, so with a tier rate of 200 the budget is 200.
        int remainingBudget = Math.min(available, tier.getGenerationRate());
        int size = wirelessTargets.size();
        // Rotate the starting target each tick so the budget is shared fairly.
        int start = wirelessCursor % size;
        // Example with 3 targets: cursor 0 starts at target 0 and stores 1, so the next tick
        // starts at target 1, then 2, then 0.
        wirelessCursor = (start + 1) % size;

        for (int i = 0; i < size && remainingBudget > 0; i++) {
            class_2338 targetPos = wirelessTargets.get((start + i) % size);
            // The range and world checks are repeated every tick because the loaded state or the
            // block at a bound position can change after binding.
            if (!isInWirelessRange(targetPos) || !serverWorld.method_22340(targetPos)) {
                continue;
            }

            class_2586 target = serverWorld.method_8321(targetPos);
            if (!(target instanceof ResoniteEnergyStorage)
                    || target instanceof PhotonicResonanceReactorBlockEntity) {
                continue;
            }
            if (target instanceof ResoniteAccumulatorBlockEntity accumulator
                    && !accumulator.canReceiveWirelessly()) {
                continue;
            }

            // The moved amount, which may be zero, is reported to the beam handler and then
            // deducted from the budget and added to this tick's transfer rate.
            int moved = WirelessEnergyTransfer.transfer(serverWorld, field_11867, targetPos, remainingBudget);

            WirelessEnergyBeamHandler.onSuccessfulTransfer(
                    serverWorld,
                    field_11867,
                    targetPos,
                    tier.ordinal(),
                    moved
            );

            remainingBudget -= moved;
            actualTransferRate += moved;
        }
    }

    /**
     * Called every tick; returns at once on the client and for worlds that are not class_3218.
     */
    public static void tick(class_1937 world, class_2338 pos, class_2680 state, PhotonicResonanceReactorBlockEntity reactor) {
        if (world.field_9236) {
            return;
        }

        if (!(world instanceof class_3218 serverWorld)) {
            return;
        }

        // Beam connections are synced from the immutable snapshot before any state changes this
        // tick.
        WirelessBeamServerSync.syncConnections(
                serverWorld,
                pos,
                reactor.getWirelessTargets(),
                reactor.getTier().ordinal()
        );

        // Sky visibility requires the dimension flag comp_642 and the world's method_8311 check on
        // the block above; hasSunlight repeats both and adds darkness and light-level checks.
        reactor.skyVisible = world.method_8597().comp_642() && world.method_8311(pos.method_10084());
        reactor.sunlightSufficient = reactor.hasSunlight(world, pos);

        // Standby blocks generation, manual follows the manual toggle, and any other mode allows
        // it.
        boolean allowedByMode = switch (reactor.operatingMode) {
            case MODE_STANDBY -> false;
            case MODE_MANUAL -> reactor.manualGenerationEnabled;
            default -> true;
        };

        // With redstone control on, a powered reactor stops; with it off, power has no effect.
        boolean allowedByRedstone = !reactor.redstoneControlEnabled || !world.method_49803(pos);
        // Every condition must hold; a full store or a spent core stops generation even in full
        // sunlight.
        boolean canGenerate = reactor.sunlightSufficient
                && allowedByMode
                && allowedByRedstone
                && reactor.hasCrystal
                && reactor.crystalTicksRemaining > 0
                && reactor.storedRE < reactor.getMaxRE();

        int generated = 0;

        if (canGenerate) {
            // Tops up to capacity at most: rate 200, capacity 100,000 and stored 99,950 give
            // min(200, 50) = 50.
            generated = Math.min(reactor.tier.getGenerationRate(), reactor.getMaxRE() - reactor.storedRE);
        }

        boolean wasGenerating = reactor.generating;

        if (generated > 0) {
            reactor.storedRE += generated;

            // Saturating add: when another addition would pass Long.MAX_VALUE, the total is pinned
            // there.
            if (reactor.lifetimeREGenerated <= Long.MAX_VALUE - generated) {
                reactor.lifetimeREGenerated += generated;
            } else {
                reactor.lifetimeREGenerated = Long.MAX_VALUE;
            }

            // One core tick is used per generating tick, whatever amount was produced.
            reactor.crystalTicksRemaining = Math.max(0, reactor.crystalTicksRemaining - 1);
            // Keeps the installed item's tick count equal to crystalTicksRemaining, so a removal
            // or save never returns a fresher core.
            reactor.updateCrystalItemLifetime();
            reactor.method_5431();
        }

        reactor.currentGenerationRate = generated;
        reactor.generating = generated > 0;

        if (wasGenerating != reactor.generating) {
            reactor.method_5431();
        }

        // Changes the block state only if it has ACTIVE and the value differs, so steady operation
        // causes no block updates.
        if (state.method_28498(PhotonicResonanceReactorBlock.ACTIVE)
                && state.method_11654(PhotonicResonanceReactorBlock.ACTIVE) != reactor.generating) {
            world.method_8652(pos, state.method_11657(PhotonicResonanceReactorBlock.ACTIVE, reactor.generating), 3);
        }

        // Transmission runs after generation, so this tick's output is already part of the
        // available energy.
        reactor.transmitWirelessEnergy(serverWorld);
        reactor.tickTelemetrySynchronization();
    }

    /**
     * Sends nothing unless the data is dirty, a critical field changed, or 10 ticks have passed.
     * Example: storedRE changes every tick with nothing critical, so it is sent every 10 ticks.
     * When a flag such as generating flips, it is sent that same tick.
     */
    private void tickTelemetrySynchronization() {
        if (field_11863 == null || field_11863.field_9236) {
            return;
        }

        telemetrySyncTicks++;
        int status = calculateServerReactorStatus();

        boolean criticalChange = generating != lastSyncedGenerating
                || skyVisible != lastSyncedSkyVisible
                || sunlightSufficient != lastSyncedSunlight
                || status != lastSyncedStatus
                || connectedDevices != lastSyncedConnectedDevices;

        boolean intervalReached = telemetrySyncTicks >= TELEMETRY_SYNC_INTERVAL;

        // Dirty data without a critical change passes this check but still waits at the interval
        // check below.
        if (!telemetryDirty && !criticalChange && !intervalReached) {
            return;
        }

        boolean telemetryChanged = telemetryDirty
                || criticalChange
                || storedRE != lastSyncedStoredRE
                || crystalTicksRemaining != lastSyncedCoreTicks
                || currentGenerationRate != lastSyncedGenerationRate
                || actualTransferRate != lastSyncedTransferRate;

        // Nothing differs from the last send, so the interval restarts without sending.
        if (!telemetryChanged) {
            telemetrySyncTicks = 0;
            return;
        }

        if (!criticalChange && !intervalReached) {
            return;
        }

        sendTelemetryUpdate();
        // Records what was just sent so the next comparisons measure change since this send.
        lastSyncedStoredRE = storedRE;
        lastSyncedCoreTicks = crystalTicksRemaining;
        lastSyncedGenerationRate = currentGenerationRate;
        lastSyncedTransferRate = actualTransferRate;
        lastSyncedGenerating = generating;
        lastSyncedSkyVisible = skyVisible;
        lastSyncedSunlight = sunlightSufficient;
        lastSyncedConnectedDevices = connectedDevices;
        lastSyncedStatus = status;
        telemetrySyncTicks = 0;
        telemetryDirty = false;
    }

    /**
     * Passes the current state as both old and new, so the block does not change; the call only
     * asks the world to notify about this position.
     */
    private void sendTelemetryUpdate() {
        if (field_11863 == null || field_11863.field_9236) {
            return;
        }

        class_2680 state = method_11010();
        field_11863.method_8413(field_11867, state, state, 3);
    }

    /**
     * Sends at once on the server rather than waiting for the interval; telemetryDirty stays true
     * until the next tickTelemetrySynchronization send clears it.
     */
    private void requestTelemetrySync() {
        telemetryDirty = true;
        if (field_11863 != null && !field_11863.field_9236) {
            method_5431();
            sendTelemetryUpdate();
        }
    }

    /**
     * Requires the dimension flag comp_642, a visible sky above, a method_8594 value of at most 4
     * and a class_1944.field_9284 light value of at least 12 at the block above.
     */
    private boolean hasSunlight(class_1937 world, class_2338 pos) {
        if (!world.method_8597().comp_642()) {
            return false;
        }

        if (!world.method_8311(pos.method_10084())) {
            return false;
        }

        if (world.method_8594() > 4) {
            return false;
        }

        return world.method_8314(class_1944.field_9284, pos.method_10084()) >= 12;
    }

    /**
     * True for a core of any tier; insertion and slot validity use isMatchingCore instead.
     */
    public static boolean isPhotonicCore(class_1799 stack) {
        return !stack.method_7960() && (
                stack.method_31574(ModItems.ETHERION_PHOTONIC_CORE)
                        || stack.method_31574(ModItems.ARCANITE_PHOTONIC_CORE)
                        || stack.method_31574(ModItems.ULTRINIUM_PHOTONIC_CORE)
        );
    }

    private boolean isMatchingCore(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }

        // A switch expression with no default has to cover every constant, so ResonanceReactorTier
        // has exactly these three.
        return switch (tier) {
            case ETHERION -> stack.method_31574(ModItems.ETHERION_PHOTONIC_CORE);
            case ARCANITE -> stack.method_31574(ModItems.ARCANITE_PHOTONIC_CORE);
            case ULTRINIUM -> stack.method_31574(ModItems.ULTRINIUM_PHOTONIC_CORE);
        };
    }

    /**
     * Non-core stacks give 0, and a core with no custom data or no tick key counts as fresh
     * (96,000). Stored values are clamped into 0..96,000, so 120,000 reads as 96,000 and −5 as 0.
     */
    public static int getCoreTicksFromStack(class_1799 stack) {
        if (!isPhotonicCore(stack)) {
            return 0;
        }

        class_9279 component = stack.method_57824(class_9334.field_49628);
        if (component == null) {
            return MAX_CRYSTAL_TICKS;
        }

        class_2487 data = component.method_57461();
        if (!data.method_10545(CRYSTAL_ITEM_TICKS_KEY)) {
            return MAX_CRYSTAL_TICKS;
        }

        return Math.max(0, Math.min(MAX_CRYSTAL_TICKS, data.method_10550(CRYSTAL_ITEM_TICKS_KEY)));
    }

    /**
     * Ignores non-core stacks; the other entries in existing custom data are carried over while
     * the tick key is set, clamped to 0..96,000.
     */
    public static void writeCoreTicksToStack(class_1799 stack, int ticks) {
        if (!isPhotonicCore(stack)) {
            return;
        }

        class_9279 existing = stack.method_57824(class_9334.field_49628);
        class_2487 data = existing == null ? new class_2487() : existing.method_57461();
        data.method_10569(CRYSTAL_ITEM_TICKS_KEY, Math.max(0, Math.min(MAX_CRYSTAL_TICKS, ticks)));
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(data));
    }

    public static int getCrystalTicksFromStack(class_1799 stack) {
        return getCoreTicksFromStack(stack);
    }

    /**
     * Skips the write when the slot holds no core of this tier.
     */
    private void updateCrystalItemLifetime() {
        class_1799 core = inventory.get(CRYSTAL_SLOT);
        if (isMatchingCore(core)) {
            writeCoreTicksToStack(core, crystalTicksRemaining);
        }
    }

    /**
     * Requires an empty slot and a core of this tier. One item is split off and given an explicit
     * tick count, so a fresh core gains the key. Example: a stack of 3 fresh cores installs one at
     * 96,000 ticks and leaves 2 in the given stack.
     */
    public boolean insertCore(class_1799 stack) {
        if (stack.method_7960() || !isMatchingCore(stack) || !inventory.get(CRYSTAL_SLOT).method_7960()) {
            return false;
        }

        int ticks = getCoreTicksFromStack(stack);
        class_1799 inserted = stack.method_46651(1);
        writeCoreTicksToStack(inserted, ticks);
        inventory.set(CRYSTAL_SLOT, inserted);
        hasCrystal = true;
        crystalTicksRemaining = ticks;
        stack.method_7934(1);
        syncChanges();
        return true;
    }

    public boolean insertCrystal(class_1799 stack) {
        return insertCore(stack);
    }

    /**
     * Returns one core carrying the current remaining ticks and clears generation state; an empty
     * slot returns the empty stack and changes nothing.
     */
    public class_1799 removeCore() {
        class_1799 core = inventory.get(CRYSTAL_SLOT);
        if (core.method_7960()) {
            return class_1799.field_8037;
        }

        class_1799 removed = core.method_46651(1);
        if (isMatchingCore(removed)) {
            writeCoreTicksToStack(removed, crystalTicksRemaining);
        }

        inventory.set(CRYSTAL_SLOT, class_1799.field_8037);
        hasCrystal = false;
        crystalTicksRemaining = 0;
        generating = false;
        currentGenerationRate = 0;
        syncChanges();
        return removed;
    }

    public class_1799 removeCrystal() {
        return removeCore();
    }

    /**
     * The inventory has one slot; indices other than CRYSTAL_SLOT read as empty and ignore writes.
     */
    @Override
    public int method_5439() {
        return 1;
    }

    @Override
    public boolean method_5442() {
        return inventory.get(CRYSTAL_SLOT).method_7960();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot == CRYSTAL_SLOT ? inventory.get(slot) : class_1799.field_8037;
    }

    /**
     * Any positive amount removes the whole core through removeCore, so the tick count is written
     * back before it leaves.
     */
    @Override
    public class_1799 method_5434(int slot, int amount) {
        return slot == CRYSTAL_SLOT && amount > 0 ? removeCore() : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5441(int slot) {
        return slot == CRYSTAL_SLOT ? removeCore() : class_1799.field_8037;
    }

    /**
     * An empty stack clears the slot and the generation state. A stack that fails method_5437 is
     * ignored, leaving the current core in place. Unlike insertCore, the given stack is not
     * shrunk; a one-item copy is installed.
     */
    @Override
    public void method_5447(int slot, class_1799 stack) {
        if (slot != CRYSTAL_SLOT) {
            return;
        }

        if (stack.method_7960()) {
            inventory.set(CRYSTAL_SLOT, class_1799.field_8037);
            hasCrystal = false;
            crystalTicksRemaining = 0;
            generating = false;
            currentGenerationRate = 0;
            syncChanges();
            return;
        }

        if (!method_5437(slot, stack)) {
            return;
        }

        int ticks = getCoreTicksFromStack(stack);
        class_1799 installed = stack.method_46651(1);
        writeCoreTicksToStack(installed, ticks);
        inventory.set(slot, installed);
        hasCrystal = true;
        crystalTicksRemaining = ticks;
        syncChanges();
    }

    @Override
    public boolean method_5437(int slot, class_1799 stack) {
        return slot == CRYSTAL_SLOT && isMatchingCore(stack);
    }

    /**
     * Limits the slot to a single item.
     */
    @Override
    public int method_5444() {
        return 1;
    }

    /**
     * Allows use only while the world still holds this entity at its position and the player's
     * distance value from the block centre is at most 64.
     */
    @Override
    public boolean method_5443(class_1657 player) {
        return field_11863 != null
                && field_11863.method_8321(field_11867) == this
                && player.method_5649(field_11867.method_10263() + 0.5, field_11867.method_10264() + 0.5,
                field_11867.method_10260() + 0.5) <= 64.0;
    }

    /**
     * Clears through method_5447 so the slot, flags and sync are all reset the same way.
     */
    @Override
    public void method_5448() {
        method_5447(CRYSTAL_SLOT, class_1799.field_8037);
    }

    public boolean hasCore() {
        return hasCrystal;
    }

    public boolean hasCrystal() {
        return hasCrystal;
    }

    public int getCoreTicksRemaining() {
        return crystalTicksRemaining;
    }

    public int getCrystalTicksRemaining() {
        return crystalTicksRemaining;
    }

    /**
     * Rounds up, so one remaining tick shows 1% and 48,001 ticks show ceil(50.001) = 51%; 0 is
     * returned only with no core or no ticks.
     */
    public int getCoreResonancePercent() {
        if (!hasCrystal) {
            return 0;
        }
        return (int) Math.ceil(crystalTicksRemaining * 100.0 / MAX_CRYSTAL_TICKS);
    }

    public int getCrystalIntegrityPercent() {
        return getCoreResonancePercent();
    }

    public int getCrystalDegradationRate() {
        return generating ? 1 : 0;
    }

    /**
     * Divides by 20 ticks per second: 96,000 ticks give 4,800 seconds.
     */
    public int getCrystalRemainingSeconds() {
        return hasCrystal ? crystalTicksRemaining / 20 : 0;
    }

    public boolean isGenerating() {
        return generating;
    }

    public int getGenerationRate() {
        return currentGenerationRate;
    }

    public int getMaxGenerationRate() {
        return tier.getGenerationRate();
    }

    public int getGenerationEfficiencyPercent() {
        if (tier.getGenerationRate() <= 0) {
            return 0;
        }
        // Example: 50 generated of a tier rate of 200 gives 50 × 100 / 200 = 25%.
        return Math.min(100, currentGenerationRate * 100 / tier.getGenerationRate());
    }

    public int getEnergyPercent() {
        return getMaxRE() <= 0 ? 0 : storedRE * 100 / getMaxRE();
    }

    /**
     * Returns −1 when not generating; otherwise it uses ceiling division, so 450 missing at 200
     * per tick gives (450 + 199) / 200 = 3 ticks.
     */
    public int getTicksUntilFull() {
        if (currentGenerationRate <= 0) {
            return -1;
        }
        int missing = getMaxRE() - storedRE;
        return (missing + currentGenerationRate - 1) / currentGenerationRate;
    }

    public int getOperatingMode() {
        return operatingMode;
    }

    public void setOperatingMode(int mode) {
        operatingMode = Math.max(MODE_AUTOMATIC, Math.min(MODE_STANDBY, mode));
        syncChanges();
    }

    public boolean isManualGenerationEnabled() {
        return manualGenerationEnabled;
    }

    public void setManualGenerationEnabled(boolean enabled) {
        manualGenerationEnabled = enabled;
        syncChanges();
    }

    public int getEnergyReservePercent() {
        return energyReservePercent;
    }

    public void setEnergyReservePercent(int percent) {
        energyReservePercent = Math.max(0, Math.min(100, percent));
        syncChanges();
    }

    /**
     * Computed in long before narrowing: capacity 100,000 with a 25% reserve gives 25,000.
     */
    public int getReservedRE() {
        return (int) ((long) getMaxRE() * energyReservePercent / 100L);
    }

    /**
     * Never negative, even when stored energy is below the reserve.
     */
    public int getAvailableOutputRE() {
        return Math.max(0, storedRE - getReservedRE());
    }

    public boolean isRedstoneControlEnabled() {
        return redstoneControlEnabled;
    }

    public void setRedstoneControlEnabled(boolean enabled) {
        redstoneControlEnabled = enabled;
        syncChanges();
    }

    public boolean isSkyVisible() {
        return skyVisible;
    }

    public boolean isSunlightSufficient() {
        return sunlightSufficient;
    }

    /**
     * On the client, the status loaded from the entity tag is preferred over local computation
     * once one has arrived.
     */
    public int getReactorStatus() {
        if (field_11863 != null && field_11863.field_9236 && hasClientSyncedStatus) {
            return clientSyncedReactorStatus;
        }

        return calculateServerReactorStatus();
    }

    /**
     * The first matching condition decides the code: 1 no core or no ticks, 2 standby, 3 manual
     * and switched off, 4 redstone-blocked, 5 no sky, 6 too little sunlight, 7 full, 0 generating,
     * 8 otherwise.
     */
    private int calculateServerReactorStatus() {
        if (!hasCrystal || crystalTicksRemaining <= 0) {
            return 1;
        }
        if (operatingMode == MODE_STANDBY) {
            return 2;
        }
        if (operatingMode == MODE_MANUAL && !manualGenerationEnabled) {
            return 3;
        }
        if (redstoneControlEnabled && field_11863 != null && field_11863.method_49803(field_11867)) {
            return 4;
        }
        if (!skyVisible) {
            return 5;
        }
        if (!sunlightSufficient) {
            return 6;
        }
        if (storedRE >= getMaxRE()) {
            return 7;
        }
        if (generating) {
            return 0;
        }
        return 8;
    }

    public long getLifetimeREGenerated() {
        return lifetimeREGenerated;
    }

    public void restoreLifetimeREGenerated(long amount) {
        lifetimeREGenerated = Math.max(0L, amount);
        syncChanges();
    }

    public int getActualTransferRate() {
        return actualTransferRate;
    }

    /**
     * These two setters only mark the entity; transmitWirelessEnergy overwrites both on the next
     * server tick.
     */
    public void setActualTransferRate(int rate) {
        actualTransferRate = Math.max(0, rate);
        method_5431();
    }

    public int getConnectedDevices() {
        return connectedDevices;
    }

    public void setConnectedDevices(int count) {
        connectedDevices = Math.max(0, Math.min(getMaxConnections(), count));
        method_5431();
    }

    public int getOutputPriority() {
        return outputPriority;
    }

    public void setOutputPriority(int priority) {
        outputPriority = Math.max(0, Math.min(2, priority));
        syncChanges();
    }

    @Override
    public int getStoredRE() {
        return storedRE;
    }

    @Override
    public int getMaxRE() {
        return tier.getCapacity();
    }

    /**
     * Accepts up to the free space; simulate reports without storing. Example: capacity 1,000,
     * stored 900, request 250 gives 100.
     */
    @Override
    public int insertRE(int amount, boolean simulate) {
        if (amount <= 0) {
            return 0;
        }

        int accepted = Math.min(amount, Math.max(0, getMaxRE() - storedRE));

        if (!simulate && accepted > 0) {
            storedRE += accepted;
            method_5431();
        }

        return accepted;
    }

    /**
     * Takes from the whole store, ignoring the reserve; extractWirelessRE is the reserve-aware
     * path.
     */
    @Override
    public int extractRE(int amount, boolean simulate) {
        if (amount <= 0) {
            return 0;
        }

        int extracted = Math.min(amount, storedRE);

        if (!simulate && extracted > 0) {
            storedRE -= extracted;
            method_5431();
        }

        return extracted;
    }

    /**
     * Caps the request at the energy above the reserve: stored 10,000, reserved 5,000 and a
     * request of 8,000 give 5,000.
     */
    public int extractWirelessRE(int amount, boolean simulate) {
        if (amount <= 0) {
            return 0;
        }

        int allowed = Math.min(amount, getAvailableOutputRE());
        return extractRE(allowed, simulate);
    }

    /**
     * Marks the entity, then on the server requests an immediate telemetry send and calls
     * method_8455 with this position and block.
     */
    private void syncChanges() {
        method_5431();
        if (field_11863 != null && !field_11863.field_9236) {
            requestTelemetrySync();
            class_2680 state = method_11010();
            field_11863.method_8455(field_11867, state.method_26204());
        }
    }

    /**
     * Writes energy and core state, the settings, the bound targets as x/y/z compounds and the
     * SYNC_ display values. The status is computed fresh at write time.
     */
    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);

        nbt.method_10569(ENERGY_NBT_KEY, storedRE);
        nbt.method_10556(CRYSTAL_PRESENT_NBT_KEY, hasCrystal);
        nbt.method_10569(CRYSTAL_TICKS_NBT_KEY, crystalTicksRemaining);
        class_1262.method_5426(nbt, inventory, registries);

        nbt.method_10569("operating_mode", operatingMode);
        nbt.method_10556("manual_generation", manualGenerationEnabled);
        nbt.method_10569("energy_reserve", energyReservePercent);
        nbt.method_10556("redstone_control", redstoneControlEnabled);
        nbt.method_10544("lifetime_re_generated", lifetimeREGenerated);
        nbt.method_10569("output_priority", outputPriority);

        class_2499 targetList = new class_2499();
        for (class_2338 target : wirelessTargets) {
            class_2487 entry = new class_2487();
            entry.method_10569("x", target.method_10263());
            entry.method_10569("y", target.method_10264());
            entry.method_10569("z", target.method_10260());
            targetList.add(entry);
        }
        nbt.method_10566(WIRELESS_TARGETS_KEY, targetList);

        nbt.method_10556(SYNC_GENERATING, generating);
        nbt.method_10569(SYNC_GENERATION_RATE, currentGenerationRate);
        nbt.method_10556(SYNC_SKY_VISIBLE, skyVisible);
        nbt.method_10556(SYNC_SUNLIGHT, sunlightSufficient);
        nbt.method_10569(SYNC_TRANSFER_RATE, actualTransferRate);
        nbt.method_10569(SYNC_CONNECTED_DEVICES, connectedDevices);
        // Clients read this into clientSyncedReactorStatus.
        nbt.method_10569(SYNC_REACTOR_STATUS, calculateServerReactorStatus());
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);

        // Clamped into 0..capacity.
        storedRE = Math.max(0, Math.min(nbt.method_10550(ENERGY_NBT_KEY), getMaxRE()));

        // Cleared first so a tag without slot data leaves the slot empty instead of keeping an old
        // core.
        inventory.clear();
        class_1262.method_5429(nbt, inventory, registries);
        class_1799 core = inventory.get(CRYSTAL_SLOT);
        // Core life comes from the item's own tick key, not from CRYSTAL_TICKS_NBT_KEY, and the
        // count is forced to one.
        if (isMatchingCore(core)) {
            core.method_7939(1);
            crystalTicksRemaining = getCoreTicksFromStack(core);
            hasCrystal = true;
            updateCrystalItemLifetime();
        } else {
            hasCrystal = false;
            crystalTicksRemaining = 0;
        }

        // Every setting is clamped as in its setter; a missing manual_generation key gives true.
        operatingMode = Math.max(MODE_AUTOMATIC, Math.min(MODE_STANDBY, nbt.method_10550("operating_mode")));
        manualGenerationEnabled = !nbt.method_10545("manual_generation") || nbt.method_10577("manual_generation");
        energyReservePercent = Math.max(0, Math.min(100, nbt.method_10550("energy_reserve")));
        redstoneControlEnabled = nbt.method_10577("redstone_control");
        lifetimeREGenerated = Math.max(0L, nbt.method_10537("lifetime_re_generated"));
        outputPriority = Math.max(0, Math.min(2, nbt.method_10550("output_priority")));

        // Loaded targets are filtered: its own position, out-of-range, duplicate and over-limit
        // entries are dropped, so a list of 6 with a limit of 4 keeps the first 4.
        wirelessTargets.clear();
        // 10 is the compound tag type id
        class_2499 targetList = nbt.method_10554(WIRELESS_TARGETS_KEY, 10);
        for (int i = 0; i < targetList.size(); i++) {
            class_2487 entry = targetList.method_10602(i);
            class_2338 target = new class_2338(entry.method_10550("x"), entry.method_10550("y"),
                    entry.method_10550("z"));
            if (!target.equals(field_11867) && isInWirelessRange(target)
                    && !wirelessTargets.contains(target)
                    && wirelessTargets.size() < getMaxConnections()) {
                wirelessTargets.add(target);
            }
        }

        // Refreshed after the whole list is rebuilt, and the rotation restarts at the first
        // target.
        refreshWirelessTargetSnapshot();
        wirelessCursor = 0;
        generating = nbt.method_10577(SYNC_GENERATING);
        currentGenerationRate = Math.max(0, nbt.method_10550(SYNC_GENERATION_RATE));
        skyVisible = nbt.method_10577(SYNC_SKY_VISIBLE);
        sunlightSufficient = nbt.method_10577(SYNC_SUNLIGHT);
        actualTransferRate = Math.max(0, nbt.method_10550(SYNC_TRANSFER_RATE));
        // Falls back to the list size; a tag carrying the SYNC count overrides it.
        connectedDevices = wirelessTargets.size();
        if (nbt.method_10545(SYNC_CONNECTED_DEVICES)) {
            connectedDevices = Math.max(0, nbt.method_10550(SYNC_CONNECTED_DEVICES));
        }
        // The status is kept only when the key is present and is clamped into the 0..8 code range,
        // else it stays 8.
        hasClientSyncedStatus = nbt.method_10545(SYNC_REACTOR_STATUS);
        clientSyncedReactorStatus = hasClientSyncedStatus
                ? Math.max(0, Math.min(8, nbt.method_10550(SYNC_REACTOR_STATUS))) : 8;
        // Resets the sync baseline so the next server tick treats all telemetry as changed and
        // sends it.
        telemetryDirty = true;
        telemetrySyncTicks = 0;
        lastSyncedGenerationRate = Integer.MIN_VALUE;
        lastSyncedTransferRate = Integer.MIN_VALUE;
        lastSyncedStatus = Integer.MIN_VALUE;
        lastSyncedStoredRE = Integer.MIN_VALUE;
        lastSyncedCoreTicks = Integer.MIN_VALUE;
        lastSyncedConnectedDevices = Integer.MIN_VALUE;
        lastSyncedGenerating = false;
        lastSyncedSkyVisible = false;
        lastSyncedSunlight = false;
    }

    /**
     * The update packet is built from this entity.
     */
    @Override
    public class_2622 method_38235() {
        return class_2622.method_38585(this);
    }

    /**
     * The initial client data comes from method_38244 called with the same registries.
     */
    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        return method_38244(registries);
    }

    /**
     * The block position is sent to the client when the screen opens.
     */
    @Override
    public class_2338 getScreenOpeningData(class_3222 player) {
        return field_11867;
    }

    @Override
    public class_2561 method_5476() {
        // Prefixes the tier's display name, so each tier reads differently in the screen title.
        return class_2561.method_43470(tier.getDisplayName() + " Photonic Resonance Reactor");
    }

    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        // The handler gets this entity as its inventory and the live property view, so the values
        // it reads always reflect current fields.
        return new PhotonicResonanceReactorScreenHandler(syncId, playerInventory, this, properties, field_11867);
    }
}
