/*
 * Runs a tiered energy reactor block entity that stores RE, wears down a photonic core while it
 * generates, and sends stored energy to bound storage positions. The static tick method drives
 * each cycle in order: sync beams, refresh the sky and sunlight flags, check mode, redstone, core
 * and capacity, add up to the tier rate, wear the core and copy its remaining ticks onto the item,
 * update ACTIVE, then transmit round-robin. A one-slot inventory holds the core, and the insert,
 * remove and slot methods keep hasCrystal, crystalTicksRemaining and the item's custom data in
 * step. Settings and readings reach the screen through a 23-entry read-only property view, and
 * persistent state round-trips through NBT with clamping on load.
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

/**
 * Energy storage, animated block, one-slot container and screen factory in one object; the tier
 * fixed at construction sets capacity, generation rate, wireless range, connection limit and which
 * core fits.
 */
public class PhotonicResonanceReactorBlockEntity extends class_2586 implements ResoniteEnergyStorage,
        GeoBlockEntity, class_1263, ExtendedScreenHandlerFactory<class_2338> {
    /**
     * Upper clamp for a core's life; since one tick is used per generating tick, a full core gives
     * 96000 generating ticks, which getCrystalRemainingSeconds reports as 96000 / 20 = 4800.
     */
    public static final int MAX_CRYSTAL_TICKS = 96000;
    public static final int CRYSTAL_SLOT = 0;
    /**
     * Mode values are clamped to 0..2 on set and on load; tick treats any value other than MANUAL
     * or STANDBY as automatic.
     */
    public static final int MODE_AUTOMATIC = 0;
    public static final int MODE_MANUAL = 1;
    public static final int MODE_STANDBY = 2;

    /**
     * When reading, core presence and ticks are rebuilt from the stored item, not from the two
     * keys that follow.
     */
    public static final String ENERGY_NBT_KEY = "stored_re";
    public static final String CRYSTAL_PRESENT_NBT_KEY = "has_crystal";
    public static final String CRYSTAL_TICKS_NBT_KEY = "crystal_ticks";
    /**
     * Key inside the core item's custom data; a core without this key or without the component
     * counts as full.
     */
    public static final String CRYSTAL_ITEM_TICKS_KEY = "photonic_core_ticks";
    private static final String WIRELESS_TARGETS_KEY = "wireless_targets";

    private static final RawAnimation CORE_SPIN = RawAnimation.begin()
            .thenLoop("animation.photonic_reactor.core_spin");
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    private final ResonanceReactorTier tier;

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The state handler sets CORE_SPIN no matter whether the reactor is generating, so the
        // core keeps spinning.
        controllers.add(new AnimationController<>(this, "photonic_core", 0, state ->
                state.setAndContinue(CORE_SPIN)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return geoCache;
    }

    /**
     * Kept within 0..getMaxRE by the clamps in tick, insertRE and NBT reading.
     */
    private int storedRE = 0;
    /**
     * Mirrors the tick count on the core item; hasCrystal is true only while the slot holds a core
     * of this tier.
     */
    private int crystalTicksRemaining = 0;
    private boolean hasCrystal = false;
    /**
     * Runtime readings recomputed every tick and reset on load; they are not written to NBT.
     */
    private boolean generating = false;
    private int currentGenerationRate = 0;
    private final class_2371<class_1799> inventory = class_2371.method_10213(1, class_1799.field_8037);

    private int operatingMode = MODE_AUTOMATIC;
    private boolean manualGenerationEnabled = true;
    /**
     * Share of capacity held back from wireless output; with a capacity of 100000, a value of 25
     * reserves 25000.
     */
    private int energyReservePercent = 0;
    private boolean redstoneControlEnabled = false;
    private boolean skyVisible = false;
    private boolean sunlightSufficient = false;
    /**
     * Grows with every RE generated and stops at Long.MAX_VALUE instead of wrapping.
     */
    private long lifetimeREGenerated = 0L;

    /**
     * Distinct positions, never this block's own, at most getMaxConnections; wirelessCursor picks
     * which of them goes first on each transmit.
     */
    private final List<class_2338> wirelessTargets = new ArrayList<>();
    private int wirelessCursor = 0;
    /**
     * Both are overwritten at the start of each transmit, so they show the last tick's transfer
     * total and the list size.
     */
    private int actualTransferRate = 0;
    private int connectedDevices = 0;

    /**
     * Clamped to 0..2; in this class it is only saved, loaded and shown through the properties.
     */
    private int outputPriority = 0;

    // 32-bit values are split into two 16-bit halves for screen synchronisation
    private final class_3913 properties = new class_3913() {
        @Override
        public int method_17390(int index) {
            // Example split: storedRE 100000 is 0x186A0, so index 0 gives 0x86A0 (34464) and index
            // 1 gives 1, and 34464 + 1 * 65536 restores 100000; lifetime RE sends only its low 32
            // bits through indices 16 and 17.
            return switch (index) {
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
                case 16 -> (int)lifetimeREGenerated & 0xFFFF;
                case 17 -> (int)(lifetimeREGenerated >>> 16) & 0xFFFF;
                case 18 -> skyVisible ? 1 : 0;
                case 19 -> sunlightSufficient ? 1 : 0;
                case 20 -> connectedDevices;
                case 21 -> outputPriority;
                case 22 -> manualGenerationEnabled ? 1 : 0;
                default -> 0;
            };
        }

        // Writes are ignored, so the screen cannot change settings through this view.
        @Override
        public void method_17391(int index, int value) {
        }

        @Override
        public int method_17389() {
            // Must equal the number of cases above, 0 through 22.
            return 23;
        }
    };

    public class_3913 getProperties() {
        return properties;
    }

    public PhotonicResonanceReactorBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.PHOTONIC_RESONANCE_REACTOR_BE, pos, state);
        // The tier comes from the block; a state whose block is not a reactor block falls back to
        // ETHERION.
        if (state.method_26204() instanceof PhotonicResonanceReactorBlock reactor) {
            this.tier = reactor.getTier();
        } else {
            this.tier = ResonanceReactorTier.ETHERION;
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

    public List<class_2338> getWirelessTargets() {
        // List.copyOf gives an unmodifiable snapshot, so callers cannot change the bindings.
        return List.copyOf(wirelessTargets);
    }

    public boolean isWirelessTargetBound(class_2338 targetPos) {
        return wirelessTargets.contains(targetPos);
    }

    public boolean bindWirelessTarget(class_2338 targetPos) {
        // Checks run in order: world present and field_9236 not set, a non-null position that is
        // not our own, not already bound, under the connection limit, in range with method_22340
        // true, then a storage that is not another reactor and, for an accumulator, one that
        // accepts wireless input.
        if (field_11863 == null || field_11863.field_9236 || targetPos == null || targetPos.equals(field_11867)) {
            return false;
        }
        if (wirelessTargets.contains(targetPos) || wirelessTargets.size() >= getMaxConnections()) {
            return false;
        }
        if (!isInWirelessRange(targetPos) || !field_11863.method_22340(targetPos)) {
            return false;
        }
        class_2586 target = field_11863.method_8321(targetPos);
        if (!(target instanceof ResoniteEnergyStorage)) {
            return false;
        }
        if (target instanceof PhotonicResonanceReactorBlockEntity) {
            return false;
        }
        if (target instanceof ResoniteAccumulatorBlockEntity accumulator && !accumulator.canReceiveWirelessly()) {
            return false;
        }

        // The list stores the position returned by method_10062, and the device count and sync
        // follow at once.
        wirelessTargets.add(targetPos.method_10062());
        connectedDevices = wirelessTargets.size();
        syncChanges();
        return true;
    }

    public boolean unbindWirelessTarget(class_2338 targetPos) {
        if (field_11863 == null || field_11863.field_9236) {
            return false;
        }

        // Removal shifts later entries down, so the cursor restarts at the first target.
        boolean removed = wirelessTargets.remove(targetPos);
        if (removed) {
            connectedDevices = wirelessTargets.size();
            wirelessCursor = 0;
            syncChanges();
        }
        return removed;
    }

    private boolean isInWirelessRange(class_2338 targetPos) {
        // Held as a long so the square cannot overflow int; a range of 32 allows values up to
        // 1024.0 from method_10262.
        long range = getWirelessRange();
        return field_11867.method_10262(targetPos) <= (double)(range * range);
    }

    private void transmitWirelessEnergy(class_3218 serverWorld) {
        // Reset first so the screen shows only this tick's transfer, even when the method returns
        // early.
        actualTransferRate = 0;
        connectedDevices = wirelessTargets.size();

        if (wirelessTargets.isEmpty()) {
            return;
        }

        // Energy under the reserve is never offered; with 5000 stored and 4000 reserved, only 1000
        // is available.
        int available = getAvailableOutputRE();
        if (available <= 0) {
            return;
        }

        // round-robin start so every target gets a turn at the front of the budget
        int remainingBudget = Math.min(available, tier.getGenerationRate());
        // The budget is also capped at the tier rate, so with a rate of 200 and 1000 available
        // only 200 leaves per tick.
        int size = wirelessTargets.size();
        // Taking the cursor modulo size guards against a cursor left from a longer list; with
        // three targets, calls start at 0, 1, 2, 0 in turn.
        int start = wirelessCursor % size;
        wirelessCursor = (start + 1) % size;

        // Every target is checked again each tick, since blocks may have changed; failing targets
        // are skipped for this tick but stay bound.
        for (int i = 0; i < size && remainingBudget > 0; i++) {
            class_2338 targetPos = wirelessTargets.get((start + i) % size);
            if (!isInWirelessRange(targetPos) || !serverWorld.method_22340(targetPos)) {
                continue;
            }

            class_2586 target = serverWorld.method_8321(targetPos);
            if (!(target instanceof ResoniteEnergyStorage) || target instanceof PhotonicResonanceReactorBlockEntity) {
                continue;
            }
            if (target instanceof ResoniteAccumulatorBlockEntity accumulator && !accumulator.canReceiveWirelessly()) {
                continue;
            }

            // transfer returns what it moved, which is taken from the budget; the beam handler is
            // called for each target reached, even when moved is 0.
            int moved = WirelessEnergyTransfer.transfer(serverWorld, field_11867, targetPos, remainingBudget);
            WirelessEnergyBeamHandler.onSuccessfulTransfer(serverWorld, field_11867, targetPos, tier.ordinal(), moved);
            remainingBudget -= moved;
            actualTransferRate += moved;
        }
    }

    /**
     * Generation runs before transmission, so energy made this tick can already be sent in the
     * same tick.
     */
    public static void tick(class_1937 world, class_2338 pos, class_2680 state, PhotonicResonanceReactorBlockEntity reactor) {
        if (world.field_9236) {
            return;
        }

        if (world instanceof class_3218 serverWorld) {
            // Beam connections are synced every tick from a snapshot of the targets, even when
            // none are bound.
            WirelessBeamServerSync.syncConnections(
                    serverWorld, pos, reactor.getWirelessTargets(), reactor.getTier().ordinal()
            );
        }

        // Needs method_8597().comp_642() and method_8311 on the block above; hasSunlight repeats
        // both checks, so sunlightSufficient implies skyVisible.
        reactor.skyVisible = world.method_8597().comp_642() && world.method_8311(pos.method_10084());
        reactor.sunlightSufficient = reactor.hasSunlight(world, pos);

        // STANDBY always blocks, MANUAL follows the manual toggle, and any other mode allows
        // generation.
        boolean allowedByMode = switch (reactor.operatingMode) {
            case MODE_MANUAL -> reactor.manualGenerationEnabled;
            case MODE_STANDBY -> false;
            default -> true;
        };
        // With redstone control on, a true method_49803 at this position stops generation; with it
        // off the signal is ignored.
        boolean allowedByRedstone = !reactor.redstoneControlEnabled || !world.method_49803(pos);

        boolean canGenerate = reactor.sunlightSufficient
                && allowedByMode
                && allowedByRedstone
                && reactor.hasCrystal
                && reactor.crystalTicksRemaining > 0
                && reactor.storedRE < reactor.getMaxRE();

        int generated = 0;
        if (canGenerate) {
            // Generation fills only the room that is left: with a rate of 200, capacity 10000 and
            // 9900 stored, 100 is added, and a full core tick is still used.
            generated = Math.min(reactor.tier.getGenerationRate(), reactor.getMaxRE() - reactor.storedRE);
        }

        boolean wasGenerating = reactor.generating;
        if (generated > 0) {
            reactor.storedRE += generated;
            // Saturating add, so the lifetime counter cannot overflow into negatives.
            if (reactor.lifetimeREGenerated <= Long.MAX_VALUE - generated) {
                reactor.lifetimeREGenerated += generated;
            } else {
                reactor.lifetimeREGenerated = Long.MAX_VALUE;
            }
            // One core tick is used per generating tick, whatever the amount; the floor keeps it
            // from going below 0.
            reactor.crystalTicksRemaining--;
            reactor.crystalTicksRemaining = Math.max(0, reactor.crystalTicksRemaining);
            // The wear is written onto the item so a removed or saved core keeps its remaining
            // life.
            reactor.updateCrystalItemLifetime();
            reactor.method_5431();
        }
        reactor.currentGenerationRate = generated;
        reactor.generating = generated > 0;
        // Also marks the entity changed when generating turns off, since the branch above does not
        // run then.
        if (wasGenerating != reactor.generating) {
            reactor.method_5431();
        }

        // The state is changed only when the block has ACTIVE and its value differs, so unchanged
        // ticks cause no world update.
        if (state.method_28498(PhotonicResonanceReactorBlock.ACTIVE)
                && state.method_11654(PhotonicResonanceReactorBlock.ACTIVE) != reactor.generating) {
            world.method_8652(pos, state.method_11657(PhotonicResonanceReactorBlock.ACTIVE, reactor.generating), 3);
        }

        if (world instanceof class_3218 serverWorld) {
            reactor.transmitWirelessEnergy(serverWorld);
        }
    }

    /**
     * Four checks in turn: method_8597().comp_642(), method_8311 above the block, method_8594 not
     * above 4, and a class_1944.field_9284 light value of at least 12 above the block.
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
     * Accepts a core of any tier; isMatchingCore below accepts only this reactor's tier.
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
        return switch (tier) {
            case ETHERION -> stack.method_31574(ModItems.ETHERION_PHOTONIC_CORE);
            case ARCANITE -> stack.method_31574(ModItems.ARCANITE_PHOTONIC_CORE);
            case ULTRINIUM -> stack.method_31574(ModItems.ULTRINIUM_PHOTONIC_CORE);
        };
    }

    /**
     * A stack that is not a core gives 0, a core with no data or no key gives a full 96000, and
     * stored values are clamped, so 120000 reads as 96000 and -5 reads as 0.
     */
    public static int getCoreTicksFromStack(class_1799 stack) {
        if (!isPhotonicCore(stack)) {
            return 0;
        }
        class_9279 component = stack.method_57824(class_9334.field_49628);
        if (component == null) {
            return MAX_CRYSTAL_TICKS;
        }
        class_2487 nbt = component.method_57461();
        if (!nbt.method_10545(CRYSTAL_ITEM_TICKS_KEY)) {
            return MAX_CRYSTAL_TICKS;
        }
        return Math.max(0, Math.min(MAX_CRYSTAL_TICKS, nbt.method_10550(CRYSTAL_ITEM_TICKS_KEY)));
    }

    /**
     * Stacks that are not cores are left alone; when the component exists its compound is reused,
     * so other keys in it are written back with the new tick count.
     */
    public static void writeCoreTicksToStack(class_1799 stack, int ticks) {
        if (!isPhotonicCore(stack)) {
            return;
        }
        class_9279 component = stack.method_57824(class_9334.field_49628);
        class_2487 nbt = component == null ? new class_2487() : component.method_57461();
        nbt.method_10569(CRYSTAL_ITEM_TICKS_KEY, Math.max(0, Math.min(MAX_CRYSTAL_TICKS, ticks)));
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    public static int getCrystalTicksFromStack(class_1799 stack) {
        return getCoreTicksFromStack(stack);
    }

    /**
     * Called after each generating tick and on load; it writes only when the slot holds a core of
     * this tier.
     */
    private void updateCrystalItemLifetime() {
        class_1799 core = inventory.get(CRYSTAL_SLOT);
        if (isMatchingCore(core)) {
            writeCoreTicksToStack(core, crystalTicksRemaining);
        }
    }

    public boolean insertCore(class_1799 stack) {
        // Rejects an empty stack, a core of another tier, or an occupied slot, leaving the
        // caller's stack untouched.
        if (stack.method_7960() || !isMatchingCore(stack) || !inventory.get(CRYSTAL_SLOT).method_7960()) {
            return false;
        }

        int ticks = getCoreTicksFromStack(stack);
        // The installed single item is stamped with its ticks so it carries the key even if the
        // source had none; only then is the caller's stack reduced by one.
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

    public class_1799 removeCore() {
        // An empty slot returns an empty stack and changes nothing.
        class_1799 core = inventory.get(CRYSTAL_SLOT);
        if (core.method_7960()) {
            return class_1799.field_8037;
        }

        class_1799 removed = core.method_46651(1);
        // The removed core takes the current remaining ticks with it, then the slot and all
        // core-driven flags are cleared.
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
     * Any positive amount removes the whole core, since the slot holds at most one item.
     */
    @Override
    public class_1799 method_5434(int slot, int amount) {
        return slot == CRYSTAL_SLOT && amount > 0 ? removeCore() : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5441(int slot) {
        return slot == CRYSTAL_SLOT ? removeCore() : class_1799.field_8037;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void method_5447(int slot, class_1799 stack) {
        // Slots other than CRYSTAL_SLOT are ignored; an empty stack clears the slot and resets
        // every core flag.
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
        // A core of the wrong tier is silently refused; a valid one replaces the slot's contents
        // and, unlike insertCore, the passed stack is not reduced.
        if (!method_5437(slot, stack)) {
            return;
        }

        int ticks = getCoreTicksFromStack(stack);
        class_1799 installed = stack.method_46651(1);
        writeCoreTicksToStack(installed, ticks);
        inventory.set(CRYSTAL_SLOT, installed);
        hasCrystal = true;
        crystalTicksRemaining = ticks;
        syncChanges();
    }

    @Override
    public boolean method_5437(int slot, class_1799 stack) {
        return slot == CRYSTAL_SLOT && isMatchingCore(stack);
    }

    @Override
    public int method_5444() {
        return 1;
    }

    @Override
    public boolean method_5443(class_1657 player) {
        // Requires this object to still be the block entity at its position and measures the
        // player from the block's centre, the +0.5 offsets, against 64.0.
        return field_11863 != null
                && field_11863.method_8321(field_11867) == this
                && player.method_5649(field_11867.method_10263() + 0.5, field_11867.method_10264() + 0.5,
                field_11867.method_10260() + 0.5) <= 64.0;
    }

    @Override
    public void method_5448() {
        // Going through method_5447 with an empty stack clears the core flags as well as the slot.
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

    public int getCoreResonancePercent() {
        if (!hasCrystal) {
            return 0;
        }
        // Rounding up makes any remaining life show at least 1%: 1 tick gives 1, 48000 gives 50.
        return (int)Math.ceil((crystalTicksRemaining * 100.0) / MAX_CRYSTAL_TICKS);
    }

    public int getCrystalIntegrityPercent() {
        return getCoreResonancePercent();
    }

    public int getCrystalDegradationRate() {
        // Matches tick, which uses exactly one core tick per generating tick.
        return generating ? 1 : 0;
    }

    public int getCrystalRemainingSeconds() {
        // Integer division by 20, so 96000 ticks gives 4800 and 19 ticks gives 0.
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
        // Falls below 100 only when the remaining capacity limits generation; 100 of a 200 rate
        // gives 50.
        return Math.min(100, currentGenerationRate * 100 / tier.getGenerationRate());
    }

    public int getEnergyPercent() {
        // Integer division truncates, so 9999 of 10000 shows 99.
        return getMaxRE() <= 0 ? 0 : storedRE * 100 / getMaxRE();
    }

    public int getTicksUntilFull() {
        // Returns -1 when not generating; otherwise ceiling division, e.g. 450 missing at 200 per
        // tick gives (450 + 199) / 200 = 3.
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
        // Out-of-range modes are clamped: 5 becomes STANDBY, -1 becomes AUTOMATIC.
        this.operatingMode = Math.max(MODE_AUTOMATIC, Math.min(MODE_STANDBY, mode));
        syncChanges();
    }

    public boolean isManualGenerationEnabled() {
        return manualGenerationEnabled;
    }

    public void setManualGenerationEnabled(boolean enabled) {
        this.manualGenerationEnabled = enabled;
        syncChanges();
    }

    public int getEnergyReservePercent() {
        return energyReservePercent;
    }

    public void setEnergyReservePercent(int percent) {
        this.energyReservePercent = Math.max(0, Math.min(100, percent));
        syncChanges();
    }

    public int getReservedRE() {
        // Integer arithmetic truncates; a capacity of 50000 at 33 percent reserves 16500.
        return getMaxRE() * energyReservePercent / 100;
    }

    public int getAvailableOutputRE() {
        // Never negative, even when stored energy is below the reserve.
        return Math.max(0, storedRE - getReservedRE());
    }

    public boolean isRedstoneControlEnabled() {
        return redstoneControlEnabled;
    }

    public void setRedstoneControlEnabled(boolean enabled) {
        this.redstoneControlEnabled = enabled;
        syncChanges();
    }

    public boolean isSkyVisible() {
        return skyVisible;
    }

    public boolean isSunlightSufficient() {
        return sunlightSufficient;
    }

    public int getReactorStatus() {
        // The first failing check wins: 1 no core or spent, 2 standby, 3 manual off, 4 redstone, 5
        // no sky, 6 low sunlight, 7 full, then 0 generating or 8, e.g. right after loading, since
        // reading resets generating.
        if (!hasCrystal || crystalTicksRemaining <= 0) {
            return 1;
        }
        if (operatingMode == MODE_STANDBY) {
            return 2;
        }
        if (operatingMode == MODE_MANUAL && !manualGenerationEnabled) {
            return 3;
        }
        // Redstone is read live here, while the sky and sunlight checks use the flags cached by
        // the last tick.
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
        return generating ? 0 : 8;
    }

    public long getLifetimeREGenerated() {
        return lifetimeREGenerated;
    }

    public void restoreLifetimeREGenerated(long amount) {
        // Negative amounts are clamped to 0 before syncing.
        this.lifetimeREGenerated = Math.max(0L, amount);
        syncChanges();
    }

    public int getActualTransferRate() {
        return actualTransferRate;
    }

    public void setActualTransferRate(int rate) {
        // Only method_5431 is called here, not syncChanges; the next transmit overwrites this
        // value.
        this.actualTransferRate = Math.max(0, rate);
        method_5431();
    }

    public int getConnectedDevices() {
        return connectedDevices;
    }

    public void setConnectedDevices(int count) {
        // Clamped to 0..getMaxConnections, and the next transmit resets it to the real list size.
        this.connectedDevices = Math.max(0, Math.min(getMaxConnections(), count));
        method_5431();
    }

    public int getOutputPriority() {
        return outputPriority;
    }

    public void setOutputPriority(int priority) {
        this.outputPriority = Math.max(0, Math.min(2, priority));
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

    @Override
    public int insertRE(int amount, boolean simulate) {
        if (amount <= 0) {
            return 0;
        }
        int accepted = Math.min(amount, Math.max(0, getMaxRE() - storedRE));
        if (!simulate && accepted > 0) {
            storedRE += accepted;
            syncChanges();
        }
        return accepted;
    }

    @Override
    public int extractRE(int amount, boolean simulate) {
        if (amount <= 0) {
            return 0;
        }
        int extracted = Math.min(amount, storedRE);
        if (!simulate && extracted > 0) {
            storedRE -= extracted;
            syncChanges();
        }
        return extracted;
    }

    public int extractWirelessRE(int amount, boolean simulate) {
        if (amount <= 0) {
            return 0;
        }
        // With 10000 capacity and 20 percent reserved (2000), 2500 stored and 1000 asked gives
        // 500.
        int allowed = Math.min(amount, getAvailableOutputRE());
        return extractRE(allowed, simulate);
    }

    /**
     * The common path after any change the screen must see: method_5431, then, when a world is
     * present and field_9236 is not set, method_8413 with the unchanged state and flag 3, and
     * method_8455.
     */
    private void syncChanges() {
        method_5431();
        if (field_11863 != null && !field_11863.field_9236) {
            class_2680 state = method_11010();
            field_11863.method_8413(field_11867, state, state, 3);
            field_11863.method_8455(field_11867, state.method_26204());
        }
    }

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
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        // Clamped to the tier's capacity so stored energy cannot exceed getMaxRE after loading.
        storedRE = Math.max(0, Math.min(nbt.method_10550(ENERGY_NBT_KEY), getMaxRE()));
        // The slot is cleared first so that, without a stored item, it stays empty.
        inventory.clear();
        class_1262.method_5429(nbt, inventory, registries);

        class_1799 core = inventory.get(CRYSTAL_SLOT);
        if (isMatchingCore(core)) {
            // The core is cut to one item with method_7939(1), its ticks are taken from the item,
            // and the clamped value is written back onto it.
            core.method_7939(1);
            crystalTicksRemaining = getCoreTicksFromStack(core);
            hasCrystal = true;
            updateCrystalItemLifetime();
        } else {
            hasCrystal = false;
            crystalTicksRemaining = 0;
        }

        operatingMode = Math.max(MODE_AUTOMATIC, Math.min(MODE_STANDBY, nbt.method_10550("operating_mode")));
        // A missing key means true, matching the field's default.
        manualGenerationEnabled = !nbt.method_10545("manual_generation") || nbt.method_10577("manual_generation");
        energyReservePercent = Math.max(0, Math.min(100, nbt.method_10550("energy_reserve")));
        redstoneControlEnabled = nbt.method_10577("redstone_control");
        lifetimeREGenerated = Math.max(0L, nbt.method_10537("lifetime_re_generated"));
        outputPriority = Math.max(0, Math.min(2, nbt.method_10550("output_priority")));

        wirelessTargets.clear();
        // 10 is the compound tag type
        class_2499 targetList = nbt.method_10554(WIRELESS_TARGETS_KEY, 10);
        for (int i = 0; i < targetList.size(); i++) {
            class_2487 entry = targetList.method_10602(i);
            class_2338 target = new class_2338(entry.method_10550("x"), entry.method_10550("y"), entry.method_10550("z"));
            // Loaded targets are filtered again: the own position, out-of-range, duplicate and
            // over-limit entries are dropped.
            if (!target.equals(field_11867) && isInWirelessRange(target) && !wirelessTargets.contains(target) && wirelessTargets.size() < getMaxConnections()) {
                wirelessTargets.add(target);
            }
        }
        // Rotation and runtime readings start fresh and are recomputed by the next tick.
        wirelessCursor = 0;

        generating = false;
        currentGenerationRate = 0;
        skyVisible = false;
        sunlightSufficient = false;
        actualTransferRate = 0;
        connectedDevices = wirelessTargets.size();
    }

    @Override
    public class_2622 method_38235() {
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        return method_38244(registries);
    }

    @Override
    public class_2338 getScreenOpeningData(class_3222 player) {
        return field_11867;
    }

    @Override
    public class_2561 method_5476() {
        // The title starts with the tier's display name.
        return class_2561.method_43470(tier.getDisplayName() + " Photonic Resonance Reactor");
    }

    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        // The handler gets the live read-only property view and this position, so it reads the
        // values shown rather than copies.
        return new PhotonicResonanceReactorScreenHandler(syncId, playerInventory, this, properties, field_11867);
    }
}
